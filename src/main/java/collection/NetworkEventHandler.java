package collection;

import java.util.HashMap;

/**
 * The display names of the push settings' accounts, by account identifier.
 */
public class NetworkEventHandler extends HashMap<String, String> {
}
