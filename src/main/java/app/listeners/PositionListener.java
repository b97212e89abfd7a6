/*
 * Callback told when a range, given by id and child count, starts and ends.
 */
package app.listeners;

public interface PositionListener {

	public void onRangeStart(int rangeId, int childrenCount);

	public void onRangeEnd(int rangeId, int childrenCount);
}
