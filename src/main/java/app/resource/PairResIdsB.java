/*
 * A second pair of resource ID constants held as compile-time integers.
 */
package app.resource;

public final class PairResIdsB {
  public final static int firstResIdB = 0x7f070161;
  public final static int secondResIdB = 0x7f070162;
}
