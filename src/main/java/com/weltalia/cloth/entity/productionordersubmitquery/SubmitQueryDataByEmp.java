/*
 * Response holder pairing the per-employee rows in dt with their totals in total.
 */
package com.weltalia.cloth.entity.productionordersubmitquery;

import java.util.ArrayList;

public class SubmitQueryDataByEmp {
    public ArrayList<SubmitQueryByEmp> dt;
    public SubmitQuerySumByEmp total;
}
