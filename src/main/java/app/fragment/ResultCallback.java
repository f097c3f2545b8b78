/*
 * Callback that receives a result map, a flag for new data, and a Handler.
 */
package app.fragment;

import android.os.Handler;

import java.util.Map;

public interface ResultCallback {

    void postResult(Map result, boolean newData, Handler handle);
}
