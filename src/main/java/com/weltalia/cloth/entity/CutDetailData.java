/*
 * Serializable cut detail with fabric number, crafts, matches, image guid and uploaded images.
 * Unlike CutBedDetailData it has no cut id, number, quantity or bed table id, and it does not read
 * the image guid from cutGuid.
 */
package com.weltalia.cloth.entity;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;

import java.io.Serializable;
import java.util.ArrayList;

public class CutDetailData implements Serializable {
    public String fabricNo;//布料编号
    public ArrayList<OrderCraft> crafts;
    @SerializedName(value = "matches", alternate = "curMatch")
    public ArrayList<PeimaBasicItem> matches;
    @SerializedName(value = "imageGuid", alternate = {"cutImageGuid", "packImgGuid"})
    public String cutImageGuid;
    public ArrayList<UploadedImage> imgs;
}
