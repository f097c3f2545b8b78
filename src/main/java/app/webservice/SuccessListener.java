/*
 * Single-method callback that receives a request's decoded response text.
 */
package app.webservice;

/**
 * Told the decoded response of a request whose RequestFlag is enabled, after it was handled.
 */
public interface SuccessListener {
    void onSuccess(String response);
}
