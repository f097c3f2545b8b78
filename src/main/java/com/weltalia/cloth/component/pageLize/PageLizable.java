/*
 * Contract that PageLizeRequest calls to fetch a page and to react to a reset.
 */
package com.weltalia.cloth.component.pageLize;

import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;

public interface PageLizable {
    void loadPage(boolean reset, PageLizeRequest request);

    void onReset(PageLizeRequest request);
}
