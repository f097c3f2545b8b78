/*
 * A mutable half-open index range with a membership test.
 */
package wheelpicker;

/**
 * 一段连续的下标：从 first 起共 count 个（WheelRecycler 用它判断哪些视图留下）
 */
public class ItemsRange {
    public int first;
    public int count;

    /**
     * With first 3 and count 2 the range holds 3 and 4 but not 5; with count 0 it holds nothing.
     */
    public boolean contains(int index) {
        return index >= first && index < first + count;
    }
}
