/*
 * Two resource ID constants held as compile-time integer values.
 */
package app.resource;

public final class PairResIds {
  public final static int firstResId = 0x7f0601dd;
  public final static int secondResId = 0x7f0601de;
}
