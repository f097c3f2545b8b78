/*
 * A span with a single style value; -1 marks start or end as unset.
 */
package app.style;

public class SelectionRange {
    public int start = -1;
    public int end = -1;

    public int value ;//这一段的颜色、文字大小或是否加粗(1)

    public boolean hasEnd(){
        return end != -1;
    }
}
