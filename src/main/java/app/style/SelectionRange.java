package app.style;

public class SelectionRange {
    /**
     * -1 means unset; hasEnd checks end only, never start.
     */
    public int start = -1;
    public int end = -1;

    public int position ;//属于哪一行

    public boolean hasEnd(){
        return end != -1;
    }
}
