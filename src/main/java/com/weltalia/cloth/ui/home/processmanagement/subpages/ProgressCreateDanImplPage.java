/*
 * Lets a user create a new order or edit an existing one, depending on whether an id arrives with
 * the route. bindViews wires the views and either binds a blank ProgressDanOrder or loads the
 * order from the server and passes it to bindDetail, which fills the form and the orderImages
 * list. Client, style class and image-deletion choices come back through onActivityResult. Picked
 * images are uploaded one by one, and the confirm dialog calls submit, which posts the form and
 * closes the page on success. detail.newAdd() picks create versus update, and orderGuid goes with
 * every image request.
 */
package com.weltalia.cloth.ui.home.processmanagement.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.ProgressLantaNia;
import com.weltalia.cloth.entity.progress.ProgressDanOrder;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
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
import com.quatatia.view.UnClickCheckBox;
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

@Route(path = "/home/sub/processmanagement/list/createdan/impl")
public class ProgressCreateDanImplPage extends ArouterActivity {

    private LinearLayout fullLayout;
    private CellTitleBar titleBar;
    private TextView taskNoView;
    private TextView clientView;
    private TextView makeDateView;
    private EditText orderNoEdit;
    private TextView deadLineView;
    private UnClickCheckBox urgentCheckBox;
    private EditText styleNoEdit;
    private EditText orderQtyEdit;
    private EditText fabricEdit;
    private RecyclerView peimaRecyclerView;
    private EditText remarkEdit;
    private LinearLayout imageLayout;
    private Button imageButton;
    private Button closeButton;
    private Button makeDanButton;

    TimePickerDialog deadLinePicker;
    TimePickerDialog makeDatePicker;
    TextView styleView;

    ShowUploadedPicAdapter picAdapter;
    RecyclerView picRecyclerView;

    /**
     * Filled from the route extras by the generated injector. An empty or null value means a new
     * order; any other value is sent to the server to load an existing one.
     */
    @Autowired
    String idString;
    /**
     * Passed to the ShowUploadedPicAdapter constructor, and the code follows each add, remove or
     * clear on it with notifyDataSetChanged.
     */
    private final List<OrderImage> orderImages = new ArrayList<>();
    /**
     * Set from the client picker result (request 6) or from a loaded order. When clientGuid is
     * null, submit and the client picker send an empty string instead.
     */
    String clientGuid;
    String clientName;
    /**
     * Style class selection kept as strings. It is set by the class pickers (requests 7 and 8) or
     * by bindDetail, and it is read by submit and by the class picker routes.
     */
    String bigClassId;
    String bigClassName;
    String subClassId;
    String subClassName;
    /**
     * The order on screen. It is a blank order for new entries and is replaced in bindDetail for
     * loaded ones. Its newAdd() result decides create versus update across the page.
     */
    ProgressDanOrder detail;
    /**
     * Starts as a random UUID so a new order has a key before it is saved, and bindDetail swaps in
     * the loaded order's guid. Image uploads and deletes send it, and submit sends it only for new
     * orders, so images added before saving carry the same guid as the created order.
     */
    String orderGuid = UUID.randomUUID().toString();

