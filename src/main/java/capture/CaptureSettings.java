package capture;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

/** One check image's processing: the camera frame, the check guide within it and the errors found. */
public class CaptureSettings {
    public final ArrayList<String> errors = new ArrayList<>();
    public RectF guideBounds;
    public Rect frameBounds;
}
