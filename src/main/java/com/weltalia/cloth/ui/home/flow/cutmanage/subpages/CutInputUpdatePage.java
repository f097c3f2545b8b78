/*
 * Edits an existing cut record of a production flow. bindViews first finds the views and then
 * requests the flow detail by the injected record's flowId. On success it stores the detail and
 * its cut bean, finds and adjusts the record, picks a matching fabric record, and binds everything
 * through bindRecord, which ends with a stock lookup. Text binders and picker results write
 * straight into record and cutFabricItem.record, and image uploads and deletes update the shared
 * orderImages list. Clicking either end-input button sets statusDone and posts record.toUpdateMap
 * under methodName, closing the page with RESULT_OK on success.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CutFabricItem;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricstock.FabricStockInfo;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowCutBean;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.salary.CutManageMent.adapter.CutPackPeimaAdapter;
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
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/cutmanage/input/update/")
public class CutInputUpdatePage extends ArouterActivity implements Runnable {
    /**
     * onActivityResult matches the literal 36656, which equals this value, to handle the preview's
     * delete result.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;

    @Autowired
    public String callFabricId;
    @Autowired
    public String cutNo;
    @Autowired
    public boolean doNotAllowToChangeState;
    /**
     * Before the detail loads, only this record's flowId and id are used. bindRecord then replaces
     * it with the record resolved from the server response.
     */
    @Autowired
    public FlowCutRecord record;
    /**
     * Used as the request method of the final update call in submit, so the caller decides which
     * server operation saves the record.
     */
    @Autowired
    public String methodName;

    /**
     * Both stay null until the detail request succeeds. Image upload and delete read
     * flowDetail.order.taskNo, and loadFabricStock may read flowDetail.order.factoryId.
     */
    public FlowDetail flowDetail;
    public FlowCutBean flowCutBean;


    /**
     * Assigned from the full layout in bindFabricItem. refreshFabricItemViews dereferences all of
     * them, so it can only run after that binding.
     */
    public TextView factoryView, fabricView, hintView;
    public ImageView factoryDeleteView, fabricDeleteView;

    public EditText rollEdit;
    public TextView chooseTarget;
    public CutFabricItem cutFabricItem;
    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    /**
     * Created once in bindPeimaList, the first time the size list is non-empty, and reused on
     * later rebinds so the header is added only once.
     */
    public BaseViewHolder headerHolder;

    public TextView sewFactoryDescView;
    public TextView sewFactoryView;
    public TextView cutNoDescView;
    public TextView cutTimeDescView;
    public TextView cutTimeView;
    public TextView descRealView, descView;
    public EditText cutNoEdit;
    public EditText useFabricNumEdit, markerUseNumEdit;
    public TextView singleNumView, lossNumView;
    public RecyclerView peimaRecycler;
    /**
     * Set by onClickShowImage or onClickAddImage just before the preview or picker opens. The
     * result handlers then delete from or add to this same list and adapter under this cutGuid.
     */
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String cutGuid;

    /**
     * Static accessors that take the page explicitly. The anonymous callbacks below use them to
     * reach page state.
     */
    public static FlowDetail getFlowDetail(CutInputUpdatePage page) {
        return page.flowDetail;
    }

    public static FlowDetail setFlowDetail(CutInputUpdatePage page, FlowDetail flowDetail) {
        return page.flowDetail = flowDetail;
    }

    public static FlowCutBean getFlowCutBean(CutInputUpdatePage page) {
        return page.flowCutBean;
    }

    public static FlowCutBean setFlowCutBean(CutInputUpdatePage page, FlowCutBean flowCutBean) {
        return page.flowCutBean = flowCutBean;
    }

    public static void applyRecordAndItem(CutInputUpdatePage page, FlowCutRecord record, CutFabricItem cutFabricItem) {
        page.bindRecord(record, cutFabricItem);
    }

    public static void uploadPickedImages(CutInputUpdatePage page, ArrayList<ImageInfo> imageInfos) {
        page.uploadImages(imageInfos);
    }

    public static String getCutGuid(CutInputUpdatePage page) {
        return page.cutGuid;
    }

    public static List<OrderImage> getOrderImages(CutInputUpdatePage page) {
        return page.orderImages;
    }

    public static ShowUploadedPicAdapter getUploadedPicAdapter(CutInputUpdatePage page) {
        return page.uploadedPicAdapter;
    }

    public static void refreshFabricViews(CutInputUpdatePage page) {
        page.refreshFabricItemViews();
    }

    /**
     * Writes a prefix plus the record's stock number into the hint. The hint is always made
     * visible, including when loadFabricStock has just reset the stock to 0.
     */
    public static void setFabricStockText(
            TextView hintView, FlowPlateFabricRecord removedFabricItem) {
        hintView.setText(
                StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(removedFabricItem.fabricStockNum));
        hintView.setVisibility(View.VISIBLE);
    }

    /**
     * Built from app-context colors and dp sizes converted to pixels for the current device. The
     * cut number, description, sew factory and cut time boxes share this look.
     */
    private static GradientDrawable createInputBackground() {
        return ViewUtil.createStrokedDrawable(
                ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1),
                DeviceUtil.dpToPx(10),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    /**
     * Binds the cut-number edit to the current record: typing stores the text in record.cutNo and
     * clearing stores "". Both lambdas write through the page field, so they always target the
     * record bound last. Then it fills the description, sew factory and cut time from the record
     * and refreshes the size list.
     */
    private void bindRecordViews() {
        CutInputUpdatePage cutInputUpdatePage = CutInputUpdatePage.this;
        TextFieldBinder.bindTextFieldWithConsumers(BrickLinearLayout.id, cutNoDescView, StringFogRuntime.b(new byte[]{}), cutNoEdit, StringFogRuntime.b(new byte[]{}), this.record.cutNo, cutNo -> cutInputUpdatePage.record.cutNo = cutNo, v -> cutInputUpdatePage.record.cutNo = "", CutInputUpdatePage.this.handler);
        descView.setText(StringFogRuntime.b(new byte[]{}));
        descRealView.setHint(StringFogRuntime.b(new byte[]{}));
        descRealView.setText(this.record.cutDesc);
        descRealView.setBackground(createInputBackground());
        sewFactoryView.setText(record.sewFactoryName);
        sewFactoryView.setBackground(createInputBackground());
        cutTimeDescView.setText(StringFogRuntime.b(new byte[]{}));
        // The same Type is used to parse the shown text, to configure the picker and to format the
        // chosen time, so the value written back can be parsed again on the next click.
        final Type type1 = Type.ALL;
        cutTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TextView textView = (TextView) v;
                String text = textView.getText().toString().trim();
                // Parsing the current text lets the picker open on the time already shown rather
                // than on a default.
                long timeMs = DateUtils2.parseDate(text, type1);
                DateUtils2.createPicker(timeMs, textView, type1, type1, (timePickerView, tms) -> {
                    String timeStr = DateUtils2.formatDate(tms, type1);
                    // The picked time is stored in the record as well as shown, because submit
                    // sends the record and not the view text.
                    record.cutTime = timeStr;
                    ((TextView) v).setText(timeStr);

                }, DateUtils2.ONE_DAY_MILLIS * 365L).show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        cutTimeView.setText(record.cutTime);
        cutTimeView.setBackground(createInputBackground());
        // Must run after record is assigned, since the size list comes from
        // this.record.getSizeListShown().
        bindPeimaList(peimaRecycler);
    }

    /**
     * Assumes headerHolder was just created in bindPeimaList; it styles the three header cells
     * white, bolds the first and fixes the top column at 60dp.
     */
    private void styleHeaderViews() {
        TextView tv1 = headerHolder.getView(R.id.tv1),
                tv2 = headerHolder.getView(R.id.tv2),
                tv3 = headerHolder.getView(R.id.tv3);
        LinearLayout llTop = headerHolder.getView(R.id.llTop);
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        tv1.getPaint().setFakeBoldText(true);
        tv2.setText(StringFogRuntime.b(new byte[]{}));
        tv3.setText(StringFogRuntime.b(new byte[]{}));
        llTop.getLayoutParams().width = DeviceUtil.dpToPx(60);
    }

    /**
     * Resets the stock number to 0 before any check, so a fabric that can't be looked up never
     * shows an old stock value. modify is true after a picker change, which also clears the saved
     * price, and false on first bind, which keeps the stored price. When canLoadFabricInfo is
     * false, no request is sent and the views are refreshed immediately.
     */
    private void loadFabricStock(final FlowPlateFabricRecord removedFabricItem, final boolean modify) {
        boolean canLoad = removedFabricItem.canLoadFabricInfo();
        removedFabricItem.fabricStockNum = 0;
        if (modify) {
            removedFabricItem.fabricPrice = "";
        }
        if (!canLoad) {
            this.refreshFabricItemViews();
            return;
        }
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), removedFabricItem.getFabricFactoryIdString())
                .putBody(StringFogRuntime.b(new byte[]{}), removedFabricItem.getFabricIdString())
                .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? getFlowDetail(this).order.factoryId : "").setLifecycleOwner(this).setType(new TypeToken<BsResult<FabricStockInfo>>() {
        }.getType()).setCallback(new ObjectCallback<BsResult<FabricStockInfo>>() {
            @Override
            public void onResult(BsResult<FabricStockInfo> o) {
                if (o.success()) {
                    FabricStockInfo stockInfo = o.val;
                    // fillInventoryPriceInfo receives modify so it can decide whether to overwrite
                    // the price, and the views are refreshed only after that fill.
                    removedFabricItem.fillInventoryPriceInfo(stockInfo, modify);
                    refreshFabricViews(CutInputUpdatePage.this);
                } else {
                    CutInputUpdatePage.this.showMessage(o.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                CutInputUpdatePage.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }

    /**
     * Both views show a prefix plus the record's current single and loss values passed through
     * sanitizeTextStrict. Every edit of the two use fields and every size-list change goes through
     * this method.
     */
    public static void updateSingleAndLossViews(FlowCutRecord record, TextView singleNumView, TextView lossNumView) {
        singleNumView.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.sanitizeTextStrict(record.cutSingleNum));
        lossNumView.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.sanitizeTextStrict(record.cutUseFabricLoss));
    }

    /**
     * Removes images whose full URL is among the URLs the preview returned. For example, with
     * orderImages [A id 3, B id 7] and B's URL selected, imageIds is [7], and "[7]" is passed
     * through clsCryptographic.StringToHex before sending. An empty or null selection sends
     * nothing. Images are dropped from the local list only when the server reports success, so a
     * failure leaves the strip unchanged.
     */
    private void deleteSelectedImages(ArrayList<String> selected) {
        if (DataUtil.isListEmpty(selected)) {
            return;
        }
        final ArrayList<Integer> imageIds = new ArrayList<>();
        final ArrayList<OrderImage> deletedImages = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            // Matching uses contains on the URL list, so every image with a selected URL is
            // collected, including duplicates.
            if (selected.contains(orderImages.get(i).fullUrl())) {
                imageIds.add(image.id);
                deletedImages.add(image);
            }
        }
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), flowDetail.order.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), cutGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(imageIds))).setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> model) {
                        showMessage(model.msg);
                        if (model.success()) {
                            getOrderImages(CutInputUpdatePage.this).removeAll(deletedImages);
                            getUploadedPicAdapter(CutInputUpdatePage.this).notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CutInputUpdatePage.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Uploads picked images one at a time on the io scheduler, each image compressed,
     * Base64-encoded and sent synchronously with the task number, cutGuid and its uuid. Each
     * success is added to orderImages on the main thread as soon as it returns. toList waits for
     * the whole sequence before the loading dialog closes. An exception in any step ends the
     * sequence early: images already uploaded stay, the rest are skipped, and the error message is
     * shown.
     */
    private void uploadImages(ArrayList<ImageInfo> imageInfos) {
        for (int i = 0; i < imageInfos.size(); i++) {
            ImageInfo imageInfo = imageInfos.get(i);
            // Images that already have a uuid keep it; only blank ones get a random UUID plus a
            // suffix.
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The timestamped tag ties this showLoading to the dismissLoading calls in both
        // subscribers, so the right dialog closes on success or error.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        final GsonParser gsonParser = new GsonParser();
        Observable.fromIterable(imageInfos)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        String path = imageInfo.bigImageUrl;
                        String compressPath = ImgProcessUtil.compressImage(path);
                        String base64Str = FileUtil.encodeFileToBase64(compressPath);
                        String json = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), getFlowDetail(CutInputUpdatePage.this).order.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), getCutGuid(CutInputUpdatePage.this))
                                .putBody(StringFogRuntime.b(new byte[]{}), base64Str)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid).setLifecycleOwner(CutInputUpdatePage.this).executeSync();
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) gsonParser.fromJson(json, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // An unparseable response becomes an empty BsResult instead of null,
                        // because RxJava's map must not emit null.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // The list and adapter are changed on the main thread because this map
                        // runs on the io scheduler.
                        CutInputUpdatePage.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    OrderImage orderImage = result.val.toOrderImage();
                                    getOrderImages(CutInputUpdatePage.this).add(orderImage);
                                    getUploadedPicAdapter(CutInputUpdatePage.this).notifyDataSetChanged();

                                }
                            }
                        });
                        return result;
                    }
                })
                .toList().toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                dismissLoading(loadingTag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                dismissLoading(loadingTag);
                showMessage(e.getMessage());
            }
        });
    }

    /**
     * Looks up the page's fixed views. It must run before any binding, since bindRecord and its
     * helpers dereference these fields.
     */
    private void initView() {
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        layoutFull = (LinearLayout) findViewById(R.id.layout_full);
        cutNoDescView = (TextView) findViewById(R.id.tvCutNoDesc);
        sewFactoryView = (TextView) findViewById(R.id.tvSewFactory);
        sewFactoryDescView = (TextView) findViewById(R.id.tvSewFactoryDesc);
        cutNoEdit = (EditText) findViewById(R.id.etCutNo);
        peimaRecycler = (RecyclerView) findViewById(R.id.rcvPeima);
        cutTimeDescView = (TextView) findViewById(R.id.tvCutTimeDesc);
        cutTimeView = (TextView) findViewById(R.id.tvCutTime);
        descView = (TextView) findViewById(R.id.tvDesc);
        descRealView = (TextView) findViewById(R.id.tvDescReal);

        closeButton = (Button) findViewById(R.id.btnClose);
        endInputButton = (Button) findViewById(R.id.btnEndInput);
        endInputContinueButton = (Button) findViewById(R.id.btnEndInputContinue);

        useFabricNumEdit = (EditText) findViewById(R.id.etcutUseFabricNum);
        markerUseNumEdit = (EditText) findViewById(R.id.etMarkerUseNum);
        singleNumView = (TextView) findViewById(R.id.tvsingleNum);
        lossNumView = (TextView) findViewById(R.id.tvlossNum);
    }

    public Button closeButton;
    public Button endInputButton;
    public Button endInputContinueButton;

    /**
     * cutFabricItem is set only in bindRecord, so this runs after the flow detail has loaded. The
     * map combines the edited record with the fabric record and the doNotAllowToChangeState flag.
     * On success the page returns RESULT_OK and finishes; on failure it shows the message and
     * stays open so the user can retry.
     */
    private void submit() {
        LinkedHashMap<String, String> map = this.record.toUpdateMap(this.doNotAllowToChangeState,
                this.cutFabricItem.record
        );

        RequestInfo.createWithHeaders().setMethod(this.methodName)
                .setLifecycleOwner(this)
                .withBodyMap(map)
                .setType(BsResult.class)
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult o) {
                        showMessage(o.msg);
                        if (o.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialog();
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_cut_update;
    }


    /**
     * Takes the fabric-row views from the holder, fills them, and binds the roll-count edit so
     * every change or clear updates fabricRollNum and the stock hint. factoryView is tagged 1 and
     * fabricView 2, and onShowChooseAction uses these tags to open the right picker. When
     * allowChange is false, neither view gets a click listener and its parent gets the light-gray
     * border instead of the normal one.
     */
    public final void bindFabricItem(BaseViewHolder holder, CutFabricItem item) {
        final FlowPlateFabricRecord record = item.record;
        final boolean canModify = item.allowChange;

        //获取root layout
        LinearLayout layoutFabricRoot = holder.getView(R.id.llFlowCutParent);
        layoutFabricRoot.setBackgroundColor(CC.getColorById(R.color.input_header_red_light_normal));


        // init widget
        factoryView = holder.getView(R.id.tvFabricFactory);
        factoryDeleteView = holder.getView(R.id.ivFabricFactoryDelete);
        fabricView = holder.getView(R.id.tvFabric);
        fabricDeleteView = holder.getView(R.id.ivFabricDelete);
        rollEdit = holder.getView(R.id.etRoll);
        hintView = holder.getView(R.id.tvHint);

        // render dynamic data
        refreshFabricItemViews();

        // a roll count of zero is shown as an empty field
        String rollText = record.showFabricRollNum();
        CutInputUpdatePage contractInputUpdatePage = CutInputUpdatePage.this;
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, rollEdit, StringFogRuntime.b(new byte[]{}), rollText, (fabricRollNum -> {
            record.fabricRollNum = fabricRollNum;
            setFabricStockText(contractInputUpdatePage.hintView, record);
        }), v -> {
            record.fabricRollNum = "";
            setFabricStockText(contractInputUpdatePage.hintView, record);
        }, CutInputUpdatePage.this.handler);
        rollEdit.setFocusable(true);
        rollEdit.setFocusableInTouchMode(true);
        rollEdit.setEnabled(true);
        // Allows decimal roll counts such as 2.5 but not signs.
        rollEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        rollEdit.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));

        final List<TextView> tvs = Arrays.asList(factoryView, fabricView);
        for (int idx = 0; idx < tvs.size(); idx++) {
            final TextView tv = tvs.get(idx);
            tv.setTag(idx + 1);
            if (canModify) {
                tv.setOnClickListener(v -> CutInputUpdatePage.this.onShowChooseAction((TextView) v));
            }
            ((View) tv.getParent()).setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(canModify ? CC.seBai : CC.superLightGray, CC.black));
        }
    }

    /**
     * Called from bindRecord with the same object it just stored in this.record, so the parameter
     * and the field refer to one record. setCutUseFabricNumImpl runs before cutUseFabricNum is
     * read. Each edit or clear of either field updates the record and then recomputes the single
     * and loss views, and one final call shows them for the initial values.
     */
    public final void bindCutUseFields(final FlowCutRecord record) {
        this.record.setCutUseFabricNumImpl();
        CutInputUpdatePage contractInputUpdatePage = CutInputUpdatePage.this;
        TextFieldBinder.bindTextFieldWithConsumers(BrickLinearLayout.id, null, StringFogRuntime.b(new byte[]{}),
                useFabricNumEdit, StringFogRuntime.b(new byte[]{}), ((StringFogRuntime.b(new byte[]{})).equals(record.cutUseFabricNum) ? "" : (record.cutUseFabricNum)), (v -> {
                    record.setCutUseFabricNumDelegate(v);
                    updateSingleAndLossViews(record, contractInputUpdatePage.singleNumView, contractInputUpdatePage.lossNumView);
                }),
                (v -> {
                    record.setCutUseFabricNumDelegate("");
                    updateSingleAndLossViews(record, contractInputUpdatePage.singleNumView, contractInputUpdatePage.lossNumView);
                }),
                CutInputUpdatePage.this.handler);
        TextFieldBinder.bindTextFieldWithConsumers(BrickLinearLayout.id, null, StringFogRuntime.b(new byte[]{}),
                markerUseNumEdit, StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeTextStrict(record.markerSingleNum), (v -> {
                    record.setCutMarkerSingleNum(v);
                    updateSingleAndLossViews(record, contractInputUpdatePage.singleNumView, contractInputUpdatePage.lossNumView);
                }),
                (v -> {
                    record.setCutMarkerSingleNum("");
                    updateSingleAndLossViews(record, contractInputUpdatePage.singleNumView, contractInputUpdatePage.lossNumView);
                }),
                CutInputUpdatePage.this.handler);
        updateSingleAndLossViews(record, this.singleNumView, lossNumView);
    }

    /**
     * Reuses the strip's adapter when one exists, so rebinding doesn't stack adapters. Clicking an
     * image opens the preview and the add label opens the picker. Both pass this list, adapter and
     * cutGuid on so the result handlers update the same data. flowCutBean must already be set, as
     * bindRecord ensures.
     */
    public final void bindImageList(BaseViewHolder holder, FlowCutBean bean) {
        TextView tvAddImg = holder.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = holder.getView(R.id.rcvImgUploaded);
        final List<OrderImage> lst = bean.getImages();

        final String cutGuid = bean.cutGuid;
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<OrderImage>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(CutInputUpdatePage.this, LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(adapter);
        }
        adapter.setNewData(lst);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            CutInputUpdatePage.this.onClickShowImage(lst, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, cutGuid);
        });
        tvAddImg.setOnClickListener(v -> CutInputUpdatePage.this.onClickAddImage(lst, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), cutGuid));
    }

    /**
     * Creates the size adapter only once, giving it the page handler, and then replaces its items
     * on every call. The list is hidden when there are no items. The header is inflated and styled
     * only on the first call that has items.
     */
    public final void bindPeimaList(RecyclerView recyclerView) {
        CutPackPeimaAdapter peimaAdapter = (CutPackPeimaAdapter) recyclerView.getAdapter();
        if (peimaAdapter == null) {
            peimaAdapter = new CutPackPeimaAdapter(null);
            peimaAdapter.setHandler(this.handler);
            recyclerView.setAdapter(peimaAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(CutInputUpdatePage.this
                    , LinearLayoutManager.HORIZONTAL, false));
        }
        //set items
        List<PeimaBasicItem> items = this.record.getSizeListShown();
        peimaAdapter.setItems(items);

        recyclerView.setVisibility(DataUtil.isListEmpty(items) ? View.GONE : View.VISIBLE);
        //no header yet
        if (!DataUtil.isListEmpty(items) && headerHolder == null) {
            View topVis = LayoutInflater.from(CutInputUpdatePage.this).inflate(R.layout.item_cash_vertical_cut_header, null);
            headerHolder = new BaseViewHolder(topVis);
            peimaAdapter.addHeaderView(topVis, -1, LinearLayout.HORIZONTAL);
            styleHeaderViews();
        }

        // The page itself is the change callback: when the size list reports a change, run()
        // recomputes the use-fabric number and refreshes the single and loss views.
        peimaAdapter.setChangeCallback(this); //set change callback
        peimaAdapter.notifyDataSetChanged();

    }

    /**
     * Opens a preview with a delete button, and the result comes back under CODE_PREVIEW_SENDED.
     * The list, adapter and guid are stored first because onActivityResult has no other way to
     * know which strip the deletion refers to.
     */
    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter adapter, int idx, String cutGuid) {
        this.orderImages = images;
        this.uploadedPicAdapter = adapter;
        this.cutGuid = cutGuid;
        ArrayList<String> strings = OrderImage.get(images);
        PhotoPreview.builder()
                .setPhotos(strings)
                .setCurrentItem(idx)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(CutInputUpdatePage.this, CODE_PREVIEW_SENDED);
    }

    /**
     * An empty or null pick is ignored, so no loading dialog is shown for a cancelled picker.
     */
    public void onClickAddImage(List<OrderImage> images, ShowUploadedPicAdapter adapter, String cutGuid) {
        this.orderImages = images;
        this.uploadedPicAdapter = adapter;
        this.cutGuid = cutGuid;
        PermissionRequestHelper.PickerCallback picCallback = new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> infos) {
                if (DataUtil.isListEmpty(infos)) {
                    return;
                }
                CutInputUpdatePage.uploadPickedImages(CutInputUpdatePage.this, infos);
            }
        };
        PermissionRequestHelper.pickImagesWithPermission(CutInputUpdatePage.this, 5, picCallback);
    }

    /**
     * Order matters here. The fields are set before bindRecordViews, and the fabric row views are
     * bound before the stock lookup, because loadFabricStock refreshes those views. The end-input
     * button is hidden when state changes are disallowed, so only the "continue" submit remains.
     * The info label is shown only when the record has info. The stock lookup runs with modify
     * false, so the saved price is kept.
     */
    public final void bindRecord(FlowCutRecord record, CutFabricItem cutFabricItem0) {
        this.record = record;
        this.cutFabricItem = cutFabricItem0;
        bindRecordViews();
        if (this.doNotAllowToChangeState) {
            endInputButton.setVisibility(View.GONE);
        }
        TextView tvDanhao = (TextView) findViewById(R.id.tvDanhao);
        tvDanhao.setText(this.record.info);
        tvDanhao.setVisibility(!TextUtils.isEmpty(this.record.info) ? View.VISIBLE : View.GONE);
        bindCutUseFields(record);
        BaseViewHolder baseViewHolder = new BaseViewHolder(this.layoutFull);
        bindFabricItem(baseViewHolder, this.cutFabricItem);
        this.bindImageList(baseViewHolder, this.flowCutBean);
        // load fabric msg here
        this.loadFabricStock(cutFabricItem0.record, false);
    }

    /**
     * Hides both delete icons unconditionally; the record argument is not consulted.
     */
    public final void hideFabricDeleteButtons(FlowPlateFabricRecord record, ImageView fabricDeleteView, ImageView factoryDeleteView) {
        fabricDeleteView.setVisibility(View.GONE);
        factoryDeleteView.setVisibility(View.GONE);
    }

    /**
     * Copies the fabric record into the views, showing a null roll count as an empty field, and
     * resets the stock hint. It is called after every fabric or factory change, before the stock
     * lookup finishes.
     */
    public final void refreshFabricItemViews() {
        hideFabricDeleteButtons(cutFabricItem.record, fabricDeleteView, factoryDeleteView);

        //设置数据
        factoryView.setText(cutFabricItem.record.plateFabricFactoryName);
        fabricView.setText(cutFabricItem.record.plateFabricNo);
        String fabricRollNum = cutFabricItem.record.fabricRollNum;
        this.rollEdit.setText(fabricRollNum == null ? "" : fabricRollNum);
        setFabricStockText(hintView, cutFabricItem.record);
    }

    /**
     * The detail request is keyed by the injected record's flowId. The views are populated only
     * when it succeeds; on failure the page stays unbound and shows the message.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        initView();
        setOnclick(new int[]{R.id.btnClose, R.id.btnEndInput, R.id.btnEndInputContinue, R.id.tvDescReal, R.id.tvSewFactory});
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), record.flowId)
                .setLifecycleOwner(this).setType(new TypeToken<BsResult<FlowDetail>>() {
        }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        if (result.success()) {
                            CutInputUpdatePage.setFlowDetail(CutInputUpdatePage.this, result.val);
                            CutInputUpdatePage.setFlowCutBean(CutInputUpdatePage.this, getFlowDetail(CutInputUpdatePage.this).cut);
                            //find and get cut record
                            FlowCutRecord flowCutRecord = getFlowCutBean(CutInputUpdatePage.this).findRecordById(record.id);

                            //change flow order records
                            FlowCutRecord lastRecord = getFlowDetail(CutInputUpdatePage.this).autoChangeCutRecordByOrder(flowCutRecord);

                            // find fabric;
                            FlowPlateFabricRecord fabricItem = getFlowDetail(CutInputUpdatePage.this).findProperFabricRecordFromCutRecord(lastRecord);
                            // The false argument is passed to CutFabricItem.maker together with
                            // the fabric record found for this cut record.
                            CutFabricItem fabricItem1 = CutFabricItem.maker(fabricItem, false);
                            //bind record;
                            CutInputUpdatePage.applyRecordAndItem(CutInputUpdatePage.this, lastRecord, fabricItem1);
                        } else {
                            CutInputUpdatePage.this.showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CutInputUpdatePage.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));

                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Returns null as the page name.
     */
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return this.titleBar;
    }

    /**
     * Only RESULT_OK results are handled. The codes are 29 for the description editor, 30 for the
     * sew factory picker, 32 for the fabric factory picker, 33 for the fabric picker, and 36656
     * for the image preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 29) {
                String descString = data
                        .getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.record.cutDesc = descString;
                this.descRealView.setText(descString);
            } else if (requestCode == 30) {
                if (this.record != null) {
                    String descString = data
                            .getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String sewFactoryIdString = data
                            .getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.record.sewFactoryId = sewFactoryIdString;
                    this.record.sewFactoryName = descString;
                    this.sewFactoryView.setText(descString);
                }
            } else if (requestCode == 33) { //fabrics number
                String fabricNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // The factory is replaced only when the fabric picker returns a non-empty factory
                // id; otherwise the current factory stays and only the fabric changes.
                if (!TextUtils.isEmpty(factoryId)) {
                    this.cutFabricItem.record.setFabricFactoryId(factoryId);
                    this.cutFabricItem.record.plateFabricFactoryName = factoryName;
                }
                this.cutFabricItem.record.setFabricId(fabricId);
                this.cutFabricItem.record.plateFabricNo = fabricNo;
                this.refreshFabricItemViews();
                // A new fabric triggers a stock lookup with modify true, so the old price is
                // cleared before the new inventory info arrives.
                this.loadFabricStock(this.cutFabricItem.record, true);
            } else if (requestCode == 32) { //fabric factory callback
                String fabricFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String sourceType = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.cutFabricItem.record.setFabricFactoryId(sourceType);
                this.cutFabricItem.record.plateFabricFactoryName = fabricFactoryName;
                // Choosing a factory clears the fabric id and number, so a fabric from the
                // previous choice isn't kept with the new factory.
                this.cutFabricItem.record.setFabricId(null);
                this.cutFabricItem.record.plateFabricNo = null;
                this.refreshFabricItemViews();
                this.loadFabricStock(this.cutFabricItem.record, true);
            } else if (requestCode == 36656 && data != null) {
                ArrayList<String> selected = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                deleteSelectedImages(selected);
            }
        }
    }

    /**
     * Close finishes without saving. The two end-input buttons differ only in statusDone (true for
     * end, false for continue) before both call submit. Unhandled ids return without submitting.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSewFactory) { //选择缝制车间
            // Opens the sew factory picker seeded with the current factory id; the picked id and
            // name come back under request code 30.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), this.record.sewFactoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withInt(StringFogRuntime.b(new byte[]{}), -1)
                    .navigation(CutInputUpdatePage.this, 30);

        } else if (id == R.id.tvDescReal) {
            // The editor opens with a shared-element transition from the description view and gets
            // its current hint and text; the edited text returns under code 29.
            ActivityOptionsCompat options1 = ActivityOptionsCompat.makeSceneTransitionAnimation(CutInputUpdatePage.this, descRealView, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), descRealView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), descRealView.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(options1)
                    .navigation(CutInputUpdatePage.this, 29);

        } else if (id == R.id.btnClose) {
            finish();
            return;
        } else if (id == R.id.btnEndInput) {
            record.statusDone = true;
        } else if (id == R.id.btnEndInputContinue) {
            record.statusDone = false;
        } else {
            return;
        }
        submit();
    }

    /**
     * Reads the tag set in bindFabricItem: 1 opens the factory picker (result 32), seeded with the
     * current factory id, and 2 opens the fabric picker (result 33). The fabric picker gets the
     * current fabric id plus two JSON query strings built from the current factory id and name.
     */
    public void onShowChooseAction(TextView target) {
        this.chooseTarget = target;
        int idx = (int) target.getTag();
        if (idx == 1) {
            PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), this.cutFabricItem.record.getFabricIdString()).toJson();

            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), this.cutFabricItem.record.getFabricFactoryIdString())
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
                    .navigation(CutInputUpdatePage.this, 32);
        } else if (idx == 2) { //选择辅料
            String stringFactoryPostData = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), this.cutFabricItem.record.getFabricFactoryIdString())
                    .toJson();

            String postJson = PickerQueryMapper
                    .create().put(StringFogRuntime.b(new byte[]{}), this.cutFabricItem.record.getFabricFactoryIdString())
                    .put(StringFogRuntime.b(new byte[]{}), this.cutFabricItem.record.plateFabricFactoryName)
                    .toJson();


            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), this.cutFabricItem.record.getFabricIdString())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), stringFactoryPostData)
                    .withString(StringFogRuntime.b(new byte[]{}), postJson)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(CutInputUpdatePage.this, 33);
        }
    }

    /**
     * Called when the size adapter reports a change. It recomputes the use-fabric number before
     * the views read it, so single and loss stay in step with the sizes.
     */
    @Override
    public void run() {
        this.record.setCutUseFabricNumImpl();
        updateSingleAndLossViews(this.record, singleNumView, lossNumView);
    }

}
