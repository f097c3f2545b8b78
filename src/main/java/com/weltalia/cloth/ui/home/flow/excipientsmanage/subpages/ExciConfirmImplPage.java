/*
 * Edits one excipient confirmation record, the injected ExciItem exci, and submits it, handing the
 * saved item back to the calling screen. bindViews reads exci at once, so injection must already
 * have set it; it then ties each input to a field of exci and requests the flow-type tags, plus
 * the stock when the item is not new. exci is the state every step shares: picker results arriving
 * in onActivityResult write into it by request code, and fillExciViews redraws the views derived
 * from it. Image upload and delete use the injected updateUrl and deleteUrl and keep orderImages
 * and exci.images in step.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricstock.ExcipientStockInfo;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.excipientStock.util.FlowTypeListProvider;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/excipientsmanage/confirm/impl")
public class ExciConfirmImplPage extends ArouterActivity {
  /**
   * Record being confirmed. Every input writes into it, and submit posts its confirmMap.
   */
  @Autowired
  public ExciItem exci;
  /**
   * Endpoint for image uploads. uploadImages also appends a timestamp to it, and uses the result
   * only as the key for the loading indicator.
   */
  @Autowired
  public String updateUrl;
  /**
   * Endpoint for image deletion. When it equals one particular decoded value, deleteImages also
   * sends uploadGuid.
   */
  @Autowired
  public String deleteUrl;
  /**
   * Only its factoryId is read, and only in the stock lookup when ConfigMaster reports the switch
   * off.
   */
  @Autowired
  public FlowOrderBean orderBean;
  public CellTitleBar titleBar;
  public TextView classText;
  public TextView specsText;
  public ImageView classDeleteIcon;
  public ImageView specsDeleteIcon;
  public TextView unitText;
  public EditText priceInput;
  public EditText numInput;
  public EditText singleNumInput;
  public EditText inputStockNumInput;
  public EditText stockLocInput;
  public TextView dateText;
  public TextView supplierText;
  public EditText remarksInput;
  public Button sureButton;
  public Button closeButton;
  public TextView picButton;
  public RecyclerView imageRecycler;
  /**
   * Images shown by picAdapter. They are filled from exci.images in bindViews and changed together
   * with exci.images on upload and delete, so that preview URLs can be mapped back to image ids.
   */
  public final ArrayList<OrderImage> orderImages = new ArrayList<>();
  public ShowUploadedPicAdapter picAdapter;
  /**
   * A new random id for each page instance. bindViews replaces it with exci.imageguid when the
   * record already has one, so all uploads for one record share a single group id.
   */
  public String uploadGuid = UUID.randomUUID().toString();
  public TextView hintText;
  public TextView flowNameText;
  public LinearLayout changeContentLayout;
  public TextView receiveDateText;
  /**
   * Flow-type tags from the cached request. fillExciViews searches them for the item's tag, so the
   * flow-name row stays hidden until they arrive.
   */
  public ArrayList<StringIdTag> tags = new ArrayList<>();

  @Override
  public int setRootView() {
    return R.layout.page_exci_flow_confirm;
  }

  @Override
  public void bindViews(Bundle savedInstanceState) {
    titleBar = findViewById(R.id.ctb);
    picButton = findViewById(R.id.btnPic);
    imageRecycler = findViewById(R.id.rcvImg);
    sureButton = findViewById(R.id.btnSure);
    classText = findViewById(R.id.tvExciClass);
    specsText = findViewById(R.id.tvExcipientSpecs);
    classDeleteIcon = findViewById(R.id.ivExciClassDelete);
    specsDeleteIcon = findViewById(R.id.ivExcipientSpecsDelete);
    unitText = findViewById(R.id.tvUnit);
    closeButton = findViewById(R.id.btnClose);
    remarksInput = findViewById(R.id.etRemarks);
    numInput = findViewById(R.id.etNum);
    singleNumInput = findViewById(R.id.etSingleNum);
    inputStockNumInput = findViewById(R.id.etInputStockFabricNum);
    stockLocInput = findViewById(R.id.etStockLoc);
    priceInput = findViewById(R.id.etPrice);
    dateText = findViewById(R.id.tvFabricDate);
    receiveDateText = findViewById(R.id.tvFabricRcvDate);
    supplierText = findViewById(R.id.tvSuppier);
    hintText = findViewById(R.id.tvHint);
    flowNameText = findViewById(R.id.tvFlowName);
    changeContentLayout = findViewById(R.id.llChangeContent);
    // A missing receive time defaults to now, formatted with Type.ALL. It is stored back into
    // exci, so it is submitted even if the receive-date picker is never opened.
    if (TextUtils.isEmpty(exci.excipientTime)) {
      exci.excipientTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
    }
    receiveDateText.setText(exci.excipientTime);
    // onClick handles these seven views. The two delete icons get their own listeners further
    // down.
    setOnclick(
        R.id.tvUnit,
        R.id.btnClose,
        R.id.btnSure,
        R.id.btnPic,
        R.id.tvFabricDate,
        R.id.tvSuppier,
        R.id.tvFabricRcvDate
    );
    // Requests the flow-type tag list through RanRequestMaster.requestCached. On success the list
    // replaces the contents of tags in place and the views are redrawn; on error tags keep their
    // previous contents.
    String url = StringFogRuntime.decode(new byte[]{});
    SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> callback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>(){}.getType()) {
      @Override
      public void onError(Exception ex) {
      }
      @Override
      public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
        // This local shadows the tags field, which is why the next two lines qualify the field
        // with ExciConfirmImplPage.this.
        ArrayList<StringIdTag> tags = result.val;
        ExciConfirmImplPage.this.tags.clear();
        ExciConfirmImplPage.this.tags.addAll(tags);
        fillExciViews();
      }
    };
    RequestInfo requestInfo = RequestInfo.createWithHeaders().setMethod(url).setLifecycleOwner(this);
    RanRequestMaster.requestCached(url, requestInfo, callback, null, false);
    // The upload and delete callbacks add to and remove from exci.images, so it has to be a list
    // rather than null.
    if (exci.images == null) {
      exci.images = new ArrayList<>();
    }
    // Either icon clears class and specs together through resetExcipientClassSpecs and then
    // redraws.
    for (ImageView imageView : Arrays.asList(classDeleteIcon, specsDeleteIcon)) {
      imageView.setOnClickListener(v -> {
        exci.resetExcipientClassSpecs();
        fillExciViews();
      });
    }
    for (TextView textView : Arrays.asList(classText, specsText)) {
      View parentView = (View) textView.getParent();
      parentView.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.superLightGray, CC.black));
    }
    // Seeds numInput with exci.excipientNum. The first lambda stores the entered text into exci,
    // and the second resets the field to its empty value, so the record follows the form without a
    // separate read step at submit time.
    TextFieldBinder.bindEditTextWithConsumers(
        BrickLinearLayout.id,
        numInput,
        StringFogRuntime.decode(new byte[]{}),
        exci.excipientNum,
        s -> exci.excipientNum = s,
        v -> exci.excipientNum = "",
        handler
    );
    numInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    // A stored 0 is shown as an empty field, so 0 and no value look the same. Entered text goes
    // through Double.parseDouble.
    TextFieldBinder.bindEditTextWithConsumers(
        BrickLinearLayout.id,
        singleNumInput,
        StringFogRuntime.decode(new byte[]{}),
        exci.singleExcipientNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exci.singleExcipientNum),
        s -> exci.singleExcipientNum = Double.parseDouble(s),
        v -> exci.singleExcipientNum = 0, handler
    );
    singleNumInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    // Works like the single quantity above: a price of 0 shows as empty. fillExciViews also
    // rewrites this field from exci.price on every redraw.
    TextFieldBinder.bindEditTextWithConsumers(
        BrickLinearLayout.id,
        priceInput,
        StringFogRuntime.decode(new byte[]{}),
        exci.price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exci.price),
        s -> exci.price = Double.parseDouble(s),
        v -> exci.price = 0, handler
    );
    priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    // remarksInput is an EditText, yet it gets the same white-filled, black-stroked background as
    // the picker text views, sized from 1 dp and 10 dp.
    for (TextView textView : Arrays.asList(dateText, unitText, supplierText, remarksInput)) {
      textView.setBackground(ViewUtil.createStrokedDrawable(
          ContextKeeper.getAppContext().getResources().getColor(R.color.white),
          DeviceUtil.dpToPx(1.0F),
          DeviceUtil.dpToPx(10.0F),
          ContextKeeper.getAppContext().getResources().getColor(R.color.black))
      );
    }
    TextFieldBinder.bindEditTextWithConsumers(
        BrickLinearLayout.id,
        remarksInput,
        StringFogRuntime.decode(new byte[]{}),
        exci.excipientDesc,
        s -> exci.excipientDesc = s,
        v -> exci.excipientDesc = "", handler);
    // A null stored value shows as empty, but the reset lambda stores a decoded default rather
    // than an empty string.
    TextFieldBinder.bindEditTextWithConsumers(
        BrickLinearLayout.id,
        inputStockNumInput,
        StringFogRuntime.decode(new byte[]{}),
        exci.inputStockExcipientNum == null ? "" : exci.inputStockExcipientNum,
        s -> exci.inputStockExcipientNum = s,
        v -> exci.inputStockExcipientNum = StringFogRuntime.decode(new byte[]{}),
        handler
    );
    inputStockNumInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    TextFieldBinder.bindEditTextWithConsumers(
        BrickLinearLayout.id,
        stockLocInput,
        StringFogRuntime.decode(new byte[]{}),
        exci.stockLoc,
        s -> exci.stockLoc = s,
        v -> exci.stockLoc = "", handler);
    // Draws the fields that come from exci once all bindings exist. tags may still be empty at
    // this point, so the flow-name row can stay hidden until the tag request returns.
    fillExciViews();
    // Remarks and the return date are drawn only here, because fillExciViews does not touch these
    // two views.
    remarksInput.setText(exci.excipientDesc);
    dateText.setText(exci.etExcipientBackTime);
    // Already uploaded images are converted to OrderImage so the adapter can show them next to new
    // uploads.
    if (exci.images == null) {
      exci.images = new ArrayList<>();
    } else if (!DataUtil.isListEmpty(exci.images)) {
      for (UploadedImage image : exci.images) {
        orderImages.add(image.toOrderImage());
      }
    }
    // Keeps the record's image group id if it has one. Otherwise the record takes this page's new
    // id, so later uploads and the submitted record carry the same guid.
    if (!TextUtils.isEmpty(exci.imageguid)) {
      uploadGuid = exci.imageguid;
    } else {
      exci.imageguid = uploadGuid;
    }
    picAdapter = new ShowUploadedPicAdapter(orderImages);
    picAdapter = new ShowUploadedPicAdapter(orderImages);
    imageRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    imageRecycler.setAdapter(picAdapter);
    picAdapter.setOnItemClickListener((adapter, view, position) -> {
      ArrayList<String> strings = OrderImage.get(orderImages);
      // preview with delete enabled; the result comes back with request code 36656
      PhotoPreview.builder().setPhotos(strings).setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true).start(this, 36656);
    });
    // A new item has no class and specs to look up yet, while an existing item fetches its stock
    // at once.
    if (!exci.newAdd()) {
      loadExcipientStock(exci);
    }
  }

  /**
   * Sets exci.excipientStockNum to 0 first. If canLoadFabricInfo says the lookup is possible, it
   * then posts the class id, the specs id and the factory id (empty unless the switch is off). On
   * success the result is merged into exci by fillInfoInToExcipientConfirm and redrawn; on failure
   * only a message is shown and the stock stays at 0.
   */
  private void loadExcipientStock(ExciItem exci) {
    if (!exci.canLoadFabricInfo()) {
      exci.excipientStockNum = 0;
      fillExciViews();
      return;
    }
    // Cleared before the request, so exci no longer carries the stock of the previous class or
    // specs once a new lookup starts.
    exci.excipientStockNum = 0;
    RequestInfo requestInfo = RequestInfo.createWithHeaders()
        .setMethod(StringFogRuntime.decode(new byte[]{}))
        .putBody(StringFogRuntime.decode(new byte[]{}), exci.excipientClassId)
        .putBody(StringFogRuntime.decode(new byte[]{}), exci.excipientSpecsId)
        .putBody(StringFogRuntime.decode(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? orderBean.factoryId : "")
        .setLifecycleOwner(ExciConfirmImplPage.this)
        .setType(new TypeToken<BsResult<ExcipientStockInfo>>(){}.getType())
        .setCallback(new ObjectCallback<BsResult<ExcipientStockInfo>>() {
          @Override
          public void onResult(BsResult<ExcipientStockInfo> result) {
            if (result.success()) {
              ExcipientStockInfo info = result.val;
              exci.fillInfoInToExcipientConfirm(info);
              fillExciViews();
            } else {
              showMessage(result.msg);
            }
          }
          @Override
          public void onError(Throwable throwable) {
            showMessage(throwable == null ? StringFogRuntime.decode(new byte[]{}) : throwable.getMessage());
          }
        });
    requestInfo.requestWithDialogOption(true);
  }

  /**
   * Redraws every view derived from exci and tags, and is called after each change to the record.
   * A price of 0 is written as an empty field. The hint shows a decoded prefix followed by the
   * stock number. The flow-name row is visible only when FlowTypeListProvider finds the item's
   * tag; INVISIBLE keeps the row's space in the layout.
   */
  private void fillExciViews() {
    unitText.setText(exci.unitName);
    supplierText.setText(exci.supplierName);
    priceInput.setText(exci.price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exci.price));
    specsText.setText(exci.excipientName);
    classText.setText(exci.excipientClass);
    hideDeleteIcons(exci, classDeleteIcon, specsDeleteIcon);
    hintText.setText(StringFogRuntime.decode(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(exci.excipientStockNum));
    hintText.setVisibility(View.VISIBLE);
    StringIdTag selectedTagByItem = FlowTypeListProvider.findSelectedTagByItem(exci, tags);
    changeContentLayout.setVisibility(selectedTagByItem != null ? View.VISIBLE : View.INVISIBLE);
    flowNameText.setText(selectedTagByItem == null ? "" : selectedTagByItem.name);
  }

  /**
   * Hides both icons whatever the state of exci.
   */
  private void hideDeleteIcons(ExciItem exci, ImageView classDeleteIcon, ImageView specsDeleteIcon) {
    classDeleteIcon.setVisibility(View.GONE);
    specsDeleteIcon.setVisibility(View.GONE);
  }

  /**
   * Only RESULT_OK results are handled. Request code 36656 is the image preview; 8 and 9 are the
   * supplier and unit pickers started in onClick; 6 and 7 are class and class-with-specs
   * selections. Each picker branch writes the selection into exci and then updates the matching
   * text view.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) {
      return;
    }
    if (requestCode == 36656) {
      // image preview: the returned urls are the images to delete
      if (data != null) {
        deleteImages(data.getStringArrayListExtra(StringFogRuntime.decode(new byte[]{})));
      }
    } else if (requestCode == 7) {
      // class and specs picked together
      String selectName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      String selectId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      String selectClass = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      String selectClassId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      String selectFlowId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      String selectFlowName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      // A blank class or flow name leaves the previous class or flow in place, but in this branch
      // the specs id and name are overwritten with whatever came back, even null.
      if (!TextUtils.isEmpty(selectClass)) {
        exci.setExcipientClassIdImpl(selectClassId);
        exci.excipientClass = selectClass;
        classText.setText(selectClass);
      }
      if (!TextUtils.isEmpty(selectFlowName)) {
        exci.setFlowTypeImpl(selectFlowId);
        exci.flowName = selectFlowName;
        specsText.setText(selectFlowName);
      }
      exci.excipientSpecsId = selectId;
      exci.excipientName = selectName;
      fillExciViews();
      hideDeleteIcons(exci, classDeleteIcon, specsDeleteIcon);
      // A new class or specs means a different stock, so the stock is fetched again.
      loadExcipientStock(exci);
    } else if (requestCode == 6) {
      // only the class picked; specs are cleared
      String selectClass = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      String selectClassId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      // Choosing no class clears the class to empty strings. The specs are cleared in either case,
      // because they belong to the old class.
      if (!TextUtils.isEmpty(selectClass)) {
        exci.setExcipientClassIdImpl(selectClassId);
        exci.excipientClass = selectClass;
      } else {
        exci.setExcipientClassIdImpl("");
        exci.excipientClass = "";
      }
      classText.setText(exci.excipientClass);
      exci.excipientSpecsId = "";
      exci.excipientName = "";
      fillExciViews();
      loadExcipientStock(exci);
    } else if (requestCode == 8) {
      // supplier picked
      String selectName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      String selectId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      // An empty or null id becomes 0. Non-numeric text would make Integer.parseInt throw
      // NumberFormatException.
      exci.supplierId = TextUtils.isEmpty(selectId) ? 0 : Integer.parseInt(selectId);
      exci.supplierName = selectName;
      supplierText.setText(selectName);
    } else if (requestCode == 9) {
      // unit picked
      String selectName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      String selectId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      // The unit id is kept as a string, and null or empty becomes an empty string.
      exci.unitId = TextUtils.isEmpty(selectId) ? "" : selectId;
      exci.unitName = selectName;
      unitText.setText(selectName);
    }
  }

  /**
   * Matches the returned URLs against orderImages by fullUrl to collect image ids. The ids are
   * sent to deleteUrl as Gson JSON converted with clsCryptographic.StringToHex. Only after a
   * successful response are the matches removed from orderImages and exci.images. A null or empty
   * list sends nothing.
   */
  private void deleteImages(ArrayList<String> imageUrlPatters) {
    if (DataUtil.isListEmpty(imageUrlPatters)) {
      return;
    }
    // If no URL matches, the request is still sent, carrying an empty id list.
    ArrayList<Integer> ids = new ArrayList<>();
    ArrayList<OrderImage> needDeleteImageList = new ArrayList<>();
    for (int i = 0; i < orderImages.size(); i++) {
      OrderImage image = orderImages.get(i);
      String url = image.fullUrl();
      if (imageUrlPatters.contains(url)) {
        ids.add(image.id);
        needDeleteImageList.add(image);
      }
    }
    // putBodyConditional adds uploadGuid only when deleteUrl equals the decoded comparison value.
    RequestInfo requestInfo = RequestInfo.createWithHeaders()
        .setMethod(deleteUrl)
        .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
        .putBodyConditional(
            StringFogRuntime.decode(new byte[]{}),
            uploadGuid,
            TextUtils.equals(deleteUrl, StringFogRuntime.decode(new byte[]{}))
        ).setLifecycleOwner(this)
        .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>(){}.getType())
        .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
          @Override
          public void onResult(BsResult<ProductionLantaNiaModel> result) {
            showMessage(result.msg);
            if (result.success()) {
              // Removes the same instances that were collected above. exci.images holds different
              // objects, so those entries are matched by fullUrl instead, one removal per deleted
              // image.
              orderImages.removeAll(needDeleteImageList);
              for (OrderImage deletedImage : needDeleteImageList) {
                String url = deletedImage.fullUrl();
                for (UploadedImage uploadedImage : exci.images) {
                  if (TextUtils.equals(url, uploadedImage.fullUrl())) {
                    // The break matters: continuing a for-each over an ArrayList after removing
                    // from it throws ConcurrentModificationException.
                    exci.images.remove(uploadedImage);
                    break;
                  }
                }
              }
              picAdapter.notifyDataSetChanged();
            }
          }
          @Override
          public void onError(Throwable throwable) {
            showMessage(throwable == null ? StringFogRuntime.decode(new byte[]{}) : throwable.getMessage());
          }
        });
    requestInfo.requestWithDialogOption(true);
  }

  /**
   * Dispatches by view id. Close returns RESULT_CANCELED. Unit and supplier open routed pickers
   * whose results come back as request codes 9 and 8. The picture button passes 5 to
   * pickImagesWithPermission and uploads whatever is picked. Confirm validates and asks before
   * submitting. The two date views open pickers that write straight into exci.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btnClose) {
      setResult(Activity.RESULT_CANCELED);
      finish();
    } else if (id == R.id.tvUnit) {
      ARouter.getInstance()
          .build(StringFogRuntime.decode(new byte[]{}))
          .withString(StringFogRuntime.decode(new byte[]{}), exci.unitId)
          .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
          .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
          .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
          .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
          .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
          .navigation(getContext(), 9);
    } else if (id == R.id.btnPic) {
      PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
        @Override
        public void onImagesPicked(ArrayList<ImageInfo> list) {
          if (DataUtil.isListEmpty(list)) {
            return;
          }
          uploadImages(list);
        }
      });
    } else if (id == R.id.btnSure) {
      // checkInput returns an error text, which is empty for a valid record. Any text stops here
      // with a message.
      String checkResult = exci.checkInput();
      if (!TextUtils.isEmpty(checkResult)) {
        showMessage(checkResult);
        return;
      }
      // newAdd chooses which of two decoded prefixes comes before the item name in the dialog
      // message.
      boolean isAdd = exci.newAdd();
      QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(ExciConfirmImplPage.this);
      builder.setTitle(StringFogRuntime.decode(new byte[]{}))
          .setMessage((isAdd ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{})) + exci.excipientName + StringFogRuntime.decode(new byte[]{}))
          .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
          .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
              dialog.dismiss();
            }
          }).addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
              dialog.dismiss();
              submit();
            }
          })
          .create(R.style.QMUI_Dialog)
          .show();
    } else if (id == R.id.tvFabricDate) {
      String textTime = dateText.getText().toString().trim();
      Type type = Type.YEAR_MONTH_DAY;
      // The current text is parsed so the picker opens on the shown date. The last argument is 365
      // times DateUtils2.ONE_DAY_MILLIS. v is the clicked dateText, so the cast to TextView holds.
      DateUtils2.createPicker(DateUtils2.parseDate(textTime, type), dateText, type, type, (timePickerView, millSeconds) -> {
        String dateStr = DateUtils2.formatDate(millSeconds, Type.YEAR_MONTH_DAY);
        exci.etExcipientBackTime = dateStr;
        ((TextView) v).setText(dateStr);
      }, DateUtils2.ONE_DAY_MILLIS * 365L).show(getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}));
    } else if (id == R.id.tvFabricRcvDate) {
      String textTime = receiveDateText.getText().toString().trim();
      Type allType = Type.ALL;
      // Same as the return date, but it uses Type.ALL for both parsing and formatting, and the
      // choice goes into excipientTime, the value bindViews seeded with now.
      DateUtils2.createPicker(DateUtils2.parseDate(textTime, allType), receiveDateText, allType, allType, (timePickerView, millSeconds) -> {
        String dateStr = DateUtils2.formatDate(millSeconds, allType);
        exci.excipientTime = dateStr;
        ((TextView) v).setText(dateStr);
      }, DateUtils2.ONE_DAY_MILLIS * 365L).show(getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}));
    } else if (id == R.id.tvSuppier) {
      ARouter.getInstance()
          .build(StringFogRuntime.decode(new byte[]{}))
          .withString(StringFogRuntime.decode(new byte[]{}), exci.supplierId + "")
          .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
          .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
          .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
          .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
          .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
          .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
          .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
          .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
          .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
          .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
          .navigation(getContext(), 8);
    }
  }

  /**
   * Gives each picked image a uuid if it has none. Then, on an io thread, each image in turn is
   * compressed, base64-encoded and posted synchronously to updateUrl together with uploadGuid and
   * its uuid. Each success is added to orderImages and exci.images on the UI thread as soon as it
   * finishes. toList waits for all images before the loading indicator is dismissed. An exception
   * on any image ends the chain and shows its message, and images uploaded before it stay in the
   * lists.
   */
  private void uploadImages(ArrayList<ImageInfo> list) {
    for (int i = 0; i < list.size(); i++) {
      ImageInfo image = list.get(i);
      if (TextUtils.isEmpty(image.uuid)) {
        image.uuid = UUID.randomUUID().toString() + StringFogRuntime.decode(new byte[]{});
      }
    }
    // The timestamped URL serves only as the key that showLoading and dismissLoading share; the
    // requests themselves go to updateUrl.
    String upUrl = RequestInfo.appendTimestamp(updateUrl);
    showLoading(getString(R.string.picture_is_uploading), upUrl);
    GsonParser gsonParser = new GsonParser();
    Observable.fromIterable(list)
        .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
          @Override
          public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
            String oldUrl = imageInfo.bigImageUrl;
            String newPath = ImgProcessUtil.compressImage(oldUrl);
            String base64Image = FileUtil.encodeFileToBase64(newPath);
            RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(updateUrl)
                .putBody(StringFogRuntime.decode(new byte[]{}), uploadGuid)
                .putBody(StringFogRuntime.decode(new byte[]{}), base64Image)
                .putBody(StringFogRuntime.decode(new byte[]{}), imageInfo.uuid)
                .setLifecycleOwner(ExciConfirmImplPage.this);
            // executeSync blocks, which is why the chain subscribes on Schedulers.io().
            String result = requestInfo.executeSync();
            BsResult<UploadedImage> bsResult = (BsResult<UploadedImage>) gsonParser.fromJson(result, new TypeToken<BsResult<UploadedImage>>(){}.getType());
            // A response that parses to null becomes an empty BsResult, because an RxJava map
            // function must not return null.
            if (bsResult == null) {
              return new BsResult<UploadedImage>();
            }
            // orderImages, exci.images and the adapter are changed only on the main thread, since
            // this map runs on an io thread.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (bsResult.success()) {
                  UploadedImage imageResult = bsResult.val;
                  OrderImage orderImage = imageResult.toOrderImage();
                  orderImages.add(orderImage);
                  exci.images.add(imageResult);
                  picAdapter.notifyDataSetChanged();
                }
              }
            });
            return bsResult;
          }
        }).toList()
        .toObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
          @Override
          public void accept(List<BsResult<UploadedImage>> results) throws Exception {
            // The list of results is not used here, because each success was already applied
            // inside map.
            dismissLoading(upUrl);
          }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                dismissLoading(upUrl);
                showMessage(e.getMessage());
            }
        });
  }

  /**
   * Calls exci.mockToReceived, then posts exci.confirmMap to a decoded endpoint. On success the
   * page finishes with RESULT_OK. The saved ExciItem goes back as JSON under a decoded extra, but
   * only when a SerializationService is found; without one the Intent has no extra. On failure the
   * page stays open and only shows the message.
   */
  private void submit() {
    // Runs before confirmMap is built, so the changes it makes to exci are part of the posted
    // body.
    exci.mockToReceived();
    RequestInfo requestInfo = RequestInfo.createWithHeaders()
        .setMethod(StringFogRuntime.decode(new byte[]{}))
        .putAllBody(exci.confirmMap())
        .setLifecycleOwner(ExciConfirmImplPage.this)
        .setType(new TypeToken<BsResult<ExciItem>>(){}.getType())
        .setCallback(new ObjectCallback<BsResult<ExciItem>>() {
          @Override
          public void onResult(BsResult<ExciItem> result) {
            showMessage(result.msg);
            if (result.success()) {
              Intent intent = new Intent();
              ExciItem exciItem = result.val;
              SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
              if (service != null) {
                intent.putExtra(StringFogRuntime.decode(new byte[]{}), service.object2Json(exciItem));
              }
              setResult(RESULT_OK, intent);
              finish();
            }
          }
          @Override
          public void onError(Throwable throwable) {
            showMessage(throwable == null ? StringFogRuntime.decode(new byte[]{}) : throwable.getMessage());
          }
        });
    requestInfo.requestWithDialogOption(true);
  }

  @Override
  public String getPageName() {
    return null;
  }

  /**
   * The base class receives the title bar as the return-flag position.
   */
  @Override
  public CellTitleBar getReturnFlagPosition() {
    return titleBar;
  }
}
