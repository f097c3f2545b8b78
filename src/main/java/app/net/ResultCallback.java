/*
 * Two-way outcome callback: subclasses implement onSuccess for the text and onFailure for errors.
 */
package app.net;

/**
 * Receives the outcome of one SOAP call: the decoded response text, or the failure.
 */
public abstract class ResultCallback<T> {

    public abstract void onSuccess(String response);

    public abstract void onFailure(Exception e);
}
