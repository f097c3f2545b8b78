/*
 * Flat record of one plate-car sub-item, in the field names that are serialized for submission.
 */
package com.weltalia.cloth.entity.progress;

public class PlateCarSave {

    public int    carSubType;
    public int carSubStatus;//0=未完成，2=已完成
    public String  carSubFinishTime;
    public String carSubGuid;
    public String carSubName;
    public String carSubNum;
}
