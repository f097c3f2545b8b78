/*
 * Callback for a loaded page result and for a PageLizeRequest reset; PageLizeRequest calls onReset
 * last in reset2.
 */
package com.weltalia.cloth.component.pageLize.request;

import com.weltalia.cloth.entity.basic.BsResult;

public interface PageListRequestCallback<T> {
    void onPageLoaded(PageLizeRequest request, BsResult<T> result);

    void onReset(PageLizeRequest request);
}
