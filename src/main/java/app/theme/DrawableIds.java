/*
 * Holds two drawable resource ids as constants assigned once in a static initializer.
 */
package app.theme;

public final class DrawableIds {

  public static final int firstResId;
  public static final int secondResId;

  static {
    firstResId  = 2131427343;
    secondResId = 2131427346;
  }
}
