/*
 * Contract for loading and resetting the unpaged, table-less lists held in an
 * UnPageLizeNoTableRequest.
 */
package com.weltalia.cloth.component.pageLize;

import com.weltalia.cloth.component.pageLize.request.UnPageLizeNoTableRequest;

public interface NoTableUnPageLizable {
    void loadPage(boolean reset, UnPageLizeNoTableRequest request);

    void onReset(UnPageLizeNoTableRequest request);
}
