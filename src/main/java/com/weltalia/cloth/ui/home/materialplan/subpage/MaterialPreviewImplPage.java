/*
 * Shows a read-only preview of one material plan. The id from the launching intent is sent in a
 * single request, and the returned MaterialData fills an order summary line, an optional label
 * that opens the order's own images, a horizontal strip of plan images and a numbered list of
 * material rows. Both adapters are built once in bindViews over the final lists, which fillDetail
 * later clears and refills. The page finishes at once when no id arrives, and the close button
 * returns RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.MaterialData;
import com.weltalia.cloth.entity.progress.MaterialDetail;
import com.weltalia.cloth.entity.progress.MaterialDetailDan;
import com.weltalia.cloth.entity.progress.MaterialListBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

// 订单列表项目预览
@Route(path = "/home/sub/materialplan/list/preview")
public class MaterialPreviewImplPage extends ArouterActivity {

  //<editor-fold desc="data">
  @Autowired
  public String idString;
  /**
   * These lists back the adapters built in bindViews. They are final so the adapters keep seeing
   * the same instances, while fillDetail changes their contents in place and then notifies.
   */
  public final List<OrderImage> orderImages = new ArrayList<>();
  public final List<MaterialListBean> materialItems = new ArrayList<>();

  /**
   * Set by fillDetail from a successful response, so it is null until the request returns.
   */
  public MaterialDetail material;

  public MaterialData detail;

  public ShowUploadedPicAdapter uploadedPicAdapter;
  public BaseQuickAdapter<MaterialListBean, BaseViewHolder> materialAdapter;

  //</editor-fold>

  //<editor-fold desc="view">
  public CellTitleBar titleBar;
  public LinearLayout layoutFull;
  public TextView mainInfoView;
  public TextView imageLabel;
  public RecyclerView picRecycler;
  public RecyclerView materialRecycler;
  public Button closeButton;

  //</editor-fold>

  @Override
  public int setRootView() {
    return R.layout.page_materialplanpreview;
  }

  @Override
  public String getPageName() {
    return null;
  }

  /**
   * Must run before the adapter setup in bindViews, because those steps use picRecycler,
   * materialRecycler and imageLabel.
   */
  private void initView() {
    layoutFull = findViewById(R.id.layout_full);
    titleBar = findViewById(R.id.ctb);
    mainInfoView = findViewById(R.id.tvDanhao);
    picRecycler = findViewById(R.id.rcvPic);
    materialRecycler = findViewById(R.id.rcv);
    closeButton = findViewById(R.id.btnClose);
    imageLabel = findViewById(R.id.tvImage);
  }

  @Override
  public CellTitleBar getReturnFlagPosition() {
    return titleBar;
  }

  @Override
  public void bindViews(Bundle savedInstanceState) {
    initView();
    setOnclick(R.id.btnClose);

    uploadedPicAdapter = new ShowUploadedPicAdapter(orderImages);
    picRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    picRecycler.setAdapter(uploadedPicAdapter);
    uploadedPicAdapter.setOnItemClickListener((adapter, view, position) -> {
      // 夹带翻看
      ArrayList<String> data = OrderImage.get(orderImages);
      // Opens a view-only gallery of all plan images, starting at the tapped one; for example,
      // tapping the third thumbnail opens at index 2.
      PhotoPreview.builder().setPhotos(data).setCurrentItem(position).setShowDeleteButton(false).setPreviewOnly(true).start(MaterialPreviewImplPage.this);
    });

    materialAdapter = new BaseQuickAdapter<MaterialListBean, BaseViewHolder>(
        R.layout.item_materialpreview, materialItems) {
      @Override
      public void convert(@NonNull BaseViewHolder helper,
          MaterialListBean item) {
        TextView name = helper.getView(R.id.tvName);
        TextView planInfo = helper.getView(R.id.tvPlanInfo);
        TextView buyInfo = helper.getView(R.id.tvBuyInfo);
        // Rows are numbered from 1 using the layout position, so the first row shows 1, then the
        // separator string, then the material name.
        helper.setText(R.id.tvName,
            helper.getLayoutPosition() + 1 + StringFogRuntime.b(new byte[]{}) + item.materialName);
        // Each row takes its name colour from the item's own color resource id.
        name.setTextColor(CC.getColorById(item.getTextColor()));

        String planInfoString = item.planInfoInPreviewOrBuy().trim();
        helper.setText(R.id.tvPlanInfo, planInfoString);
        // Text that is empty after trimming hides the line, so blank info leaves no gap; the buy
        // line below follows the same rule.
        planInfo.setVisibility(TextUtils.isEmpty(planInfoString) ? View.GONE : View.VISIBLE);

        String buyInfoInPreviewOrBuy = item.buyInfo().trim();
        buyInfo.setVisibility(TextUtils.isEmpty(buyInfoInPreviewOrBuy) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tvBuyInfo, buyInfoInPreviewOrBuy);
      }
    };
    materialRecycler.setLayoutManager(new LinearLayoutManager(this));
    materialRecycler.setAdapter(materialAdapter);

    // The adapters are attached before this check. With no id there is nothing to request, so the
    // page closes without sending one.
    if (TextUtils.isEmpty(idString)) {
      finish();
      return;
    }

    // Sends idString in the request body and parses the reply as BsResult of MaterialData, passing
    // this page as the lifecycle owner.
    RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
        .putBody(StringFogRuntime.b(new byte[]{}), idString)
        .setLifecycleOwner(this)
        .setType(new TypeToken<BsResult<MaterialData>>() {
        }.getType())
        .setCallback(new ObjectCallback<BsResult<MaterialData>>() {
          @Override
          public void onResult(BsResult<MaterialData> result) {
            // Only a successful result reaches fillDetail; otherwise the server message is shown
            // and the lists stay empty.
            if (result.success()) {
              MaterialData val = result.val;
              fillDetail(val);
            } else {
              showMessage(result.msg);
            }
          }

          @Override
          public void onError(Throwable throwable) {
            // A null throwable falls back to a fixed message string, so showMessage still gets
            // text.
            showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
          }
        }).requestWithDialogOption(true);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnClose:
        // Closing always reports RESULT_CANCELED to the caller, because this page only previews.
        setResult(Activity.RESULT_CANCELED);
        finish();
        break;
      default:
    }
  }

  /**
   * Reads detail.material and detail.order without null checks; only the image lists and the
   * material list are checked for emptiness.
   */
  private void fillDetail(MaterialData detail) {
    this.detail = detail;
    this.material = detail.material;
    MaterialDetailDan order = detail.order;

    mainInfoView.setVisibility(View.VISIBLE);
    mainInfoView.setText(order.getMainInfo());

    // Gives the image label a white background with a green stroke; the numeric arguments are
    // passed straight through to ViewUtil.createStrokedDrawable.
    Drawable background = ViewUtil.createStrokedDrawable(CC.getColorById(R.color.white),
        1,
        15, CC.getColorById(R.color.google_green));
    imageLabel.setBackgroundDrawable(background);

    /**点击显示当时旧订单的图片 */
    if (!DataUtil.isListEmpty(order.imgs)) {
      // The label stays hidden unless the order has images, and a tap opens them from the first
      // one.
      imageLabel.setVisibility(View.VISIBLE);
      imageLabel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ArrayList<String> data = OrderImage.getFromUploadedImages(order.imgs);
          PhotoPreview.builder().setPhotos(data).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true)
              .start(MaterialPreviewImplPage.this);
        }
      });
    }

    // Clearing first makes a repeated call replace the strip rather than append to it. Each
    // UploadedImage is converted to the OrderImage form that the picture adapter shows.
    this.orderImages.clear();
    if (!DataUtil.isListEmpty(material.images)) {
      for (UploadedImage image : material.images) {
        orderImages.add(image.toOrderImage());
      }
    }
    // The adapter is notified even when the list ends up empty, so earlier thumbnails disappear.
    uploadedPicAdapter.notifyDataSetChanged();

    // Uses the same clear-then-fill pattern, so an empty materialList leaves no rows.
    materialItems.clear();
    if (!DataUtil.isListEmpty(material.materialList)) {
      materialItems.addAll(material.materialList);
    }
    materialAdapter.notifyDataSetChanged();
  }
}
