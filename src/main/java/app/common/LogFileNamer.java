package app.common;

public class LogFileNamer extends c0.b_2 {
    /**
     * Appends ".log" to the parent's name, e.g. "x" becomes "x.log".
     */
    @Override
    public String a(int i, long l) {
        String dateStr = super.a(i, l);
        dateStr += ".log";
        return dateStr;
    }
}
