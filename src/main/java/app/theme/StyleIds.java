/*
 * Holds one style resource id as a constant assigned in a static initializer.
 */
package app.theme;

public final class StyleIds {
  public static final int resId;

  static {
    resId = 2131034120;
  }
}
