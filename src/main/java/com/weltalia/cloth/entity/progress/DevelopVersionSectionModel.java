/*
 * Holds the styled texts, images, header, status and bottom gap for one section row, as built from
 * develop's section list. The constructor is private, so instances come only from create.
 * setAttrSection adds a header and status and returns the same object, so the call can be chained.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;

import com.weltalia.cloth.entity.OrderImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevelopVersionSectionModel {
    public SpannableString attrLeft;
    public SpannableString attrRight;

    public SpannableString attrTop;
    public SpannableString attrBottom;
    private List<OrderImage> orderedImages;

    public SpannableString getAttrTop() {
        return attrTop;
    }

    public void setAttrTop(SpannableString attrTop) {
        this.attrTop = attrTop;
    }

    /**
     * Copies images into its own list on the first call and returns that same list afterwards.
     * Changes to images after the first call are not reflected.
     */
    public List<OrderImage> getOrderedImages() {
        if(orderedImages == null) {
            orderedImages = new ArrayList<>();
            if(images != null && !images.isEmpty()) {
                orderedImages.addAll(images);
            }
        }
        return orderedImages;
    }

    public int bottomGapHeight;

    public DevelopVersionSectionModel setAttrSection(SpannableString header, int status){
        this.headerText = header;
        this.status = status;
        return this;
    }

    public SpannableString headerText;
    public int status;

    public List<OrderImage> images;
    public SpannableString developStatusTex;


    private DevelopVersionSectionModel(){}


    public static DevelopVersionSectionModel create(SpannableString attrTop, SpannableString left, SpannableString right, List<OrderImage> image, int bottomGapHeight){
        DevelopVersionSectionModel model = new DevelopVersionSectionModel();
        model.attrTop = attrTop;
        model.attrLeft = left;
        model.attrRight = right;
        // A null list becomes the shared, immutable Collections.EMPTY_LIST, so images must not be
        // added to directly. A non-null list is copied, so later changes to the caller's list are
        // not seen.
        model.images = image != null ? new ArrayList<>(image): Collections.EMPTY_LIST;
        model.bottomGapHeight = bottomGapHeight;
        return model;
    }

}
