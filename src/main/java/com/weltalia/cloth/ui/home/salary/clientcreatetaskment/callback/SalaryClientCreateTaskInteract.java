/*
 * Callbacks for a create-task screen: submitting, closing, adding images, item clicks and showing
 * a choice action, plus the image-preview callback from SalaryClientPreviewTaskInteract.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback;

import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;

import java.util.List;

public interface SalaryClientCreateTaskInteract extends SalaryClientPreviewTaskInteract {
    void onSubmitClick(String guid);

    void onCloseClick();

    void onClickAddImage(List<OrderImage> imgs, ShowUploadedPicAdapter adapter, String type);

    void onClickEvent(int clientGuid, int groupPosition, MultiItemEntity entity);

    void onShowChooseAction(TextView tint, int tintPosition);

    /**
     * Declared again with the parent's exact signature, so one implementation serves both
     * interfaces.
     */
    @Override
    void onClickShowImage(List<OrderImage> imgs, ShowUploadedPicAdapter adapter, int currentShowPosition, String localPath);
}
