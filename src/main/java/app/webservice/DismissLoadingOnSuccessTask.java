/*
 * A Runnable that ResponseHandler posts on success to hide the loading indicator shown under the
 * handler's tag.
 */
package app.webservice;

public class DismissLoadingOnSuccessTask implements Runnable {

    public final ResponseHandler handler;

    public DismissLoadingOnSuccessTask(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.loadingView.dismissLoading(handler.loadingTag);
    }
}
