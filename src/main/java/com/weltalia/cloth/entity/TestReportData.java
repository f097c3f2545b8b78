/*
 * Serializable test report holding its uploaded images, a guid and a time string.
 */
package com.weltalia.cloth.entity;

import java.io.Serializable;
import java.util.List;

public class TestReportData implements Serializable {
    public List<UploadedImage> images;
    public String testReportGuid;
    public String maxtestReportTime;
}
