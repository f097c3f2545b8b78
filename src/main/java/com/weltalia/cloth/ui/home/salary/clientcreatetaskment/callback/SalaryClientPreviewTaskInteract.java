/*
 * One callback that opens an image from an uploaded-picture list at a given position, with a local
 * path.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback;

import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;

import java.util.List;

public interface SalaryClientPreviewTaskInteract {
    void onClickShowImage(List<OrderImage> imgs, ShowUploadedPicAdapter adapter, int currentShowPosition, String localPath);
}
