/*
 * Shows one garment archive record for editing or, when allowChange is false, read-only viewing.
 * bindViews wires the inputs and adapters, then either fetches the full record by model.id and
 * copies it into the injected model, or shows a new record directly; initUi then fills every input
 * from the model. Edits to the nine price inputs call recalcPrices, which parses them back into
 * the model and recomputes the fabric, accessory and grand totals with BigDecimal. Child screens
 * opened through ARouter with request codes return category, wash, accessory and image-deletion
 * results to onActivityResult. Image deletions need server confirmation, and the save button posts
 * every field.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ArchiveProgress;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.Archives.ArchivesExcipientsBean;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/archivesmanagement/edit")
public class ArchivesEdit extends ArouterActivity implements TextWatcher {
  /**
   * The record shared by every method. Inputs are copied into it, totals are written back to it,
   * and accessoryAdapter is bound directly to its excipients list. For that reason applyArchives
   * copies fields into this object instead of replacing it, and clears and refills the list
   * instead of assigning a new one.
   */
  @Autowired public Archives model;
  /**
   * When false the screen is read-only. bindViews hides the save button, the image and
   * add-accessory controls, and registers a click only for the close button. The image previews
   * also follow this flag when deciding whether to offer a delete button.
   */
  @Autowired public boolean allowChange;
  public LinearLayout rootLayout;
  public CellTitleBar titleBar;
  public EditText titleInput;
  public TextView categoryButton;
  public LinearLayout imageSection;
  public TextView imageToolbarButton;
  public RecyclerView imageRecyclerView;
  public EditText fabricNameInput;
  public EditText fabricCodeInput;
  public EditText fabricPriceInput;
  public EditText fabricUsageInput;
  public TextView totalFabricPriceView;
  public EditText craftCostInput;
  public EditText craftDescInput;
  public EditText washCostInput;
  public EditText washDescInput;
  public EditText packageCostInput;
  public EditText vatAmountInput;
  public EditText vatRateInput;
  public EditText featureInput;
  public EditText manageCostInput;
  public EditText profitInput;
  public TextView processReminderView;
  public TextView accessoryTotalView;
  public TextView addAccessoryButton;
  public RecyclerView accessoryRecyclerView;
  public TextView progressReminderView;
  public RecyclerView progressRecyclerView;
  public TextView grandTotalView;
  public LinearLayout detailOperationBar;
  public Button closeDetailButton;
  public Button confirmDetailButton;

  public EditText planQuantityInput;

  public TextView planStartTimeView;
  public TextView planEndTimeView;
  public TextView washFactoryView;
  public TextView washTypeView;
  public TextView washStartTimeView;
  public TextView washEndTimeView;
  public TimePickerDialog planStartTimePicker;
  public TimePickerDialog planEndTimePicker;
  public TimePickerDialog washStartTimePicker;
  public TimePickerDialog washEndTimePicker;

  /**
   * The data list behind imageAdapter. initUi refills it from model.images, uploadImages appends
   * server results to it, and deleteOrderImages prunes it. It is final and only mutated in place,
   * because the adapter keeps this exact list.
   */
  public final ArrayList<OrderImage> imageList = new ArrayList<>();
  public BaseQuickAdapter<ArchivesExcipientsBean, BaseViewHolder> accessoryAdapter;
  public BaseQuickAdapter<ArchiveProgress, BaseViewHolder> progressAdapter;
  public ShowUploadedPicAdapter imageAdapter;

  /**
   * The category and sub class ids and names start from the model in initUi and are replaced by
   * picker results in onActivityResult. The ids are the values posted by the save requests, and
   * the names only drive the label on categoryButton.
   */
  public String categoryId;
  public String categoryName;
  public String subCategoryId;
  public String subCategoryName;
  /**
   * The accessory whose images were last opened in a preview. It is set just before the preview
   * starts, so that the result for request 36657 deletes images from that accessory and no other.
   */
  public ArchivesExcipientsBean currentAccessory;
  /**
   * A fresh random UUID, so a new archive already has a group key for its uploads. applyArchives
   * replaces it with the stored imageguid when the server record has one. It is sent with every
   * image upload and every save.
   */
  public String imageGuid = UUID.randomUUID().toString();
  /**
   * The data list behind progressAdapter. initUi clears it and copies model.progress into it, so
   * the model's own list is never handed to the adapter.
   */
  public ArrayList<ArchiveProgress> progresses = new ArrayList<>();

  @Override
  public int setRootView() {
    return R.layout.page_archiveedit;
  }

  @Override
  public String getPageName() {
    return null;
  }

  @Override
  public void bindViews(Bundle savedInstanceState) {
    rootLayout = findViewById(R.id.layout_full);
    titleBar = findViewById(R.id.ctb);
    titleInput = findViewById(R.id.et);
    categoryButton = findViewById(R.id.tvBigClass);
    imageSection = findViewById(R.id.llPic);
    imageToolbarButton = findViewById(R.id.btnPic);
    imageRecyclerView = findViewById(R.id.rcvImg);
    fabricNameInput = findViewById(R.id.etFabric);
    fabricCodeInput = findViewById(R.id.etPatternNo);
    fabricPriceInput = findViewById(R.id.etFabricPrice);
    fabricUsageInput = findViewById(R.id.etSingleFabricUsage);
    totalFabricPriceView = findViewById(R.id.tvFabricCost);
    craftCostInput = findViewById(R.id.etGyCost);
    craftDescInput = findViewById(R.id.etGy);
    washCostInput = findViewById(R.id.etWashCost);
    washDescInput = findViewById(R.id.etXs);
    packageCostInput = findViewById(R.id.etPackCost);
    vatAmountInput = findViewById(R.id.etTaxAmount);
    vatRateInput = findViewById(R.id.etTaxRate);
    featureInput = findViewById(R.id.etHz);
    manageCostInput = findViewById(R.id.etManageFee);
    profitInput = findViewById(R.id.etSingleProfit);
    processReminderView = findViewById(R.id.tvStateDesc);
    accessoryTotalView = findViewById(R.id.tvExci);
    addAccessoryButton = findViewById(R.id.btnAddExci);
    accessoryRecyclerView = findViewById(R.id.rcvExci);
    progressReminderView = findViewById(R.id.tvProgessDesc);
    progressRecyclerView = findViewById(R.id.rcvProgress);
    grandTotalView = findViewById(R.id.tvSum);
    detailOperationBar = findViewById(R.id.llOperate);
    closeDetailButton = findViewById(R.id.btnClose);
    confirmDetailButton = findViewById(R.id.btnSure);

    planQuantityInput = findViewById(R.id.etCbNum);
    planStartTimeView = findViewById(R.id.tvGyEtTime);
    planEndTimeView = findViewById(R.id.tvGyReTime);
    washFactoryView = findViewById(R.id.tvWashFactory);
    washTypeView = findViewById(R.id.tvWashStatus);
    washStartTimeView = findViewById(R.id.tvXsEtTime);
    washEndTimeView = findViewById(R.id.tvXsReTime);
    // The read-only branch registers only btnClose with setOnclick. Every other control therefore
    // stays without a click handler in this mode, even where it is still visible, such as the
    // category label whose background is removed.
    if (!allowChange) {
      confirmDetailButton.setVisibility(View.GONE);
      imageToolbarButton.setVisibility(View.GONE);
      imageSection.setVisibility(View.GONE);
      findViewById(R.id.btnAddExci).setVisibility(View.GONE);

      setOnclick(new int[] {R.id.btnClose});
      categoryButton.setBackgroundDrawable(null);
      // read-only mode: lock all editable fields
      for (EditText et :
          new EditText[] {
            titleInput,
            craftDescInput,
            washDescInput,
            featureInput,
            fabricNameInput,
            fabricCodeInput,
            fabricPriceInput,
            fabricUsageInput,
            craftCostInput,
            washCostInput,
            packageCostInput,
            manageCostInput,
            profitInput,
            planQuantityInput
          }) {
        et.setBackgroundDrawable(null);
        et.setEnabled(false);
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
        et.setGravity(Gravity.CENTER_VERTICAL);
      }

    } else {
      // The editable branch routes these ids to onClick. Any id here without a matching case in
      // onClick reaches the default branch and does nothing.
      setOnclick(
          new int[] {
            R.id.tvStyle,
            R.id.btnClose,
            R.id.btnSure,
            R.id.tvBigClass,
            R.id.btnPic,
            R.id.btnAddExci,
            R.id.tvWashFactory,
            R.id.tvWashStatus
          });
    }
    // The anonymous subclass keeps the base binding and then fixes each thumbnail's layout. It
    // gives the row a 1 dp padding and sets the image layout size to 110 dp by 110 dp, converted
    // with DeviceUtil.dpToPx.
    imageAdapter =
        new ShowUploadedPicAdapter(imageList) {
          @Override
          public void convert(@NonNull BaseViewHolder helper, OrderImage item) {
            super.convert(helper, item);
            int width = DeviceUtil.getScreenWidth();
            ImageView iv = helper.getView(R.id.iv);
            ImageView ivDelete = helper.getView(R.id.ivDelete);
            RelativeLayout rl = helper.getView(R.id.rl);
            int itemPaddint = DeviceUtil.dpToPx(1);
            rl.setPadding(itemPaddint, itemPaddint, itemPaddint, itemPaddint);
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.width = DeviceUtil.dpToPx(110);
            lp.height = DeviceUtil.dpToPx(110);
          }
        };
    imageRecyclerView.setLayoutManager(
        new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    imageRecyclerView.setAdapter(imageAdapter);

    // Tapping an image opens a preview of every image URL, starting at the tapped position. get
    // keeps the URLs in the same order as imageList, so the position matches the image. When
    // allowChange is true the preview shows a delete button, and the result comes back under
    // request code 36656 to deleteOrderImages.
    imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArrayList<String> allImg = get(imageList);
        PhotoPreview.builder().setPhotos(allImg).setCurrentItem(position).setShowDeleteButton(allowChange).setPreviewOnly(true).start(ArchivesEdit.this, 36656);
      }
    });

    // The list must be non-null before the adapter is built. The adapter keeps this reference, and
    // later code adds to it and sums it without further checks.
    if (model.excipients == null) {
      model.excipients = new ArrayList<ArchivesExcipientsBean>();
    }
    accessoryAdapter =
        new BaseQuickAdapter<ArchivesExcipientsBean, BaseViewHolder>(
            R.layout.item_exci, model.excipients) {
          @Override
          public void convert(
              @NonNull final BaseViewHolder helper, final ArchivesExcipientsBean item) {
            LinearLayout ll = helper.getView(R.id.ll1);
            ImageView ivLeft = helper.getView(R.id.ivLeft);
            TextView tvLeft = helper.getView(R.id.tvName);
            TextView tvRight = helper.getView(R.id.tvPrice);
            ll.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            tvRight.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

            // The row label is the title and the accessory class, joined around a fixed decoded
            // fragment.
            tvLeft.setText(item.title + StringFogRuntime.decode(new byte[]{}) + item.excipientClass);

            // A zero price is shown as nothing rather than "0.0". For example, a price of 12.5
            // shows "12.5", the fragment, and then the remarks; a price of 0 shows only the
            // fragment and the remarks.
            tvRight.setText(
                (item.price == 0 ? "" : Double.toString(item.price))
                    + StringFogRuntime.decode(new byte[]{})
                    + item.remarks);
            final ArrayList<UploadedImage> imgs = item.images;
            // The drawable is cleared when there are no images because rows are recycled. Without
            // this, a reused row would keep showing the thumbnail of an earlier accessory.
            // Otherwise only the first image is loaded as the thumbnail.
            if (DataUtil.isListEmpty(imgs)) {
              ivLeft.setImageDrawable(null);
            } else {
              GlideUtils.loadCroppedWithThumb(mContext, imgs.get(0).fullUrl(), ivLeft);
            }

            ivLeft.setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // Taps on an accessory without images are ignored. currentAccessory is set
                    // before the preview starts so that onActivityResult can tell which accessory
                    // the returned deletions belong to.
                    if (DataUtil.isListEmpty(item.images)) return;

                    currentAccessory = item;
                    ArrayList<String> allImg = new ArrayList<>();
                    for (int i = 0; i < item.images.size(); i++) {
                      allImg.add(item.images.get(i).fullUrl());
                    }
                    PhotoPreview.builder()
                        .setPhotos(allImg)
                        .setCurrentItem(0)
                        .setShowDeleteButton(ArchivesEdit.this.allowChange)
                        .setPreviewOnly(true)
                        .start(ArchivesEdit.this, 36657);
                  }
                });

            helper.itemView.setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    // Editing an accessory is only possible in editable mode. The row's layout
                    // position is stored in item.index before the bean is handed to the editor.
                    // The editor returns that index, and request code 15 uses it to find the same
                    // row again.
                    if (ArchivesEdit.this.allowChange) {
                      item.index = helper.getLayoutPosition();
                      ARouter.getInstance()
                          .build(StringFogRuntime.decode(new byte[]{}))
                          .withObject(StringFogRuntime.decode(new byte[]{}), item)
                          .withString(
                              StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                          .navigation(ArchivesEdit.this, 15);
                    }
                  }
                });
          }
        };
    accessoryRecyclerView.setAdapter(accessoryAdapter);
    accessoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    // Each progress row shows the node name, the optional user name, the node time, an optional
    // memo and a horizontal strip of the node's images.
    progressAdapter =
        new BaseQuickAdapter<ArchiveProgress, BaseViewHolder>(
            R.layout.item_progress_header_in, progresses) {
          @Override
          public void convert(@NonNull BaseViewHolder helper, ArchiveProgress item) {
            LinearLayout ll2 = helper.getView(R.id.ll2);
            TextView tvLeft = helper.getView(R.id.tvLeft);
            TextView tvEndQty = helper.getView(R.id.tvEndQty);
            TextView tvRemark = helper.getView(R.id.tvRemark);
            TextView tvEndTime = helper.getView(R.id.tvEndTime);
            TextView tvStartQty = helper.getView(R.id.tvStartQty);
            TextView tvStartTime = helper.getView(R.id.tvStartTime);
            RecyclerView rcvImg = helper.getView(R.id.rcvImg);
            LinearLayout llStart = helper.getView(R.id.llStart);

            // The user name is added, wrapped between two decoded fragments, only when it is
            // non-empty. Otherwise the label is the bare node name.
            tvLeft.setText(
                item.nodeName
                    + (TextUtils.isEmpty(item.userName)
                        ? ""
                        : StringFogRuntime.decode(new byte[]{82})
                            + item.userName
                            + StringFogRuntime.decode(new byte[]{83})));
            tvLeft.getPaint().setFakeBoldText(true);
            tvStartTime.setText(item.nodeTime);
            tvStartTime.setVisibility(View.VISIBLE);
            // The quantity and end-time views are blanked and the end fields hidden on every bind.
            // Rows are reused, so values or visibility left over from another item would otherwise
            // show through.
            tvStartQty.setText("");
            tvEndTime.setText("");
            tvEndQty.setText("");

            tvEndTime.setVisibility(View.GONE);
            tvEndQty.setVisibility(View.GONE);
            tvRemark.setText(item.nodeMemo);
            tvRemark.setVisibility(TextUtils.isEmpty(item.nodeMemo) ? View.GONE : View.VISIBLE);
            ll2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

            final List<UploadedImage> imgs = item.images;
            // The nested image adapter is created once per row view and reused on later binds of
            // that view. When images are present, setNewData replaces its content. When there are
            // none, its data is cleared and the strip is hidden.
            final ShowUploadedPicAdapter picAdapter = (ShowUploadedPicAdapter) rcvImg.getAdapter();
            ShowUploadedPicAdapter recycleAdapter;
            if (picAdapter == null) {
              recycleAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic_sixty, null);
              rcvImg.setAdapter(recycleAdapter);
              rcvImg.setLayoutManager(
                  new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            } else {
              recycleAdapter = picAdapter;
            }
            if (!DataUtil.isListEmpty(imgs)) {
              ArrayList<OrderImage> orderImages = new ArrayList<>();
              for (UploadedImage uploadedImage : imgs) {
                orderImages.add(uploadedImage.toOrderImage());
              }
              recycleAdapter.setNewData(orderImages);
              rcvImg.setVisibility(View.VISIBLE);
            } else {
              recycleAdapter.getData().clear();
              rcvImg.setVisibility(View.GONE);
            }
            // The click listener is set again on every bind so that it captures the current item's
            // image list, not the list of an item the row showed earlier. This preview has no
            // delete button and no request code, so nothing comes back to onActivityResult.
            recycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
              @Override
              public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (DataUtil.isListEmpty(imgs)) return;
                ArrayList<String> allImg = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {
                  allImg.add(imgs.get(i).fullUrl());
                }
                PhotoPreview.builder()
                        .setPhotos(allImg)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);
              }
            });
          }
        };
    progressRecyclerView.setAdapter(progressAdapter);
    progressRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    // newAdd() separates an unsaved record from a stored one. A stored record is fetched again by
    // its id, and only a successful reply is applied to the model and shown. A failed reply only
    // shows its message, which leaves the inputs empty.
    if (!model.newAdd()) {

      RequestInfo.createWithHeaders()
          .setMethod(StringFogRuntime.decode(new byte[]{}))
          .putBody(StringFogRuntime.decode(new byte[]{}), model.id)
          .setLifecycleOwner(this)
          .setType(new TypeToken<BsResult<Archives>>() {}.getType())
          .setCallback(
              new ObjectCallback<BsResult<Archives>>() {
                @Override
                public void onResult(BsResult<Archives> result) {
                  if (result.success()) {
                    Archives val = result.val;
                    applyArchives(val);
                    initUi();
                  } else {
                    showMessage(result.msg);
                  }
                }

                @Override
                public void onError(Throwable e) {
                  // A null throwable is replaced by a fixed decoded message, so showMessage never
                  // receives a message taken from a null object.
                  showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
                }
              })
          .requestWithDialogOption(true);
    } else {
      initUi();
    }
  }

  /**
   * Copies the fetched record field by field into the injected model instead of replacing the
   * model. This keeps accessoryAdapter bound to the same excipients list. Derived totals are
   * computed here too, but initUi ends with recalcPrices, which recomputes them from the input
   * text.
   */
  private void applyArchives(Archives archives) {
    model.styleNo = archives.styleNo;
    model.bigClassName = archives.bigClassName;
    model.subClassName = archives.subClassName;

    model.addTime = archives.addTime;
    model.userName = archives.userName;
    model.images = archives.images;
    // Clearing and refilling keeps the list instance that accessoryAdapter holds. An empty or null
    // server list leaves the accessory list empty.
    model.excipients.clear();
    if (!DataUtil.isListEmpty(archives.excipients)) {
      model.excipients.addAll(archives.excipients);
    }

    model.bigClassId = archives.bigClassId;
    model.subClassId = archives.subClassId;
    model.craft = archives.craft;
    model.washing = archives.washing;
    model.finishing = archives.finishing;
    model.imageguid = archives.imageguid;
    model.fabric = archives.fabric;

    model.progress = archives.progress;

    model.patternNo = archives.patternNo;
    model.fabricPrice = archives.fabricPrice;
    model.useFabricNum = archives.useFabricNum;
    model.craftPrice = archives.craftPrice;
    model.washPrice = archives.washPrice;
    model.packPrice = archives.packPrice;
    model.taxAmount = archives.taxAmount;
    model.taxRate = archives.taxRate;
    model.managePrice = archives.managePrice;
    model.singleProfit = archives.singleProfit;
    model.totalFabricPrice = archives.totalFabricPrice;

    model.craftNum = archives.craftNum;
    model.craftEtTime = archives.craftEtTime;
    model.craftReTime = archives.craftReTime;
    model.washFactoryId = archives.washFactoryId;
    model.washFactoryName = archives.washFactoryName;
    model.washResultName = archives.washResultName;
    model.washResultStatus = archives.washResultStatus;
    model.washBackEtTime = archives.washBackEtTime;
    model.washBackReTime = archives.washBackReTime;
    // Each price goes through Double.toString into BigDecimal so that the sum is exact in decimal.
    // For example, prices 0.1 and 0.2 add up to 0.3, whereas a plain double sum gives
    // 0.30000000000000004.
    BigDecimal bg = new BigDecimal(Double.toString(0));
    if (!DataUtil.isListEmpty(model.excipients)) {
      for (ArchivesExcipientsBean excipientsBean : model.excipients) {
        String s = Double.toString(excipientsBean.price);
        bg = bg.add(new BigDecimal(s));
      }
    }

    model.totalExcipientPrice = bg.doubleValue();
    model.totalPrice =
        model.totalFabricPrice
            + model.totalExcipientPrice
            + model.craftPrice
            + model.washPrice
            + model.packPrice
            + model.managePrice
            + model.singleProfit;

    // The stored image group key wins over the random one. Images already attached to this archive
    // and any new uploads then share one key.
    if (!TextUtils.isEmpty(model.imageguid)) {
      imageGuid = model.imageguid;
    }
    // The null guards make the lists safe to read later. initUi iterates model.images, and later
    // code adds to model.excipients.
    if (model.images == null) {
      model.images = new ArrayList<UploadedImage>();
    }

    if (model.excipients == null) {
      model.excipients = new ArrayList<ArchivesExcipientsBean>();
    }
  }

  /**
   * Copies the model into the image list, the inputs, the labels, the pickers and the progress
   * list, then attaches the price listeners and recalculates once. It must run after the adapters
   * exist, because it notifies them.
   */
  private void initUi() {
    imageList.clear();
    if (!DataUtil.isListEmpty(model.images)) {
      for (UploadedImage uploadedImage : model.images) {
        imageList.add(uploadedImage.toOrderImage());
      }
    }
    accessoryAdapter.notifyDataSetChanged();
    imageAdapter.notifyDataSetChanged();
    titleInput.setText(model.styleNo);
    fabricNameInput.setText(model.fabric);
    categoryButton.setText(
        DataUtil.joinNonEmptyVarargs(
            StringFogRuntime.decode(new byte[]{}), model.bigClassName, model.subClassName));
    categoryName = model.bigClassName;
    subCategoryName = model.subClassName;
    // String concatenation turns the numeric ids into the strings the save requests send. For
    // example, a bigClassId of 12 becomes "12", and 0 becomes "0".
    categoryId = "" + model.bigClassId;
    subCategoryId = "" + model.subClassId;
    craftDescInput.setText(model.craft);
    washDescInput.setText(model.washing);
    featureInput.setText(model.finishing);

    fabricCodeInput.setText(model.patternNo);

    fabricPriceInput.setText(
        model.fabricPrice == 0 ? "" : String.valueOf(model.fabricPrice));
    fabricUsageInput.setText(
        model.useFabricNum == 0 ? "" : String.valueOf(model.useFabricNum));

    craftCostInput.setText(
        model.craftPrice == 0 ? "" : String.valueOf(model.craftPrice));

    washCostInput.setText(
        model.washPrice == 0 ? "" : String.valueOf(model.washPrice));

    packageCostInput.setText(
        model.packPrice == 0 ? "" : String.valueOf(model.packPrice));

    vatAmountInput.setText(
        model.taxAmount == 0 ? "" : String.valueOf(model.taxAmount));

    vatRateInput.setText(model.taxRate == 0 ? "" : String.valueOf(model.taxRate));

    manageCostInput.setText(
        model.managePrice == 0 ? "" : String.valueOf(model.managePrice));

    profitInput.setText(
        model.singleProfit == 0 ? "" : String.valueOf(model.singleProfit));

    totalFabricPriceView.setText(StringFogRuntime.decode(new byte[]{}) + model.totalFabricPrice);
    accessoryTotalView.setText(StringFogRuntime.decode(new byte[]{}) + model.totalExcipientPrice);
    grandTotalView.setText(StringFogRuntime.decode(new byte[]{}) + model.totalPrice);

    planQuantityInput.setText(model.craftNum != 0 ? String.valueOf(model.craftNum) : "");

    // 洗涤厂
    washFactoryView.setText(model.washFactoryName);
    washTypeView.setText(model.washResultName);

    // Each picker starts at its stored date, parsed with the year-month-day format, or at the
    // current time when no date is stored. The returned dialogs are kept in fields.
    long now = DateUtils2.now();
    long start = TextUtils.isEmpty(model.craftEtTime) ? now : DateUtils2.parseDate(model.craftEtTime, Type.YEAR_MONTH_DAY);
    planStartTimePicker = DateUtils2.bindPickerToView(start, planStartTimeView, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY,
                    Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
    long end = TextUtils.isEmpty(model.craftReTime) ? now : DateUtils2.parseDate(model.craftReTime, Type.YEAR_MONTH_DAY);
    planEndTimePicker = DateUtils2.bindPickerToView(end, planEndTimeView, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY,
                    Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
    long washStart = TextUtils.isEmpty(model.washBackEtTime) ? now : DateUtils2.parseDate(model.washBackEtTime, Type.YEAR_MONTH_DAY);
    washStartTimePicker = DateUtils2.bindPickerToView(washStart, washStartTimeView, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY,
                    Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
    long washEnd = TextUtils.isEmpty(model.washBackReTime) ? now : DateUtils2.parseDate(model.washBackReTime, Type.YEAR_MONTH_DAY);
    washEndTimePicker = DateUtils2.bindPickerToView(washEnd, washEndTimeView, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY,
                    Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
    // The views themselves get the stored text. An empty date therefore leaves the view empty,
    // even though its picker would open at the current time.
    planStartTimeView.setText(model.craftEtTime);
    planEndTimeView.setText(model.craftReTime);
    washStartTimeView.setText(model.washBackEtTime);
    washEndTimeView.setText(model.washBackReTime);

    //进度
    List<ArchiveProgress> mProgresses = model.progress;
    progresses.clear();
    if (!DataUtil.isListEmpty(mProgresses)) {
      progresses.addAll(mProgresses);
    }
    progressAdapter.notifyDataSetChanged();
    updateVisibility();

    // The listeners are attached only after every price input has been filled. That way,
    // populating the fields does not call recalcPrices once per field, and the single call below
    // computes the totals from the final text.
    EditText[] ets = {
      fabricPriceInput,
      fabricUsageInput,
      craftCostInput,
      washCostInput,
      packageCostInput,
      manageCostInput,
      profitInput,
      vatAmountInput,
      vatRateInput
    };
    for (EditText et : ets) {
      et.addTextChangedListener(this);
    }
    recalcPrices();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
    if (resultCode == RESULT_OK) {
      // The category picker returns a name and an id, plus a boolean extra that says whether a sub
      // class was chosen as well. If it was, the label shows both names joined with the default
      // separator.
      if (requestCode == 7) {
        String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
        categoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
        categoryName = name;
        categoryButton.setText(name);
        if (data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false)) {
          String subClassName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
          subCategoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
          this.subCategoryName = subClassName;
          categoryButton.setText(DataUtil.concatWithDefaultSeparator(categoryName, subClassName));
        } else {
          // Without a sub class, the sub class id is set to a fixed decoded value and the sub
          // class name is cleared, so a sub class from an earlier choice is not kept.
          subCategoryId = StringFogRuntime.decode(new byte[]{});
          this.subCategoryName = "";
          // only a main class was picked: continue with the sub class selection
          if (!TextUtils.isEmpty(categoryId)) {
            ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withString(
                    StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(
                    StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), subCategoryId)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                .navigation(this, 8);
          }
        }
      } else if (requestCode == 8) {
        // The sub class picker result sets the sub class. An empty name also resets the main
        // category id to a fixed decoded value and clears its name, so the label and the saved ids
        // fall back together.
        String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
        subCategoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
        subCategoryName = name;
        if (TextUtils.isEmpty(name)) {
          categoryId = StringFogRuntime.decode(new byte[]{});
          categoryName = "";
        }
        categoryButton.setText(DataUtil.concatWithDefaultSeparator(categoryName, subCategoryName));
      } else if (requestCode == 36657) {
        // The preview returns the full URLs of the images the user deleted. Those URLs are matched
        // against currentAccessory's images.
        if (data != null) {
          ArrayList<String> deleteIds = data.getStringArrayListExtra(StringFogRuntime.decode(new byte[]{}));
          deleteExcipientImages(deleteIds, currentAccessory);
        }
      } else if (requestCode == 36656) {
        if (data != null) {
          ArrayList<String> deleteIds = data.getStringArrayListExtra(StringFogRuntime.decode(new byte[]{}));
          deleteOrderImages(deleteIds);
        }
      } else if (requestCode == 14) {
        // A new accessory comes back as JSON and is parsed with ARouter's serialization service.
        // Each check returns early, so a missing service, empty JSON or an unparsable bean leaves
        // the list unchanged.
        if (serializationService == null) { // 不为null
          return;
        }
        String json = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
        if (TextUtils.isEmpty(json)) { // 不为empty
          return;
        }
        ArchivesExcipientsBean bean =
            serializationService.parseObject(json, new TypeWrapper<ArchivesExcipientsBean>() {}.getType());
        if (bean == null) { // 不为null
          return;
        }
        // The accessory is appended to the adapter's own list and the list is shown. For an
        // existing archive the change is then saved at once, and the totals are recomputed so the
        // new price is counted.
        model.excipients.add(bean);
        accessoryRecyclerView.setVisibility(
            DataUtil.isListEmpty(model.excipients) ? View.GONE : View.VISIBLE);
        accessoryAdapter.notifyDataSetChanged();
        saveExcipient();
        recalcPrices();
      } else if (requestCode == 15) {
        if (serializationService == null) {
          return;
        }

        String json = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
        if (TextUtils.isEmpty(json)) {
          return;
        }

        ArchivesExcipientsBean bean =
            serializationService.parseObject(json, new TypeWrapper<ArchivesExcipientsBean>() {}.getType());
        if (bean == null) {
          return;
        }
        // The returned bean is matched to a row by the index stored when the editor was opened,
        // and its fields are copied into the existing item in place. Only the first match is
        // updated. If nothing matches, the list stays the same, but it is still saved and the
        // totals recomputed.
        for (ArchivesExcipientsBean item : model.excipients) {
          if (item.index != bean.index) {
            continue;
          }
          item.title = bean.title;
          item.remarks = bean.remarks;
          item.price = bean.price;
          item.images = bean.images;
          item.imageguid = bean.imageguid;
          item.excipientClass = bean.excipientClass;
          item.excipientClassId = bean.excipientClassId;
          accessoryAdapter.notifyDataSetChanged();
          break;
        }
        saveExcipient();
        recalcPrices();
      } else {
        if (requestCode == 9) {
          // An empty status means the choice was cleared. The model then stores -1 and an empty
          // name. Otherwise the status text is parsed as an int, which throws on text that is not
          // numeric.
          String washresultstatus = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
          String washresultname = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
          if (TextUtils.isEmpty(washresultstatus)) {
            model.washResultStatus = -1;
            model.washResultName = "";
            washTypeView.setText("");
          } else {
            model.washResultStatus = Integer.parseInt(washresultstatus);
            model.washResultName = washresultname;
            washTypeView.setText(washresultname);
          }

        } else if (requestCode == 6) {
          // An empty factory id clears the choice, storing 0 and an empty name. Otherwise the id
          // text is parsed as an int, and the name is both stored and shown.
          String factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
          String factoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
          if (TextUtils.isEmpty(factoryId)) {
            model.washFactoryId = 0;
            model.washFactoryName = "";
            washFactoryView.setText("");
          } else {
            model.washFactoryId = Integer.parseInt(factoryId);
            model.washFactoryName = factoryName;
            washFactoryView.setText(factoryName);
          }
        }
      }
    }
  }

  /**
   * Returns 0 for empty text, for one fixed decoded value and for anything Double.valueOf rejects.
   * For example, "12.5" gives 12.5, while "" and "abc" both give 0.
   */
  public static double toDoubleOrZero(String str) {
    try {
      return TextUtils.isEmpty(str) || TextUtils.equals(str, StringFogRuntime.decode(new byte[]{})) ? 0 : Double.valueOf(str);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * Parses the nine price inputs into the model, then recomputes the totals. The fabric total is
   * fabric price times usage. The grand total is the fabric total plus accessories, craft, wash,
   * packing, management, profit and tax amount. The tax rate is stored but not added. For example,
   * 12.5 × 1.2 gives 15.0; with accessories of 0.3, craft 3, wash 2, pack 1, manage 0.5, profit 4
   * and tax 1.2, the grand total is 27.0.
   */
  public final void recalcPrices() {
    String fabricCostPrice = fabricPriceInput.getText().toString().trim();
    String numberOfFabric = fabricUsageInput.getText().toString().trim();
    String craftPrice = craftCostInput.getText().toString().trim();
    String packgePrice = packageCostInput.getText().toString().trim();
    String washPrice = washCostInput.getText().toString().trim();
    String manageFee = manageCostInput.getText().toString().trim();
    String singleProfit = profitInput.getText().toString().trim();

    String vatGateRate = vatRateInput.getText().toString().trim();
    String value3 = vatAmountInput.getText().toString().trim();

    model.fabricPrice = toDoubleOrZero(fabricCostPrice);
    model.useFabricNum = toDoubleOrZero(numberOfFabric);
    model.craftPrice = toDoubleOrZero(craftPrice);
    model.washPrice = toDoubleOrZero(washPrice);
    model.packPrice = toDoubleOrZero(packgePrice);
    model.managePrice = toDoubleOrZero(manageFee);
    model.singleProfit = toDoubleOrZero(singleProfit);
    model.taxRate = toDoubleOrZero(vatGateRate);
    model.taxAmount = toDoubleOrZero(value3);
    // The accessory prices are summed again on every call, so changes made in onActivityResult are
    // counted the next time the totals are computed.
    BigDecimal bg = new BigDecimal(Double.toString(0));
    if (!DataUtil.isListEmpty(model.excipients)) {
      for (ArchivesExcipientsBean excipientsBean : model.excipients) {
        String exdipientAmoutString = Double.toString(excipientsBean.price);
        bg = bg.add(new BigDecimal(exdipientAmoutString));
      }
    }
    model.totalExcipientPrice = bg.doubleValue();
    // The multiplication goes through BigDecimal built from Double.toString, so 12.5 times 1.2
    // gives exactly 15.0 and not a binary rounding of it.
    BigDecimal bigDecimal = new BigDecimal(Double.toString(model.fabricPrice));
    bigDecimal = bigDecimal.multiply(new BigDecimal(Double.toString(model.useFabricNum)));

    model.totalFabricPrice = bigDecimal.doubleValue();

    double[] prices =
        new double[] {
          model.totalFabricPrice,
          model.totalExcipientPrice,
          model.craftPrice,
          model.washPrice,
          model.packPrice,
          model.managePrice,
          model.singleProfit,
          model.taxAmount
        };

    // Each part is added as a BigDecimal built from its decimal string. The grand total therefore
    // has no double rounding error, such as 0.1 plus 0.2 turning into 0.30000000000000004.
    BigDecimal grandTotal = new BigDecimal(Double.toString(0));
    for (double num : prices) {
      String s = Double.toString(num);
      grandTotal = grandTotal.add(new BigDecimal(s));
    }
    model.totalPrice = grandTotal.doubleValue();

    totalFabricPriceView.setText(StringFogRuntime.decode(new byte[]{}) + model.totalFabricPrice);
    accessoryTotalView.setText(StringFogRuntime.decode(new byte[]{}) + model.totalExcipientPrice);
    grandTotalView.setText(StringFogRuntime.decode(new byte[]{}) + model.totalPrice);
  }

  /**
   * Collects the ids of the accessory's images whose full URL is in deleteIds, and posts them as a
   * JSON array turned into hex. An empty or null deleteIds returns before any request. If no URL
   * matches, the request is still sent with "[]". The images are removed locally only after the
   * server reports success.
   */
  public final void deleteExcipientImages(ArrayList<String> deleteIds, ArchivesExcipientsBean bjobj) {
    if (DataUtil.isListEmpty(deleteIds)) {
      return;
    }
    final ArrayList<UploadedImage> mBjImages = bjobj.images;
    ArrayList<Integer> bjGuids = new ArrayList<>();
    final ArrayList<UploadedImage> deltedojb = new ArrayList<>();
    for (int i = 0; i < mBjImages.size(); i++) {
      UploadedImage imgObj = mBjImages.get(i);
      String fullPath = imgObj.fullUrl();
      if (deleteIds.contains(fullPath)) {
        bjGuids.add(imgObj.id);
        deltedojb.add(imgObj);
      }
    }
    Gson gson = GsonParser.getGson();
    String data = gson.toJson(bjGuids);
    RequestInfo.createWithHeaders()
        .setMethod(StringFogRuntime.decode(new byte[]{}))
        .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(data))
        .setLifecycleOwner(this)
        .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
        .setCallback(
            new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
              @Override
              public void onResult(BsResult<ProductionLantaNiaModel> t) {
                showMessage(t.msg);
                if (t.success()) {
                  // removeAll works here because deltedojb holds the very objects collected from
                  // this list. Images the server did not confirm therefore stay visible.
                  mBjImages.removeAll(deltedojb);
                  accessoryAdapter.notifyDataSetChanged();
                }
              }

              @Override
              public void onError(Throwable e) {
                showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
              }
            })
        .requestWithDialogOption(true);
  }

  /**
   * Works like deleteExcipientImages but on the archive's own imageList. Images whose URL was
   * returned by the preview are matched, their ids are sent, and they are removed from the
   * adapter's list only after success.
   */
  public final void deleteOrderImages(ArrayList<String> deleteIds) {

    if (DataUtil.isListEmpty(deleteIds)) {
      return;
    }

    ArrayList<Integer> bjGuids = new ArrayList<>();
    final ArrayList<OrderImage> deltedojb = new ArrayList<>();
    for (int i = 0; i < imageList.size(); i++) {
      OrderImage imgObj = imageList.get(i);
      String fullPath = imgObj.fullUrl();
      if (deleteIds.contains(fullPath)) {
        bjGuids.add(imgObj.id);
        deltedojb.add(imgObj);
      }
    }
    Gson gson = GsonParser.getGson();
    String data = gson.toJson(bjGuids);
    RequestInfo.createWithHeaders()
        .setMethod(StringFogRuntime.decode(new byte[]{}))
        .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(data))
        .setLifecycleOwner(this)
        .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
        .setCallback(
            new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
              @Override
              public void onResult(BsResult<ProductionLantaNiaModel> t) {
                showMessage(t.msg);

                if (t.success()) {
                  imageList.removeAll(deltedojb);
                  imageAdapter.notifyDataSetChanged();
                }
              }

              @Override
              public void onError(Throwable e) {
                showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
              }
            })
        .requestWithDialogOption(true);
  }

  /**
   * Dispatches the clicks registered in bindViews. The picker cases open child screens whose
   * results arrive in onActivityResult under the request code given to navigation.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnAddExci:
        // A blank accessory bean is handed to the editor. The finished bean comes back as JSON
        // under request code 14.
        ArchivesExcipientsBean excipient = new ArchivesExcipientsBean();
        ARouter.getInstance()
            .build(StringFogRuntime.decode(new byte[]{}))
            .withObject(StringFogRuntime.decode(new byte[]{}), excipient)
            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
            .navigation(this, 14);
        break;
      case R.id.btnClose:
        // Closing returns RESULT_CANCELED without saving. Accessories and image changes already
        // sent to the server stay saved.
        setResult(RESULT_CANCELED);
        finish();
        break;
      case R.id.btnPic:
        // Picked images are passed on to uploadImages. An empty or null selection is ignored.
        PermissionRequestHelper.pickImagesWithPermission(
            this, 5, new PermissionRequestHelper.PickerCallback() {
              @Override
              public void onImagesPicked(ArrayList<ImageInfo> paths) {
                if (DataUtil.isListEmpty(paths)) {
                  return;
                }

                uploadImages(paths);
              }
            });
        break;
      case R.id.btnSure:
        // findFirstEmptyHintView checks the title and then the category label. It returns a
        // message for the first one that is empty, and the save stops after showing it.
        final String errorView = DataUtil.findFirstEmptyHintView(new TextView[] {titleInput, categoryButton});
        if (!TextUtils.isEmpty(errorView)) {
          showMessage(errorView);
          return;
        }

        // New and stored records use different methods. The id is sent only for a stored record,
        // and one extra fixed field only for a new one. Prices go as the raw trimmed input text,
        // the plan and wash dates as the view text, and the accessories as hex of their JSON. On
        // success the screen closes with RESULT_OK; on failure it stays open and shows the
        // message.
        RequestInfo.createWithHeaders()
            .setMethod(
                model.newAdd()
                    ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
            .putBodyConditional(
                StringFogRuntime.decode(new byte[]{}), model.id, !model.newAdd())
            .putBodyConditional(
                StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}), model.newAdd())
            .putBody(StringFogRuntime.decode(new byte[]{}), titleInput.getText().toString().trim())
            .putBody(StringFogRuntime.decode(new byte[]{}), categoryId)
            .putBody(StringFogRuntime.decode(new byte[]{}), subCategoryId)
            .putBody(
                StringFogRuntime.decode(new byte[]{}), craftDescInput.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}), washDescInput.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}), featureInput.getText().toString().trim())
            .putBody(StringFogRuntime.decode(new byte[]{}), imageGuid)
            .putBody(StringFogRuntime.decode(new byte[]{}), fabricNameInput.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}),
                clsCryptographic.StringToHex(GsonParser.getGson().toJson(model.excipients)))
            .putBody(
                StringFogRuntime.decode(new byte[]{}), fabricCodeInput.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}), fabricPriceInput.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}),
                fabricUsageInput.getText().toString().trim())
            .putBody(StringFogRuntime.decode(new byte[]{}), craftCostInput.getText().toString().trim())
            .putBody(StringFogRuntime.decode(new byte[]{}), washCostInput.getText().toString().trim())
            .putBody(StringFogRuntime.decode(new byte[]{}), packageCostInput.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}), manageCostInput.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}), profitInput.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}), vatRateInput.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}), vatAmountInput.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}), planQuantityInput.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}), planStartTimeView.getText().toString().trim())
            .putBody(
                StringFogRuntime.decode(new byte[]{}), planEndTimeView.getText().toString().trim())
            .putBody(StringFogRuntime.decode(new byte[]{}), model.washFactoryId)
            .putBody(StringFogRuntime.decode(new byte[]{}), model.washResultStatus)
            .putBody(StringFogRuntime.decode(new byte[]{}), washStartTimeView.getText().toString().trim())
            .putBody(StringFogRuntime.decode(new byte[]{}), washEndTimeView.getText().toString().trim())
            .setLifecycleOwner(this)
            .setType(new TypeToken<BsResult>() {}.getType())
            .setCallback(
                new ObjectCallback<BsResult>() {
                  @Override
                  public void onResult(BsResult t) {
                    if (t.success()) {
                      setResult(RESULT_OK);
                      finish();
                    } else {
                      showMessage(t.msg);
                    }
                  }

                  @Override
                  public void onError(Throwable e) {
                    showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
                  }
                })
            .requestWithDialogOption(true);
        break;
      case R.id.tvBigClass:
        // Opens the category picker with the current categoryId, and its result comes back under
        // request code 7.
        ARouter.getInstance()
            .build(StringFogRuntime.decode(new byte[]{}))
            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
            .withString(StringFogRuntime.decode(new byte[]{}), categoryId)
            .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
            .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
            .navigation(this, 7);
        break;
      case R.id.tvWashFactory:
        // When sysVersionId equals 2, four of the extras passed to the factory picker take their
        // first value instead of the second. The current factory id is passed as a string, and the
        // result comes back under request code 6.
        boolean localAllStore = UserInfo.userInfo().sysVersionId == 2;
        ARouter.getInstance()
            .build(StringFogRuntime.decode(new byte[]{}))
            .withString(StringFogRuntime.decode(new byte[]{}), "" + model.washFactoryId)
            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
            .withString(
                StringFogRuntime.decode(new byte[]{}),
                localAllStore
                    ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
            .withString(
                StringFogRuntime.decode(new byte[]{}),
                localAllStore
                    ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
            .withString(
                StringFogRuntime.decode(new byte[]{}),
                localAllStore
                    ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
            .withString(
                StringFogRuntime.decode(new byte[]{}),
                localAllStore
                    ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
            .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
            .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
            .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
            .navigation(this, 6);
        break;
      case R.id.tvWashStatus:
        // Opens the wash result picker with the current status as a string, which is "-1" after a
        // cleared choice. The result comes back under request code 9.
        ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), "" + model.washResultStatus)
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .navigation(this, 9);
        break;
      default:
        break;
    }
  }

  /**
   * Maps the images to their full URLs in list order. Because the order is kept, a preview
   * position equals the adapter position.
   */
  public ArrayList<String> get(ArrayList<OrderImage> deleteIds) {
    ArrayList<String> allImg = new ArrayList<>();
    for (int i = 0; i < deleteIds.size(); i++) {
      allImg.add(deleteIds.get(i).fullUrl());
    }
    return allImg;
  }

  /**
   * Gives every image without a uuid a new one, shows a loading dialog, then uploads the images
   * one after another on the io scheduler. Each image is compressed, Base64-encoded and posted
   * synchronously. A successful reply is added to imageList on the UI thread. The dialog is
   * dismissed once every image is done, or on the first error, which ends the remaining uploads.
   */
  private void uploadImages(final ArrayList<ImageInfo> srcImages) {

    final int count = srcImages.size();
    for (int i = 0; i < count; i++) {
      ImageInfo imgInfo = srcImages.get(i);
      // Only missing uuids are filled in, so an image that already has one keeps it. Each new uuid
      // is a random UUID followed by a fixed decoded suffix.
      if (TextUtils.isEmpty(imgInfo.uuid)) {
        imgInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.decode(new byte[]{});
      }
    }
    // The task id gets a timestamp, so dismissLoading closes exactly the dialog opened for this
    // batch.
    final String taskId = RequestInfo.appendTimestamp(StringFogRuntime.decode(new byte[]{}));
    showLoading(getString(R.string.picture_is_uploading), taskId);

    final GsonParser gsonParser = new GsonParser();
    // upload the images one by one in the background, then hide the loading dialog
    Observable.fromIterable(srcImages)
        .map(
            new Function<ImageInfo, BsResult<UploadedImage>>() {
              @Override
              public BsResult<UploadedImage> apply(ImageInfo it) throws Exception {

                String data = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(it.bigImageUrl));

                String print =
                    RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), imageGuid)
                        .putBody(StringFogRuntime.decode(new byte[]{}), data)
                        .putBody(StringFogRuntime.decode(new byte[]{}), it.uuid)
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .setLifecycleOwner(ArchivesEdit.this)
                        .executeSync();

                final BsResult<UploadedImage> result = gsonParser.fromJson(print, new TypeToken<BsResult<UploadedImage>>() {}.getType());

                // A reply that cannot be parsed becomes an empty BsResult. RxJava does not allow
                // map to return null, so a null here would fail the whole batch.
                if (result == null) {
                  return new BsResult<>();
                }
                // imageList and the adapter are only touched on the main thread, while this
                // mapping runs on an io thread, so the update is posted back with runOnUiThread.
                // Failed uploads add nothing.
                runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        if (result.success()) {
                          imageList.add(result.val.toOrderImage());
                          imageAdapter.notifyDataSetChanged();
                          imageRecyclerView.setVisibility(
                              DataUtil.isListEmpty(imageList) ? View.GONE : View.VISIBLE);
                        }
                      }
                    });
                return result;
              }
            })
        .toList()
        .toObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Consumer<List<BsResult<UploadedImage>>>() {
              @Override
              public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                // The collected results are not used. This callback only closes the dialog after
                // the last upload.
                dismissLoading(taskId);
              }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    dismissLoading(taskId);
                    // The dialog is closed here too, so a failed upload does not leave it showing.
                    showMessage(e.getMessage());
                }
            });
  }

  // saves the archive silently after the excipient list has changed
  public final void saveExcipient() {
    // A new archive has no id yet, so its accessory changes stay local until the save button posts
    // them with everything else. The same title and category check as the save button runs first.
    if (model.newAdd()) {
      return;
    }
    final String errorView = DataUtil.findFirstEmptyHintView(new TextView[] {titleInput, categoryButton});
    if (!TextUtils.isEmpty(errorView)) {
      showMessage(errorView);
      return;
    }

    // Posts the archive with its current accessories, sending the same fields as the save button
    // apart from the plan quantity, the plan and wash dates and the wash factory and result.
    // Success is silent and the screen stays open; a failure only shows its message.
    RequestInfo.createWithHeaders()
        .setMethod(StringFogRuntime.decode(new byte[]{}))
        .putBodyConditional(
            StringFogRuntime.decode(new byte[]{}), model.id, !model.newAdd())
        .putBody(StringFogRuntime.decode(new byte[]{}),
            titleInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}), categoryId)
        .putBody(StringFogRuntime.decode(new byte[]{}), subCategoryId)
        .putBody(StringFogRuntime.decode(new byte[]{}), craftDescInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}), washDescInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}),
            featureInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}), imageGuid)
        .putBody(StringFogRuntime.decode(new byte[]{}),
            fabricNameInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}),
            clsCryptographic.StringToHex(GsonParser.getGson().toJson(model.excipients)))
        .putBody(StringFogRuntime.decode(new byte[]{}),
            fabricCodeInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}),
            fabricPriceInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}),
            fabricUsageInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}),
            craftCostInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}),
            washCostInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}),
            packageCostInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}),
            manageCostInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}),
            profitInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}),
                vatRateInput.getText().toString().trim())
        .putBody(StringFogRuntime.decode(new byte[]{}),
            vatAmountInput.getText().toString().trim())
        .setLifecycleOwner(this)
        .setType(new TypeToken<BsResult>() {}.getType())
        .setCallback(
            new ObjectCallback<BsResult>() {
              @Override
              public void onResult(BsResult t) {
                if (t.success()) {
                  return;
                }
                showMessage(t.msg);
              }

              @Override
              public void onError(Throwable e) {
                showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
              }
            })
        .requestWithDialogOption(false);
  }

  /**
   * The base class uses this title bar to place its return control.
   */
  @Override
  public CellTitleBar getReturnFlagPosition() {
    return titleBar;
  }

  /**
   * For a stored record, the accessory list, the progress list with its label and the image list
   * are each hidden when empty. A new record always hides the progress list and its label, and
   * leaves the accessory and image lists as they are.
   */
  public final void updateVisibility() {
    if (!model.newAdd()) {
      accessoryRecyclerView.setVisibility(DataUtil.isListEmpty(model.excipients) ? View.GONE : View.VISIBLE);
      progressRecyclerView.setVisibility(DataUtil.isListEmpty(progresses) ? View.GONE : View.VISIBLE);
      findViewById(R.id.tvProgessDesc).setVisibility(DataUtil.isListEmpty(progresses) ? View.GONE : View.VISIBLE);
      imageRecyclerView.setVisibility(DataUtil.isListEmpty(imageList) ? View.GONE : View.VISIBLE);
    } else {
      progressRecyclerView.setVisibility(View.GONE);
      findViewById(R.id.tvProgessDesc).setVisibility(View.GONE);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  /**
   * Attached in initUi to the nine price inputs. Any edit to one of them recomputes every total
   * from all nine current texts.
   */
  @Override
  public void afterTextChanged(Editable s) {
    recalcPrices();
  }
}
