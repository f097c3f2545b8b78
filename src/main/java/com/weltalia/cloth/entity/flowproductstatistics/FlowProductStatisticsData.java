/*
 * Pairs a paged list of cut-bed rows with one summary object.
 */
package com.weltalia.cloth.entity.flowproductstatistics;

import com.weltalia.cloth.entity.basic.PageLizeData;

public class FlowProductStatisticsData extends PageLizeData<FlowProductStatisticsBed> {
    public FlowProductStatisticsSummary summary;
}
