package re;

import android.graphics.Point;

/**
 * The four corners of the check found in the camera picture.
 */
public final class CornerTracker {
    public final Point topLeft = new Point();
    public final Point topRight = new Point();
    public final Point bottomLeft = new Point();
    public final Point bottomRight = new Point();

    /** The angle in degrees at the corner between its two neighbouring corners. */
    public static double cornerAngle(Point corner, Point first, Point second) {
        double a = Math.atan2(first.y - corner.y, first.x - corner.x);
        double b = Math.atan2(second.y - corner.y, second.x - corner.x);
        double angle = Math.abs(Math.toDegrees(a - b));
        return angle > 180 ? 360 - angle : angle;
    }
}
