/*
 * Callbacks that a record-entry screen raises to its host. They are typed by the record class T,
 * so the wash and defective contracts share one shape.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.listener;

import android.widget.TextView;

import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;

import java.util.List;

public interface CutInteract<T> {
    void onCloseClick();
    void onRecordClick(T model);
    void onRecordDeleteClick(T model);
    /**
     * The image list, its adapter and the tapped position are all passed, so the handler can act
     * on the exact entry shown.
     */
    void onClickShowImage(List<OrderImage> draftFlowImg, ShowUploadedPicAdapter imageAdapter, int position, String uploadPath);
    void onClickAddImage(List<OrderImage> draftFlowImg, ShowUploadedPicAdapter adapter, String uploadPath);
    void onSubmitClick(String accBalance);
    void onShowChooseAction(TextView v);
}
