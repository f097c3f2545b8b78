/*
 * Department progress record with start and end quantities and times, the user, remarks and
 * uploaded images, selectable in lists.
 */
package com.weltalia.cloth.entity;

import java.util.ArrayList;

public class DepartmentListBean extends BaseSeletable {
    public boolean allowChange;
    public int startQty;
    public String startTime;
    public String deptName;
    public String deptCode;
    public String userName;
    public String addTime;
    public int endQty;
    public String endTime;
    public String remarks;

    public ArrayList<UploadedImage> images;

    /**
     * Returns null, so this entry supplies no display text.
     */
    @Override
    public String getString() {
        return null;
    }
}
