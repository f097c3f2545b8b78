/*
 * Contract for writing objects of type T into Apache POI rows, with a header-row flag.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import org.apache.poi.ss.usermodel.Row;

public interface DataExcelTransferConfig<T> {
    void makeHeaderRow(Row row);
    void makeRow(Row row, T t);
    boolean haveRowHeader();
}
