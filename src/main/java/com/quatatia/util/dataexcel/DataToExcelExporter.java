/*
 * Holds what a data-to-Excel export needs: a config with header and footer text, and the paging
 * request passed to create.
 */
package com.quatatia.util.dataexcel;

import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;

public class DataToExcelExporter {
    public DataToExcelExporterConfig config = new DataToExcelExporterConfig();
    public PageLizeRequest request;

    /**
     * Builds an exporter with a fresh default config and the given request. The request is stored
     * as given, so it may be null.
     */
    public static DataToExcelExporter create(PageLizeRequest request) {
        DataToExcelExporter dataToExcelExporter = new DataToExcelExporter();
        dataToExcelExporter.request = request;
        return dataToExcelExporter;
    }

}
