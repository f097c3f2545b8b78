/*
 * Shows the wash entry screen for one task as a list of multi-type items: order info, a summary,
 * an editable wash input row, and, when earlier wash records exist, a titled section with a
 * header, those records and a total row. The data comes from a server request keyed by taskNo, and
 * bindDanModel rebuilds the list from each successful response. SalaryWashInputAdapter reports
 * taps through the CutInteract methods here, which open menus, confirmation dialogs, choosers and
 * an image preview, or send delete, submit and image requests. Results of the pages this one opens
 * return through onActivityResult, told apart by request codes 6, 10, 29 and CODE_PREVIEW_SENDED.
 * Those handlers rely on state set by the matching tap handler: descView for choosers, and
 * orderImages, picAdapter and uploadCode for images. dataChanged records any successful change,
 * and onCloseClick turns it into the page's result.
 */
package com.weltalia.cloth.ui.home.salary.washmanaggement.subpages;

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
import com.weltalia.cloth.entity.InputItemWash;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.ProductionDanModel;
import com.weltalia.cloth.entity.progress.FlowWashBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import com.weltalia.cloth.ui.home.salary.washmanaggement.adapter.SalaryWashInputAdapter;
import com.weltalia.cloth.util.CC;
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

@Route(path = "/home/sub/washmanagement/input/")
public class SalaryWashInputImplPage extends ArouterActivity implements CutInteract<FlowWashRecord> {
    /**
     * Looked up in initData and null before it runs.
     */
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;

    /**
     * bindDanModel clears and refills this same list object and then notifies the adapter that was
     * built with it.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    public SalaryWashInputAdapter adapter;

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Both fields are filled from intent extras by the Autowired injector above. bindDanModel
     * later overwrites taskNo with the task number of the loaded order.
     */
    @Autowired
    public String taskNo;
    @Autowired
    public String callFabricId;

    /**
     * The adapter gets this page as its third argument, which is how its taps reach the
     * CutInteract callbacks below.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        adapter = new SalaryWashInputAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The first load passes sendSubmit false, so bindDanModel creates washItem fresh. Its success
     * path calls adapter.notifyDataSetChanged(), so adapter has to be assigned by then.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        requestDanData(false);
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
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    /**
     * Replaced by each successful load and not read again by this page after bindDanModel.
     */
    public ProductionDanModel danModel;
    /**
     * The editable input row. It is null until the first load succeeds, which is why the chooser
     * and result handlers check it. A reload with sendSubmit true keeps the same object, and with
     * it the record the user is filling in.
     */
    public InputItemWash washItem;

    /**
     * Full reload with sendSubmit false: bindDanModel pairs washSend with a brand-new record from
     * newRecord(), so values typed into the previous record are dropped.
     */
    private void fetchDanData() {
        requestDanData(false);
    }