    /**
     * Looks up views, routes taps on the listed ids to onClick, and builds the date pickers and
     * the image strip. It then starts either a blank form or a server load of idString.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        taskNoView = findViewById(R.id.tvDanhao);
        clientView = findViewById(R.id.tvClient);
        makeDateView = findViewById(R.id.tvMakeDate);
        orderNoEdit = findViewById(R.id.etOrderNo);
        deadLineView = findViewById(R.id.tvDeadLine);
        styleNoEdit = findViewById(R.id.etClientNo);
        orderQtyEdit = findViewById(R.id.etOrderQty);
        fabricEdit = findViewById(R.id.etFabric);
        remarkEdit = findViewById(R.id.etRemark);
        peimaRecyclerView = findViewById(R.id.rcvPeima);
        imageLayout = findViewById(R.id.llImage);
        imageButton = findViewById(R.id.btnImage);
        styleView = findViewById(R.id.tvStyle);
        picRecyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);
        makeDanButton = findViewById(R.id.btnMakerDan);
        urgentCheckBox = findViewById(R.id.ucbJiaji);
        setOnclick(R.id.tvClient, R.id.tvMakeDate, R.id.tvDeadLine, R.id.btnImage, R.id.btnClose,
                R.id.btnMakerDan, R.id.tvStyle);
        // Both date pickers start at the current time and are each given their target text view.
        // The L suffix keeps the one-year span in long arithmetic.
        long currentTimestamp = DateUtils2.now();
        deadLinePicker = DateUtils2.createPicker(currentTimestamp, deadLineView, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        makeDatePicker = DateUtils2.createPicker(DateUtils2.now(), makeDateView, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        picAdapter = new ShowUploadedPicAdapter(orderImages);

        picRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview gets every image URL and opens at the tapped position. The URLs the
                // user marks for deletion come back under request code 36656 and go to
                // deleteSelectedImages.
                final ArrayList<String> allImages = OrderImage.get(orderImages);
                PhotoPreview.builder().setPhotos(allImages)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(ProgressCreateDanImplPage.this, 36656);
            }
        });
        urgentCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the checked state explicitly on each tap. submit reads this state back as
                // the urgent flag.
                urgentCheckBox.setChecked(!urgentCheckBox.isChecked());
            }
        });

        // With no id, a blank order is bound. detail must be assigned here first, because
        // bindDetail returns at once for a new order and would leave it unset.
        if (TextUtils.isEmpty(idString)) {
            detail = new ProgressDanOrder();
            bindDetail(detail);
        } else {
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.decode(new byte[]{}))
                    .putBody(StringFogRuntime.decode(new byte[]{}), idString)
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ProgressLantaNia>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ProgressLantaNia>>() {
                        @Override
                        public void onResult(BsResult<ProgressLantaNia> obj) {
                            // syncTaskNo runs on the response wrapper before its order is bound,
                            // so bindDetail sees the order after that call.
                            if (obj.success()) {
                                final ProgressLantaNia dm = obj.val;
                                final ProgressDanOrder order = dm.order;
                                dm.syncTaskNo();
                                bindDetail(order);
                            } else {
                                showMessage(obj.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A null throwable shows a fixed message instead of calling getMessage
                            // on it.
                            showMessage(e == null ?
                                    StringFogRuntime.decode(new byte[]{})
                                    : e.getMessage());
                        }
                    }).requestWithDialogOption(true);
        }
    }

    /**
     * Copies a saved order into the page state and the form. For a new order it does nothing,
     * leaving the blank form and the random orderGuid in place. Otherwise it shows the task
     * number, relabels the make button and rebuilds orderImages from the order's uploaded images.
     */
    private void bindDetail(ProgressDanOrder _detail) {
        if (_detail.newAdd()) {
            return;
        }
        detail = _detail;
        taskNoView.setVisibility(View.VISIBLE);
        taskNoView.setText(detail.taskNo);
        // Concatenating with an empty string turns the order's class ids into the string form that
        // the pickers and submit use.
        this.bigClassId = "" + _detail.bigClassId;
        this.bigClassName =_detail.bigClassName;
        this.subClassId = "" + _detail.subClassId;
        this.subClassName =  _detail.subClassName;
        // With no big class name the style view stays empty; otherwise both names are joined with
        // the default separator.
        styleView.setText(TextUtils.isEmpty(_detail.bigClassName)?"":
                DataUtil.concatWithDefaultSeparator(_detail.bigClassName, _detail.subClassName));
        makeDanButton.setText(StringFogRuntime.decode(new byte[]{}));
        urgentCheckBox.setChecked(_detail.firstFlag());
        orderGuid = this.detail.orderGuid;
        // Cleared before refilling so that binding twice does not duplicate thumbnails. A null or
        // empty image list leaves the strip empty.
        orderImages.clear();
        if (!DataUtil.isListEmpty(this.detail.images)) {
            for (UploadedImage u:this.detail.images) {
                orderImages.add(u.toOrderImage());
            }
        }
        picAdapter.notifyDataSetChanged();
        clientGuid = this.detail.clientGuid;
        clientName = this.detail.clientName;
        clientView.setText(clientName);
        makeDateView.setText(this.detail.issuedDate);
        deadLineView.setText(this.detail.deliveryDate);
        orderNoEdit.setText(this.detail.orderNo);
        styleNoEdit.setText(this.detail.styleNo);
        orderQtyEdit.setText(String.valueOf(this.detail.orderQty));
        fabricEdit.setText(this.detail.orderFabric);
        remarkEdit.setText(this.detail.orderDesc);

    }

