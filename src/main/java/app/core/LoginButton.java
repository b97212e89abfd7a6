package app.core;

/**
 * One entry of the login screen's menu: its icon (also the row's id), its label and the icon
 * shown while it is selected.
 */
public final class LoginButton
{
	public final int iconResId;
	public final int textResId;
	public final int selectedIconResId;

	public LoginButton(int iconResId, int textResId, int selectedIconResId)
	{
		this.iconResId = iconResId;
		this.textResId = textResId;
		this.selectedIconResId = selectedIconResId;
	}
}
