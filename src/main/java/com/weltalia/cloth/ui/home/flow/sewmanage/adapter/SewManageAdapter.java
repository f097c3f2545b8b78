/*
 * Lists two view types: type 1 rows show an item's two text spans, coloured by its first flag,
 * with a thumbnail that opens a read-only preview, and type 4 rows show three columns of a record.
 * A fixed header outside the list is inflated by initHeaderPart and filled by setHeaderPart from a
 * Tablizable and the optional headerText. setDefaultIndex and setHeaderText only store values,
 * which take effect on the next bind of rows or header.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.SewItem;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class SewManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

  /**
   * Wraps the header frame on the first setHeaderPart call and is reused afterwards.
   */
  public BaseViewHolder headerHolder;
  public String headerText;

  /**
   * Passed to rightTextSpan for every type 1 row; a new value shows only after rows are rebound.
   */
  public int defaultIndex;

  public SewManageAdapter(List<MultiItemEntity> data) {
    super(data);
    addItemType(1, R.layout.item_dan);
    // Only types 1 and 4 have layouts here, and convert binds only those two.
    addItemType(4, R.layout.item_cash_super_simple_wrap);
  }

  private void bindRecordRow(BaseViewHolder holder, MultiItemEntity item){
    TextView tv1 = holder.getView(R.id.tv1);
    TextView tv2 = holder.getView(R.id.tv2);
    TextView tv3 = holder.getView(R.id.tv3);
    TextView tv4 = holder.getView(R.id.tv4);
    TextView tv5 = holder.getView(R.id.tv5);
    TextView tv6 = holder.getView(R.id.tv6);

    if (item instanceof FlowSewRecord) {
      FlowSewRecord record = (FlowSewRecord) item;
      tv1.setText(record.column1());
      tv2.setText(record.column2());
      tv3.setText(record.column3());
    }
    // tv4 to tv6 get no text from this method and receive 0 in the array.
    ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 0, 0, 0}, R.color.super_blue_light, R.color.bg_cash, 14);
  }

  @Override
  public void initHeaderPart(FrameLayout headerLayout) {
    if (headerLayout == null) {
      return;
    }

    // Inflates straight into headerLayout, so each call appends another copy of the header views;
    // call it once per frame.
    LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, headerLayout);
  }

  public void setDefaultIndex(int defaultIndex) {
    this.defaultIndex = defaultIndex;
  }

  @Override
  public void setHeaderPart(Tablizable tablizable, FrameLayout headerLayout) {
    if (headerLayout == null) return;
    // The holder is built from the first frame passed in, so later calls with a different frame
    // still update the first frame's views.
    if (headerHolder == null) {
      headerHolder = new BaseViewHolder(headerLayout);
    }
    TextView tv1 = headerHolder.getView(R.id.tv1);
    TextView tv2 = headerHolder.getView(R.id.tv2);
    TextView tv3 = headerHolder.getView(R.id.tv3);
    TextView tv4 = headerHolder.getView(R.id.tv4);
    TextView tv5 = headerHolder.getView(R.id.tv5);
    TextView tv6 = headerHolder.getView(R.id.tv6);
    TextView tvHeader = headerHolder.getView(R.id.tvHeader);
    tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

    tvHeader.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT); // 垂直居中 + 左对齐
    tv1.setGravity(Gravity.CENTER);
    tv2.setGravity(Gravity.CENTER);
    // tv3 is always blanked; tv1 and tv2 take columns from tablizable, and when it is null they
    // keep their previous text.
    tv3.setText("");

    if (tablizable != null) {
      tv1.setText(tablizable.getColumn1());
      tv2.setText(tablizable.getColumn2());
    }
    tv1.getPaint().setFakeBoldText(true);
    tv2.getPaint().setFakeBoldText(true);
    // Null or empty header text hides the title row entirely.
    if (TextUtils.isEmpty(this.headerText)) {
      tvHeader.setVisibility(View.GONE);
    } else {
      tvHeader.setText(this.headerText);
      tvHeader.setVisibility(View.VISIBLE);
      tvHeader.setTextColor(CC.black);
      tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }
    // showWeighted receives all six cells and the empty array that getEmptyIndexes returns.
    ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getEmptyIndexes());
    tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
  }

  private int[] getEmptyIndexes(){
    return new int[]{};
  }

  public void setHeaderText(String headerText) {
    this.headerText = headerText;
  }

  @Override
  public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
    CC.getColorById(R.color.bg_white);
    int bgcash = CC.getColorById(R.color.bg_cash);

    if (holder.getItemViewType() == 1) {
      SewItem sewItem = (SewItem) item;
      TextView tv1 = holder.getView(R.id.tv1);
      TextView tv2 = holder.getView(R.id.tv2);
      LinearLayout llLeft = holder.getView(R.id.llLeft);
      ImageView iv = holder.getView(R.id.iv);

      tv2.setText(sewItem.rightTextSpan(defaultIndex));
      tv1.setText(sewItem.leftTextSpan());

      int gray = CC.getColorById(R.color.white);
      llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(gray, bgcash));
      tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(gray, bgcash));

      tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

      tv1.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT); // 垂直居中 + 左对齐

      // Both texts share one colour choice driven by firstFlag().
      tv1.setTextColor(sewItem.firstFlag() ? CC.googleRed : CC.black);
      tv2.setTextColor(sewItem.firstFlag() ? CC.googleRed : CC.black);
      
      // With no images the thumbnail becomes INVISIBLE rather than GONE, so it still takes up its
      // space in the row.
      if(!DataUtil.isListEmpty(sewItem.imgs)){
        iv.setVisibility(View.GONE);
        GlideUtils.loadInsideImage(mContext, sewItem.imgs.get(0).fullUrl(), iv, true);
        iv.setVisibility(View.VISIBLE);
      } else {
        iv.setVisibility(View.INVISIBLE);
      }
      iv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Checked again at click time because the listener is attached even to rows without
          // images.
          if(DataUtil.isListEmpty(sewItem.imgs)) return;

          //开启图片查看
          ArrayList<String> urls = UploadedImage.get(sewItem.imgs);
          // The preview opens at the first image with deleting turned off; mContext must be an
          // Activity for this cast to succeed.
          PhotoPreview.builder().setPhotos(urls).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
        }
      });
    } else if (holder.getItemViewType() == 4) {
      this.bindRecordRow(holder, item);
    }
  }
}
