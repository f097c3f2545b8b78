/*
 * Edits one excipient entry of a flow order (the injected exci) and returns it to the caller as
 * JSON. bindViews finds the views, loads the flow-type tags through a cached request, binds the
 * quantity, per-unit and price fields straight into exci, and copies exci.images into orderImages
 * for a horizontal picture strip. Class, specs, supplier and unit are chosen on picker screens
 * opened with request codes 6 to 9, and onActivityResult writes their results into exci. Choosing
 * a class or specs also starts a stock lookup. Pictures are uploaded to updateUrl and removed
 * through deleteUrl, keeping orderImages and exci.images in step. exci is the state shared by
 * every handler, and refreshViews repaints the form from it after changes.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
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
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.excipientStock.util.FlowTypeListProvider;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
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

@Route(path = "/home/sub/createfloworder/danmake/exci")
public class CreateFlowExciPage extends ArouterActivity {


    /**
     * Injected by the router, and the object every edit on this page writes into; on confirm it is
     * serialized back into the result Intent. The code dereferences it without a null check, so it
     * must be supplied; bindViews replaces a null image list with an empty one.
     */
    @Autowired
    public ExciItem exci;

    /**
     * Shown in red above the form and hidden entirely (GONE) when empty.
     */
    @Autowired
    public String danInfo;

    /**
     * Endpoint each picture is posted to, one synchronous request per image; a timestamped form of
     * it also tags the loading dialog.
     */
    @Autowired
    public String updateUrl;
    /**
     * Endpoint for removing pictures; it is also compared against a fixed method name to decide
     * whether the upload guid is added to the delete request.
     */
    @Autowired
    public String deleteUrl;


    public CellTitleBar titleBar;
    public TextView dateView;
    public TextView danhaoView;
    public TextView hintView;
    public EditText numEdit;//数量
    public EditText priceEdit;//价格
    public EditText remarksEdit;//备注
    public TextView picButton;
    public Button closeButton;//关闭
    public Button sureButton;
    public TextView unitView;//单位
    public TextView supplierView;//供应商
    public TextView excipientSpecsView;
    public TextView excipientClassView;
    public ImageView classDeleteIcon;
    public ImageView specsDeleteIcon;


    public RadioGroup flowNameGroup;
    public RadioButton sewRadio;
    public RadioButton packRadio;

    public LinearLayout changeContentLayout;
    public EditText singleNumEdit;

    public RecyclerView imageRecycler;
    /**
     * Backing list of picAdapter. It is kept parallel to exci.images, and the two are matched by
     * fullUrl because they hold different object types.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;
    /**
     * Starts as a random value per page instance. bindViews replaces it with exci.imageguid when
     * the entry already has one, or else stores it there, so uploads for one entry keep one group
     * id across reopenings.
     */
    public String uploadGuid = UUID.randomUUID().toString();

    /**
     * Filled by the cached tag request in bindViews. It is empty until that request succeeds, so
     * the radios keep their layout text until then. refreshViews reads it for radio labels and
     * checked state.
     */
    public ArrayList<StringIdTag> flowTypeTags = new ArrayList<>();

    /**
     * Turns the URLs the preview screen reports as deleted into server ids by matching them
     * against each OrderImage's fullUrl. A null or empty list returns without a request. If the
     * preview returns two URLs and one matches, a single id is sent; if none match, the request
     * still goes out with an empty array.
     */
    private void deleteImages(ArrayList<String> deleteUrls) {
        if (DataUtil.isListEmpty(deleteUrls)) return;
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<OrderImage> deleteImages = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (deleteUrls.contains(orderImage.fullUrl())) {
                ids.add(orderImage.id);
                deleteImages.add(orderImage);
            }
        }
        // The id list is serialized to JSON and then hex-encoded before being put in the body. The
        // guid field is added only when deleteUrl equals the fixed method name passed to
        // putBodyConditional.
        RequestInfo.createWithHeaders()
                .setMethod(deleteUrl)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), uploadGuid, TextUtils.equals(deleteUrl, StringFogRuntime.b(new byte[]{})))
                .setLifecycleOwner(CreateFlowExciPage.this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        // The server message is shown on success and on failure; local lists
                        // change only on success.
                        showMessage(result.msg);
                        if (result.success()) {
                            // removeAll matches by equality, and deleteImages holds the same
                            // instances taken from orderImages, so exactly the collected entries
                            // are removed.
                            orderImages.removeAll(deleteImages);
                            for (OrderImage deleteImage : deleteImages) {
                                String url = deleteImage.fullUrl();
                                // exci.images holds separate UploadedImage objects, so each is
                                // matched by fullUrl. The break stops after the first match, so
                                // each deleted URL removes one entry and iteration does not
                                // continue over the list just modified.
                                for (UploadedImage uploadedImage : exci.images) {
                                    //删除同样的项
                                    if (TextUtils.equals(url, uploadedImage.fullUrl())) {
                                        exci.images.remove(uploadedImage);
                                        break;
                                    }
                                }

                            }
                            // Repaints the strip once, after both lists have been updated.
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Guards against a null Throwable so showMessage still gets a string.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);


    }


    /**
     * Clears the entry's number and stock count before anything else, so figures from the previous
     * class or specs never remain on screen. If canLoadFabricInfo says no lookup is possible, it
     * only repaints. Otherwise it posts the class and specs ids. On success fillInventoryPriceInfo
     * copies the stock data into the item before a repaint; on failure the message is shown and
     * the cleared values stay.
     */
    private void loadExcipientStock(ExciItem item) {
        boolean enableLoad = item.canLoadFabricInfo();
        item.excipientNum = StringFogRuntime.b(new byte[]{});
        item.excipientStockNum = 0;
        if (!enableLoad) {
            refreshViews();
            return;
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), item.excipientClassId)
                .putBody(StringFogRuntime.b(new byte[]{}), item.excipientSpecsId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ExcipientStockInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ExcipientStockInfo>>() {
                    @Override
                    public void onResult(BsResult<ExcipientStockInfo> result) {
                        if (result.success()) {
                            ExcipientStockInfo val = result.val;
                            item.fillInventoryPriceInfo(val);
                            refreshViews();
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);

    }

    /**
     * Gives every picture without a uuid a fresh one first, so each upload carries its own key. A
     * loading dialog is then tagged with a timestamped updateUrl. Pictures are compressed,
     * base64-encoded and posted one at a time, in order, on an IO thread. Each success is added to
     * both lists on the UI thread right away, so pictures appear one by one. toList waits for the
     * whole batch before the dialog closes. An exception from any picture ends the stream, so
     * later pictures are skipped and its message is shown.
     */
    private void uploadImages(ArrayList<ImageInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            ImageInfo image = infos.get(i);
            if (TextUtils.isEmpty(image.uuid)) {
                image.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        String tag = RequestInfo.appendTimestamp(updateUrl);
        showLoading(getString(R.string.picture_is_uploading), tag);
        GsonParser gsonParser = new GsonParser();
        Observable.fromIterable(infos).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo info) throws Exception {
                // Compression runs before encoding, so the body carries the compressed file rather
                // than the original.
                String base64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(info.bigImageUrl));
                String result = RequestInfo.createWithHeaders()
                        .setMethod(updateUrl)
                        .putBody(StringFogRuntime.b(new byte[]{}), uploadGuid)
                        .putBody(StringFogRuntime.b(new byte[]{}), base64)
                        .putBody(StringFogRuntime.b(new byte[]{}), info.uuid)
                        .setLifecycleOwner(CreateFlowExciPage.this)
                        .executeSync();
                // The raw response is parsed by hand because executeSync returns a string rather
                // than a typed result.
                BsResult<UploadedImage> out = (BsResult<UploadedImage>) gsonParser.fromJson(result, new TypeToken<BsResult<UploadedImage>>() {
                }.getType());
                // RxJava 2 rejects null from map, so an unparseable response becomes an empty
                // BsResult instead of ending the batch with a NullPointerException.
                if (out == null) return new BsResult<>();
                // The lists back the adapter, so they are changed only on the main thread, even
                // though this code runs on the IO scheduler.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (out.success()) {
                            UploadedImage uploadImgVal = out.val;
                            OrderImage orderImage = uploadImgVal.toOrderImage();
                            orderImages.add(orderImage);
                            exci.images.add(uploadImgVal);
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                });
                return out;
            }
        }).toList().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The dialog is dismissed on error as well, so a failed batch never leaves
                        // it open.
                        dismissLoading(tag);
                        showMessage(e.getMessage());
                    }
                });


    }

    /**
     * Shows or hides the class and specs delete icons.
     */
    public final void updateDeleteButtons(ExciItem item, ImageView classDelete, ImageView specsDelete) {
        // Both icons share one visibility. GONE, unlike INVISIBLE, also frees their space in the
        // layout.
        boolean showDeleteButton = item.showDeleteButton();
        int visibility = showDeleteButton ? View.VISIBLE : View.GONE;
        classDelete.setVisibility(visibility);
        specsDelete.setVisibility(visibility);
    }

    /**
     * Maps the checked radio to one of FlowTypeListProvider's two keys (placeholder for sew,
     * default for pack) and applies it to exci through the tag list. The repaint is posted 300 ms
     * later on the handler rather than run inline. Any other id is ignored.
     */
    public final void onFlowTypeChanged(RadioGroup group, int checkRadioId) {
        switch (checkRadioId) {
            case R.id.rbSew:
                FlowTypeListProvider.applyFlowTypeToItem(FlowTypeListProvider.getPlaceholderText(), flowTypeTags, exci);
                //设置了不同的flowType后,界面需要刷新出不同的效果
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshViews();
                    }
                }, 300);
                break;
            case R.id.rbPack:
                FlowTypeListProvider.applyFlowTypeToItem(FlowTypeListProvider.getDefaultText(), flowTypeTags, exci);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshViews();
                    }
                }, 300);
                break;
            default:
                break;
        }
    }

    /**
     * Repaints every exci-backed view. Zero numbers show as blank rather than "0": a price of 0
     * leaves priceEdit empty, while 12 goes through formatDoubleNoTrailingZeros. Remarks and date
     * are not touched here; bindViews sets them once.
     */
    public final void refreshViews() {
        unitView.setText(exci.unitName);
        supplierView.setText(exci.supplierName);
        priceEdit.setText(exci.price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exci.price));
        excipientSpecsView.setText(exci.excipientName);
        excipientClassView.setText(exci.excipientClass);

        // Run on every repaint so the icons follow the current class and specs state.
        updateDeleteButtons(exci, classDeleteIcon, specsDeleteIcon);

        // The stock hint is made visible on every repaint, showing the stock count after a fixed
        // label; after loadExcipientStock clears it, it shows 0 until the lookup returns.
        hintView.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(exci.excipientStockNum));
        hintView.setVisibility(View.VISIBLE);

        // The quantity shows blank when it is empty or equal to a fixed marker string; any other
        // text is shown as stored.
        numEdit.setText(TextUtils.isEmpty(exci.excipientNum) || StringFogRuntime.b(new byte[]{}).equals(exci.excipientNum) ? "" : exci.excipientNum);
        singleNumEdit.setText(exci.singleExcipientNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exci.singleExcipientNum));


        // With no flow-type tag selected, the extra content stays INVISIBLE. It still takes up
        // space, so the layout does not jump when a type is picked.
        StringIdTag selectedTag = FlowTypeListProvider.findSelectedTagByItem(exci, flowTypeTags);

        changeContentLayout.setVisibility(selectedTag == null ? View.INVISIBLE : View.VISIBLE);

        // Only tags whose idString equals one of the two provider keys affect the radios; others
        // are skipped. Both radios are set explicitly so the selected tag wins even if the group's
        // state differs.
        for (int i = 0; i < flowTypeTags.size(); i++) {
            StringIdTag tag = flowTypeTags.get(i);
            if (tag.idString.equals(FlowTypeListProvider.getPlaceholderText())) {
                sewRadio.setText(tag.name);
                if (tag.isSelected()) {
                    sewRadio.setChecked(true);
                    packRadio.setChecked(false);
                }
            } else if (tag.idString.equals(FlowTypeListProvider.getDefaultText())) {
                packRadio.setText(tag.name);
                if (tag.isSelected()) {
                    packRadio.setChecked(true);
                    sewRadio.setChecked(false);
                }
            }
        }

    }

    @Override
    public int setRootView() {
        return R.layout.page_createflow_exci;
    }

    @Override
    public void bindViews(Bundle bundle) {
        titleBar = findViewById(R.id.ctb);
        danhaoView = findViewById(R.id.tvDanhao);
        picButton = findViewById(R.id.btnPic);
        imageRecycler = findViewById(R.id.rcvImg);
        sureButton = findViewById(R.id.btnSure);
        excipientClassView = findViewById(R.id.tvExciClass);
        excipientSpecsView = findViewById(R.id.tvExcipientSpecs);
        classDeleteIcon = findViewById(R.id.ivExciClassDelete);
        specsDeleteIcon = findViewById(R.id.ivExcipientSpecsDelete);
        // The header is styled in code: red, 18sp, with 5dp left padding.
        danhaoView.setText(this.danInfo);
        danhaoView.setTextColor(CC.googleRed);
        danhaoView.setTextSize(18f);
        danhaoView.setPadding(DeviceUtil.dpToPx(5), 0, 0, 0);
        danhaoView.setVisibility(TextUtils.isEmpty(danInfo) ? View.GONE : View.VISIBLE);
        unitView = findViewById(R.id.tvUnit);
        closeButton = findViewById(R.id.btnClose);
        remarksEdit = findViewById(R.id.etRemarks);
        numEdit = findViewById(R.id.etNum);
        singleNumEdit = findViewById(R.id.etSingleNum);
        priceEdit = findViewById(R.id.etPrice);
        dateView = findViewById(R.id.tvFabricDate);
        supplierView = findViewById(R.id.tvSuppier);
        hintView = findViewById(R.id.tvHint);
        flowNameGroup = findViewById(R.id.rgFlowName);
        sewRadio = findViewById(R.id.rbSew);
        packRadio = findViewById(R.id.rbPack);
        changeContentLayout = findViewById(R.id.llChangeContent);
        // Routes taps on these views to onClick; the delete icons get their own listeners below.
        setOnclick(new int[]{R.id.tvExciClass, R.id.tvExcipientSpecs, R.id.tvUnit, R.id.btnClose, R.id.btnSure, R.id.btnPic, R.id.tvFabricDate, R.id.tvSuppier});


        String typeMethod = StringFogRuntime.b(new byte[]{});
        // Cached under the method name, so repeated openings can reuse the tag list. The error
        // callback is empty, so a failed load leaves flowTypeTags empty and the radios unlabelled
        // by tags.
        RanRequestMaster.requestCached(typeMethod, RequestInfo.createWithHeaders().setMethod(typeMethod).setLifecycleOwner(this), new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {
            @Override
            public void onError(Exception t) {

            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
                ArrayList<StringIdTag> val = result.val;
                flowTypeTags.clear();
                flowTypeTags.addAll(val);
                refreshViews();
            }
        }, null, false);
        // Made non-null here so the upload and delete handlers can add to and remove from it.
        if (exci.images == null) {
            exci.images = new ArrayList<>();
        }
        // Every radio change is forwarded to onFlowTypeChanged, including changes made by
        // refreshViews itself.
        flowNameGroup.setOnCheckedChangeListener((group, checkRadioId) -> {
            onFlowTypeChanged(group, checkRadioId);
        });

        // Either icon clears class and specs together through resetExcipientClassSpecs, then
        // repaints.
        List<ImageView> deleteButtons = Arrays.asList(classDeleteIcon, specsDeleteIcon);
        for (ImageView deleteButton : deleteButtons) {
            deleteButton.setOnClickListener(deleteIcon -> {
                exci.resetExcipientClassSpecs();
                refreshViews();
            });
        }

        // Typed text is stored verbatim in excipientNum; clearing the field stores an empty
        // string. The initial text uses the same blank rule as refreshViews.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, numEdit, StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(exci.excipientNum) || StringFogRuntime.b(new byte[]{}).equals(exci.excipientNum) ? "" : exci.excipientNum, (s) -> {
            exci.excipientNum = s;
        }, (c) -> {
            exci.excipientNum = "";
        }, handler);
        // Restricts the keyboard to digits and a decimal point, which the parseDouble consumers of
        // the number fields depend on.
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, singleNumEdit, StringFogRuntime.b(new byte[]{}), exci.singleExcipientNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exci.singleExcipientNum), (s) -> {
            // Parsed as a double on every change; clearing the field resets it to 0, which
            // refreshViews shows as blank.
            exci.singleExcipientNum = Double.parseDouble(s);
        }, (c) -> {
            exci.singleExcipientNum = 0;
        }, handler);

        singleNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, priceEdit, StringFogRuntime.b(new byte[]{}), exci.price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exci.price), (s) -> {
            // Same pattern as the per-unit field: parse on change, 0 on clear.
            exci.price = Double.parseDouble(s);
        }, (c) -> {
            exci.price = 0;
        }, handler);

        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);


        // Each view gets its own white drawable with a 1dp black stroke and 10dp corner radius. A
        // new drawable is created per view because a GradientDrawable shared across views would
        // share its mutable state.
        List<TextView> lowerRoundNumView = Arrays.asList(dateView, unitView, supplierView, remarksEdit);
        for (TextView textView : lowerRoundNumView) {

            GradientDrawable alone = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), DeviceUtil.dpToPx(1), DeviceUtil.dpToPx(10), ContextKeeper.getAppContext().getResources().getColor(R.color.black));
            textView.setBackground(alone);

        }
        // For class and specs, the frame goes on the parent view, so it surrounds the container
        // that also holds the delete icon.
        List<TextView> upRoundNumView = Arrays.asList(excipientClassView, excipientSpecsView);
        for (TextView textView : upRoundNumView) {
            GradientDrawable alone = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), DeviceUtil.dpToPx(1), DeviceUtil.dpToPx(10), ContextKeeper.getAppContext().getResources().getColor(R.color.black));
            View parent = (View) textView.getParent();
            parent.setBackground(alone);
        }

        // First repaint, using whatever exci arrived with; it runs again when the tag request
        // succeeds.
        refreshViews();
        // Remarks and return date are filled only here, since refreshViews does not set them.
        remarksEdit.setText(this.exci.excipientDesc);
        dateView.setText(this.exci.etExcipientBackTime);


        if (exci.images == null) {
            exci.images = new ArrayList<>();
        } else if (!DataUtil.isListEmpty(exci.images)) {
            for (UploadedImage image : exci.images) {
                orderImages.add(image.toOrderImage());
            }
        }
        // Reuses the entry's stored guid, or records the page's random guid into exci, so new
        // uploads join the same group.
        if (!TextUtils.isEmpty(this.exci.imageguid)) {
            this.uploadGuid = this.exci.imageguid;
        } else {
            this.exci.imageguid = this.uploadGuid;
        }
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        // A horizontal strip; the adapter reads orderImages directly, so notifyDataSetChanged
        // after list edits is enough.
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageRecycler.setAdapter(picAdapter);

        // Tapping a picture opens the preview at that index with deletion enabled. The URLs it
        // reports as deleted come back under request code 36656.
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview gets the URLs in orderImages order, so position lines up with the
                // tapped item.
                ArrayList<String> thumbObjs = OrderImage.get(orderImages);
                PhotoPreview.builder()
                        .setPhotos(thumbObjs)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(CreateFlowExciPage.this, 36656);
            }
        });


    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // The preview result is the only branch that checks data for null before reading it.
        if (requestCode == 36656) {
            if (data == null) {
                return;
            }
            ArrayList<String> deletedPhotos = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
            deleteImages(deletedPhotos);

        } else if (requestCode == 7) {
            // Class and flow type from the specs picker are applied only when their names are
            // non-empty. Specs id and name are written unconditionally, so a result without them
            // clears the specs.
            String excipientSpecsName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String excipientSpecsId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String excipientClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String excipientClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String flowId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String flowName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(excipientClassName)) {
                this.exci.setExcipientClassIdImpl(excipientClassId);
                this.exci.excipientClass = excipientClassName;
                excipientClassView.setText(excipientClassName);
            }
            if (!TextUtils.isEmpty(flowName)) {
                this.exci.setFlowTypeImpl(flowId);
                this.exci.flowName = flowName;
                excipientSpecsView.setText(flowName);
            }
            this.exci.excipientSpecsId = excipientSpecsId;
            this.exci.excipientName = excipientSpecsName;
            refreshViews();
            updateDeleteButtons(this.exci, classDeleteIcon, specsDeleteIcon);
            // A new specs choice always triggers a stock lookup, which first clears number and
            // stock.
            loadExcipientStock(this.exci);

        } else if (requestCode == 6) {
            String excipientClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String excipientClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // An empty class name clears both class id and name. Either way specs are cleared,
            // because specs depend on the class.
            if (!TextUtils.isEmpty(excipientClassName)) {
                this.exci.setExcipientClassIdImpl(excipientClassId);
                this.exci.excipientClass = excipientClassName;
            } else {
                this.exci.setExcipientClassIdImpl("");
                this.exci.excipientClass = "";
            }
            this.excipientClassView.setText(this.exci.excipientClass);
            this.exci.excipientSpecsId = "";
            this.exci.excipientName = "";
            refreshViews();
            loadExcipientStock(this.exci);
            // After a class is chosen, the specs picker opens at once through the specs view's
            // click path, chaining class then specs.
            excipientSpecsView.performClick();

        } else if (requestCode == 8) {
            String supplierName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String supplierId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // An empty supplier id becomes 0, the same value the supplier picker later receives as
            // the current selection.
            this.exci.supplierId = TextUtils.isEmpty(supplierId) ? 0 : Integer.parseInt(supplierId);
            this.exci.supplierName = supplierName;
            supplierView.setText(supplierName);
        } else if (requestCode == 9) {
            String unitName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String unitId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // An empty unit id is replaced by a fixed default string before storing.
            this.exci.unitId = TextUtils.isEmpty(unitId) ? StringFogRuntime.b(new byte[]{}) : unitId;
            this.exci.unitName = unitName;
            unitView.setText(unitName);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPic) {
            PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                @Override
                public void onImagesPicked(ArrayList<ImageInfo> infos) {
                    if (DataUtil.isListEmpty(infos)) {
                        return;
                    }
                    CreateFlowExciPage.this.uploadImages(infos);
                }
            });
        } else if (v.getId() == R.id.btnClose) {
            // Cancel returns no data, so the caller's entry is not replaced.
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.btnSure) {
            // checkInput returns a non-empty message when exci is incomplete, and confirming stops
            // there.
            String error = exci.checkInput();
            if (!TextUtils.isEmpty(error)) {
                showMessage(error);
                return;
            }
            Intent intent = new Intent();
            // exci is serialized with the router's SerializationService. The JSON extra is added
            // only when that service is found; either way RESULT_OK is returned.
            SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
            String exciItemJson;
            if (service != null) {
                exciItemJson = service.object2Json(this.exci);
                intent.putExtra(StringFogRuntime.b(new byte[]{}), exciItemJson);
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.tvExciClass) {
            // Class and specs pickers need a flow type first; flowType 0 means none is chosen, so
            // a message is shown instead.
            if (this.exci.flowType == 0) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }

            // Both query maps are built with PickerQueryMapper: the first from flow type and
            // current specs id, the second from flow type and flow name, with null names sent as
            // "".
            String filterArgsJson = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString()).put(StringFogRuntime.b(new byte[]{}), exci.getSpecsIdString()).toJson();
            String filterJson = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString()).put(StringFogRuntime.b(new byte[]{}), exci.flowName != null ? exci.flowName : "").toJson();

            // Opens the class picker with the current class id passed as the selection; its result
            // comes back as request code 6.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), exci.getClassIdString())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), filterArgsJson)
                    .withString(StringFogRuntime.b(new byte[]{}), filterJson)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 6);
        } else if (v.getId() == R.id.tvExcipientSpecs) {
            if (this.exci.flowType == 0) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }
            // Unlike the class picker, the specs query also carries the current class id and name,
            // along with flow type and flow name.
            String filterArgsJson = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString()).put(StringFogRuntime.b(new byte[]{}), exci.getClassIdString()).toJson();
            String filterJson = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString()).put(StringFogRuntime.b(new byte[]{}), exci.flowName != null ? exci.flowName : "")
                    .put(StringFogRuntime.b(new byte[]{}), exci.getClassIdString()).put(StringFogRuntime.b(new byte[]{}), exci.excipientClass != null ? exci.excipientClass : "").toJson();
            // Opens the specs picker with the current specs id passed as the selection; its result
            // comes back as request code 7.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), exci.getSpecsIdString())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), filterArgsJson)
                    .withString(StringFogRuntime.b(new byte[]{}), filterJson)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 7);

        } else if (v.getId() == R.id.tvFabricDate) {
            // The picker starts from the shown text parsed as year-month-day. A selection is
            // written both to exci.etExcipientBackTime and to the tapped view. The last argument
            // is 365 times ONE_DAY_MILLIS.
            String value = dateView.getText().toString().trim();
            TimePickerDialog result = DateUtils2.createPicker(
                    DateUtils2.parseDate(value, Type.YEAR_MONTH_DAY),
                    dateView,
                    Type.YEAR_MONTH_DAY,
                    Type.YEAR_MONTH_DAY,
                    (timePickerView, selected) -> {
                        String val = DateUtils2.formatDate(selected, Type.YEAR_MONTH_DAY);
                        this.exci.etExcipientBackTime = val;
                        ((TextView) v).setText(val);
                    },
                    DateUtils2.ONE_DAY_MILLIS * 365L);
            result.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
        } else if (v.getId() == R.id.tvSuppier) {
            //供应商
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "" + this.exci.supplierId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getContext(), 8);
        } else if (v.getId() == R.id.tvUnit) {
            //单位
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), exci.unitId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .navigation(getContext(), 9);
        }

    }

}
