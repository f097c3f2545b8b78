/*
 * Binds inventory rows into a six-column table inside a list and builds a matching column header
 * in a separate FrameLayout. Each row is cast to InventoryDetailModel in convert. Four cells are
 * filled from it and tinted according to the row's opt-out or opt-transfer flag. Header and rows
 * share the same weight array, so their columns line up. initHeaderPart must inflate the header
 * before setHeaderPart reads its views, and setHeaderText must be called before setHeaderPart for
 * the title to appear.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.inventory.InventoryDetailModel;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

public class InventorySpecifyStyleNoListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

  /**
   * Read only inside setHeaderPart, so a later change needs another setHeaderPart call; null or
   * empty hides the title view.
   */
  public String headerText;
  /**
   * Created from the first header layout passed in and reused afterwards, even if a different
   * FrameLayout is passed later.
   */
  public BaseViewHolder headerHolder;

  public InventorySpecifyStyleNoListAdapter(List<MultiItemEntity> data) {
    super(data);
    // Only view type 1 has a layout, and convert binds nothing for any other type.
    addItemType(1, R.layout.item_cash_wrap_simply_min23);
  }

  private float getTextSize() {
    return 15f;
  }

  /**
   * The six entries map to tv1..tv6; for example, the first column gets 3 of the 14 shared weight
   * units, while tv5 and tv6 get 0, so styleCells skips them.
   */
  private int[] getWeights() {
    return new int[]{3, 2, 5, 4, 0, 0};
  }

  @Override
  public void initHeaderPart(FrameLayout appendix) {
    if (appendix == null) return;
    // Passing appendix as the root attaches the inflated header as its child.
    LayoutInflater.from(appendix.getContext()).inflate(R.layout.item_inventory_header_nobtn, appendix);
  }

  // Applies the background and text size only to cells with a non-zero weight.
  public void styleCells(@NonNull View[] views, int[] weight, int setColor, int setStrokeColor) {
    // The weight array is indexed by the views' positions, so it must be at least as long as
    // views.
    for (int i = 0; i < views.length; i++) {
      View v = views[i];
      if (weight[i] == 0) continue;
      // setColor and setStrokeColor are color resource ids resolved through the application
      // context, not raw color ints.
      v.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(setColor),
        1,
        DeviceUtil.dpToPx(0f), ContextKeeper.getAppContext().getResources().getColor(setStrokeColor)));
      if (v instanceof TextView) {
        ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
      }
    }
  }

  @Override
  public void setHeaderPart(Tablizable theader, FrameLayout headerLayout) {
    if (headerLayout == null) return;
    if (headerHolder == null) {
      headerHolder = new BaseViewHolder(headerLayout);
    }
    TextView c1 = headerHolder.getView(R.id.tv1);
    TextView c2 = headerHolder.getView(R.id.tv2);
    TextView c3 = headerHolder.getView(R.id.tv3);
    TextView c4 = headerHolder.getView(R.id.tv4);
    TextView c5 = headerHolder.getView(R.id.tv5);
    TextView c6 = headerHolder.getView(R.id.tv6);
    final TextView tvHeader = headerHolder.getView(R.id.tvHeader);
    LinearLayout llHeader1 = headerHolder.getView(R.id.llHeader1);
    // Only the first four header cells get size, gravity, text, bold and a white background; tv5
    // and tv6 keep their layout defaults.
    c1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
    c2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
    c3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
    c4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

    tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    c1.setGravity(Gravity.CENTER);
    c2.setGravity(Gravity.CENTER);
    c3.setGravity(Gravity.CENTER);
    c4.setGravity(Gravity.CENTER);
    // With a null theader the cells keep whatever text they already had.
    if (theader != null) {
      c1.setText(theader.getColumn1());
      c2.setText(theader.getColumn2());
      c3.setText(theader.getColumn3());
      c4.setText(theader.getColumn4());
    }

    c1.getPaint().setFakeBoldText(true);
    c2.getPaint().setFakeBoldText(true);
    c3.getPaint().setFakeBoldText(true);
    c4.getPaint().setFakeBoldText(true);

    // The title row's background is only set when a title is shown.
    if (TextUtils.isEmpty(headerText)) {
      tvHeader.setVisibility(View.GONE);
    } else {
      tvHeader.setText(headerText);
      tvHeader.setVisibility(View.VISIBLE);
      tvHeader.setTextColor(CC.black);
      llHeader1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    // Uses the same weights as convert so header columns match row columns.
    ViewUtil.showWeighted(new View[]{c1, c2, c3, c4, c5, c6}, getWeights());
    c1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    c2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    c3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    c4.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
  }

  public void setHeaderText(String headerText) {
    this.headerText = headerText;
  }

  /**
   * Every view is made visible, including those with weight 0. Views without layout params keep
   * their old weight, and any params must be LinearLayout params or the cast throws.
   */
  public void setWeight(@NonNull View[] views, int[] weights) {
    for (int i = 0; i < views.length; i++) {
      View v = views[i];
      int weight = weights[i];
      v.setVisibility(View.VISIBLE);
      LinearLayout.LayoutParams param = ((LinearLayout.LayoutParams) v.getLayoutParams());
      if (param != null) {
        param.weight = weight;
        v.setLayoutParams(param);
      }
    }
  }

  @Override
  public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
    if (helper.getItemViewType() == 1) {
      final TextView tvStyleNo = helper.getView(R.id.tv1);
      final TextView tvBCLetterING = helper.getView(R.id.tv2);
      final TextView tvColor = helper.getView(R.id.tv3);
      final TextView tvCountQuantity = helper.getView(R.id.tv4);
      final TextView tvCosProduct = helper.getView(R.id.tv5);
      final TextView tvSizeContent = helper.getView(R.id.tv6);
      final View vLine = helper.getView(R.id.vLine);
      InventoryDetailModel model = (InventoryDetailModel) item;
      tvStyleNo.setGravity(Gravity.CENTER);
      tvBCLetterING.setGravity(Gravity.CENTER);
      tvColor.setGravity(Gravity.CENTER);
      tvCountQuantity.setGravity(Gravity.CENTER);

      tvStyleNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
      tvBCLetterING.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
      tvColor.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
      tvCountQuantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
      tvStyleNo.setText(model.getColumn1());
      tvBCLetterING.setText(model.getColumn2());
      tvColor.setText(model.getColumn3());
      // Transfer rows show an empty quantity cell.
      tvCountQuantity.setText(model.isOptTransfer() ? "" : model.getColumn4());
      int color = R.color.bg_white;
      // Opt-out is checked first, so a row flagged as both opt-out and transfer gets the
      // cash-light background.
      if (model.isOptOut()) {
        color = R.color.bg_cash_light;
      } else if (model.isOptTransfer()) {
        color = R.color.bg_green_light;
      }
      // Styling runs before setWeight, but neither depends on the other's result.
      styleCells(new View[]{tvStyleNo, tvBCLetterING, tvColor, tvCountQuantity, tvCosProduct, tvSizeContent}, getWeights(), color, R.color.bg_cash);
      setWeight(new View[]{tvStyleNo, tvBCLetterING, tvColor, tvCountQuantity, tvCosProduct, tvSizeContent}, getWeights());
    }
  }
}
