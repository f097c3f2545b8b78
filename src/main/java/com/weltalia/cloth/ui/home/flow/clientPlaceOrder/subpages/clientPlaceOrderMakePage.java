/*
 * Screen that creates or edits a client place-order record and submits it. ARouter injects dan and
 * three flags. initData wires a RecyclerView adapter over the shared entities list. bindViews
 * calls newRequest, which produces inputItem (blank, copied from a server record, or loaded by
 * id), and bindInputItem turns it into entities. The adapter reports user actions through the
 * SalaryClientCreateTaskInteract callbacks, which open picker screens under request codes;
 * onActivityResult writes each picker's result into inputItem.orderDetail and the last tapped
 * TextView. Image upload and delete act on the image list and adapter captured by the most recent
 * image callback, and submission asks for confirmation before posting.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.FlowProductDan;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDanModel;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.clientPlaceOrder.adapter.clientPlaceOrderCreateAdapter;
import com.weltalia.cloth.ui.home.flow.clientPlaceOrder.model.clientPlaceOrderInputItem;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback.SalaryClientCreateTaskInteract;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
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
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/clientplaceorder/danmake")
public class clientPlaceOrderMakePage extends ArouterActivity implements SalaryClientCreateTaskInteract {
    /**
     * Backing list handed to createAdapter in initData. It is final and is refilled with
     * clear/addAll rather than replaced, because the adapter keeps this same reference.
     */
    public final ArrayList<MultiItemEntity> entities = new ArrayList<>();
    /**
     * Describes the record to open. newAdd() and id pick the branch in newRequest, and flowId
     * becomes pageNo when remaking.
     */
    @Autowired
    public FlowProductDan dan;
    /**
     * When true, newRequest builds a new record from the server copy of dan.id. This takes
     * precedence over dan.newAdd().
     */
    @Autowired
    public boolean remake;
    /**
     * Passed to newDetailByWithPeima on the remake path only.
     */
    @Autowired
    public boolean withpeima;
    /**
     * Passed into every clientPlaceOrderInputItem.create call, and gates the viewType 1 click in
     * onClickEvent.
     */
    @Autowired
    public boolean allowChangePeima;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public clientPlaceOrderCreateAdapter createAdapter;
    /**
     * Current form state. It is null until one of newRequest's paths assigns it, and
     * onActivityResult, submit and the choose actions all dereference it.
     */
    public clientPlaceOrderInputItem inputItem;
    /**
     * TextView from the latest onShowChooseAction. onActivityResult writes the picked label here,
     * so a result is shown on whichever field launched the picker last.
     */
    public TextView chooseTextView;
    /**
     * Replaced by the list passed to the latest image callback. uploadImages appends to it and
     * deleteImages removes from it.
     */
    public List<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String uploadGuid;
    /**
     * Set when request code 10 returns RESULT_OK, so onCloseClick reports RESULT_OK even though
     * this page itself never submitted.
     */
    public boolean resultChanged = false;

    /**
     * Rebuilds the whole list from the item, then loads the item's extra data. createAdapter must
     * already exist, which initData provides.
     */
    public final void bindInputItem(clientPlaceOrderInputItem item) {
        ArrayList<MultiItemEntity> entities = item.buildEntities();
        this.inputItem = item;
        this.entities.clear();
        this.entities.addAll(entities);
        this.createAdapter.notifyDataSetChanged();
        // Only a new record gets a default client. loadDefaultClient writes into
        // this.inputItem.orderDetail, so the assignment above must come first.
        if (dan.newAdd()) {
            loadDefaultClient();
        }
        loadStyleTags(inputItem);
    }

    /**
     * Posts the form. The endpoint comes from labelFor(add) and the body from buildSubmitParams.
     * The server message is shown on every reply, and only success closes the page with RESULT_OK.
     */
    private void submit() {
        boolean add = inputItem.orderDetail.newAdd();
        RequestInfo.createWithHeaders()
                .setMethod(inputItem.labelFor(add))
                .putAllBody(inputItem.buildSubmitParams())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult model) {
                        showMessage(model.msg);
                        if (model.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                    }
                }).requestWithDialogOption(true);
    }

    private void newRequest() {
        // Three cases: remake copies from the server by dan.id, a plain new record builds an empty
        // model locally with no request, and anything else loads the existing record by dan.id.
        if (dan.newAdd() || remake) {
            if (remake) {
                //新增,根据指定dan单记录创建
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dan.id)
                        .setLifecycleOwner(this)
                        .setType(new TypeToken<BsResult<clientPlaceOrderDanModel>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<clientPlaceOrderDanModel>>() {
                            @Override
                            public void onResult(BsResult<clientPlaceOrderDanModel> result) {
                                if (result.success()) {
                                    clientPlaceOrderDanModel model = result.val;
                                    // A reply with an empty clientOrder list shows a message and
                                    // leaves inputItem unbound, so the list stays empty.
                                    if (DataUtil.isListEmpty(model.clientOrder)) {
                                        showMessage(StringFogRuntime.b(new byte[]{}));
                                        return;
                                    }
                                    // Detail is prepared with withpeima before create so the input
                                    // item is built from the adjusted model.
                                    model.newDetailByWithPeima(withpeima);
                                    clientPlaceOrderMakePage.this.inputItem = clientPlaceOrderInputItem.create(model, allowChangePeima);
                                    // pageNo is set on the freshly created item before binding, so
                                    // the entities built in bindInputItem can see it.
                                    inputItem.pageNo = dan.flowId;
                                    bindInputItem(inputItem);
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                            }
                        }).requestWithDialogOption(true);
            } else {
                // No network call here. An empty model is bound at once, and bindInputItem then
                // fetches the default client because dan.newAdd() is true.
                this.inputItem = clientPlaceOrderInputItem.create(clientPlaceOrderDanModel.newInstance(), allowChangePeima);
                bindInputItem(inputItem);
            }
        }
        //否则请求指定id的单据记录
        else {
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), dan.id)//从DAN中获取id
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<clientPlaceOrderDanModel>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<clientPlaceOrderDanModel>>() {
                        @Override
                        public void onResult(BsResult<clientPlaceOrderDanModel> result) {
                            if (result.success()) {
                                clientPlaceOrderDanModel model = result.val;
                                // Same empty-clientOrder guard as the remake path. Unlike remake,
                                // the loaded model is used as is, without withpeima or pageNo.
                                if (DataUtil.isListEmpty(model.clientOrder)) {
                                    showMessage(StringFogRuntime.b(new byte[]{}));
                                    return;
                                }
                                inputItem = clientPlaceOrderInputItem.create(model, allowChangePeima);
                                bindInputItem(inputItem);
                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                        }
                    }).requestWithDialogOption(true);
        }
    }

    /**
     * Fetches tag options through runCachedRequest under a fixed cache key. A successful non-empty
     * list is stored on the given item and the list is redrawn. An empty list is ignored, and a
     * failure shows the message.
     */
    public final void loadStyleTags(clientPlaceOrderInputItem item) {
        SuperObjectCallback callback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
                if (result.success()) {
                    ArrayList<StringIdTag> data = result.val;
                    if (!DataUtil.isListEmpty(data)) {
                        // Tags go to the item passed in, which is the inputItem current at bind
                        // time, not necessarily this.inputItem when the reply arrives.
                        item.setSelectedTags(data);
                        createAdapter.notifyDataSetChanged();
                    }
                } else {
                    showMessage(result.msg);
                }
            }
        };
        String key = StringFogRuntime.b(new byte[]{});
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .runCachedRequest(key, callback, false);
    }

    /**
     * Fetches the client list through a cached request and copies the first client's name and guid
     * into the current order detail. An empty list changes nothing.
     */
    public final void loadDefaultClient() {
        SuperObjectCallback callback = new SuperObjectCallback<BsResult<ArrayList<ClientEntity>>>(new TypeToken<BsResult<ArrayList<ClientEntity>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ClientEntity>> result) {
                if (result.success()) {
                    ArrayList<ClientEntity> data = result.val;
                    if (!DataUtil.isListEmpty(data)) {
                        // Only the first entry is used. For example, a reply of [X, Y] sets the
                        // client to X.
                        ClientEntity entity = data.get(0);
                        inputItem.orderDetail.clientName = entity.ClientName;
                        inputItem.orderDetail.clientGuid = entity.ClientGuid;
                        createAdapter.notifyDataSetChanged();
                    }
                } else {
                    showMessage(result.msg);
                }
            }
        };
        String key = StringFogRuntime.b(new byte[]{});
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), "")
                .runCachedRequest(key, callback, true);
    }

    @Override
    public void bindViews(Bundle state) {
        // All loading starts here, and the form stays empty until newRequest's request or local
        // build finishes.
        newRequest();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        // The page passes itself as the adapter's interaction callback, so adapter clicks arrive
        // at onClickEvent, onShowChooseAction, onSubmitClick and the image callbacks below.
        createAdapter = new clientPlaceOrderCreateAdapter(entities, handler, this);
        recyclerView.setAdapter(createAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onCloseClick() {
        // RESULT_OK tells the caller to refresh only when a request-code-10 result came back
        // during this visit.
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public int setRootView() {
        return R.layout.page_inputclientcreatetask;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Dispatches picker results by request code, and anything other than RESULT_OK is ignored.
     * Codes 6 to 9, 11 and 15 come from launches in this class, 36656 from the photo preview, and
     * 10 triggers a reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        clientPlaceOrderDetailModel model = inputItem.orderDetail;
        if (resultCode != RESULT_OK) {
            return;
        }
        // The preview returns the URLs the user deleted, and deleteImages matches them against
        // each image's fullUrl.
        if (requestCode == 36656) {
            if (data == null) {
                return;
            }
            ArrayList<String> images = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
            deleteImages(images);
        } else if (requestCode == 6) {
            String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String clientReference = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // A non-empty name sets both guid and name. An empty name clears both to null and
            // blanks the label.
            if (!TextUtils.isEmpty(clientName)) {
                chooseTextView.setText(clientName);
                model.clientGuid = clientReference;
                model.clientName = clientName;
            } else {
                chooseTextView.setText("");
                model.clientGuid = null;
                model.clientName = null;
            }
        } else if (requestCode == 7) {
            String bigclassname = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String bigclassguid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // The guid must be decimal digits or empty, since parseInt throws on anything else.
            // For example, "12" gives bigClassId 12 and "" gives 0.
            model.bigClassId = TextUtils.isEmpty(bigclassguid) ? 0 : Integer.parseInt(bigclassguid);
            model.bigClassName = bigclassname;
            chooseTextView.setText(bigclassname);
            boolean hassubclass = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
            if (hassubclass) {
                String subclassname = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String subclassguid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Writes through inputItem.orderDetail, which is the same object as model, and the
                // label then shows the big and sub class names joined.
                inputItem.orderDetail.subClassId = TextUtils.isEmpty(subclassguid) ? 0 : Integer.parseInt(subclassguid);
                inputItem.orderDetail.subClassName = subclassname;
                chooseTextView.setText(DataUtil.concatWithDefaultSeparator(model.bigClassName, subclassname));
            } else {
                // With no subclass the old subclass is cleared. If a big class was chosen, the
                // next picker opens under code 8 with subClassId, now 0.
                model.subClassId = 0;
                model.subClassName = "";
                if (!TextUtils.isEmpty(bigclassguid)) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + model.subClassId)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(this, 8);
                }
            }
        } else if (requestCode == 8) {
            String smallclassname = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String smallclassguid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            model.subClassId = TextUtils.isEmpty(smallclassguid) ? 0 : Integer.parseInt(smallclassguid);
            model.subClassName = smallclassname;

            // An empty small-class name also resets the big class, so the label is built only from
            // what remains.
            if (TextUtils.isEmpty(smallclassname)) {
                model.bigClassId = 0;
                model.bigClassName = "";
            }
            chooseTextView.setText(DataUtil.concatWithDefaultSeparator(model.bigClassName, model.subClassName));
        } else if (requestCode == 9) {
            String colors = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(colors)) {
                ArrayList<StringIdTag> colorItems = service.parseObject(colors, new TypeWrapper<ArrayList<StringIdTag>>() {
                }.getType());
                if (colorItems == null) {
                    colorItems = new ArrayList<>();
                }

                // Reset before reading, so an empty or unparsable list clears the colour. Only the
                // first tag is used, and its idString must parse as an int.
                model.colorId = 0;
                model.colorName = "";
                if (!DataUtil.isListEmpty(colorItems)) {
                    StringIdTag colorItem = colorItems.get(0);
                    model.colorId = Integer.parseInt(colorItem.idString);
                    model.colorName = colorItem.name;
                }

                chooseTextView.setText(model.colorName);
            }
        } else if (requestCode == 11) {
            String selectedTrackers = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(selectedTrackers)) {
                ArrayList<StringIdTag> trackItems = service.parseObject(selectedTrackers, new TypeWrapper<ArrayList<StringIdTag>>() {
                }.getType());
                if (trackItems == null) {
                    trackItems = new ArrayList<>();
                }

                // Same pattern as colours but kept as strings: cleared first, then filled from the
                // first tag if any.
                model.trackUserId = "";
                model.trackUserName = "";
                if (!DataUtil.isListEmpty(trackItems)) {
                    StringIdTag track = trackItems.get(0);
                    model.trackUserId = track.idString;
                    model.trackUserName = track.name;
                }

                chooseTextView.setText(model.trackUserName);
            }
        } else if (requestCode == 15) {
            //返回对码结果
            if (data == null) {
                return;
            }
            String matchresult = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(matchresult)) {
                ArrayList<StringIdTag> matchItems = service.parseObject(matchresult, new TypeWrapper<ArrayList<StringIdTag>>() {
                }.getType());
                if (matchItems == null) {
                    matchItems = new ArrayList<>();
                }
                //重置标记结果,拷贝选中的标记
                inputItem.matchTags.clear();
                inputItem.matchTags.addAll(matchItems);
                int totalSize = 0;
                for (StringIdTag itemTag : inputItem.matchTags) {
                    String id = itemTag.idString;
                    String name = itemTag.name;
                    // Entries with an empty id, an empty name, or that one excluded name are left
                    // out of the sum.
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.equals(name, StringFogRuntime.b(new byte[]{})))
                        continue;

                    // Names that StringIdTag.isNumeric accepts are summed. For example, names "3",
                    // "5" and "abc" give qty 8 if "abc" is rejected.
                    if (StringIdTag.isNumeric(name)) {
                        totalSize += Integer.parseInt(name);
                    }
                }
                //重设总匹数
                inputItem.orderDetail.qty = totalSize;
                // qty feeds the built entities, so the list is rebuilt rather than just redrawn.
                this.entities.clear();
                this.entities.addAll(inputItem.buildEntities());
                createAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 10) {
            resultChanged = true;
            // Reloads from scratch through newRequest, which rebinds inputItem and entities.
            newRequest();
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClickEvent(int entityType, int viewType, MultiItemEntity entity) {
        //处理标记点击
        //1:标记
        if (viewType == 1 && allowChangePeima) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), inputItem.orderDetail.clientGuid)
                    .withString(StringFogRuntime.b(new byte[]{}), inputItem.orderDetail.clientName)
                    .withObject(StringFogRuntime.b(new byte[]{}), inputItem.matchTags)
                    .navigation(this, 15);
        }
    }

    @Override
    public void onSubmitClick(String submitResult) {
        // A non-null submitResult is a message shown in place of submitting, while null lets the
        // confirmation dialog open.
        if (submitResult != null) {
            showMessage(submitResult);
            return;
        }
        boolean add = inputItem.orderDetail.newAdd();
        new QMUIDialog
                .MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(add ? StringFogRuntime.b(new byte[]{}) : (StringFogRuntime.b(new byte[]{}) + inputItem.orderDetail.styleNo + StringFogRuntime.b(new byte[]{})))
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
                        // submit runs only from this second action, after the dialog is dismissed.
                        submit();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter adapter, String uploadGuid) {
        // These three fields are overwritten so the upload targets the list and adapter of the
        // section that was tapped.
        this.orderImages = orderImages;
        this.uploadedPicAdapter = adapter;
        this.uploadGuid = uploadGuid;
        PermissionRequestHelper.pickImagesWithPermission(
                this,
                5,
                images -> {
                    // An empty or null pick does nothing.
                    if (DataUtil.isListEmpty(images)) {
                        return;
                    }
                    uploadImages(images);
                }
        );
    }

    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter adapter, int position, String uploadGuid) {
        // Captured here as well, because a deletion made in the preview comes back through
        // onActivityResult code 36656 and uses these fields.
        this.orderImages = orderImages;
        this.uploadedPicAdapter = adapter;
        this.uploadGuid = uploadGuid;
        ArrayList<String> urls = OrderImage.get(orderImages);
        PhotoPreview.builder()
                .setPhotos(urls)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, 36656);
    }

    @Override
    public void onShowChooseAction(TextView textView, int viewReturnType) {
        clientPlaceOrderDetailModel model = inputItem.orderDetail;
        this.chooseTextView = textView;
        // The tag must be an Integer, since it is unboxed before viewReturnType is checked and a
        // null or other type fails here.
        int actionType = (int) textView.getTag();
        // Only viewReturnType 1 opens anything. Action types other than 1 to 6 do nothing.
        if (viewReturnType != 1) {
            return;
        }
        //1:选择客户按钮动作
        if (actionType == 1) {
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), model == null ? "" : model.clientGuid)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 6);
        }
        //2:选择日期
        else if (actionType == 2) {
            Type type = Type.YEAR_MONTH_DAY;
            String dateText = textView.getText().toString().trim();
            // The current text is parsed as the picker's starting date. The chosen date is stored
            // as issuedDate, then the adapter and the field are updated.
            DateUtils2.createPicker(
                            DateUtils2.parseDate(dateText, type),
                            textView,
                            type,
                            type,
                            (v, millisSeconds) -> {
                                String dateString = DateUtils2.formatDate(millisSeconds, type);
                                model.issuedDate = dateString;
                                createAdapter.notifyDataSetChanged();
                                textView.setText(dateString);
                            },
                            DateUtils2.ONE_DAY_MILLIS * 365L)
                    .show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
        }
        //3:选择大类
        else if (actionType == 3) {
            // Big-class picker seeded with the current bigClassId. Code 7 may chain to the code 8
            // small-class picker.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "" + model.bigClassId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 7);
        }
        //4:延货日期
        else if (actionType == 4) {
            Type type = Type.YEAR_MONTH_DAY;
            String dateText = textView.getText().toString().trim();
            DateUtils2.createPicker(
                            DateUtils2.parseDate(dateText, type),
                            textView,
                            type,
                            type,
                            (v, millisSeconds) -> {
                                String dateString = DateUtils2.formatDate(millisSeconds, type);
                                // Stores deliveryDate and updates only the TextView. Unlike the
                                // issued date, the adapter is not notified.
                                model.deliveryDate = dateString;
                                textView.setText(dateString);
                            },
                            DateUtils2.ONE_DAY_MILLIS * 365L)
                    .show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
        }
        //5:选择颜色
        else if (actionType == 5) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), model.colorId == 0 ? "" : String.valueOf(model.colorId))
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
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(this, 9);
        }
        //6:选择跟单人
        else if (actionType == 6) {
            // Tracker picker seeded with the current trackUserId and inputItem.selectedTags. The
            // selection returns under code 11.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), !TextUtils.isEmpty(model.trackUserId) ? String.valueOf(model.trackUserId) : "")
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withObject(StringFogRuntime.b(new byte[]{}), inputItem.selectedTags)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .navigation(this, 11);
        }
    }

    private void uploadImages(ArrayList<ImageInfo> images) {
        // Each image without a uuid gets a random UUID plus a suffix, and that uuid is sent with
        // its upload.
        for (int i = 0; i < images.size(); i++) {
            ImageInfo info = images.get(i);
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // A timestamped tag lets this batch's loading indicator be dismissed without touching
        // others.
        String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        GsonParser parser = new GsonParser();
        // Images are processed one after another on an io thread. Each is compressed,
        // base64-encoded and posted synchronously, and the reply is parsed with Gson.
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        String base64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        String response = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), uploadGuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(clientPlaceOrderMakePage.this)
                                .executeSync();
                        BsResult<UploadedImage> result = parser.fromJson(response, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        if (result == null) {
                            // An unparsable reply becomes an empty BsResult, so the batch
                            // continues without adding an image.
                            return new BsResult<>();
                        }

                        // Each success is appended on the UI thread as soon as it arrives, so
                        // pictures appear one by one before the batch ends.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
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
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> ds) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An exception from any image ends the stream, so later images are
                        // skipped, while earlier successes stay in orderImages.
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Removes the images whose fullUrl is in the returned list. Images with provideOldState() true
     * are dropped locally at once, while the others are deleted on the server by id first.
     */
    private void deleteImages(ArrayList<String> images) {
        if (DataUtil.isListEmpty(images)) {
            return;
        }
        //已删除的图片id列表
        ArrayList<Integer> deleteIds = new ArrayList<>();
        //待删除的图片列表
        ArrayList<OrderImage> toMoreDeleteImages = new ArrayList<>();
        // Example: deleted URLs [A, B], where A is old and B has id 42. A is removed now, and B is
        // removed after the server accepts [42].
        ArrayList<OrderImage> oldImages = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            //如果预览中有已删除的url,则视为图片已删除
            if (images.contains(image.fullUrl())) {
                if (image.provideOldState()) {
                    oldImages.add(image);
                } else {
                    deleteIds.add(image.id);
                    toMoreDeleteImages.add(image);
                }
            }
        }
        if (!DataUtil.isListEmpty(oldImages)) {
            orderImages.removeAll(oldImages);
            uploadedPicAdapter.notifyDataSetChanged();
        }
        if (!DataUtil.isListEmpty(toMoreDeleteImages)) {
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), inputItem.orderDetail.imageGuid)
                    .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(deleteIds))) //已删除的图片id数组
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                        @Override
                        public void onResult(BsResult<ProductionLantaNiaModel> result) {
                            showMessage(result.msg);
                            if (result.success()) {
                                //删除相应位置的图片
                                orderImages.removeAll(toMoreDeleteImages);
                                uploadedPicAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                        }
                    }).requestWithDialogOption(true);
        }
    }
}
