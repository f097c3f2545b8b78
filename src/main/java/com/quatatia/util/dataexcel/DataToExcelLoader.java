/*
 * Abstract base with no members of its own; it only ties subclasses to PageLizable.
 */
package com.quatatia.util.dataexcel;

import com.weltalia.cloth.component.pageLize.PageLizable;

public abstract class DataToExcelLoader implements PageLizable {
}
