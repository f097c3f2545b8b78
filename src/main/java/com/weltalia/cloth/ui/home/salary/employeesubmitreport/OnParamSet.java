/*
 * Callback interface that hands a single RequestInfo to its implementer.
 */
package com.weltalia.cloth.ui.home.salary.employeesubmitreport;

import com.weltalia.cloth.http.RequestInfo;

public interface OnParamSet {
    void onParamSet(RequestInfo requestInfo);
}