    /**
     * Deletes on the server the images whose full URLs appear in the preview's result, and removes
     * them locally only if the server reports success. Null or empty input sends nothing. The
     * matched ids are serialized to JSON and then hex-encoded; for example, ids 12 and 15 become
     * the text [12,15] before clsCryptographic.StringToHex converts it.
     */
    private void deleteSelectedImages(ArrayList<String> images) {
        if (DataUtil.isListEmpty(images)) {
            return;
        }
        ArrayList<Integer> idList = new ArrayList<>();
        final List<OrderImage> deleteList = new ArrayList<>();
        // Matches on fullUrl because the preview hands back only URL strings. Each match keeps its
        // id for the request and the object itself for local removal.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage o = orderImages.get(i);
            if (images.contains(o.fullUrl())) {
                idList.add(o.id);
                deleteList.add(o);
            }
        }
        // The task number is added only for a saved order. If nothing matched, the request still
        // goes out with the JSON text [].
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBodyConditional(StringFogRuntime.decode(new byte[]{}), detail.taskNo, !detail.newAdd())
                .putBody(StringFogRuntime.decode(new byte[]{}), orderGuid)
                .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idList)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() { }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> obj) {
                        showMessage(obj.msg);
                        if (obj.success()) {
                            // Local removal happens only on success, so a failed delete keeps the
                            // thumbnails on screen.
                            orderImages.removeAll(deleteList);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ?
                                StringFogRuntime.decode(new byte[]{})
                                : e.getMessage());
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Uploads the picked images one after another on the io scheduler and appends each successful
     * result to orderImages as it arrives. A loading indicator covers the whole batch. Any image
     * without a uuid gets a random one first, so each upload carries an identifier.
     */
    private void uploadImages(ArrayList<ImageInfo> images) {

        for(int i = 0; i < images.size(); i++) {
            ImageInfo image = images.get(i);
            if (TextUtils.isEmpty(image.uuid)) {
                image.uuid = UUID.randomUUID().toString() + StringFogRuntime.decode(new byte[]{});
            }
        }

        // The timestamped tag ties this loading indicator to the matching dismissLoading calls
        // below.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.decode(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        final GsonParser gsonParser = new GsonParser();
        // map compresses, base64-encodes and sends each image in turn. toList collects every
        // result, so the loading indicator is dismissed only after the last upload.
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo info) throws Exception {
                        String path = ImgProcessUtil.compressImage(info.bigImageUrl);
                        String encodedString = FileUtil.encodeFileToBase64(path);
                        // executeSync is used because this code already runs on an io thread. The
                        // task number is added only for a saved order.
                        final String s = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                .putBodyConditional(StringFogRuntime.decode(new byte[]{}), detail.taskNo, !detail.newAdd())
                                .putBody(StringFogRuntime.decode(new byte[]{}), orderGuid)
                                .putBody(StringFogRuntime.decode(new byte[]{}), encodedString)
                                .putBody(StringFogRuntime.decode(new byte[]{}), info.uuid)
                                .setLifecycleOwner(ProgressCreateDanImplPage.this)
                                .executeSync();
                        final BsResult result = gsonParser.fromJson(s, new TypeToken<BsResult<UploadedImage>>() { }.getType());
                        // RxJava 2 does not allow map to return null, so an unparsed response
                        // becomes an empty BsResult and the batch continues.
                        if (null == result) {
                            return new BsResult<>();
                        }
                        // orderImages and the adapter are changed only on the main thread, so each
                        // thumbnail appears as soon as its own upload finishes.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(((UploadedImage)result.val).toOrderImage());
                                    picAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return result;
                    }
                }).toList().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any exception, such as a failed compression or request, ends the whole
                        // batch. The remaining images are not uploaded, but those already added
                        // stay in the list.
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });
    }

    @Override
    public int setRootView() {
        return R.layout.page_progressdan_createdan;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Hands the title bar to the base class.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Acts only on RESULT_OK results from pickers started on this page. Request 6 is the client
     * picker, 7 the big class picker, 8 the follow-up class picker and 36656 the photo preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 6) {
                final String client = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                final String value = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // An empty client name clears the guid and the name together, so submit then sends
                // an empty client guid.
                if (!TextUtils.isEmpty(client)) {
                    clientView.setText(client);
                    clientGuid = value;
                    clientName = client;
                } else {
                    clientView.setText("");
                    clientGuid = null;
                    clientName = null;
                }
            } else if (requestCode == 7) {
                String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                bigClassId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.bigClassName = name;
                styleView.setText(name);
                // If the big class picker already returned a sub class, both are taken at once.
                // Otherwise the sub class is reset, and when a big class was chosen a follow-up
                // picker opens with request 8, whose result sets the sub class.
                boolean hasSubClass = data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false);
                if (hasSubClass) {
                    name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    subClassId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    subClassName = name;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(bigClassName, name));
                } else {
                    subClassId = StringFogRuntime.decode(new byte[]{});
                    subClassName = "";
                    if (!TextUtils.isEmpty(bigClassId)) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), subClassId)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .navigation(this, 8);
                    }
                }
            } else if (requestCode == 8) {
                final String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.subClassId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.subClassName = name;
                // An empty name from this picker clears the big class as well, so both class
                // fields are reset together.
                if (TextUtils.isEmpty(name)) {
                    this.bigClassId = StringFogRuntime.decode(new byte[]{});
                    this.bigClassName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName));
            } else if (requestCode == 36656 && data != null) {
                final ArrayList<String> selectedImages = data.getStringArrayListExtra(StringFogRuntime.decode(new byte[]{}));
                deleteSelectedImages(selectedImages);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.btnClose:
            {
                // Closing returns RESULT_CANCELED, so the caller can tell it apart from a
                // successful save.
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
            case R.id.btnMakerDan:
            {
                // Checks the required views in this order and, if a tip comes back for an empty
                // one, shows it and stops before the confirm dialog.
                final String tip = DataUtil.findFirstEmptyHintView(
                        clientView, orderQtyEdit, styleNoEdit, deadLineView, makeDateView);
                if (!TextUtils.isEmpty(tip)) {
                    showMessage(tip);
                    return;
                }
                // The dialog message differs for create and edit. Only the second action calls
                // submit, and it dismisses the dialog first.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(StringFogRuntime.decode(new byte[]{}))
                        .setMessage(detail.newAdd() ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                submit();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
            }
            break;
            case R.id.btnImage:
            {
                // Picked images go straight to uploadImages, and an empty or null pick is ignored.
                PermissionRequestHelper.pickImagesWithPermission(this, 5,
                        new PermissionRequestHelper.PickerCallback() {
                            @Override
                            public void onImagesPicked(ArrayList<ImageInfo> images) {
                                if (DataUtil.isListEmpty(images)) {
                                    return;
                                }
                                uploadImages(images);
                            }
                        });
                break;
            }
            case R.id.tvClient:
            {
                // Opens the client picker with request code 6, passing the current client guid (an
                // empty string when there is none) and the client view's trimmed hint text.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientGuid != null ? clientGuid : "")
                        .withString(StringFogRuntime.decode(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true).navigation(this, 6);
            }
            break;
            case R.id.tvDeadLine:
            {
                // Both date pickers were built in bindViews and are shown through the support
                // fragment manager.
                deadLinePicker.show(getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}));
            }
            break;
            case R.id.tvMakeDate:
            {
                makeDatePicker.show(getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}));
            }
            break;
            case R.id.tvStyle:
            {
                // Opens the class picker with request code 7 and passes the current bigClassId;
                // its result may lead on to request 8.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), bigClassId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(this, 7);
            }
            break;
        }
    }

    /**
     * Posts the whole form as a create or an update. An update adds detail.id and a create adds
     * orderGuid instead. Text fields are sent as typed and the urgent flag as one of two values
     * picked by the checkbox. The server message is shown either way.
     */
    private void submit() {
        // Read once so that the endpoint and both conditional fields agree on create versus
        // update.
        final boolean newAdd = detail.newAdd();
        RequestInfo.createWithHeaders()
                .setMethod((newAdd ? StringFogRuntime.decode(new byte[]{25,75,43,64,31,61,99,2,36,34,55,29,41,62,26,87,31,75}) :
                        StringFogRuntime.decode(new byte[]{15,73,42,64,31,61,99,2,36,34,55,29,41,62,26,87,31,75})))
                .putBodyConditional(StringFogRuntime.decode(new byte[]{}), detail.id, !newAdd)
                .putBody(StringFogRuntime.decode(new byte[]{}), clientGuid != null ? clientGuid : "")
                .putBody(StringFogRuntime.decode(new byte[]{}), styleNoEdit.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), orderNoEdit.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), deadLineView.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), makeDateView.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), orderQtyEdit.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), bigClassId)
                .putBody(StringFogRuntime.decode(new byte[]{}), subClassId)
                .putBody(StringFogRuntime.decode(new byte[]{}), fabricEdit.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), remarkEdit.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), urgentCheckBox.isChecked() ? StringFogRuntime.decode(new byte[]{}) : '0')
                .putBodyConditional(StringFogRuntime.decode(new byte[]{}), orderGuid, newAdd)
                .setLifecycleOwner(this)
                .setType(new com.google.gson.reflect.TypeToken<BsResult>() { }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult obj) {
                        showMessage(obj.msg);
                        // Only success sets RESULT_OK and finishes the page; on failure the form
                        // stays open so the user can retry.
                        if (obj.success()) {
                            setResult(RESULT_OK);
                            ProgressCreateDanImplPage.this.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
                    }
                }).requestWithDialogOption(true);
    }
}
