package com.intuit.security;

/** Application-level resources. */
public final class R {
  /** Attribute definitions. */
  public static final class attr {
  }
  /** Drawable definitions. */
  public static final class drawable {
    public static int icon = 2130837504;
    public static int vault = 2130837505;
  }
  /** String definitions. */
  public static final class string {
    public static int app_name = 2130903040;
  }
}
