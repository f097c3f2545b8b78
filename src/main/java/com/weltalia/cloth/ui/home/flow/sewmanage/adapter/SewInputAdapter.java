/*
 * Binds a mixed list for entering one record's quantity, time, description and images, where each
 * row's view type (0 to 4) picks a layout in the constructor and a bind method in convert. Type 2
 * is the input form: its listeners write straight into the item's record fields, so the list data
 * itself holds the edited values until submit. The other types show read-only text: an info line,
 * a summary span, a description span, and table rows for records, headers and sums. Actions that
 * need the host screen go out through the weakly held CutInteract.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSew;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowRecordSum;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SewInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
  public final Handler handler;
  /**
   * Held weakly so the adapter alone does not keep the listener reachable; every callback below
   * reads it through get() at click time.
   */
  public final WeakReference<CutInteract> interactRef;
  /**
   * Passed to the record when the form row is bound, deciding whether its factory-group text is
   * built; an empty result hides that label.
   */
  public boolean showFactoryGroups = false;

  public SewInputAdapter(
      List<MultiItemEntity> data,
      Handler handler,
      CutInteract interact,
      boolean showFactoryGroups) {
    super(data);
    // These type numbers must match the cases in convert and each item's getItemType; type 4 is
    // shared by record, header and sum rows.
    addItemType(0, R.layout.item_input_daninfo);
    addItemType(1, R.layout.item_input_suminfo);
    addItemType(2, InputItemSew.getLayoutId());
    addItemType(3, R.layout.item_input_listdesc);
    addItemType(4, R.layout.swipe_item_cash_wrap_simple);

    this.handler = handler;
    this.interactRef = new WeakReference<>(interact);
    this.showFactoryGroups = showFactoryGroups;
  }

  @NonNull
  private static GradientDrawable buildBorderDrawable() {
    Context context = ContextKeeper.getAppContext();
    int fillColor = context.getResources().getColor(R.color.white);
    int strokeWidth = DeviceUtil.dpToPx(1f);
    int cornerRadius = DeviceUtil.dpToPx(10f);
    int strokeColor = context.getResources().getColor(R.color.black);
    return ViewUtil.createStrokedDrawable(fillColor, strokeWidth, cornerRadius, strokeColor);
  }

  private void bindDanInfo(BaseViewHolder holder, InputItemDanInfo item) {
    TextView textView = holder.getView(R.id.tvDanhao);
    textView.setText(item.info());
  }

  private void bindListDesc(BaseViewHolder holder, InputItemListDesc item) {
    holder.setText(R.id.tvDesc, item.span);
  }

  /**
   * Fills one table row for a FlowSewRecord, FlowRecordHeader or FlowRecordSum; any other item
   * leaves the four cells' text as it was but still restyles them.
   */
  private void bindRecord(BaseViewHolder holder, MultiItemEntity item) {
    TextView tv1 = holder.getView(R.id.tv1);
    TextView tv2 = holder.getView(R.id.tv2);
    TextView tv3 = holder.getView(R.id.tv3);
    TextView tv4 = holder.getView(R.id.tv4);
    TextView tv5 = holder.getView(R.id.tv5);
    TextView tv6 = holder.getView(R.id.tv6);

    // Only the first four cells take click listeners, and they are cleared first because a
    // recycled holder may still carry listeners from a record bound earlier.
    List<TextView> textViews = Arrays.asList(tv1, tv2, tv3, tv4);
    textViews.forEach(v -> v.setOnClickListener(null));

    SwipeLayout swipeLayout = holder.getView(R.id.llSwipe);
    // Only records get nonzero swipe flags, matching the delete listener that is attached only to
    // records below.
    swipeLayout.setSwipeFlags(item instanceof FlowSewRecord ? 3 : 0);

    TextView rightMenu = holder.getView(R.id.tvRightMenu);
    rightMenu.setTextColor(CC.black);
    rightMenu.setText(StringFogRuntime.decode(new byte[]{}));
    // Reset before the type check so a recycled header or sum row never keeps a delete listener
    // from an earlier record.
    rightMenu.setOnClickListener(null);

    if (item instanceof FlowSewRecord) {
      FlowSewRecord record = (FlowSewRecord) item;
      tv1.setText(record.column1());
      tv2.setText(record.column2());
      tv3.setText(record.column3());
      // The fourth cell takes sewUserName directly, unlike the three column methods used before
      // it.
      tv4.setText(record.sewUserName);

      // Each lambda captures this record, so a click reports the item bound at that moment rather
      // than whatever the holder showed before.
      textViews.forEach(v -> v.setOnClickListener(view -> {
        if (this.interactRef != null) {
          this.interactRef.get().onRecordClick(record);
        }
      }));
      rightMenu.setOnClickListener(view -> {
        if (this.interactRef != null) {
          this.interactRef.get().onRecordDeleteClick(record);
        }
      });
    } else if (item instanceof FlowRecordHeader) {
      FlowRecordHeader header = (FlowRecordHeader) item;
      tv1.setText(header.column1);
      tv2.setText(header.column2);
      tv3.setText(header.column3);
      tv4.setText(header.column4);
    } else if (item instanceof FlowRecordSum) {
      FlowRecordSum sum = (FlowRecordSum) item;
      tv1.setText(sum.column1);
      tv2.setText(sum.column2);
      tv3.setText(sum.column3);
      tv4.setText(sum.column4);
    }

    // Styles all six cells, passing weight 0 for tv5 and tv6, which this method never fills.
    ViewUtil.applyWeightedStyle(
        new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
        new int[]{2, 2, 3, 2, 0, 0},
        R.color.white,
        R.color.bg_cash,
        14);
  }

  private void bindSumInfo(BaseViewHolder holder, InputItemSumInfo item) {
    holder.setText(R.id.tvSum, item.span);
  }

  /**
   * Binds the input form and wires each control to write back into item.record, the only store of
   * the entered values. Both submit buttons pass onSubmitClick the value
   * DataUtil.findFirstEmptyHintView returns for the quantity and time fields.
   */
  public final void bindSew(final BaseViewHolder holder, final InputItemSew item) {
    LinearLayout layoutFull = holder.getView(R.id.layout_full);
    EditText etQty = holder.getView(R.id.etSewQty);
    TextView tvSewTime = holder.getView(R.id.tvSewTime);
    TextView tvDesc = holder.getView(R.id.tvDescReal);
    LinearLayout llImg = holder.getView(R.id.llImg);
    TextView tvImgDesc = holder.getView(R.id.tvImgDesc);
    TextView tvAddImg = holder.getView(R.id.tvAddImg);
    RecyclerView rcvImgUploaded = holder.getView(R.id.rcvImgUploaded);
    TextView tvSewFactoryGroups = holder.getView(R.id.tvSewFactoryGroups);
    String factoryGroups = item.record.sewSpecFactoryGroups(this.showFactoryGroups);
    tvSewFactoryGroups.setText(factoryGroups);
    // Empty text hides the label instead of leaving a blank line.
    tvSewFactoryGroups.setVisibility(factoryGroups.length() > 0 ? View.VISIBLE : View.GONE);
    Button btnClose = holder.getView(R.id.btnClose);
    Button btnEndInput = holder.getView(R.id.btnEndInput);
    Button btnEndInputContinue = holder.getView(R.id.btnEndInputContinue);
    UnClickCheckBox ucb = holder.getView(R.id.ucbFinalProduct);

    btnEndInput.setText(StringFogRuntime.decode(new byte[]{}));
    btnEndInputContinue.setText(StringFogRuntime.decode(new byte[]{}));
    ucb.setVisibility(item.showCheckFinalProduct ? View.VISIBLE : View.GONE);
    // The click handler flips the flag itself, pushes it into the checkbox, and hides the continue
    // button while the flag is true.
    if (item.showCheckFinalProduct) {
      ucb.setChecked(item.checkFinalProduct);
      ucb.setOnClickListener(v -> {
        item.checkFinalProduct = !item.checkFinalProduct;
        ucb.setChecked(item.checkFinalProduct);
        btnEndInputContinue.setVisibility(item.checkFinalProduct ? View.GONE : View.VISIBLE);
      });
    }

    // A quantity of 0 is shown as an empty field, 12 as "12"; entered text is parsed back into
    // sewQty, and the second consumer sets it back to 0.
    TextFieldBinder.bindEditTextWithConsumers(
        BrickLinearLayout.id,
        etQty,
        StringFogRuntime.decode(new byte[]{}),
        item.record.sewQty == 0 ? "" : item.record.sewQty + "",
        text -> item.record.sewQty = Integer.parseInt(text),
        i -> item.record.sewQty = 0,
        handler);
    // Set after the binder call, so this numeric type is the one the field ends with.
    etQty.setInputType(InputType.TYPE_CLASS_NUMBER);
    tvDesc.setText(item.record.sewDesc);
    tvDesc.setHint(StringFogRuntime.decode(new byte[]{}));
    // Tag 29 travels with the view that is passed to onShowChooseAction.
    tvDesc.setTag(29);
    tvDesc.setOnClickListener(v -> {
      if (this.interactRef != null) {
        this.interactRef.get().onShowChooseAction((TextView) v);
      }
    });
    tvDesc.setBackground(buildBorderDrawable());
    // The same type parses the shown text, configures the picker and formats the chosen time, so
    // all three use one date format.
    Type type = Type.ALL;
    tvSewTime.setText(item.record.sewTime);
    tvSewTime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TextView tv = (TextView) v;
        long time0 = DateUtils2.parseDate(tv.getText().toString().trim(), type);
        TimePickerDialog td =
            DateUtils2.createPicker(time0, tv, type, type, (timePickerView, time) -> {
                  String dateTime = DateUtils2.formatDate(time, type);
                  item.record.sewTime = dateTime;
                  tv.setText(dateTime);
                }
                , DateUtils2.ONE_DAY_MILLIS * 365L);
        // mContext must be a FragmentActivity, or this cast throws before the dialog is shown.
        td.show(((FragmentActivity) mContext).getSupportFragmentManager(),
            StringFogRuntime.decode(new byte[]{}));
      }
    });
    tvSewTime.setBackground(buildBorderDrawable());

    List imgs = item.sew.getImages();
    String sewGuid = item.sew.sewGuid;
    // The horizontal image strip gets its adapter and layout manager once per holder; later binds
    // reuse it and only replace its data.
    ShowUploadedPicAdapter picAdapter = ((ShowUploadedPicAdapter) rcvImgUploaded.getAdapter());
    if (picAdapter == null) {
      picAdapter = new ShowUploadedPicAdapter(new ArrayList<>());
      rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,
          false));
      rcvImgUploaded.setAdapter(picAdapter);
    }
    picAdapter.setNewData(imgs);
    // Both image callbacks pass the record's image list, its guid and the strip's current adapter.
    picAdapter.setOnItemClickListener((adapter, view, pos) -> {
      if (this.interactRef != null) {
        this.interactRef.get().onClickShowImage(imgs,
            (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), pos, sewGuid);
      }
    });
    tvAddImg.setOnClickListener(v -> {
      if (this.interactRef != null) {
        this.interactRef.get().onClickAddImage(imgs,
            (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), sewGuid);
      }
    });
    btnClose.setOnClickListener(v -> {
      if (this.interactRef != null) {
        this.interactRef.get().onCloseClick();
      }
    });
    btnEndInput.setOnClickListener(view -> {
      // Marks the record done and stamps the finish time from now before asking the host to
      // submit.
      item.record.statusDone = true;
      item.record.sewFinishTime = DateUtils2.formatDate(DateUtils2.now(), type);
      if (this.interactRef != null) {
        String textViewId = DataUtil.findFirstEmptyHintView(new TextView[]{etQty, tvSewTime});
        this.interactRef.get().onSubmitClick(textViewId);
      }
    });
    btnEndInputContinue.setOnClickListener(view -> {
      // Continue only clears the done flag; a finish time set by an earlier finish tap is left as
      // it was.
      item.record.statusDone = false;
      if (this.interactRef != null) {
        String textViewId = DataUtil.findFirstEmptyHintView(new TextView[]{etQty, tvSewTime});
        this.interactRef.get().onSubmitClick(textViewId);
      }
    });
  }

  @Override
  public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
    // Dispatches on the view type registered in the constructor; unknown types bind nothing.
    switch (holder.getItemViewType()) {
      case 0:
        this.bindDanInfo(holder, (InputItemDanInfo) item);
        return;
      case 1:
        this.bindSumInfo(holder, (InputItemSumInfo) item);
        return;
      case 2:
        this.bindSew(holder, (InputItemSew) item);
        return;
      case 3:
        this.bindListDesc(holder, (InputItemListDesc) item);
        return;
      case 4:
        this.bindRecord(holder, item);
        return;
      default:
    }
  }
}
