package app.common;

public class NoOpLogListener extends y.b_2 {
    /**
     * Empty override, so every callback passed to it is discarded.
     */
    @Override
    public void a(int i, String str, String str2) {
    }
}
