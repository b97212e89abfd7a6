package camera.capture;

/**
 * Told the result of an auto focus.
 */
public interface CallbackTarget
{
	void onFocus(boolean success);
}
