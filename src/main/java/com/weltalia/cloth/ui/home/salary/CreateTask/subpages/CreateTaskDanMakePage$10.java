/*
 * RecyclerView adapter that binds each ExciItem to a row: name and price text, white backgrounds,
 * and a thumbnail of the first image. Every bind attaches two listeners. The thumbnail opens a
 * photo preview, and the whole row opens the action menu. Both listeners keep a reference to this
 * adapter and reach the page through this$0.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

class CreateTaskDanMakePage$10 extends BaseQuickAdapter<ExciItem, BaseViewHolder> {
  public final CreateTaskDanMakePage this$0;

  public CreateTaskDanMakePage$10(CreateTaskDanMakePage this$0, int layoutResId, List data) {
    super(layoutResId, data);
    this.this$0 = this$0;
  }
  
  @Override
  public void convert(@NonNull BaseViewHolder holder, ExciItem item) {
    LinearLayout ll = (LinearLayout)holder.getView(R.id.ll1);
    ImageView ivLeft = (ImageView)holder.getView(R.id.ivLeft);
    TextView tvName = (TextView)holder.getView(R.id.tvName);
    TextView tvPrice = (TextView)holder.getView(R.id.tvPrice);
    ll.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    tvPrice.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    tvName.setText(item.leftTextNoConfirm());
    tvPrice.setText(item.rightTextNoConfirm());
    List<UploadedImage> urls = item.images;
    // Clearing the image matters because a recycled row would otherwise keep the previous item's
    // thumbnail.
    if (DataUtil.isListEmpty(urls)) {
      ivLeft.setImageDrawable(null);
    } else {
      GlideUtils.loadCroppedWithThumb(this.mContext, urls.get(0).fullUrl(), ivLeft);
    } 
    // Listeners are made anew on every bind so that they hold the item currently shown in this
    // recycled row.
    ivLeft.setOnClickListener(new CreateTaskDanMakePage$10$1(this, item));
    holder.itemView.setOnClickListener(new CreateTaskDanMakePage$10$2(this, item, holder));
  }
}
