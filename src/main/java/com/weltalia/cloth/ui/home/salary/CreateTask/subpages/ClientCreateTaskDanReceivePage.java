/*
 * Edits and submits a client production order. newRequest fetches the order for idString and turns
 * it into a ClientReceiveTaskInputItem, and bindInputItem flattens that item's detail parts into
 * itemList for receiveAdapter. Row callbacks from the adapter open routed picker pages under
 * distinct request codes, and onActivityResult writes each returned value into inputItem or its
 * productionDetail before refreshing the list. Image upload and deletion act on whichever image
 * list, adapter and owner guid the last image callback stored. Submitting sends
 * inputItem.toSubmitMap after a confirmation dialog and finishes with a result; most handlers
 * dereference inputItem, so they assume newRequest has succeeded.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ClientProductionDanModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.FabricInput;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.SalaryClientCreatetasKReceiveAdapter;
import com.weltalia.cloth.ui.home.salary.CreateTask.model.ClientReceiveTaskInputItem;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback.SalaryClientCreateTaskInteract;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/clientcreatetaskment/receive")
public class ClientCreateTaskDanReceivePage extends ArouterActivity implements SalaryClientCreateTaskInteract {
    /**
     * Sent as the request body value in newRequest; set from the launching Intent by the generated
     * injector.
     */
    @Autowired
    public String idString;
    /**
     * Passed into ClientReceiveTaskInputItem.createFromClient; when false, a Type 1 row click does
     * not open the tag picker.
     */
    @Autowired
    public boolean allowChangePeima;
    public    CellTitleBar                   titleBar;
    public    RecyclerView                   recyclerView;
    public    LinearLayout bottomLayout;
    public    UnClickCheckBox startCutCheckBox;
    public    Button closeButton;
    public    Button makerButton;

    /**
     * Final because receiveAdapter is built around this one list; every refresh clears and refills
     * it in place rather than assigning a new list.
     */
    public    final ArrayList<MultiItemEntity> itemList = new ArrayList<>();
    public    SalaryClientCreatetasKReceiveAdapter receiveAdapter;
    /**
     * Null until newRequest gets a successful reply with a non-empty clientOrder;
     * onActivityResult, onClick and the choose actions read it without a null check.
     */
    public    ClientReceiveTaskInputItem inputItem;

    /**
     * This list, uploadedPicAdapter and ownerGuid are replaced together by onClickAddImage and
     * onClickShowImage, so uploadImages and deleteImages work on the row that was clicked last.
     */
    public    List<OrderImage> orderImages = new ArrayList<>();
    public    ShowUploadedPicAdapter     uploadedPicAdapter;
    public    String                     ownerGuid;
    /**
     * The TextView last handed to onShowChooseAction; the results for request codes 6, 7, 8 and 9
     * write their display text into it.
     */
    public    TextView valueText;
    /**
     * Holds the excipient whose images were last opened in the preview.
     */
    public    ExciItem                   currentExcipient;
    /**
     * Set once a request-code-10 result arrives; onCloseClick then finishes with RESULT_OK (-1)
     * instead of RESULT_CANCELED (0).
     */
    public    boolean needRefresh = false;

    /**
     * Maps the URLs returned by the image preview back to OrderImage entries by fullUrl and sends
     * their ids together with ownerGuid. The entries are removed locally only after the server
     * reports success. For example, if orderImages holds ids 4, 7 and 9 and the URLs of 4 and 9
     * come back, idsArr is [4, 9] and those two entries are removed.
     */
    private void deleteImages(ArrayList<String> imageNeedToDelete) {
        int i;
        // An empty list, as judged by DataUtil.isListEmpty, sends no request.
        if (DataUtil.isListEmpty(imageNeedToDelete)) {
            return;
        }
        List<Integer> idsArr = new ArrayList<>();
        List<OrderImage> removeArr = new ArrayList<>();
        for (i = 0; i < this.orderImages.size(); i++) {
            OrderImage image = this.orderImages.get(i);
            // URLs that match no current image are ignored, so idsArr can end up shorter than the
            // input list.
            if (imageNeedToDelete.contains(image.fullUrl())) {
                idsArr.add(Integer.valueOf(image.id));
                removeArr.add(image);
            }
        }
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), this.ownerGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idsArr)))
                .setLifecycleOwner(this).setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
        }.getType()).setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
            @Override
            public void onResult(BsResult<ProductionLantaNiaModel> bsres) {
                ClientCreateTaskDanReceivePage.this.showMessage(bsres.msg);
                if (bsres.success()) {
                    // removeAll uses the removeArr captured before the request, so a failed reply
                    // leaves every image in place.
                    ClientCreateTaskDanReceivePage.this.orderImages.removeAll(removeArr);
                    ClientCreateTaskDanReceivePage.this.uploadedPicAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null Throwable falls back to a fixed message instead of calling getMessage.
                ClientCreateTaskDanReceivePage.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }

    /**
     * Gives each picked image a uuid if it lacks one, then uploads the images one after another on
     * an io thread. Each image is compressed, Base64-encoded and sent synchronously with
     * ownerGuid. Each successful upload is appended to orderImages on the main thread as it
     * finishes. The loading indicator is dismissed once the whole list has been processed or any
     * upload throws.
     */
    private void uploadImages(ArrayList<ImageInfo> paths) {
        int i = 0;
        while (i < paths.size()) {
            ImageInfo item = paths.get(i);
            // An existing uuid is kept, so an image that already carries one is uploaded under
            // that same value.
            if (TextUtils.isEmpty(item.uuid)) {
                item.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
            i++;
        }
        // The timestamped tag ties showLoading to the matching dismissLoading calls below, so only
        // this loading indicator is closed.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        final GsonParser parser = new GsonParser();
        // map runs the images in order on one thread, and executeSync blocks until each reply
        // arrives before the next image starts.
        Observable.fromIterable(paths).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                final BsResult<UploadedImage> result = (BsResult) parser.fromJson(RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), ClientCreateTaskDanReceivePage.this.ownerGuid).putBody(StringFogRuntime.b(new byte[]{}), FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl))).putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid).setLifecycleOwner(ClientCreateTaskDanReceivePage.this).executeSync(), new TypeToken<BsResult<UploadedImage>>() {
                }.getType());
                // RxJava 2 rejects null from map, so an unparseable reply becomes an empty
                // BsResult and the remaining images still upload.
                if (result == null) {
                    return new BsResult<>();
                }
                // The list and adapter are touched only from the UI thread, because this mapper
                // runs on Schedulers.io.
                ClientCreateTaskDanReceivePage.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success()) {
                            ClientCreateTaskDanReceivePage.this.orderImages.add(result.val.toOrderImage());
                            ClientCreateTaskDanReceivePage.this.uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }
                });
                return result;
            }
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                // toList emits only after every image has been mapped, so this runs once, after
                // the last upload.
                ClientCreateTaskDanReceivePage.this.dismissLoading(loadingTag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // An exception from any image ends the stream: images after it are not uploaded,
                // while those already added to orderImages stay.
                ClientCreateTaskDanReceivePage.this.dismissLoading(loadingTag);
                ClientCreateTaskDanReceivePage.this.showMessage(e.getMessage());
            }
        });
    }

    /**
     * Loads the order for idString. On success it rebuilds inputItem from the reply and the
     * allowChangePeima flag, applies the cut setting and rebinds the list. A failed reply or an
     * empty clientOrder only shows a message and leaves the current inputItem and list unchanged.
     */
    private void newRequest() {
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), this.idString).setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ClientProductionDanModel>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<ClientProductionDanModel>>() {
            @Override
            public void onResult(BsResult<ClientProductionDanModel> bsres) {
                if (bsres.success()) {
                    ClientProductionDanModel clientProductionDanModel = bsres.val;
                    if (DataUtil.isListEmpty(clientProductionDanModel.clientOrder)) {
                        ClientCreateTaskDanReceivePage.this.showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    // inputItem must be assigned before loadCutSetting, whose runnable reads this
                    // field rather than taking the item as an argument.
                    ClientCreateTaskDanReceivePage.this.inputItem = ClientReceiveTaskInputItem.createFromClient(clientProductionDanModel, ClientCreateTaskDanReceivePage.this.allowChangePeima);
                    ClientCreateTaskDanReceivePage.this.loadCutSetting();
                    ClientCreateTaskDanReceivePage.this.bindInputItem(ClientCreateTaskDanReceivePage.this.inputItem);
                    return;
                }
                ClientCreateTaskDanReceivePage.this.showMessage(bsres.msg);
            }

            @Override
            public void onError(Throwable e) {
                ClientCreateTaskDanReceivePage.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }

    /**
     * Sends inputItem.toSubmitMap. On success it returns RESULT_OK with an int extra and closes
     * the page; a failed reply shows its message and keeps the page open for another try.
     */
    private void submit() {
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putAllBody(this.inputItem.toSubmitMap()).setLifecycleOwner(this).setType(new TypeToken<BsResult>() {
        }.getType()).setCallback(new ObjectCallback<BsResult>() {
            @Override
            public void onResult(BsResult bsres) {
                ClientCreateTaskDanReceivePage.this.showMessage(bsres.msg);
                if (bsres.success()) {
                    Intent it = new Intent();
                    // The extra is 3 when the start-cut checkbox is ticked and 1 otherwise.
                    int i = ClientCreateTaskDanReceivePage.this.startCutCheckBox.isChecked() ? 3 : 1;
                    it.putExtra(StringFogRuntime.b(new byte[]{}), i);
                    ClientCreateTaskDanReceivePage.this.setResult(Activity.RESULT_OK, it);
                    ClientCreateTaskDanReceivePage.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                ClientCreateTaskDanReceivePage.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }

    /**
     * Waits for ConfigMaster to finish loading, then sets inputItem.enabled to true only when the
     * configured int equals 1; a value of 0 or 2, for example, gives false. The runnable reads
     * inputItem, so it must run after newRequest has assigned it.
     */
    public final void loadCutSetting() {
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean enabled;
                boolean startCutEnabeld = ConfigMaster.getInstance().getInt(StringFogRuntime.b(new byte[]{})) == 1;
                ClientReceiveTaskInputItem clientReceiveTaskInputItem = ClientCreateTaskDanReceivePage.this.inputItem;
                if (startCutEnabeld) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                clientReceiveTaskInputItem.enabled = enabled;
                ClientCreateTaskDanReceivePage.this.receiveAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the detail parts from the given item first, then makes it the current inputItem. The
     * parts are swapped into itemList in place so receiveAdapter keeps the same backing list.
     */
    public final void bindInputItem(ClientReceiveTaskInputItem inputItem) {
        List<MultiItemEntity> detailItems = inputItem.buildDetailParts();
        this.inputItem = inputItem;
        this.itemList.clear();
        this.itemList.addAll(detailItems);
        this.receiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The page content comes only from the server reply; nothing is listed until newRequest's
        // callback binds an input item.
        newRequest();
    }

    @Override
    public int setRootView() {
        return R.layout.page_inputclientcreatetask;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return this.titleBar;
    }

    /**
     * Looks up the views and attaches receiveAdapter to itemList with a vertical
     * LinearLayoutManager. It also registers the three bottom controls so their clicks reach
     * onClick. receiveAdapter must exist before newRequest's callback runs, since bindInputItem
     * and loadCutSetting refresh it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.titleBar = (CellTitleBar) findViewById(R.id.ctb);
        this.recyclerView = (RecyclerView) findViewById(R.id.rcv);
        this.bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        this.startCutCheckBox = (UnClickCheckBox) findViewById(R.id.ucbStartCut);
        this.closeButton = (Button) findViewById(R.id.btnClose);
        this.makerButton = (Button) findViewById(R.id.btnMakerDan);
        // The page itself is passed in as the SalaryClientCreateTaskInteract, whose callbacks it
        // implements below.
        this.receiveAdapter = new SalaryClientCreatetasKReceiveAdapter(this.itemList, this.handler, this);
        this.recyclerView.setAdapter(this.receiveAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.bottomLayout.setVisibility(View.VISIBLE);
        setOnclick(new int[]{R.id.ucbStartCut, R.id.btnClose, R.id.btnMakerDan});
    }

    /**
     * Routes each picker result by request code into inputItem or its productionDetail and
     * refreshes the matching view. productionDetail is read before any check, so this assumes
     * inputItem is set. Results other than RESULT_OK (-1) change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent it) {
        super.onActivityResult(requestCode, resultCode, it);
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ProductionLantaNiaModel productionDetail = this.inputItem.productionDetail;
        if (resultCode != -1) {
            return;
        }
        // 36656 is the preview started by onClickShowImage; the returned URL list names the images
        // to delete.
        if (requestCode == 36656) {
            if (it != null) {
                deleteImages(it.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
            }
        } else if (requestCode == 6) {
            // 6 is the client picker; an empty name clears both client fields and the shown text,
            // otherwise name and guid are stored.
            String name = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String guid = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (TextUtils.isEmpty(name)) {
                this.valueText.setText("");
                productionDetail.clientGuid = null;
                productionDetail.clientName = null;
                return;
            }
            this.valueText.setText(name);
            productionDetail.clientGuid = guid;
            productionDetail.clientName = name;
        } else if (requestCode == 7) {
            String className = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String classId = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // A missing class id is stored as 0 instead of being parsed.
            productionDetail.bigClassId = TextUtils.isEmpty(classId) ? 0 : Integer.parseInt(classId);
            productionDetail.bigClassName = className;
            this.valueText.setText(className);
            // When the picker also returned a sub-class, both names are shown joined. Otherwise
            // the sub-class is reset, and if a big class was chosen, the sub-class picker opens
            // under request code 8 with the reset id 0.
            if (it.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                String subClassName = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String subClassId = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
                productionDetail.subClassId = TextUtils.isEmpty(subClassId) ? 0 : Integer.parseInt(subClassId);
                productionDetail.subClassName = subClassName;
                this.valueText.setText(DataUtil.concatWithDefaultSeparator(productionDetail.bigClassName, subClassName));
            } else {
                productionDetail.subClassId = 0;
                productionDetail.subClassName = "";
                if (!TextUtils.isEmpty(classId)) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + productionDetail.subClassId).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(this, 8);
                }
            }
        } else if (requestCode == 8) {
            // 8 is the sub-class picker; an empty sub-class name also clears the big class, so
            // both levels are cleared together.
            String className2 = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String classId2 = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
            productionDetail.subClassId = TextUtils.isEmpty(classId2) ? 0 : Integer.parseInt(classId2);
            productionDetail.subClassName = className2;
            if (TextUtils.isEmpty(className2)) {
                productionDetail.bigClassId = 0;
                productionDetail.bigClassName = "";
            }
            this.valueText.setText(DataUtil.concatWithDefaultSeparator(productionDetail.bigClassName, productionDetail.subClassName));
        } else if (requestCode == 9) {
            // 9 is the color picker, and only the first returned color is kept; for example, a
            // first entry with idString "12" sets colorId 12. A null or empty parse resets colorId
            // to 0 and colorName to an empty string.
            String colorsjson = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(colorsjson)) {
                ArrayList<StringIdTag> colors = (ArrayList) serializationService.parseObject(colorsjson, new TypeWrapper<ArrayList<StringIdTag>>() {
                }.getType());
                if (colors == null) {
                    colors = new ArrayList<>();
                }
                productionDetail.colorId = 0;
                productionDetail.colorName = "";
                if (!DataUtil.isListEmpty(colors)) {
                    StringIdTag color = colors.get(0);
                    productionDetail.colorId = Integer.parseInt(color.idString);
                    productionDetail.colorName = color.name;
                }
                this.valueText.setText(productionDetail.colorName);
            }
        } else if (requestCode == 15) {
            if (it != null) {
                // 15 is the tag picker; the returned tags replace inputItem.tags and qty becomes
                // the sum of their numeric names.
                String tagsjson = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(tagsjson)) {
                    ArrayList<StringIdTag> tags = (ArrayList) serializationService.parseObject(tagsjson, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (tags == null) {
                        tags = new ArrayList<>();
                    }
                    this.inputItem.tags.clear();
                    this.inputItem.tags.addAll(tags);
                    int totalCount = 0;
                    for (StringIdTag tag : this.inputItem.tags) {
                        String num = tag.idString;
                        String name2 = tag.name;
                        // A tag counts only when idString and name are both non-empty, the name
                        // differs from one fixed value, and the name is numeric. For names "3",
                        // "5" and "abc" the total is 8.
                        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(name2) && !TextUtils.equals(name2, StringFogRuntime.b(new byte[]{}))) {
                            if (StringIdTag.isNumeric(name2)) {
                                totalCount += Integer.parseInt(name2);
                            }
                        }
                    }
                    // qty is overwritten even when no tag counts, in which case it becomes 0, and
                    // the rows are rebuilt so the new total appears.
                    this.inputItem.productionDetail.qty = totalCount;
                    this.itemList.clear();
                    this.itemList.addAll(this.inputItem.buildDetailParts());
                    this.receiveAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 10) {
            // Request 10 marks the page so a later onCloseClick reports RESULT_OK, then reloads
            // the order.
            this.needRefresh = true;
            newRequest();
        } else if (requestCode == 16) {
            // 16 is the fabric editor opened from a Type 3 row; a reply that fails to parse keeps
            // the previous fabricInput.
            String fabricInput = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(fabricInput)) {
                FabricInput input = (FabricInput) serializationService.parseObject(fabricInput, new TypeWrapper<FabricInput>() {
                }.getType());
                if (input != null) {
                    this.inputItem.fabricInput = input;
                }
                this.receiveAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 30) {
            if (serializationService != null) {
                // 30 is a new excipient from a Type 7 row; it is appended and the rows are rebuilt
                // so it appears as its own entry.
                String exciItemJson = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(exciItemJson)) {
                    ExciItem newExciItem = (ExciItem) serializationService.parseObject(exciItemJson, new TypeWrapper<ExciItem>() {
                    }.getType());
                    if (newExciItem != null) {
                        this.inputItem.exciItems.add(newExciItem);
                        this.itemList.clear();
                        this.itemList.addAll(this.inputItem.buildDetailParts());
                        this.receiveAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == 29) {
            if (serializationService != null) {
                String exciItemJson2 = it.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(exciItemJson2)) {
                    return;
                }
                ExciItem exciItemEdit = (ExciItem) serializationService.parseObject(exciItemJson2, new TypeWrapper<ExciItem>() {
                }.getType());
                if (exciItemEdit == null) {
                    return;
                }
                // 29 is an edited excipient: the first item with the same index gets the edited
                // fields copied onto it in place, so the existing object stays in exciItems.
                Iterator<ExciItem> iterator = this.inputItem.exciItems.iterator();
                while (iterator.hasNext()) {
                    ExciItem item = iterator.next();
                    if (item.index == exciItemEdit.index) {
                        item.excipientName = exciItemEdit.excipientName;
                        item.excipientDesc = exciItemEdit.excipientDesc;
                        item.excipientNum = exciItemEdit.excipientNum;
                        item.price = exciItemEdit.price;
                        item.images = exciItemEdit.images;
                        item.imageguid = exciItemEdit.imageguid;
                        item.excipientClass = exciItemEdit.excipientClass;
                        item.excipientClassId = exciItemEdit.excipientClassId;
                        break;
                    }
                }
            }
            // Only the adapter is notified here, without rebuilding itemList; an empty or
            // unparseable reply returns before reaching this line.
            this.receiveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // btnClose finishes with result 0 (RESULT_CANCELED), and btnMakerDan goes through
        // onSubmitClick. ucbStartCut toggles the selection on inputItem and mirrors it into the
        // checkbox, whose state submit later reads.
        int i = v.getId();
        if (i != R.id.btnClose) {
            if (i != R.id.btnMakerDan) {
                if (i == R.id.ucbStartCut) {
                    this.inputItem.toggleSelected();
                    this.startCutCheckBox.setChecked(this.inputItem.isSelected());
                }
            } else {
                // A non-null display name from inputItem is shown as a message and stops the
                // submit; null leads to the confirmation dialog.
                onSubmitClick(this.inputItem.getDisplayName());
            }
        } else {
            setResult(0);
            finish();
        }
    }

    /**
     * Records which image list, adapter and owner guid the upload belongs to before picking, since
     * uploadImages reads these fields. A pick that returns no images uploads nothing.
     */
    @Override
    public void onClickAddImage(final List<OrderImage> imgles, final ShowUploadedPicAdapter picAdapter, final String code) {
        this.orderImages = imgles;
        this.uploadedPicAdapter = picAdapter;
        this.ownerGuid = code;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> images) {
                if (!DataUtil.isListEmpty(images)) {
                    ClientCreateTaskDanReceivePage.this.uploadImages(images);
                }
            }
        });
    }

    /**
     * Dispatches adapter row clicks by Type. Type 1 opens the tag picker (request 15) only when
     * allowChangePeima is set, 3 opens the fabric editor (16), and 7 at position 1 opens an editor
     * for a new ExciItem (30). Type 10 acts on an existing excipient; other types and positions do
     * nothing.
     */
    @Override
    public void onClickEvent(int position, int Type, MultiItemEntity item) {
        if (Type == 1) {
            if (this.allowChangePeima) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), this.inputItem.tags).navigation(this, 15);
            }
        } else if (Type == 3) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), this.inputItem.fabricInput).navigation(getContext(), 16);
        } else if (Type == 7) {
            if (position == 1) {
                final ExciItem item2 = new ExciItem();
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), item2).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(this, 30);
            }
        } else if (Type == 10) {
            // A Type 10 item must be a DetailPart whose data is an ExciItem, or the casts throw.
            final ExciItem excipient = (ExciItem) ((DetailPart) item).data;
            // Position 1 previews the excipient's images, starting at the first one, and only when
            // it has any.
            if (position == 1) {
                if (!DataUtil.isListEmpty(excipient.images)) {
                    this.currentExcipient = excipient;
                    ArrayList<String> imgles = new ArrayList<>();
                    for (int i = 0; i < excipient.images.size(); i++) {
                        imgles.add(excipient.images.get(i).fullUrl());
                    }
                    PhotoPreview.builder().setPhotos(imgles).setCurrentItem(0).setShowDeleteButton(true).setPreviewOnly(true).start(this, 36657);
                }
            } else if (position == 2) {
                // Position 2 shows a bottom menu. Its first entry asks to delete this excipient,
                // its second opens the excipient's editor under request 29, and the third entry
                // has no listener.
                BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                builder.addItem(StringFogRuntime.b(new byte[]{}) + excipient.infoInItemClick(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClientCreateTaskDanReceivePage.this.onRecordDeleteClick(excipient);
                    }
                });
                builder.addItem(StringFogRuntime.b(new byte[]{}) + excipient.infoInItemClick(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), excipient).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(ClientCreateTaskDanReceivePage.this, 29);
                    }
                });
                builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
                BottomMenuDialog dialog = builder.build();
                dialog.setTextColor(CC.black);
                dialog.show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Stores the row's images, adapter and owner guid, then opens the preview at the tapped index
     * with deletion enabled. The deleted URLs return under request 36656 and reach deleteImages.
     */
    @Override
    public void onClickShowImage(List<OrderImage> imgles, ShowUploadedPicAdapter picAdapter, int imageIndex, String code) {
        this.orderImages = imgles;
        this.uploadedPicAdapter = picAdapter;
        this.ownerGuid = code;
        PhotoPreview.builder().setPhotos(OrderImage.get(imgles)).setCurrentItem(imageIndex).setShowDeleteButton(true).setPreviewOnly(true).start(this, 36656);
    }

    /**
     * Reports RESULT_OK (-1) only after a request-10 reload has set needRefresh, and
     * RESULT_CANCELED (0) otherwise.
     */
    @Override
    public void onCloseClick() {
        setResult(this.needRefresh ? -1 : 0);
        finish();
    }

    /**
     * Asks for confirmation before removing the excipient. Only the second action removes it from
     * inputItem.exciItems and rebuilds the rows; the first just closes the dialog.
     */
    public void onRecordDeleteClick(final ExciItem excip) {
        new QMUIDialog.MessageDialogBuilder(this).setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + excip.infoInItemClick() + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // remove matches by equals, so only an entry equal to excip is dropped; the rows
                // are then rebuilt from the updated list.
                ClientCreateTaskDanReceivePage.this.inputItem.exciItems.remove(excip);
                ClientCreateTaskDanReceivePage.this.itemList.clear();
                ClientCreateTaskDanReceivePage.this.itemList.addAll(ClientCreateTaskDanReceivePage.this.inputItem.buildDetailParts());
                ClientCreateTaskDanReceivePage.this.receiveAdapter.notifyDataSetChanged();
            }
        }).create(R.style.QMUI_Dialog).show();
    }


    /**
     * Opens the chooser for the tapped field, and only a field value of 1 is handled. The view's
     * Integer tag selects the type: 1, 3 and 5 open routed pickers for client, class and color,
     * while 2 and 4 open date pickers for the issued and delivery dates. valueText is kept so the
     * picker result can update it.
     */
    @Override
    public void onShowChooseAction(TextView valueText0, int field) {
        ProductionLantaNiaModel detail = this.inputItem.productionDetail;
        this.valueText = valueText0;
        // The tag must be a non-null Integer, or this cast and unboxing throw.
        int fieldType = ((Integer) valueText0.getTag()).intValue();
        if (field == 1) {
            if (fieldType == 1) {
                // A null detail sends an empty client guid; the other branches use detail without
                // this check.
                Postcard withString = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).withString(StringFogRuntime.b(new byte[]{}), detail != null ? detail.clientGuid : "");
                withString.withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(this, 6);
            } else if (fieldType == 2) {
                Type type = Type.YEAR_MONTH_DAY;
                // The picker starts from the date currently shown in the text view; the last
                // argument is 365 days in milliseconds.
                DateUtils2.createPicker(DateUtils2.parseDate(valueText0.getText().toString().trim(), type), valueText0, type, type, (dialog, data) -> {
                    // The chained assignment stores the formatted date on detail and reuses it for
                    // the text. The issued date also refreshes the adapter; the delivery date
                    // below does not.
                    String issuedDate0 = detail.issuedDate = DateUtils2.formatDate(data, type);
                    ClientCreateTaskDanReceivePage.this.receiveAdapter.notifyDataSetChanged();
                    valueText0.setText(issuedDate0);
                }, DateUtils2.ONE_DAY_MILLIS * 365L).show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            } else if (fieldType == 3) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + detail.bigClassId).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(this, 7);
            } else if (fieldType == 4) {
                Type type2 = Type.YEAR_MONTH_DAY;
                DateUtils2.createPicker(DateUtils2.parseDate(valueText0.getText().toString().trim(), type2), valueText0, type2, type2, (dialog, data) -> {
                    String deliverDate0 = detail.deliveryDate = DateUtils2.formatDate(data, type2);
                    valueText0.setText(deliverDate0);
                }, DateUtils2.ONE_DAY_MILLIS * 365L).show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            } else if (fieldType == 5) {
                // A colorId of 0 is sent as an empty string rather than "0".
                Postcard withString2 = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), detail.colorId != 0 ? String.valueOf(detail.colorId) : "");
                withString2.withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(this, 9);
            }
        }
    }

    /**
     * A non-null tip is a reason not to submit: it is shown and nothing is sent. Otherwise a
     * confirmation dialog appears, and only its second action calls submit.
     */
    @Override
    public void onSubmitClick(String tip) {
        if (tip != null) {
            showMessage(tip);
            return;
        }
        new QMUIDialog.MessageDialogBuilder(this).setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                ClientCreateTaskDanReceivePage.this.submit();
            }
        }).create(R.style.QMUI_Dialog).show();
    }
}
