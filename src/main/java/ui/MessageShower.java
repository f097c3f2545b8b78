package ui;

/**
 * Marked deprecated; avoid adding new implementations or callers.
 */
@Deprecated
public interface MessageShower {

    /**
     * Shows the given message.
     */
    void showMessage(String msg);

}
