/*
 * Builds rows for a progress timeline list. The static factories fill the name, time, level and
 * two colors from a completion flag or a status code. The colors are read from CC when the event
 * is created, so a later change of state needs a new event. toOrderImages converts the attached
 * uploaded images into OrderImage objects.
 */
package com.weltalia.cloth.entity.progress;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

public class ProgressEvent implements MultiItemEntity {
    //该事件的级别
    public int eventLevel;
    public String progressName, progressTime, subText;
    public boolean showIcon;
    public int iconColor, progressColor;
    public List<UploadedImage> images;

    /**
     * A finished event gets a btnGreenNormal icon and a greendark progress color, and an
     * unfinished one gets se_hui for both.
     */
    public static ProgressEvent bigEvent(String name, String time, boolean over) {
        ProgressEvent event = new ProgressEvent();
        event.eventLevel = ProgressEventLevel.LEVEL_BIG;
        event.progressName = name;
        event.progressTime = time;
        event.showIcon = true;
        //如果未完成，那么它的icon为灰色  否则就是普通的绿色
        event.iconColor = over ? CC.btnGreenNormal
                : CC.getColorById(R.color.se_hui);
        event.progressColor = over ? CC.getColorById(R.color.greendark)
                : CC.getColorById(R.color.se_hui);
        return event;
    }

    //根据状态来设置大事件ui  0:灰色，1:橘色，其他:绿色
    public static ProgressEvent bigEventWithFlowStatus(String name, String time, int status) {
        ProgressEvent event = new ProgressEvent();
        event.eventLevel = ProgressEventLevel.LEVEL_BIG;
        event.progressName = name;
        event.progressTime = time;
        event.showIcon = true;

        // Any status other than 0 or 1 takes the green branch, so status 2 and status -1 both give
        // a btnGreenNormal icon and a greendark progress color.
        event.iconColor = status == 0 ? CC.getColorById(R.color.se_hui)
                : status == 1 ? CC.getColorById(R.color.se_juse) : CC.btnGreenNormal;
        event.progressColor = status == 0 ? CC.getColorById(R.color.se_hui)
                : status == 1 ? CC.getColorById(R.color.se_juse) : CC.getColorById(R.color.greendark);
        return event;
    }

    /**
     * Colors the event the same way as bigEvent; only the level differs, LEVEL_SMALL instead of
     * LEVEL_BIG.
     */
    public static ProgressEvent smallEvent(String name, String time, boolean over) {
        ProgressEvent event = new ProgressEvent();
        event.eventLevel = ProgressEventLevel.LEVEL_SMALL;
        event.progressName = name;
        event.progressTime = time;
        event.showIcon = true;
        //如果未完成，那么它的icon为灰色
        event.iconColor = over ? CC.btnGreenNormal
                : CC.getColorById(R.color.se_hui);
        event.progressColor = over ? CC.getColorById(R.color.greendark)
                : CC.getColorById(R.color.se_hui);
        return event;
    }

    /**
     * 是否为大事件
     */
    public boolean big() {
        // LEVEL_SMALL and LEVEL_ATOMIC both give false.
        return this.eventLevel == ProgressEventLevel.LEVEL_BIG;
    }


    @Override
    public int getItemType() {
        // Returns the constant 3 whatever the level, so the level is not part of the item type the
        // adapter sees, and big() is the way to tell big events from small ones.
        return 3;
    }

    public ArrayList<OrderImage> toOrderImages() {
        // A null images field is replaced by an empty list, so images is non-null after this call.
        // The result is a new list each time, with one OrderImage per UploadedImage in the same
        // order.
        if (images == null) images = new ArrayList<>();
        ArrayList<OrderImage> imgs = new ArrayList<>();
        if (images != null) {
            for (UploadedImage image : images) {
                imgs.add(image.toOrderImage());
            }
        }
        return imgs;
    }
}
