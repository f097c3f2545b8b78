/*
 * Holds one excipient line of an archive and converts it to an ExciItem. title becomes
 * excipientName, remarks becomes excipientDesc, and price and the class fields carry over. The
 * images list is handed over as the same list after each image is synced with this bean's
 * imageguid.
 */
package com.weltalia.cloth.entity.Archives;

import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

public class ArchivesExcipientsBean {

    public double price;
    public String title;
    public int excipientClassId;
    public int index;
    public String excipientClass;

    public String remarks;
    public String imageguid;

    public ArrayList<UploadedImage> images;

    /*
     * 将获得的辅料数据转化为请求得到的辅料数据
     * */
    public ExciItem toExciItem() {
        ExciItem exciItem = new ExciItem();
        exciItem.excipientName = title;
        exciItem.excipientDesc = remarks;
        exciItem.price = price;
        exciItem.excipientClassId = excipientClassId;
        exciItem.excipientClass = excipientClass;
        // When images is empty, exciItem.images is left unset.
        if (!DataUtil.isListEmpty(images)) {
            for (UploadedImage image : images) {
                image.syncImageGuidFromParent(imageguid);
            }
            exciItem.images = images;
        }
        return exciItem;
    }

}
