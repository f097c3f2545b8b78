/*
 * Contract for loading a page and for reacting to a reset on an UnPageLizeRequest.
 */
package com.weltalia.cloth.component.pageLize;

import com.weltalia.cloth.component.pageLize.request.UnPageLizeRequest;

public interface UnPageLizable {
    void loadPage(boolean reset, UnPageLizeRequest request);

    void onReset(UnPageLizeRequest unPageLizeRequest);
}