    // When sendSubmit is set and an input item already exists, only its images are refreshed
    public final void bindDanModel(ProductionDanModel danModel, boolean sendSubmit) {
        this.danModel = danModel;
        // Reads from the first order row, so dtOrder must hold at least one element or get(0)
        // throws. Later delete, upload and load requests send this task number instead of the one
        // from the intent.
        this.taskNo = danModel.dtOrder.get(0).taskNo;
        // The item order is fixed on every rebuild: order info, summary from sumInfoInWash(), the
        // input row, then the optional record section.
        items.clear();
        items.add(InputItemDanInfoInSalary.itemMaker(this.danModel.dtOrder.get(0)));
        items.add(InputItemSumInfo.itemMaker(danModel.sumInfoInWash()));
        // On the keep path, washItem.record stays untouched and only washItem.bean.updateImg
        // receives the new washSend. When no washItem exists yet, the else branch runs even if
        // sendSubmit is true.
        if (sendSubmit && washItem != null) {
            washItem.bean.updateImg(danModel.washSend);
        } else {
            washItem = InputItemWash.itemMaker(danModel.washSend, danModel.washSend.newRecord());
        }

        items.add(washItem);

        // The record section appears only when washSend.list has entries. Its title joins two
        // spans, at sizes 16 and 14, and the header and total rows are both built with the
        // argument 4.
        if (!DataUtil.isListEmpty(danModel.washSend.list)) {
            items.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                    Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)))));
            items.add(FlowWashRecord.headerSend(4));
            items.addAll(danModel.washSend.list);
            items.add(danModel.washSend.sumMaker(4));
        }

        // A full notify, because every position may have changed after the list was cleared and
        // rebuilt.
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts taskNo and the current function code with this page as lifecycle owner. A successful
     * result goes to bindDanModel with the caller's sendSubmit flag. A failed result shows the
     * server message, and a transport error shows the error text.
     */
    private void requestDanData(boolean sendSubmit) {
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), UserInfo.getCurrentFunctionCode())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionDanModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionDanModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionDanModel> result) {
                        if (result.success()) {
                            ProductionDanModel val = result.val;
                            bindDanModel(val, sendSubmit);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A null error falls back to a fixed message instead of dereferencing
                        // null.
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }


    @Override
    public void onRecordClick(final FlowWashRecord record) {
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        bottomMenuBuilder
                .addItem(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecordDeleteClick(record);
                    }
                })
                .addItem(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new QMUIDialog.MessageDialogBuilder(SalaryWashInputImplPage.this)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                        new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                // Sends the record id as text, callFabricId, taskNo,
                                                // name and the record object itself, and starts the
                                                // page with request code 10. Its OK result makes
                                                // onActivityResult set dataChanged and reload with
                                                // the input row kept.
                                                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                                        .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(record.id))
                                                        .withString(StringFogRuntime.b(new byte[]{}), callFabricId)
                                                        .withString(StringFogRuntime.b(new byte[]{}), taskNo)
                                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                        .withString(StringFogRuntime.b(new byte[]{}), name)
                                                        .withObject(StringFogRuntime.b(new byte[]{}), record)
                                                        .navigation(SalaryWashInputImplPage.this, 10);
                                            }
                                        })
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                }).addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog bottomMenuDialog = bottomMenuBuilder.build();
        bottomMenuDialog.setTextColor(CC.black);
        bottomMenuDialog.show(getSupportFragmentManager());
    }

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
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(SalaryWashInputImplPage.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), record.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                // The server message is shown whether or not the
                                                // delete succeeded.
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    dataChanged = true;
                                                    reloadDanData();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Reload with sendSubmit true, so an input row that already exists keeps its half-entered
     * record across deletions and returns from the record page.
     */
    private void reloadDanData() {
        this.requestDanData(true);
    }

    @Override
    public void onSubmitClick(final String inputStr) {
        if (!TextUtils.isEmpty(inputStr)) {
            showMessage(inputStr);
            return;
        }

        // Captured before the dialog opens, so the confirm callback submits this exact record
        // object even if washItem is replaced in the meantime.
        final FlowWashRecord record = washItem.record;
        FlowWashBean washBean = washItem.bean;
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
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The request body is the whole map from
                                // record.addSendMapWithId(callFabricId).
                                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                        .putAllBody(record.addSendMapWithId(callFabricId))
                                        .setLifecycleOwner(SalaryWashInputImplPage.this)
                                        .setType(new TypeToken<BsResult>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    dataChanged = true;
                                                    // RESULT_OK is set before branching. When
                                                    // record.statusDone is true the page finishes with
                                                    // that result. Otherwise fetchDanData reloads and
                                                    // replaces the input row with a fresh record for the
                                                    // next entry.
                                                    setResult(RESULT_OK);
                                                    if (record.statusDone) {
                                                        finish();
                                                    } else {
                                                        fetchDanData();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        })
                                        .requestWithDialogOption(true);
                            }
                        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * The TextView whose chooser is open. The handlers for request codes 6 and 29 write the
     * returned value into it, so it must still be the view passed to the latest
     * onShowChooseAction.
     */
    public TextView descView;

    // The view's tag tells which chooser to open: 1 picks the wash factory, 29 edits the remark
    @Override
    public void onShowChooseAction(TextView v) {
        if (washItem != null) {
            this.descView = v;
            // The tag must be an Integer, because the (int) cast throws on null or any other type.
            // Tags other than 1 and 29 do nothing.
            int seq = (int) v.getTag();
            if (seq == 1) {
                // Starts the chooser with request code 6 and the current washFactoryId as text.
                // That is "0" when no factory is set, since clearing the choice stores 0.
                FlowWashRecord record = washItem.record;
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), record.washFactoryId + "")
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
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
            } else if (seq == 29) {
                // A shared-element transition from descView. The view's trimmed hint and text and
                // the int 1 are passed along, and the request code is seq itself, 29, which
                // onActivityResult matches.
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(this,
                                descView, StringFogRuntime.b(new byte[]{}));
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), descView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), descView.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), 1)
                        .withOptionsCompat(options)
                        .navigation(this, seq);
            }
        }
    }

    /**
     * The image list, adapter and uploadCode of the picture strip last tapped.
     * deleteSelectedImages and uploadImages change this list and notify this adapter.
     */
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter picAdapter;
    /**
     * Request code for the photo preview. It is distinct from 6, 10 and 29, so onActivityResult
     * can tell the preview's result apart.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;
    public String uploadCode;

    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter adapter, int pos, String uploadCode) {
        this.orderImages = orderImages;
        this.picAdapter = adapter;
        this.uploadCode = uploadCode;
        ArrayList<String> paths = OrderImage.get(orderImages);
        PhotoPreview.builder().setPhotos(paths).setCurrentItem(pos).setShowDeleteButton(true).setPreviewOnly(true).start(this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_PREVIEW_SENDED) {
                if (data != null) {
                    // The returned list holds the URLs of the images removed in the preview.
                    // deleteSelectedImages matches them against each image's fullUrl().
                    this.deleteSelectedImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
                }
            } else if (requestCode == 10) {
                // Back from the page opened from the record menu: the data is marked changed and
                // reloaded with the input row kept.
                dataChanged = true;
                reloadDanData();
            } else if (requestCode == 6) {
                // A non-empty name selects a factory: the view shows the name and the id text is
                // parsed into washFactoryId, so an id of "12" stores 12. An empty name clears the
                // choice to blank text, id 0 and a null name.
                String providerName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String providerId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (descView != null && washItem != null) {
                    FlowWashRecord washRecord = washItem.record;
                    if (!TextUtils.isEmpty(providerName)) {
                        descView.setText(providerName);
                        washRecord.washFactoryId = Integer.parseInt(providerId);
                        washRecord.washFactoryName = providerName;
                    } else {
                        descView.setText("");
                        washRecord.washFactoryId = 0;
                        washRecord.washFactoryName = null;
                    }
                }
            } else if (requestCode == 29) {
                if (descView != null && washItem != null) {
                    // The returned text is written both to the view and to record.desc, so the
                    // record matches what is shown.
                    String txt = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    descView.setText(txt);
                    washItem.record.desc = txt;
                }
            }
        }
    }

    /**
     * Set after a successful delete, submit, or return from the record page. onCloseClick maps it
     * to RESULT_OK, and to RESULT_CANCELED when nothing changed.
     */
    public boolean dataChanged = false;

    @Override
    public void onCloseClick() {
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    // Deletes on the server the images removed in the preview, then drops them from the shown list
    private void deleteSelectedImages(ArrayList<String> deleteUrls) {
        if (!DataUtil.isListEmpty(deleteUrls)) {
            ArrayList<Integer> deleteIds = new ArrayList<>();
            final ArrayList<OrderImage> deleteImages = new ArrayList<>();
            // Each tracked image is visited once. Its id and the object itself are collected when
            // its fullUrl() is among the returned URLs, and URLs that match no image add nothing.
            for (int i = 0; i < orderImages.size(); i++) {
                OrderImage image = orderImages.get(i);
                if (deleteUrls.contains(image.fullUrl())) {
                    deleteIds.add(image.id);
                    deleteImages.add(image);
                }
            }
            // Sends taskNo, uploadCode and the ids as a JSON array turned into hex. For example,
            // ids 3 and 7 become the JSON text [3,7] before StringToHex. If nothing matched, the
            // array is empty and the request is still sent.
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                    .putBody(StringFogRuntime.b(new byte[]{}), uploadCode)
                    .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(deleteIds)))
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                        @Override
                        public void onResult(final BsResult<ProductionLantaNiaModel> result) {
                            SalaryWashInputImplPage.this.showMessage(result.msg);
                            if (result.success()) {
                                // The strip is trimmed only after the server reports success, by
                                // removing exactly the collected objects, so a failed request
                                // leaves it as it was.
                                orderImages.removeAll(deleteImages);
                                picAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    })
                    .requestWithDialogOption(true);
        }
    }

    // Uploads each picked image in the background and adds every stored one to the shown list
    private void uploadImages(final ArrayList<ImageInfo> infos) {
        // Each image without a uuid gets a random UUID plus a fixed suffix, so every upload
        // carries an id. Images that already have one keep it.
        for (int i = 0; i < infos.size(); i++) {
            ImageInfo info = infos.get(i);
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The same tag links the loading dialog shown here to the dismissLoading call in each
        // subscriber branch.
        final String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        this.showLoading(getString(R.string.picture_is_uploading), tag);
        final GsonParser parser = new GsonParser();
        // On an io thread, each image is compressed, Base64-encoded and posted synchronously
        // inside map, one after another. toList collects every result before the success consumer
        // runs on the main thread.
        Observable.fromIterable(infos)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        String img64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), uploadCode)
                                .putBody(StringFogRuntime.b(new byte[]{}), img64)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(SalaryWashInputImplPage.this);
                        String result = requestInfo.executeSync();
                        BsResult<UploadedImage> res = (BsResult<UploadedImage>) parser.fromJson(result, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // A null parse gives an empty BsResult, so toList still receives an
                        // element for that image. A parsed result adds its image to the strip, on
                        // the UI thread, only when success() holds.
                        if (res == null) {
                            res = new BsResult<>();
                        } else {
                            final BsResult<UploadedImage> finalRs = res;
                            SalaryWashInputImplPage.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalRs.success()) {
                                        orderImages.add(finalRs.val.toOrderImage());
                                        picAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                        return res;
                    }
                }).toList().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        SalaryWashInputImplPage.this.dismissLoading(tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An exception thrown inside map ends the whole stream, so the remaining
                        // images are not sent. Images already added from earlier successful
                        // uploads stay in the strip.
                        SalaryWashInputImplPage.this.dismissLoading(tag);
                        SalaryWashInputImplPage.this.showMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter adapter, String uploadCode) {
        this.orderImages = orderImages;
        this.picAdapter = adapter;
        this.uploadCode = uploadCode;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> selectedImages) {
                if (DataUtil.isListEmpty(selectedImages)) {
                    return;
                }
                SalaryWashInputImplPage.this.uploadImages(selectedImages);
            }
        });
    }
}
