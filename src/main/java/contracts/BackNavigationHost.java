package contracts;

/**
 * An activity that asks before back leaves the signed-in area.
 */
public interface BackNavigationHost {

    boolean isLogoutPromptEnabled();
}
