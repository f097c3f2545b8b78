/*
 * A data-entry screen for wash-back records. It loads an order by taskNo, then looks up entries
 * for callFabricId, and builds a mixed list of items for SalaryBackWashInputAdapter. The adapter
 * calls back into this page through BackWashInteract. Those callbacks open chooser, input and edit
 * screens with fixed request codes, and onActivityResult writes the results into
 * washBackItem.record or selectedDetail and into the TextView kept in chooseTextView. The image
 * callbacks store the current image list, adapter and key, and the upload and delete requests
 * later act on them. dataChanged, set after any successful save, decides the result code returned
 * when the page closes.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.InputItemDanInfoInSalary;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.InputItemWashBack;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.ProductionDanModel;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.BackWashInteract;
import com.weltalia.cloth.ui.home.salary.salarywashbackmanage.adapter.SalaryBackWashInputAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.view.BottomMenuDialog;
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

/**
 * taskNo and callFabricId arrive as intent extras and are copied in by the generated syringe class
 * when ARouter injection runs.
 */
@Route(path = "/home/sub/salarywashbackmanage/input/")
public class SalaryBackWashInputImplPage extends ArouterActivity implements BackWashInteract {

    /**
     * The order model last bound by bindDanData. onSubmitClick reads its first dtOrder entry, so a
     * load must have completed before submit.
     */
    public ProductionDanModel productionDan;

    /**
     * orderImages, picAdapter and imageKey come from the most recent onClickShowImage or
     * onClickAddImage call. Uploads and deletes act on whichever set was stored last.
     */
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter picAdapter;
    public String imageKey;
    /**
     * The TextView that opened the latest chooser. onActivityResult writes the chosen value back
     * into it. It stays null until a chooser has been opened, and the result branches check for
     * that.
     */
    public TextView chooseTextView;

    @Override
    public String getPageName() {
        return null;
    }

    @Autowired
    public String taskNo;

    @Autowired
    public String callFabricId;

    /**
     * These views are looked up in initData from the layout returned by setRootView.
     */
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;

    /**
     * The editable wash-back input item. It is created on a non-refresh bind and kept on refresh,
     * so values typed into its record survive. Only its images are reloaded then.
     */
    public InputItemWashBack washBackItem;
    /**
     * The backing list shared with the adapter. bindDanData clears and refills this same instance,
     * so the adapter's reference stays valid.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);

        // The adapter gets this page as its BackWashInteract listener, so taps in the list reach
        // the callbacks below. bindDanData calls adapter.notifyDataSetChanged, so the adapter must
        // be set up before any load finishes.
        adapter = new SalaryBackWashInputAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public SalaryBackWashInputAdapter adapter;

    /**
     * Set after a successful delete, edit or submit. onCloseClick turns it into RESULT_OK or
     * RESULT_CANCELED for the caller.
     */
    public boolean dataChanged = false;

