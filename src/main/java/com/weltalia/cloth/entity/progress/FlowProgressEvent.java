/*
 * Describes one row of a progress timeline shown in a multi-type list, at level 0 (big), 1 (mid)
 * or 2 (atomic). The static factories fill in colours, icon and bottom line for big and atomic
 * rows. eventLevel then sets the marker size and top margin in dp. Callers such as
 * FlowPlateShrinkBean set images, subText and finishTimeOverEarly after creation, and
 * toOrderImages and getMultimediaItems convert the attached media for display.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.UploadedVideo;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

public class FlowProgressEvent implements MultiItemEntity {
    public int eventLevel; //0 big,1 mid, 2 atomic
    /**
     * Ordering key set by callers; FlowPlateShrinkBean uses 10 × flowIndex for a big row and
     * smaller numbers for its atomic rows.
     */
    public int index;
    public int progressColor;
    public String progressTime;
    public int iconColor;
    public String subText;
    public int subTextColor;
    public boolean showIcon;
    /**
     * True for the last row of a group.
     */
    public boolean showBottomLine;
    public List<UploadedImage> images;//UploadedImages
    public List<UploadedVideo> videos;//UploadedVideos

    /**
     * Title of big rows; atomic rows leave it null and use subText instead.
     */
    public SpannableString progressNameAttr;
    public CharSequence subTextAttr;

    public String finishTimeOverEarly;

    /**
     * Defaults progressColor to greendark and subTextColor to CC.blueText.
     */
    public static FlowProgressEvent atomicEvent(int indexDesc, String subText, String progressTime, boolean lastOneInItems) {
        return atomicEvent(indexDesc, subText, progressTime, lastOneInItems, CC.getColorById(R.color.greendark), CC.blueText);
    }

    /**
     * Atomic rows always show an icon in the bg_cash colour, and lastOneInItems becomes
     * showBottomLine.
     */
    public static FlowProgressEvent atomicEvent(int indexDesc, String subText, String progressTime, boolean lastOneInItems,
                                                int progressColor, int subTextColor) {

        FlowProgressEvent event = new FlowProgressEvent();
        event.eventLevel = 2;
        event.index = indexDesc;
        event.progressTime = progressTime;
        event.showIcon = true;
        event.iconColor = CC.getColorById(R.color.bg_cash);
        event.progressColor = progressColor;
        event.subTextColor = subTextColor;
        event.subText = subText;
        event.showBottomLine = lastOneInItems;

        return event;
    }


    /**
     * Treats the row as the last of its group by passing true for lastOneInItems.
     */
    @Deprecated
    public static FlowProgressEvent bigEventWithFlowStatus(int indexDesc, SpannableString progressNameAttr, String progressTime, int flowStatus) {
        return bigEventWithFlowStatus(indexDesc, progressNameAttr, progressTime, flowStatus, true);
    }

    /**
     * Leaves subText null for callers to fill in afterwards. For status 2 or any other value, the
     * icon uses CC.btnGreenNormal while the line uses greendark, so e.g. flowStatus 5 renders like
     * 2.
     */
    public static FlowProgressEvent bigEventWithFlowStatus(int indexDesc, SpannableString progressNameAttr, String progressTime, int flowStatus, boolean lastOneInItems) {
        FlowProgressEvent event = new FlowProgressEvent();
        event.eventLevel = 0;
        event.progressNameAttr = progressNameAttr;
        event.index = indexDesc;
        event.progressTime = progressTime;

        event.subTextColor = CC.blueText;
        event.showIcon = true;
        int iconColor;
        int progressColorRid;
        switch (flowStatus) {

            case 0:
                iconColor = CC.getColorById(R.color.se_hui);
                progressColorRid = R.color.se_hui;
                break;
            case 1:
                iconColor = CC.getColorById(R.color.se_juse);
                progressColorRid = R.color.se_juse;
                break;
            case 2:
            default:
                iconColor = CC.btnGreenNormal;
                progressColorRid = R.color.greendark;
                break;
        }

        event.iconColor = iconColor;
        event.progressColor = CC.getColorById(progressColorRid);

        event.showBottomLine = lastOneInItems;

        return event;
    }

    /**
     * Fixed type 3 for every event, whatever its eventLevel.
     */
    @Override
    public int getItemType() {
        return 3;
    }

    /**
     * 5 dp for big rows, 1 dp for mid rows and 0 dp for atomic or any other level, converted with
     * DeviceUtil.dpToPx.
     */
    public int topMarginToCenterNameCircle() {
        float top = eventLevel == 0 ? 5.0F : eventLevel == 1 ? 1.0F : 0.0F;
        return DeviceUtil.dpToPx(top);
    }

    /**
     * 30 dp, 20 dp or 3 dp, chosen by the same level rule.
     */
    public int markerSize() {
        float width = eventLevel == 0 ? 30.0F : eventLevel == 1 ? 20.0F : 3.0F;
        return DeviceUtil.dpToPx(width);
    }

    /**
     * Replaces a null images list with an empty one on the event itself, then returns a new list
     * of converted images, so an event without images yields an empty list.
     */
    public ArrayList<OrderImage> toOrderImages() {
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        ArrayList<OrderImage> result = new ArrayList<OrderImage>();
        if (this.images != null) {
            for (UploadedImage image : this.images) {
                result.add(image.toOrderImage());
            }
        }
        return result;
    }

    /**
     * Returns a new list with all videos first, as DetailPart(0, video), then all images, as
     * DetailPart(1, converted image); a list that DataUtil.isListEmpty reports as empty adds
     * nothing.
     */
    public ArrayList<MultiItemEntity> getMultimediaItems() {

        ArrayList<MultiItemEntity> array = new ArrayList<>();

        if (!DataUtil.isListEmpty(this.videos)) {
            for (UploadedVideo video : this.videos) {
                DetailPart item = new DetailPart(0, video);
                array.add(item);
            }
        }
        if (!DataUtil.isListEmpty(this.images)) {
            for (UploadedImage image : this.images) {
                DetailPart item = new DetailPart(1, image.toOrderImage());
                array.add(item);
            }
        }
        return array;
    }
}
