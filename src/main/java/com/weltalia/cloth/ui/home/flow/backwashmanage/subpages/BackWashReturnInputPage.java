/*
 * Shows and edits the wash-return records for one cut of a fabric order in a multi-type list whose
 * adapter calls back into this activity through PackInteract. bindViews loads id tags for
 * callFabricId and cutId, then fetches the flow detail. bindFlowDetail narrows that detail to the
 * cut's wash entries, derives quantity tags, and rebuilds items and inputItem through
 * FlowWashReturnUiCreator. Routed picker screens report back by request code in onActivityResult,
 * which writes into inputItem.record. Record submits and deletions set dataChanged on success and
 * usually reload the detail, so onCloseClick can report RESULT_OK to the caller.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.InputItemWashBack;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.QtyStringIdTag;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowWashBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.backwashmanage.adapter.BackWashReturnInputAdapter;
import com.weltalia.cloth.ui.home.flow.backwashmanage.util.FlowWashReturnUiCreator;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PackInteract;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.HeadUpDialog;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/backwashmanage/return/input/")
public class BackWashReturnInputPage extends ArouterActivity implements PackInteract {

    /**
     * Request code for the photo preview opened by onClickShowImage. The preview's result lists
     * the images to delete, and onActivityResult passes them to deleteSelectedImages.
     */
    public static final int CODE_PREVIEW_SENDED = 0x8f30;

    /**
     * Filled from the launching Intent by the generated injector. cutId selects which cut's wash
     * entries bindFlowDetail keeps. callFabricId is sent with the detail, tag, submit and delete
     * requests.
     */
    @Autowired
    public String cutId, callFabricId;
    /**
     * When true, confirming an edit from the record menu opens a separate routed screen under
     * request code 10 instead of rebuilding this list in place.
     */
    @Autowired
    public boolean onlyShowRecordListMode;

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public BackWashReturnInputAdapter adapter;
    /**
     * The backing list handed to the adapter in initData. It is cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing the same instance.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    /**
     * Taken from the order of the last bound flow detail. Image upload and delete requests send
     * it, so they depend on a detail having been bound first.
     */
    public String taskNo;
    public FlowDetail flowDetail;
    /**
     * Quantity tags derived in bindFlowDetail. They feed the factory picker. When a factory is
     * chosen, the matching tag supplies the displayed name and the quantity copied into the
     * record.
     */
    public ArrayList<QtyStringIdTag> qtyTags = new ArrayList<>();
    /**
     * Id tags from the first request in bindViews. bindFlowDetail passes them to the flow detail
     * to derive qtyTags.
     */
    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();
    /**
     * The editable item built by FlowWashReturnUiCreator. Its record is what submit sends and what
     * picker results write into. The current value is passed back to the creator on each rebuild,
     * and the returned item replaces it.
     */
    public InputItemWashBack inputItem;
    /**
     * The view of the last tapped choose field, remembered so onActivityResult can show the picked
     * value in that same view.
     */
    public TextView washFactoryView;
    /**
     * Set only after a successful record submit, record deletion or an OK result from the code-10
     * screen. onCloseClick turns it into the activity result.
     */
    public boolean dataChanged = false;

    /**
     * Fetches the flow detail for callFabricId and passes both flags through to bindFlowDetail
     * unchanged. A failure only shows a message, and the current list stays as it is.
     */
    private void requestFlowDetail(final boolean refreshLeftList, final boolean autoSelectNone) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        if (result.success()) {
                            FlowDetail flowDetail = result.val;
                            bindFlowDetail(flowDetail, refreshLeftList, autoSelectNone);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable may be null here, so a fixed text is shown instead of its
                        // message.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * These three fields are set by onClickAddImage and onClickShowImage. uploadImages and
     * deleteSelectedImages read them later, after the picker or preview returns, so they must be
     * set before either runs.
     */
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String productionNo;

    /**
     * Deletes the server images whose full URL appears in deleteIds. For example, if deleteIds
     * holds the URLs of the 2nd and 5th of six images, ids collects those two numeric ids. Both
     * objects leave orderImages only after the server reports success.
     */
    private void deleteSelectedImages(ArrayList<String> deleteIds) {
        // An empty or missing selection returns before any request is built.
        if (DataUtil.isListEmpty(deleteIds)) return;

        final ArrayList<Integer> ids = new ArrayList<>();
        // The matched objects are kept aside so exactly these can be removed from orderImages once
        // the server confirms. A failed request leaves the list untouched.
        final ArrayList<OrderImage> currentDeleteList = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage localImage = orderImages.get(i);
            String imageId = localImage.fullUrl();
            if (deleteIds.contains(imageId)) {
                ids.add(localImage.id);
                currentDeleteList.add(localImage);
            }
        }

        // The id list is serialized to JSON by Gson and then passed through StringToHex before it
        // goes into the body, alongside taskNo and productionNo.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), productionNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        // The server message is shown whether or not the delete succeeded.
                        showMessage(result.msg);
                        if (result.success()) {
                            // removeAll matches by OrderImage equality. Notifying
                            // uploadedPicAdapter, which arrived with this list, redraws the
                            // thumbnails.
                            orderImages.removeAll(currentDeleteList);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Uploads the picked images one at a time on an IO thread, compressing each one and encoding
     * it as base64. Each successful upload is appended to orderImages as soon as it returns. A
     * loading dialog stays up until the whole batch finishes or one upload throws.
     */
    private void uploadImages(ArrayList<ImageInfo> filteredImages) {
        for (int i = 0; i < filteredImages.size(); i++) {
            ImageInfo imageInfo = filteredImages.get(i);
            // An image without an id gets a random UUID-based one that is sent with its upload. An
            // image that already has an id keeps it.
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The timestamped tag ties this loading dialog to this batch, so only the matching
        // dismissLoading call closes it.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        String tag = getString(R.string.picture_is_uploading);
        showLoading(tag, loadingTag);

        // A single parser instance is shared by all uploads of the batch, and they run
        // sequentially inside map.
        final GsonParser gsonParser = new GsonParser();
        // upload one by one in the background, adding each uploaded image on the UI thread
        Observable.fromIterable(filteredImages)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        String filePathString = imageInfo.bigImageUrl;
                        String compressPath = ImgProcessUtil.compressImage(filePathString);
                        String picStr = FileUtil.encodeFileToBase64(compressPath);

                        // executeSync blocks the calling thread. That is acceptable here because
                        // subscribeOn(Schedulers.io()) keeps the whole map chain off the main
                        // thread.
                        String resultString = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), productionNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), picStr)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(BackWashReturnInputPage.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) gsonParser.fromJson(resultString, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // An unparsable or empty response becomes an empty result rather than
                        // null, because RxJava 2 does not accept null from map.
                        if (result == null) return new BsResult<>();

                        // orderImages and its adapter are changed only on the main thread. Each
                        // success shows up immediately rather than when the batch ends.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        // Each result is passed on so toList can gather the batch. An exception
                        // thrown above ends the stream, and the remaining images are not uploaded.
                        return result;
                    }
                }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                // Runs once, after toList has collected every result. Per-image failures that
                // still parsed are not reported here.
                dismissLoading(loadingTag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // An exception from any single upload stops the stream and lands here, closing the
                // dialog and showing the message.
                dismissLoading(loadingTag);
                showMessage(e.getMessage());
            }
        });
    }

    /**
     * Replaces the page content from a freshly loaded detail. It narrows the wash return, back and
     * send entries to cutId, then recomputes qtyTags from stringIdTags. Finally it lets
     * FlowWashReturnUiCreator build the list items and a new inputItem from the old one. adapter
     * must already exist, which initData ensures.
     */
    private void bindFlowDetail(FlowDetail flowDetail, boolean refreshLeftList, final boolean autoSelectNone) {
        this.flowDetail = flowDetail;
        // taskNo is refreshed on every bind, so later image requests use the latest order.
        taskNo = flowDetail.order.taskNo;
        // Emptied in place because the adapter holds this same list.
        items.clear();

        // These lookups overwrite the detail's own fields with the entries for cutId.
        // onShowChooseAction later reads washBack from here to offer the record chooser.
        this.flowDetail.washReturn = this.flowDetail.findWashReturnFromCutBranchListByCutId(cutId);
        this.flowDetail.washBack = this.flowDetail.findWashBackFromCutBranchListByCutId(cutId);
        this.flowDetail.washSend = this.flowDetail.findWashSendFromCutBranchListByCutId(cutId);

        //获取数量
        this.qtyTags.clear();
        // The local collection shadows the field. Its contents are copied into the field list that
        // was just cleared, so the list instance used by pickers and the creator stays the same.
        Collection<QtyStringIdTag> qtyTags = flowDetail.autoHandleQtyInfoInBackReturn(stringIdTags);
        this.qtyTags.addAll(qtyTags);

        // The flags come from the caller. bindViews passes false and true, reloads after edits
        // pass false and false, and a deletion passes the value of shouldUpdate.
        UiResult uiResult = FlowWashReturnUiCreator.createWashReturnUi(this.flowDetail, refreshLeftList, autoSelectNone, inputItem, this.qtyTags, cutId);
        items.addAll(uiResult.items);
        // The creator's input item replaces the old one. Submit and picker results then act on the
        // record it holds.
        inputItem = (InputItemWashBack) uiResult.inputItem;
        adapter.setHideAddImageText(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a full-screen dialog sliding in from the right that lists wash-back records.
     * Confirming links the first selected record to inputItem.record as its back record. When only
     * one record exists it is preselected, so a single tap on confirm is enough.
     */
    public final void showWashRecordChooser(final List<FlowWashRecord> records) {
        if (records.size() == 1) {
            FlowWashRecord record = records.get(0);
            // Preselection writes the flag onto the record object itself, so the choice persists
            // if the chooser is opened again.
            record.setSelected(true);
        }
        final HeadUpDialog headUpDialog = new HeadUpDialog();

        BrickLinearLayout linearLayout = new BrickLinearLayout(getContext(), null);
        linearLayout.setPadding(0, 0, 0, 0);
        // The dialog content spans the full screen width, and its height follows the list.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        linearLayout.addTitleText(FlowWashRecord.titleInChooseRecrodPage());
        linearLayout.addLine();

        // The records are shown in a RecyclerView added to the brick layout.
        RecyclerView recyclerView = linearLayout.addRecyclerView(new LinearLayoutManager(this), 1);
        recyclerView.setAdapter(new BaseQuickAdapter<FlowWashRecord, BaseViewHolder>(R.layout.item_cash_super_simply, records) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, FlowWashRecord record) {
                TextView textView1 = helper.getView(R.id.tv1), textView2 = helper.getView(R.id.tv2), textView3 = helper.getView(R.id.tv3),
                        textView4 = helper.getView(R.id.tv4), textView5 = helper.getView(R.id.tv5), textView6 = helper.getView(R.id.tv6);

                LinearLayout linearLayout = helper.getView(R.id.llTop);
                linearLayout.setMinimumHeight(DeviceUtil.dpToPx(15f));
                // Bold text and color both come from the record's own selected flag. That flag is
                // also what the confirm button filters on.
                textView1.getPaint().setFakeBoldText(record.isSelected());

                textView1.setText(record.chooseRecordColumn1());
                textView2.setText(record.chooseRecordColumn2());
                textView3.setText(record.chooseRecordColumn3());

                // The same size, color, centering and white background apply to all three columns
                // before the third is realigned below.
                for (TextView textView : Arrays.asList(textView1, textView2, textView3)) {
                    textView.setTextSize(19.0f);
                    textView.setTextColor(record.isSelected() ? CC.seJuse : CC.seGraydark);
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                }

                textView3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // The columns share the row width in the ratio 3:1:5. The third, widest column
                // holds left-aligned text.
                ViewUtil.showWeighted(new View[]{textView1, textView2, textView3}, new int[]{3, 1, 5});
            }
        });
        recyclerView.addOnItemTouchListener(new OnlyAllowSingleClick<>());

        linearLayout.addSumbitSection().bindRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When several records are selected, only the first one in list order is used.
                ArrayList<FlowWashRecord> tmpRecords = DataUtil.filterSelected(records);
                // With nothing selected, a message is shown and the dialog stays open.
                if (tmpRecords.size() == 0) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                FlowWashRecord newRecord = tmpRecords.get(0);
                // Only the in-memory record changes here. Nothing reaches the server until submit.
                inputItem.record.setWashBackRecordInReturn(newRecord);

                // Redraws the list so the linked record shows before the dialog closes.
                adapter.notifyDataSetChanged();
                headUpDialog.dismiss();
            }
        }).bindLeft(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headUpDialog.dismiss();
            }
        });
        headUpDialog.setContent(linearLayout).setShowWay(new HeadUpDialog.ShowWay().setFullScreen().setRightAnim().alignRight()).show(getContext(), null, false);
    }

    /**
     * Loads the id tags for callFabricId and cutId, then chains into requestFlowDetail(false,
     * true). The detail is requested even if the server reports failure, in which case
     * stringIdTags stays empty. Only a transport error stops the chain.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Cleared at once so no tags from an earlier load are used if this request fails.
        stringIdTags.clear();

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .putBody(StringFogRuntime.b(new byte[]{}), cutId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<StringIdTag>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<StringIdTag>> result) {
                        if (result.success()) {
                            // Clears again before adding, so the list holds only this response's
                            // tags.
                            stringIdTags.clear();
                            stringIdTags.addAll(result.val);
                        }
                        // Called outside the success check, so the page still loads its detail
                        // when tag loading fails.
                        requestFlowDetail(false, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(false);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Finds the views and creates the adapter over items, with this page as its interaction
     * listener. bindFlowDetail calls adapter, so this setup has to happen before the first detail
     * arrives.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);

        // The adapter keeps a reference to items, which is why that list is never reassigned.
        adapter = new BackWashReturnInputAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Handles results from the routed screens and the photo preview. Any result other than
     * RESULT_OK is ignored. Code 10 marks the data changed and reloads, code 6 applies a chosen
     * wash factory, code 30 applies typed text, and CODE_PREVIEW_SENDED deletes images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == CODE_PREVIEW_SENDED) {
            if (data != null) {
                // The preview returns the URLs chosen for deletion, which deleteSelectedImages
                // matches against fullUrl.
                ArrayList<String> pictures = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                deleteSelectedImages(pictures);
            }
        } else if (requestCode == 10) {
            dataChanged = true;
            requestFlowDetail(false, false);
        }  else if (requestCode == 6) {
            // The returned name only decides whether to set or clear the factory. The displayed
            // name and the quantity come from the qtyTags entry whose id matches the returned id.
            String washedFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String washedFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // Both the remembered view and the input item must exist, or the result is dropped.
            if (washFactoryView == null || inputItem == null) return;
            QtyStringIdTag qtyStringIdTag = QtyStringIdTag.findQtyTagById(qtyTags, washedFactoryId);
            FlowWashRecord record = inputItem.record;
            if (!TextUtils.isEmpty(washedFactoryName)) {
                washedFactoryName = qtyStringIdTag.getString();
                washFactoryView.setText(washedFactoryName);
                // The id is parsed from its string form, so "12" becomes 12 on the record,
                // together with the tag's name and quantity.
                record.washFactoryId = Integer.parseInt(washedFactoryId);
                record.washFactoryName = washedFactoryName;
                record.qty = qtyStringIdTag.qty;
            } else {
                // An empty name clears the factory, resetting the id to 0, the name to null and
                // the quantity to 0.
                washFactoryView.setText("");
                record.washFactoryId = 0;
                record.washFactoryName = null;
                record.qty = 0;
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == 30) {
            // Code 30 writes the returned text both into the remembered view and into the record's
            // description.
            if (washFactoryView == null || inputItem == null) return;
            String inputString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            washFactoryView.setText(inputString);
            inputItem.record.desc = inputString;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, String productionNo) {
        // Remembers the image list, its adapter and the production number so uploadImages can use
        // them after the picker returns.
        this.orderImages = orderImages;
        this.uploadedPicAdapter = uploadedPicAdapter;
        this.productionNo = productionNo;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> filteredImages) {
                // An empty pick does nothing, so no loading dialog appears.
                if (DataUtil.isListEmpty(filteredImages)) return;

                uploadImages(filteredImages);
            }
        });
    }

    /**
     * Opens a preview of all images at the tapped index with delete enabled. The deletions come
     * back under CODE_PREVIEW_SENDED and use the fields stored here.
     */
    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, int imageIndex, String productionNo) {
        this.orderImages = orderImages;
        this.uploadedPicAdapter = uploadedPicAdapter;
        this.productionNo = productionNo;

        // OrderImage.get builds the string list of images that the preview shows.
        ArrayList<String> imageList = OrderImage.get(orderImages);
        PhotoPreview.builder().setPhotos(imageList).setCurrentItem(imageIndex).setShowDeleteButton(true).setPreviewOnly(true).start(this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onCloseClick() {
        // The caller gets RESULT_OK only if some server change succeeded during this visit.
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onPackRecordClick(FlowPackRecord record) {
    }

    @Override
    public void onPackRecordDeleteClick(FlowPackRecord record) {
    }

    /**
     * Dispatches a tap on a choose field by the int in the view's tag. A value of 1 opens the
     * routed factory picker under request code 6. A value of 29 or 30 opens a routed text input,
     * with the tag itself as the request code. A value of 2 opens the wash-back record chooser.
     * Nothing happens before inputItem exists.
     */
    @Override
    public void onShowChooseAction(TextView titleView) {
        if (inputItem == null) return;
        // Stored before dispatch so the matching branch in onActivityResult writes into this view.
        washFactoryView = titleView;
        // the view's tag holds the kind of action to open
        int currentShowMode = (int) titleView.getTag();
        if (currentShowMode == 1) {
            // The current factory id is sent as text, and the quantity tags are converted to plain
            // id tags for the picker.
            FlowWashRecord record = inputItem.record;
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "" + record.washFactoryId)
                    .withObject(StringFogRuntime.b(new byte[]{}), QtyStringIdTag.toStringIdTagList(qtyTags))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), callFabricId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .navigation(this, 6);
        } else if (currentShowMode == 29 ||
                currentShowMode == 30) {
            // The tapped view becomes the shared element of the transition into the input screen.
            ActivityOptionsCompat optionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            washFactoryView, StringFogRuntime.b(new byte[]{}));
            // The view's hint and current text are passed trimmed.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), washFactoryView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), washFactoryView.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(optionsCompat)
                    .navigation(this, currentShowMode);
        } else if (currentShowMode == 2) {
            // A missing detail, wash-back entry or record list skips the chooser without any
            // message.
            if (flowDetail != null) {
                FlowWashBean washBean = flowDetail.washBack;
                if (washBean != null) {
                    final List<FlowWashRecord> records = washBean.list;
                    if (records != null) {
                        showWashRecordChooser(records);
                    }
                }
            }
        }
    }

    /**
     * A non-empty errorMsg is shown and nothing is sent. Otherwise a confirm dialog appears, and
     * confirming sends inputItem.record to one of two methods chosen by newAdd. A new record's
     * body is built with callFabricId, and an existing record's body is built for the chosen
     * method path.
     */
    @Override
    public void onSubmitClick(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            showMessage(errorMsg);
            return;
        }
        final FlowWashRecord record = inputItem.record;
        // Decided once before the dialog opens, so the message, method and body all agree.
        final boolean newAdd = record.newAdd();
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(newAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(final QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The same flag picks both the method path and, on the next line,
                                // how the request body is built.
                                String methodPath = newAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
                                HashMap<String, String> requestMap = newAdd ? record.addFlowReturnUpdateBackMapWithId(callFabricId) : record.getUpdateMap(methodPath);

                                RequestInfo.createWithHeaders()
                                        .setMethod(methodPath)
                                        .putAllBody(requestMap)
                                        .setLifecycleOwner(BackWashReturnInputPage.this)
                                        .setType(new TypeToken<BsResult>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                // The server message is shown for both success and
                                                // failure.
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    dataChanged = true;
                                                    setResult(RESULT_OK);
                                                    // On success the result is already OK. A record
                                                    // marked done closes the page, and otherwise the
                                                    // detail reloads and the list is rebuilt.
                                                    if (record.statusDone) {
                                                        finish();
                                                    } else {
                                                        requestFlowDetail(false, false);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialogOption(true);
                            }
                        }
                ).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    /**
     * Only return-type records open a menu. Its first item runs onRecordDeleteClick. Its second
     * item, after confirmation, either opens a routed screen or rebuilds the list around this
     * record. Its third item has no listener.
     */
    @Override
    public void onRecordClick(FlowWashRecord record) {
        if (!record.typeReturn()) return;
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRecordDeleteClick(record);
                    }
                })
                .addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new QMUIDialog.MessageDialogBuilder(BackWashReturnInputPage.this)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                                        new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                // In record-list mode the record is handed to
                                                // another routed screen under request code 10, and
                                                // an OK result from it reloads this page.
                                                if (onlyShowRecordListMode) {
                                                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                                            .withString(StringFogRuntime.b(new byte[]{}), callFabricId)
                                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                            .withObject(StringFogRuntime.b(new byte[]{}), record)
                                                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                                            .navigation(BackWashReturnInputPage.this, 10);
                                                    return;
                                                }
                                                // Otherwise the list is rebuilt in place around this
                                                // record, and inputItem switches to the item built
                                                // for it, so submit and picker results act on this
                                                // record.
                                                UiResult uiResult = FlowWashReturnUiCreator.createWashRecordUi(flowDetail, record, qtyTags, cutId);
                                                items.clear();
                                                items.addAll(uiResult.items);
                                                inputItem = (InputItemWashBack) uiResult.inputItem;
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                ).create(R.style.QMUI_Dialog).show();
                    }
                })
                .addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();
        BottomMenuDialog dialog = builder.build();
        // The menu text is drawn in CC.black before the menu is shown through the fragment
        // manager.
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Asks for confirmation, then deletes the record by its id under callFabricId. On success it
     * sets dataChanged and reloads, passing shouldUpdate as the refreshLeftList flag.
     */
    @Override
    public void onRecordDeleteClick(final FlowWashRecord record) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(final QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Computed before the request because the reload replaces
                                // inputItem, and the comparison must use the item as it was when
                                // delete was confirmed.
                                final boolean shouldUpdate = FlowWashReturnUiCreator.shouldUpdateRecord(inputItem, record, false);

                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(BackWashReturnInputPage.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), record.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                // A failed delete only shows the server message, and
                                                // the list is left unchanged.
                                                if (result.success()) {
                                                    dataChanged = true;
                                                    requestFlowDetail(shouldUpdate, false);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        }
                ).create(R.style.QMUI_Dialog).show();
    }
}
