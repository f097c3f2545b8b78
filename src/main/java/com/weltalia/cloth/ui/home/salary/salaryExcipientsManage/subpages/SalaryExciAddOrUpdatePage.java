/*
 * Lets the user create or edit one ExciItem and submit it, with its images, through RequestInfo.
 * The exci field is filled by the generated ARouter injector. bindViews then finds the views,
 * wires clicks and the horizontal image strip, and calls fillForm, which copies the item into the
 * views and binds each edit box back to it. Picked images go through uploadImages on an RxJava io
 * thread, and preview deletions return through onActivityResult into deleteImages. Both paths keep
 * orderImages, the list the adapter shows, in step with exci.images. The confirm button validates,
 * asks for confirmation, then calls submit, which returns the result to the caller and closes the
 * page.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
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
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBoxNew;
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

@Route(path = "/home/sub/salaryexcipientsmanage/input/")
public class SalaryExciAddOrUpdatePage extends ArouterActivity {

    public CellTitleBar titleBar;

    public EditText nameEdit;

    public EditText remarksEdit;

    public EditText numEdit;

    public TextView classText;

    public EditText priceEdit;

    public TextView supplierText;

    public TextView confirmDateText;

    public UnClickCheckBoxNew arriveCheckBox;

    public TextView picButton;

    public Button sureButton;

    public Button closeButton;

    public RecyclerView imageRecyclerView;

    public LinearLayout operateLayout;

    public LinearLayout fullLayout;
    /**
     * Display list shared by reference with picAdapter, so changes show only after
     * notifyDataSetChanged. Entries mirror exci.images: fillForm builds them from it, and upload
     * and delete change both lists together.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;
    /**
     * Id sent with every upload and delete request. fillForm swaps it for exci.imageguid when that
     * is non-empty, and otherwise stores this value into exci.
     */
    public String imageGuid = UUID.randomUUID().toString();
    /**
     * Item under edit. It must be non-null before bindViews runs, because fillForm and every click
     * branch dereference it directly.
     */
    @Autowired
    public ExciItem exci;

    @Override
    public int setRootView() {
        return R.layout.page_exci_item_edit;
    }


    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }


    @Override
    public void bindViews(Bundle savedInstanceState) {

        titleBar = findViewById(R.id.ctb);
        nameEdit = findViewById(R.id.etName);
        remarksEdit = findViewById(R.id.etRemarks);

        numEdit = findViewById(R.id.etNum);
        classText = findViewById(R.id.tvExciClass);
        priceEdit = findViewById(R.id.etPrice);
        supplierText = findViewById(R.id.tvSuppier);
        confirmDateText = findViewById(R.id.tvConfirmDate);
        arriveCheckBox = findViewById(R.id.ucbExciArrive);

        picButton = findViewById(R.id.btnPic);
        sureButton = findViewById(R.id.btnSure);
        closeButton = findViewById(R.id.btnClose);
        imageRecyclerView = findViewById(R.id.rcvImg);
        operateLayout = findViewById(R.id.llOperate);
        fullLayout = findViewById(R.id.layout_full);

        // Registers the seven views whose ids the switch in onClick handles.
        setOnclick(R.id.btnClose, R.id.btnSure, R.id.btnPic, R.id.tvExciClass, R.id.ucbExciArrive,
                R.id.tvSuppier, R.id.tvConfirmDate);

        // The adapter holds the same orderImages instance, so later adds and removes need only a
        // notify.
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageRecyclerView.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Builds URLs in the same order as orderImages, so the tapped position opens the
                // matching photo.
                ArrayList<String> photos = get(orderImages);

                // Request code 36656 is matched in onActivityResult. The delete button lets the
                // preview return the paths the user removed.
                PhotoPreview.builder().setPhotos(photos).setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(SalaryExciAddOrUpdatePage.this, 36656);
            }
        });

        // Must run after the views and adapter exist, because it writes into both.
        fillForm();

    }

    /**
     * Maps each OrderImage to its fullUrl, in the same order; an empty list gives an empty result.
     */
    public ArrayList<String> get(ArrayList<OrderImage> orderImages) {
        ArrayList<String> selectedPhotos = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage fabricImage = orderImages.get(i);
            selectedPhotos.add(fabricImage.fullUrl());
        }
        return selectedPhotos;
    }

    private void deleteImages(ArrayList<String> selectedPhotos) {
        // Nothing selected means no request is sent.
        if (DataUtil.isListEmpty(selectedPhotos))
            return;

        ArrayList<Integer> deleteIds = new ArrayList<>();
        ArrayList<OrderImage> willDeleteItems = new ArrayList<>();

        // Matches by URL. For example, with URLs [a, b, c] and selected [b], only b's id and item
        // are collected; if two entries shared a URL, both would match.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (selectedPhotos.contains(orderImage.fullUrl())) {
                deleteIds.add(orderImage.id);
                willDeleteItems.add(orderImage);
            }
        }
        // One request carries the guid and the id list. The local lists change only after the
        // server reports success, so a failed call leaves the strip unchanged.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), imageGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(deleteIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {

                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> fabricModelBsResult) {
                        // The server message is shown whether or not the call succeeded.
                        showMessage(fabricModelBsResult.msg);
                        if (fabricModelBsResult.success()) {
                            // Removes the items from the display list, then removes the first
                            // exci.images entry with the same URL. The break is needed because
                            // removing inside a for-each and continuing would throw
                            // ConcurrentModificationException.
                            orderImages.removeAll(willDeleteItems);
                            for (OrderImage willDeleteItem : willDeleteItems) {
                                String fullPath = willDeleteItem.fullUrl();

                                for (UploadedImage uploadImage : exci.images) {
                                    if (TextUtils.equals(fullPath, uploadImage.fullUrl())) {
                                        exci.images.remove(uploadImage);
                                        break;
                                    }
                                }
                            }

                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable falls back to a fixed message instead of calling
                        // getMessage.
                        showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                    }
                }).requestWithDialogOption(true);
    }

    private void uploadImages(ArrayList<ImageInfo> uploadImageFiles) {
        for (int i = 0; i < uploadImageFiles.size(); i++) {
            ImageInfo imageInfo = uploadImageFiles.get(i);
            // Gives each image without a uuid a random one plus a suffix, so every upload request
            // carries an id.
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The timestamped key ties this batch's loading indicator to the dismissLoading calls in
        // both subscriber callbacks.
        String loadingKey = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingKey);

        GsonParser gsonParser = new GsonParser();
        // Each image is emitted in turn and mapped on the io thread. executeSync blocks, so images
        // upload one after another.
        Observable.fromIterable(uploadImageFiles)//创建被观察者Observable
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        // The compressed copy, not the original file, is read and base64-encoded
                        // for the request body.
                        String image = ImgProcessUtil.compressImage(imageInfo.bigImageUrl);
                        String base64Data = FileUtil.encodeFileToBase64(image);
                        String responseJson = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBodyConditional(StringFogRuntime.b(new byte[]{}), imageGuid, !TextUtils.isEmpty(imageGuid))
                                .putBody(StringFogRuntime.b(new byte[]{}), base64Data)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(SalaryExciAddOrUpdatePage.this)
                                .executeSync();
                        // If parsing yields null, an empty BsResult is returned, so that image is
                        // skipped and the stream goes on to the next one.
                        BsResult<UploadedImage> uploadedImageBsResult = gsonParser.fromJson(responseJson, new TypeToken<BsResult<UploadedImage>>() {}.getType());
                        if (uploadedImageBsResult == null)
                            return new BsResult<>();

                        // map runs off the main thread, so the list changes and the adapter notify
                        // are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (uploadedImageBsResult.success()) {
                                    UploadedImage orderImage = uploadedImageBsResult.val;
                                    OrderImage image1 = orderImage.toOrderImage();
                                    orderImages.add(image1);

                                    // The server's UploadedImage is kept in exci.images, while the
                                    // display list gets its OrderImage form.
                                    exci.images.add(orderImage);
                                    picAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        return uploadedImageBsResult;
                    }
                }).toList().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> uploadedImages) throws Exception {
                        dismissLoading(loadingKey);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Error path: the same key is dismissed, then the exception message is
                        // shown.
                        dismissLoading(loadingKey);
                        showMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for all request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片预览页返回的路径集合
                case 36656:
                    // The preview may return no intent, so a null intent skips deletion.
                    if (data != null) {
                        ArrayList<String> list = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                        deleteImages(list);
                    }
                    break;
                // Class picker result, opened with request code 7. An empty name clears the class
                // (id 0, null name); otherwise the id string is parsed, so "3" becomes 3.
                case 7:
                    String spName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String spId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(spName)) {
                        classText.setText(spName);
                        exci.excipientClassId = Integer.parseInt(spId);
                        exci.excipientClass = spName;
                    } else {
                        classText.setText("");
                        exci.excipientClassId = 0;
                        exci.excipientClass = null;
                    }

                    break;
                // Supplier picker result, opened with request code 8. An empty id string becomes
                // 0, and the name is stored and shown as given.
                case 8:

                    String supplierName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String supplierId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    exci.supplierId = TextUtils.isEmpty(supplierId) ? 0 : Integer.parseInt(supplierId);
                    exci.supplierName = supplierName;

                    supplierText.setText(supplierName);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                // Cancel returns RESULT_CANCELED without touching the caller's data.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btnPic:

                PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> imageInfos) {
                        // An empty or null pick starts no upload.
                        if (DataUtil.isListEmpty(imageInfos)) {
                            return;
                        }

                        uploadImages(imageInfos);
                    }
                });
                break;
            case R.id.btnSure:
                // A non-empty message from checkInputSalary blocks saving and is shown as is.
                String checkInput = exci.checkInputSalary();
                if (!TextUtils.isEmpty(checkInput)) {
                    showMessage(checkInput);
                } else {
                    // New versus existing only changes the dialog text here; submit checks newAdd
                    // again on its own.
                    boolean isNewAdd = exci.newAdd();
                    new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(StringFogRuntime.b(new byte[]{}))
                            .setMessage((isNewAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})) + exci.excipientName + StringFogRuntime.b(new byte[]{}))
                            .setSkinManager(QMUISkinManager.defaultInstance(getContext()))//设置qmui skin属性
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
                                    submit();
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();

                }
                break;

            case R.id.ucbExciArrive:
                // Stores flag 0 when the box reads checked and 1 otherwise, then resets the box
                // from the item, so the view always shows the model's state.
                exci.excipientFlag = arriveCheckBox.isChecked() ? 0 : 1;
                arriveCheckBox.setChecked(exci.showArriveChecked());
                break;
            case R.id.tvSuppier:
                // Opens the supplier picker with request code 8. The current supplierId is passed
                // as a string, so an unset id 0 is sent as "0".
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + exci.supplierId)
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
                break;

            case R.id.tvExciClass:
                // Opens the class picker with request code 7. An id of 0 is sent as an empty
                // string, and the class view's hint text is passed along.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), exci.excipientClassId != 0 ? exci.excipientClassId + "" : "")
                        .withString(StringFogRuntime.b(new byte[]{}), classText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getContext(), 7);

                break;

            case R.id.tvConfirmDate:
                // The picker starts from the date currently shown. The chosen time is formatted
                // once and written to both exci.excipientTime and the view. The last argument is
                // 365 days in milliseconds.
                TimePickerDialog myPickerDialog = DateUtils2.createPicker(
                        DateUtils2.parseDate(((TextView) view).getText().toString().trim(), Type.ALL),
                        (TextView) view,
                        Type.ALL, Type.ALL,
                        (timePickerDialog, millseconds) -> {
                            String dateTime = DateUtils2.formatDate(millseconds, Type.ALL);
                            exci.excipientTime = dateTime;
                            ((TextView) view).setText(dateTime);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L);
                myPickerDialog.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
        }
    }

    /**
     * New items send the save map and existing ones the update map. The page closes only on
     * success; a failed call leaves it open for another try.
     */
    private void submit() {
        final boolean isNew = exci.newAdd();
        RequestInfo.createWithHeaders()
                .setMethod(isNew ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .putAllBody(isNew ? exci.salarySaveMap() : exci.salaryUpdateMap())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ExciItem>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ExciItem>>() {
                    @Override
                    public void onResult(BsResult<ExciItem> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            Intent response = new Intent();

                            // Only updates return the server's item, serialised to JSON. New items
                            // return an empty intent with RESULT_OK.
                            if (!isNew) {
                                ExciItem News = result.val;
                                // Without a serializer the result is still RESULT_OK, but it
                                // carries no item extra.
                                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                                if (serializationService != null) {
                                    response.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(News));
                                }
                            }

                            setResult(Activity.RESULT_OK, response);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Copies exci into the views, binds edits back into exci, settles the image guid, and seeds
     * the display list. It has to run after bindViews has found the views.
     */
    public final void fillForm() {
        this.nameEdit.setText(this.exci.excipientName);
        this.classText.setText(this.exci.excipientClass);
        this.remarksEdit.setText(this.exci.excipientDesc);
        this.numEdit.setText(this.exci.excipientNum);
        // A price of 0 shows as blank; 12.5 shows as "12.5".
        this.priceEdit.setText(this.exci.price == 0 ? "" : Double.toString(this.exci.price));
        this.supplierText.setText(this.exci.supplierName);
        this.confirmDateText.setText(this.exci.excipientTime);
        arriveCheckBox.setChecked(exci.showArriveChecked());

        // Each binder writes the edited text back into exci, and its clear action resets the
        // field: empty text for name and remarks, 0 for price.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, this.nameEdit, StringFogRuntime.b(new byte[]{}), this.exci.excipientName, excipientName -> this.exci.excipientName = excipientName, v -> {
            this.exci.excipientName = "";
        }, handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, this.remarksEdit, StringFogRuntime.b(new byte[]{}), this.exci.excipientDesc, excipientDesc -> this.exci.excipientDesc = excipientDesc, v -> {
            this.exci.excipientDesc = "";
        }, handler);
        // The price consumer parses with Double.parseDouble, so the stored price is a double even
        // though the box holds text.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, this.priceEdit, StringFogRuntime.b(new byte[]{}), this.exci.price == 0 ? "" : Double.toString(this.exci.price), priceIN -> this.exci.price = Double.parseDouble(priceIN), v -> {
            this.exci.price = 0;
        }, handler);
        // A null or empty quantity starts the box blank.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, this.numEdit, StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(this.exci.excipientNum) ? "" : this.exci.excipientNum, excipientNum -> this.exci.excipientNum = excipientNum, v -> {
            this.exci.excipientNum = StringFogRuntime.b(new byte[]{});
        }, handler);

        // 沿用已有的图片 guid，没有则写入新生成的
        if (!TextUtils.isEmpty(exci.imageguid)) {
            imageGuid = exci.imageguid;
        } else {
            exci.imageguid = imageGuid;
        }

        // A null image list is replaced with an empty one, so later uploads can append to it;
        // there is nothing to show, so it returns.
        if (exci.images == null) {
            exci.images = new ArrayList<>();
            return;
        }

        if (DataUtil.isListEmpty(exci.images))
            return;

        // Converts each stored image into a display entry in the same order, keeping positions
        // aligned for preview and delete.
        for (UploadedImage image : exci.images) {
            orderImages.add(image.toOrderImage());
        }
    }
}
