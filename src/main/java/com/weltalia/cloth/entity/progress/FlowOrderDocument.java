/*
 * Holds a title with its list of PDF tags.
 */
package com.weltalia.cloth.entity.progress;

import com.weltalia.cloth.entity.basic.StringIdTag;

import java.util.List;

public class FlowOrderDocument {

    public String title;
    public List<StringIdTag> pdfList;

}
