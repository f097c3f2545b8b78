/*
 * Shows a form for editing one exci item that arrives through routing, and hands the edited item
 * back to the caller as JSON in the activity result. bindViews copies the item into the inputs and
 * its uploaded images into orderImages, which is the list the picture adapter shows. Picked images
 * are uploaded to updateUrl under a shared imageGuid. Images deleted in the preview come back
 * through onActivityResult and are sent to deleteUrl by id. The class picker also returns its
 * choice through onActivityResult. orderImages and exci.images are kept in step so that the
 * returned item lists the same pictures the page showed.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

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
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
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
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

/**
 *
 * 添加辅料
 *
 */
@Route(path ="/home/sub/salary/danmake/exci")
public class SalaryExciPage extends ArouterActivity {
    /**
     * The views are bound in bindViews and stay null until it has run.
     */
    CellTitleBar ctb;
    EditText etName;
    TextView btnPic;
    RecyclerView rcvImg;
    Button btnSure;
    TextView tvExciClass;
    Button btnClose;
                //备注
    EditText etRemarks;
    LinearLayout llOperate;
    LinearLayout layout_full;
    EditText etNum;             //辅料数量
    EditText etPrice;           //价格

    /**
     * Injected before bindViews runs; bindViews dereferences it at once, so the page needs it to
     * be non-null.
     */
    @Autowired
    ExciItem exci;

    private ShowUploadedPicAdapter picAdapter;
    /**
     * The adapter is built on this same list instance, so each change here is followed by
     * notifyDataSetChanged to refresh the strip.
     */
    private final ArrayList<OrderImage> orderImages = new ArrayList<>();
    /**
     * A new random value is only a default; bindViews replaces it with the item's own imageguid
     * when one exists, so uploads and deletes for an item that is edited again keep using the same
     * guid.
     */
    private String imageGuid = UUID.randomUUID().toString();//上传生产单图片的唯一标识，在调删除接口时一样也需要这个guid。
    /**
     * Endpoint that each picked image is posted to in uploadImages; deleteUrl is the endpoint used
     * by deleteImages.
     */
    @Autowired
    public String updateUrl;
    @Autowired
    public String deleteUrl;
    @Autowired
    public String taskNo;

    @Override
    public int setRootView() {
        return R.layout.page_createtask_exci;
    }

