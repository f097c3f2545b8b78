/*
 * Contract that PageLizeRequestWithOtherListSupport calls to fetch a page, with reset true on
 * refresh, and after it clears its lists.
 */
package com.weltalia.cloth.component.pageLize;

import com.weltalia.cloth.component.pageLize.request.PageLizeRequestWithOtherListSupport;

public interface PageLizableWithOtherListSupport {
    void loadPage(boolean reset, PageLizeRequestWithOtherListSupport request);

    void onReset(PageLizeRequestWithOtherListSupport request);
}
