/*
 * A Runnable that ResponseHandler posts on failure to hide the loading indicator registered under
 * the handler's tag.
 */
package app.webservice;

public class DismissLoadingOnFailureTask implements Runnable {

    public final ResponseHandler handler;

    public DismissLoadingOnFailureTask(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.loadingView.dismissLoading(handler.loadingTag);
    }
}
