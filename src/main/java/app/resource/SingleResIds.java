/*
 * A single resource ID held as a compile-time integer constant.
 */
package app.resource;

public final class SingleResIds {
  public final static int resId = 0x7f05017b;
}
