package callbacks;

/**
 * A screen host whose action bar title and visibility its content sets.
 */
public interface ContentHost {

    void setActionBarTitle(String title);

    void setActionBarVisible(boolean visible);
}