    @Override
    public String getPageName() {
        return null;

    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        ctb = findViewById(R.id.ctb);
        etName = findViewById(R.id.etName);
        btnPic = findViewById(R.id.btnPic);
        rcvImg = findViewById(R.id.rcvImg);
        btnSure = findViewById(R.id.btnSure);
        tvExciClass = findViewById(R.id.tvExciClass);
        btnClose = findViewById(R.id.btnClose);
        etRemarks = findViewById(R.id.etRemarks);
        etNum = findViewById(R.id.etNum);
        etPrice = findViewById(R.id.etPrice);
        llOperate = findViewById(R.id.llOperate);
        layout_full = findViewById(R.id.layout_full);

        // Routes clicks on these four views to onClick.
        setOnclick(R.id.btnClose, R.id.btnSure, R.id.btnPic, R.id.tvExciClass);

        etName.setText(exci.excipientName);
        tvExciClass.setText(exci.excipientClass);
        etRemarks.setText(exci.excipientDesc);
        etNum.setText(exci.excipientNum);
        // A zero price shows as an empty field rather than "0.0"; btnSure turns an empty field
        // back into a number through a fallback string.
        etPrice.setText(exci.price == 0 ? "" : Double.toString(exci.price));

        // A null image list becomes an empty one, so the upload callback can append to exci.images
        // later. Existing images are converted to OrderImage so the adapter can show them.
        if (exci.images == null)
            exci.images = new ArrayList<>();
        else if (!DataUtil.isListEmpty(exci.images))
            for (UploadedImage image : exci.images)
                orderImages.add(image.toOrderImage());

        // Adopts the item's guid when it has one; otherwise the new random guid is written into
        // the item, so the returned JSON carries the guid the uploads used.
        if(!TextUtils.isEmpty(exci.imageguid))
            imageGuid = exci.imageguid;
        else
            exci.imageguid = imageGuid;

        picAdapter = new ShowUploadedPicAdapter(orderImages);
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        // Thumbnails scroll horizontally in a single row.
        rcvImg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvImg.setAdapter(picAdapter);

        //点击查看大图
        picAdapter.setOnItemClickListener((adapter, view, position) ->
                PhotoPreview.builder().setPhotos(get(orderImages)).setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true)
                        .start(SalaryExciPage.this, 36656));

    }

    /**
     * Builds the URLs in the same order as orderImages, so the preview position matches the tapped
     * adapter position.
     */
    public ArrayList<String> get(ArrayList<OrderImage> orderImages) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++)
            list.add(orderImages.get(i).fullUrl());
        return list;
    }

    /**
     * 删除大图或选择辅料分类完成后，回传更新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled preview or picker changes
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            // 36656 is the request code that the thumbnail click passes to PhotoPreview; the
            // returned URL list goes to deleteImages.
            if (requestCode == 36656)   //删除图片
            {
                if (data != null)
                    deleteImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
            }
            else if (requestCode == 7)      //编辑辅料分类
            {
                // Request code 7 matches the class picker opened in the tvExciClass branch of
                // onClick.
                String className = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String classId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears the class and resets the id to 0, the value the tvExciClass
                // branch treats as "no class selected"; otherwise the returned id string is parsed
                // into an int.
                if (!TextUtils.isEmpty(className))
                {
                    tvExciClass.setText(className);
                    exci.excipientClassId = Integer.parseInt(classId);
                    exci.excipientClass = className;
                }
                else
                {
                    tvExciClass.setText("");
                    exci.excipientClassId = 0;
                    exci.excipientClass = null;
                }
            }
        }
    }

    //删除大图
    private void deleteImages(final ArrayList<String> list) {
        // A null or empty list returns without sending a request.
        if (DataUtil.isListEmpty(list))
            return;

        // Collects the id and the object of each shown image whose fullUrl is in the returned
        // list. For example, if two of three thumbnails match, ids holds those two ids and removed
        // holds those two objects.
        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> removed = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage temp = orderImages.get(i);
            if (list.contains(temp.fullUrl()))
            {
                ids.add(temp.id);
                removed.add(temp);
            }
        }

        // The ids are serialized to JSON and then hex-encoded for the body. The guid field is
        // added only when deleteUrl equals one specific endpoint string.
        RequestInfo.createWithHeaders()
                .setMethod(deleteUrl)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), imageGuid, TextUtils.equals(deleteUrl, StringFogRuntime.b(new byte[]{})))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        // Local lists change only after the server reports success, so a failed
                        // delete leaves every thumbnail in place.
                        if (result.success()) {
                            orderImages.removeAll(removed);

                            //移除已上传图片保存的ArrayList中对应的图片
                            for (OrderImage image : removed)
                            {
                                String target = image.fullUrl();
                                // Removes the first exci.images entry with the same URL. The break
                                // ends the for-each right after the removal, so the loop never
                                // advances over a list it has just modified.
                                for (UploadedImage orderImage : exci.images)
                                {
                                    if (TextUtils.equals(target, orderImage.fullUrl()))
                                    {
                                        exci.images.remove(orderImage);
                                        break;
                                    }
                                }
                            }

                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to a fixed message when the error object is null.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }


    //上传图片
    private void uploadImages(ArrayList<ImageInfo> images) {
        // Gives each image without a uuid a random one plus a suffix; that uuid is sent with the
        // upload.
        for (int i = 0; i < images.size(); i++) {
            ImageInfo info = images.get(i);
            if (TextUtils.isEmpty(info.uuid))
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
        }
        // A timestamped tag ties this loading dialog to this batch, so dismissLoading closes only
        // it.
        final String loadingTag = RequestInfo.appendTimestamp(updateUrl);
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        final GsonParser parser = new GsonParser();
        // Each image is compressed, Base64-encoded and posted synchronously, one at a time, on the
        // io scheduler. toList waits for every upload before the success handler hides the dialog.
        // An exception in any step ends the stream, so later images are not sent, and the error
        // handler shows the message.
        Observable.fromIterable(images)
                .map(imageInfo -> {
                    String fileBase64String = FileUtil.encodeFileToBase64(
                            ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                            String temp = RequestInfo.createWithHeaders()
                                .setMethod(updateUrl)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageGuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), fileBase64String)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(SalaryExciPage.this)
                                .executeSync();
                            BsResult<UploadedImage> result = (BsResult<UploadedImage>) parser.fromJson(temp, new TypeToken<BsResult<UploadedImage>>() {
                            }.getType());
                            // A response that parses to null yields an empty BsResult, and nothing
                            // is added to the lists.
                            if (result == null)
                                return new BsResult<>();

                            // map runs on an io thread, so changes to the adapter-backed list are
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only successful uploads are added, both to the shown
                                        // list and to exci.images, which keeps the two lists in
                                        // step.
                                        if (result.success()) {
                                            UploadedImage val = result.val;
                                            OrderImage image = val.toOrderImage();
                                            orderImages.add(image);

                                            exci.images.add(val);

                                            picAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                                return result;
                            })
            .toList().toObservable()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

            .subscribe(results -> dismissLoading(loadingTag), e -> {
                    // The dialog is dismissed on failure as well, so it does not stay open after
                    // an error.
                    dismissLoading(loadingTag);
                    showMessage(e.getMessage());
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnClose:
                // Closing returns RESULT_CANCELED with no data, and the caller's item is left
                // unchanged.
                setResult(RESULT_CANCELED);
                finish();

                break;
            case R.id.btnSure:
                // Name and class are the required inputs; the message for the first empty one is
                // shown and nothing is saved.
                String msg = DataUtil.findFirstEmptyHintView(etName, tvExciClass);
                if (!TextUtils.isEmpty(msg))
                {
                    showMessage(msg);
                    return;
                }

                exci.excipientName = etName.getText().toString().trim();
                exci.excipientDesc = etRemarks.getText().toString().trim();
                String temp = etPrice.getText().toString().trim();
                // An empty price is replaced by a fallback string before parsing, so a blank field
                // does not reach parseDouble.
                exci.price = Double.parseDouble(TextUtils.isEmpty(temp) ? StringFogRuntime.b(new byte[]{}) : temp);
                String count = etNum.getText().toString().trim();
                // The quantity is stored as the trimmed text, not parsed as a number.
                exci.excipientNum = count;

                // Makes sure the returned item never carries a null image list.
                if (exci.images == null)
                    exci.images = new ArrayList<>();

                Intent data = new Intent();
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                // Without a SerializationService the result is still RESULT_OK, but the Intent
                // carries no item.
                if (serializationService == null)
                    setResult(RESULT_OK, data);
                else
                {
                    // The whole item, including images and imageguid, goes back as one JSON string
                    // extra.
                    String json = serializationService.object2Json(exci);
                    data.putExtra(StringFogRuntime.b(new byte[]{}), json);
                    setResult(RESULT_OK, data);
                }
                finish();

                break;
            case R.id.tvExciClass:
                // Opens the class picker with the current class id ("" when it is 0) and the
                // view's hint text; the choice comes back in onActivityResult under request code
                // 7.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), exci.excipientClassId == 0 ? "" : Integer.toString(exci.excipientClassId))
                        .withString(StringFogRuntime.b(new byte[]{}), tvExciClass.getHint().toString().trim())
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
            case R.id.btnPic:
                // Picks images behind a permission request; an empty or null pick is ignored, and
                // anything else is uploaded at once.
                PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> result) {
                        if (DataUtil.isListEmpty(result))
                            return;
                        uploadImages(result);
                    }
                });

                break;
        }
    }
}
