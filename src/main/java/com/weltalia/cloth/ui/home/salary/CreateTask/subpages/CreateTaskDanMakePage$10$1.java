/*
 * Click handler for a row's thumbnail. When the ExciItem has images, it marks the item as pending
 * on the page and opens a preview of all its image URLs, starting at the first, with the delete
 * button shown, using request code 36657.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import android.view.View;

import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

class CreateTaskDanMakePage$10$1 implements View.OnClickListener {
  public final CreateTaskDanMakePage$10 this$1;
  public final ExciItem val$item;

  public CreateTaskDanMakePage$10$1(CreateTaskDanMakePage$10 this$1, ExciItem paramExciItem) {
    this.this$1 = this$1;
    this.val$item = paramExciItem;
  }
  
  @Override
  public void onClick(View v) {
    // If DataUtil reports the image list empty, nothing opens.
    if (DataUtil.isListEmpty(val$item.images))
      return; 
    CreateTaskDanMakePage.setPendingExci(this$1.this$0, val$item);
    ArrayList<String> paths = new ArrayList<>();
    for (int i = 0; i < val$item.images.size(); i++)
      paths.add(val$item.images.get(i).fullUrl()); 
    PhotoPreview.builder().setPhotos(paths).setCurrentItem(0).setShowDeleteButton(true).setPreviewOnly(true).start(this$1.this$0, 36657);
  }
}
