/*
 * A single-method callback, so it can be written as a lambda.
 */
package request;

import com.weltalia.cloth.entity.RequestInfo;

/**
 * Receives the request an adapter has prepared (for example a row's query), so the page can add
 * its own parameters and send it.
 */
public interface RequestParamListener {
    void onParamSet(RequestInfo info);
}
