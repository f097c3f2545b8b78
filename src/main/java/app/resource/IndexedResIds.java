/*
 * Four index constants and a parallel array of resource IDs; each index selects the matching
 * resIds entry.
 */
package app.resource;

public final class IndexedResIds {
  public static final int indexZero = 0;
  public static final int indexOne = 1;
  public static final int indexTwo = 2;
  public static final int indexThree = 3;
  
  public static final int[] resIds = new int[] {
      0x7f0305e0, 0x7f0305e1, 0x7f0305e2, 0x7f0305e3
  };
  
}