    @Override
    public void bindViews(Bundle bundle) {
        // The first load passes refresh=false, so bindDanData builds a fresh washBackItem.
        loadDanData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The preview returns the URLs the user deleted. They are removed on the server first,
            // and from the local list only after success.
            if (requestCode == CODE_PREVIEW_SENDED) {
                if (data != null) {
                    ArrayList<String> urls = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteSelectedImages(urls);
                }
            }
            else if (requestCode == 10) {
                dataChanged = true;
                refreshDanData();
            }
            else if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (chooseTextView != null && washBackItem != null) {
                    FlowWashRecord flowBase = washBackItem.record;
                    // An empty name clears the selection: the id is set to 0 and the name to null.
                    // Otherwise the returned id string must parse as an int, or Integer.parseInt
                    // throws NumberFormatException.
                    if (!TextUtils.isEmpty(name)) {
                        chooseTextView.setText(name);
                        flowBase.washFactoryId = Integer.parseInt(id);
                        flowBase.washFactoryName = name;
                    } else {
                        chooseTextView.setText("");
                        flowBase.washFactoryId = 0;
                        flowBase.washFactoryName = null;
                    }
                }
            }
            else if (requestCode == 30) {
                if (chooseTextView != null && washBackItem != null) {
                    // The text from the input screen becomes the record's desc as well as the
                    // label text.
                    String remark = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    chooseTextView.setText(remark);
                    washBackItem.record.desc = remark;
                }
            }
            else if (requestCode == 14) {
                // The template chooser result updates the detail model remembered by
                // onShowChooseActionInPackArea. The label shows a fixed prefix followed by the
                // chosen name.
                if (chooseTextView != null && selectedDetail != null) {
                    String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    selectedDetail.templateName = name;
                    selectedDetail.templateId = id;
                    chooseTextView.setText(StringFogRuntime.b(new byte[]{}) + name);
                }
            }
        }
    }

    /**
     * Finds the images whose fullUrl is among the returned URLs and sends their ids together with
     * taskNo and imageKey. The matched entries are removed from orderImages only when the server
     * reports success. The method returns at once if DataUtil.isListEmpty reports the URL list
     * empty.
     */
    private void deleteSelectedImages(ArrayList<String> urls) {
        if (DataUtil.isListEmpty(urls)) {
            return;
        }
        final ArrayList<Integer> deleteIds = new ArrayList<>();
        final ArrayList<OrderImage> deleteInfos = new ArrayList<>();

        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            // Each image is checked on its own. For example, with images whose ids are 4 and 9,
            // and only image 9's URL returned, deleteIds becomes [9].
            if (urls.contains(image.fullUrl())) {
                int id = image.id;
                deleteIds.add(id);
                deleteInfos.add(image);
            }
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), imageKey)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(deleteIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            // deleteInfos holds the same instances taken from orderImages, so
                            // removeAll matches exactly the images selected above.
                            orderImages.removeAll(deleteInfos);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable still produces a message, taken from a fixed string.
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * This reload keeps the existing washBackItem and only updates its images.
     */
    private void refreshDanData() {
        loadDanData(true);
    }

    /**
     * Gives each picked image a UUID if it has none. On an io thread, each image is then
     * compressed, base64-encoded and posted one after another. Each successful upload is added to
     * orderImages on the UI thread as soon as its response arrives. The loading indicator is
     * dismissed when all uploads have finished, or when the first thrown error ends the stream.
     */
    private void uploadImages(ArrayList<ImageInfo> uploads) {
        for (int i = 0; i < uploads.size(); i++) {
            ImageInfo image = uploads.get(i);
            // An existing uuid is kept. A new one gets a fixed suffix appended after the random
            // UUID.
            if (TextUtils.isEmpty(image.uuid)) {
                image.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The timestamped tag links this loading indicator to the dismissLoading calls in both
        // subscribers.
        final String requestTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), requestTag);
        final GsonParser parser = new GsonParser();
        Observable.fromIterable(uploads).map((Function<ImageInfo, BsResult<UploadedImage>>) info -> {
            final String path = info.bigImageUrl;
            final String b64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(path));
            // executeSync blocks the calling thread. It runs here because the whole map is
            // subscribed on Schedulers.io().
            final String result = RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                    .putBody(StringFogRuntime.b(new byte[]{}), imageKey)
                    .putBody(StringFogRuntime.b(new byte[]{}), b64)
                    .putBody(StringFogRuntime.b(new byte[]{}), info.uuid)
                    .setLifecycleOwner(SalaryBackWashInputImplPage.this).executeSync();
            final BsResult<UploadedImage> resultBean
                    = (BsResult<UploadedImage>) parser.fromJson(result, new TypeToken<BsResult<UploadedImage>>(){}.getType());
            // An unparseable response gives an empty BsResult instead of an error. That image is
            // skipped and the remaining uploads continue.
            if (resultBean == null) {
                return new BsResult<>();
            }
            // orderImages and picAdapter belong to the UI, so they are changed only through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (resultBean.success()) {
                        orderImages.add(resultBean.val.toOrderImage());
                        picAdapter.notifyDataSetChanged();
                    }
                }
            });
            // The results are collected only so the final subscriber knows all uploads ended;
            // their contents are not inspected there.
            return resultBean;
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(requestTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(requestTag);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Fetches the order for taskNo and the current function code. On success it chains into
     * loadCallInfoData and passes the refresh flag through to bindDanData. A non-success result
     * shows its message and rebinds nothing.
     */
    private void loadDanData(final boolean refresh) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), UserInfo.getCurrentFunctionCode())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionDanModel>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionDanModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionDanModel> bsResult) {
                        if (bsResult.success()) {
                            ProductionDanModel danModel = bsResult.val;
                            loadCallInfoData(danModel, refresh);
                        }
                        else {
                            showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * A full reload. bindDanData then replaces washBackItem with one built from a new record from
     * newBackRecord.
     */
    private void reloadDanData() {
        loadDanData(false);
    }

    /**
     * Looks up entries for callFabricId and then binds. A non-success result still binds, with an
     * empty list, so the order is shown. A transport error only shows a message and skips binding.
     */
    private void loadCallInfoData(final ProductionDanModel danModel, final boolean refresh) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<StringIdTag>>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<StringIdTag>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<StringIdTag>> bsResult) {
                        if (bsResult.success()) {
                            ArrayList<StringIdTag> strings = bsResult.val;
                            bindDanData(danModel, refresh, strings);
                        }
                        else {
                            bindDanData(danModel, refresh, new ArrayList<StringIdTag>());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(false);
    }

    /**
     * Rebuilds items in a fixed order: order info, wash-back summary, the input item, the template
     * detail part (type 3) and the input detail part (type 4). When earlier records exist, it then
     * adds a description (type 6), a header, each record and a sum row (all type 7). It also
     * replaces taskNo with the first dtOrder entry's value, so later requests use the server's
     * task number. dtOrder must have at least one entry.
     */
    public final void bindDanData(final ProductionDanModel danModel,
                             final boolean refresh,
                             ArrayList<StringIdTag> callInfos) {
        this.productionDan = danModel;
        ProductionLantaNiaModel model = productionDan.dtOrder.get(0);
        taskNo = model.taskNo;

        items.clear();
        items.add(InputItemDanInfoInSalary.itemMaker(productionDan.dtOrder.get(0)));
        items.add(InputItemSumInfo.itemMaker(danModel.sumInfoInWashBack()));

        // On refresh, an existing item keeps its edited record and only reloads its images from
        // washBack. Otherwise a new item wraps a fresh record.
        if (refresh && washBackItem != null) {
            washBackItem.bean.updateImg(danModel.washBack);
        }
        else {
            washBackItem = InputItemWashBack.itemMaker(
                    danModel.washBack, danModel.washBack.newBackRecord(), null);
        }
        // The same washBackItem instance is added on every bind, so the adapter edits the object
        // that onSubmitClick later reads.
        items.add(washBackItem);

        // The template name and id come from stored configuration, not the server, and overwrite
        // the model's values on every bind. The integer is joined with an empty string to form the
        // id text.
        String templateName = ConfigMaster.getInstance().getString(StringFogRuntime.b(new byte[]{}));
        String templateId = ConfigMaster.getInstance().getInteger(StringFogRuntime.b(new byte[]{})) + "";
        model.templateName = templateName;
        model.templateId = templateId;
        items.add(new DetailPart(3, model));
        items.add(new DetailPart(4, washBackItem));

        // a single returned entry preselects the wash factory
        washBackItem.record.washFactoryId
                = (DataUtil.isListEmpty(callInfos) || callInfos.size() != 1) ? 0
                : (callInfos.size() == 1 ? Integer.parseInt(callInfos.get(0).getId()) : 0);
        // The name follows the same rule as the id. For example, two entries give id 0 and name
        // "", while one entry with id "12" gives id 12 and that entry's name. This runs on refresh
        // too, so a factory picked earlier is replaced.
        washBackItem.record.washFactoryName
                = (DataUtil.isListEmpty(callInfos) || callInfos.size() != 1) ? "" : callInfos.get(0).getName();

        // The history section appears only when washBack.list is not empty. Each record's item
        // type is set to 7 so the adapter draws it as a row under the header.
        if (!DataUtil.isListEmpty(danModel.washBack.list)) {
            items.add(InputItemListDesc.itemMaker(
                    DataUtil.buildSpannable(Arrays.asList(
                            Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                            Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)
                    )), 6
            ));
            items.add(FlowWashRecord.headerBack(7));
            for (FlowWashRecord record : danModel.washBack.list) {
                record.setItemType(7);
                items.add(record);
            }
            items.add(danModel.washBack.sumMaker(7));
        }

        // One full notify, because the whole list was rebuilt.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShowChooseActionInPackArea(ProductionLantaNiaModel bean, View target) {
        chooseTextView = (TextView) target;
        selectedDetail = bean;
        // the view's tag is expected to hold an Integer
        int tag = (int) target.getTag();
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), selectedDetail.templateId)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .navigation(SalaryBackWashInputImplPage.this, 14);
    }

    /**
     * The detail model whose template is being chosen. It is set by onShowChooseActionInPackArea
     * and read when result code 14 returns.
     */
    public ProductionLantaNiaModel selectedDetail;
    @Override
    public void onShowChooseAction(TextView target) {
        if (washBackItem != null) {
            chooseTextView = target;
            int tag = (int) target.getTag();
            if (tag == 1) {
                FlowWashRecord record = washBackItem.record;
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), record.washFactoryId + "")
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), callFabricId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(this, 6);
            }
            else if (tag == 29 || tag == 30) {
                // The transition animates chooseTextView into the input screen. Its hint must be
                // non-null, because it is passed on with toString().trim().
                final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, chooseTextView, StringFogRuntime.b(new byte[]{}));
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), chooseTextView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), chooseTextView.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), 1)
                        .withOptionsCompat(options)
                        .navigation(this, tag);
            }
        }
    }

    ////////////flow backwash
    @Override
    public void onRecordClick(FlowWashRecord bean) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}) + bean.infoInItemClick(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordDeleteClick(bean);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}) + bean.infoInItemClick(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(SalaryBackWashInputImplPage.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + bean.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();

                                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), callFabricId)
                                        .withString(StringFogRuntime.b(new byte[]{}), taskNo)
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), name)
                                        .withObject(StringFogRuntime.b(new byte[]{}), bean)
                                        .navigation(SalaryBackWashInputImplPage.this, 10);
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
        // The third menu item is given no click listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void onRecordDeleteClick(FlowWashRecord bean) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + bean.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(SalaryBackWashInputImplPage.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), bean.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {

                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            dataChanged = true;
                                            refreshDanData();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    ////////////pick and upload image
    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter adapter, int position, String imageKey) {
        this.orderImages = orderImages;
        this.picAdapter = adapter;
        this.imageKey = imageKey;
        // The preview works on URL strings built from the OrderImage list. That is why
        // deleteSelectedImages maps them back by fullUrl.
        final ArrayList<String> images = OrderImage.get(orderImages);
        PhotoPreview.builder().setPhotos(images).setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true).start(this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter adapter, String imageKey) {
        this.orderImages = orderImages;
        this.picAdapter = adapter;
        this.imageKey = imageKey;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> uploadedPhotos) {
                if (DataUtil.isListEmpty(uploadedPhotos)) {
                    return;
                }
                uploadImages(uploadedPhotos);
            }
        });
    }

    @Override
    public void onCloseClick() {
        // Returns RESULT_OK only if a save, delete or edit succeeded while the page was open.
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    /**
     * Pack record callbacks do nothing on this page.
     */
    @Override
    public void onPackRecordDeleteClick(FlowPackRecord bean) {

    }

    @Override
    public void onPackRecordClick(FlowPackRecord bean) {
    }

    @Override
    public void onSubmitClick(String text) {
        if (!TextUtils.isEmpty(text)) {
            showMessage(text);
        } else {
            // washBackItem is dereferenced here, so submit assumes a bind has already created it.
            final FlowWashRecord record = washBackItem.record;
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(StringFogRuntime.b(new byte[]{}))
                    .setMessage(StringFogRuntime.b(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                    .putAllBody(record.addFlowBackMapWithId(callFabricId, productionDan.dtOrder.get(0)))
                                    .setLifecycleOwner(SalaryBackWashInputImplPage.this)
                                    .setType(new TypeToken<BsResult>(){}.getType())
                                    .setCallback(new ObjectCallback<BsResult>() {
                                        @Override
                                        public void onResult(BsResult bsResult) {
                                            showMessage(bsResult.msg);
                                            // On success the result is set to OK at once. If the
                                            // record is marked done the page closes; otherwise
                                            // reloadDanData rebuilds the page with a fresh input
                                            // item.
                                            if (bsResult.success()) {
                                                dataChanged = true;
                                                setResult(RESULT_OK);
                                                if (record.statusDone) {
                                                    finish();
                                                } else {
                                                    reloadDanData();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        }
                                    }).requestWithDialogOption(true);
                        }
                    })
                    .create(R.style.QMUI_Dialog)
                    .show();
        }
    }

    /**
     * The request code for the photo preview, matched in onActivityResult. It differs from the
     * small codes 6, 10, 14, 29 and 30 used by the other navigations.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;
}
