/*
 * Edits one archive excipient record and hands it back to the caller as JSON. The record arrives
 * through the injected exci field. bindViews copies it into the form and mirrors its images into
 * orderImages for the horizontal list, and the save button writes the form back into exci and
 * serializes it into the result intent. Picked photos are uploaded one by one off the main thread
 * and appended to both orderImages and exci.images. Photos removed in the preview are deleted on
 * the server and dropped from both lists, and the class picker, opened with request code 7, sets
 * exci's class id and name.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.Archives.ArchivesExcipientsBean;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/archivesmanagement/detail/exci")
public class ArchivesExci extends ArouterActivity {

    /**
     * Set from a JSON intent extra by the generated ARouter injector; bindViews reads it without a
     * null check, so it must be filled before views are bound.
     */
    @Autowired
    public ArchivesExcipientsBean exci;

    public CellTitleBar titleBar;
    public EditText nameEdit;
    public TextView excipientClassView;
    public TextView picButton;
    public RecyclerView imageRecycler;
    public EditText remarksEdit;
    public EditText priceEdit;      // 价格输入框
    public Button sureButton;
    public Button closeButton;
    public LinearLayout operateLayout;
    public LinearLayout fullLayout;

    /**
     * Display list behind picAdapter, kept in step with exci.images: entries are added and removed
     * in both places, and its order gives the positions used by the preview.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;
    /**
     * Image group id sent with every upload; bindViews replaces this random default with
     * exci.imageguid when the record already has one.
     */
    public String guid = UUID.randomUUID().toString();

    @Override
    public int setRootView() {
        return R.layout.page_archivedetail_exci;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Finds the views, registers click handling for the close, save, photo and class views, then
     * loads exci into the form.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        nameEdit = findViewById(R.id.etName);
        picButton = findViewById(R.id.btnPic);
        imageRecycler = findViewById(R.id.rcvImg);
        sureButton = findViewById(R.id.btnSure);
        excipientClassView = findViewById(R.id.tvExciClass);
        closeButton = findViewById(R.id.btnClose);
        remarksEdit = findViewById(R.id.etRemarks);
        priceEdit = findViewById(R.id.etPrice);      // 初始化价格输入框
        operateLayout = findViewById(R.id.llOperate);
        fullLayout = findViewById(R.id.layout_full);

        setOnclick(new int[]{R.id.btnClose, R.id.btnSure, R.id.btnPic, R.id.tvExciClass});

        // 初始化字段值
        nameEdit.setText(exci.title);
        excipientClassView.setText(exci.excipientClass);
        remarksEdit.setText(exci.remarks);
        // A stored price of 0 leaves the field empty, while 12.5 is shown as "12.5".
        priceEdit.setText(exci.price == 0 ? "" : Double.toString(exci.price));  // 初始化价格

        // A null image list is replaced by an empty one, so later adds in uploadImages and
        // removals in deleteImages can use exci.images directly; a non-empty list is converted
        // entry by entry into orderImages.
        if (exci.images == null) {
            exci.images = new ArrayList<>();
        } else if (!DataUtil.isListEmpty(exci.images)) {
            for (UploadedImage img : exci.images) {
                orderImages.add(img.toOrderImage());
            }
        }

        // A record that already has a title keeps its name fixed: the field loses focusability and
        // its background.
        if (!TextUtils.isEmpty(exci.title)) {
            nameEdit.setFocusableInTouchMode(false);
            nameEdit.setFocusable(false);
            nameEdit.setBackgroundDrawable(null);
        }

        // An existing image group id is reused, so new uploads join the record's earlier images;
        // otherwise the random guid is stored in exci and goes back with the saved record.
        if (!TextUtils.isEmpty(exci.imageguid)) {
            guid = exci.imageguid;
        } else {
            exci.imageguid = guid;
        }

        picAdapter = new ShowUploadedPicAdapter(orderImages);
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(picAdapter);
        // Tapping a thumbnail opens a preview of all image URLs at that position, with the delete
        // button shown; it returns with request code 36656, which onActivityResult handles.
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> urls = get(orderImages);
                PhotoPreview.builder().setPhotos(urls).setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true).start(ArchivesExci.this, 36656);
            }
        });
    }

    /**
     * Builds the URL list in the same order as orderImages, so the adapter position passed to the
     * preview points at the tapped image; an empty list gives an empty result.
     */
    public ArrayList<String> get(ArrayList<OrderImage> productionImages) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0 ; i<productionImages.size(); i++){
            urls.add(productionImages.get(i).fullUrl());
        }
        return urls;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled preview or class picker leaves the
        // form unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 36656) {
                if (data != null) {
                    // The URL list from the preview's result goes to deleteImages, which compares
                    // it with each image's fullUrl.
                    deleteImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
                }
            } else if (requestCode == 7) {
                String className = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String classId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // A non-empty class name sets the label and exci's class id and name. An empty
                // name clears all three, with id 0 meaning no class, the same rule the picker
                // launch in onClick follows.
                if (!TextUtils.isEmpty(className)) {
                    excipientClassView.setText(className);
                    exci.excipientClassId = Integer.parseInt(classId);
                    exci.excipientClass = className;
                } else {
                    excipientClassView.setText("");
                    exci.excipientClassId = 0;
                    exci.excipientClass = null;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
         if (viewId == R.id.btnClose) {
            setResult(RESULT_CANCELED);
            finish();

        } else if (viewId == R.id.btnSure) {
            // Checks the name and class views; when a non-empty string comes back, it is shown and
            // the save stops with exci unchanged.
            String resultString = DataUtil.findFirstEmptyHintView(new TextView[]{nameEdit, excipientClassView});
            if (!TextUtils.isEmpty(resultString)) {
                showMessage(resultString);
                return;
            }
            exci.title = nameEdit.getText().toString().trim();
            exci.remarks = remarksEdit.getText().toString().trim();
            //提取价格，并更新至exci中
            String priceStr = priceEdit.getText().toString().trim();
            // An empty price field falls back to a fixed default string before parsing, so the
            // field may be left blank.
            double price = Double.parseDouble(TextUtils.isEmpty(priceStr) ? StringFogRuntime.b(new byte[]{}) : priceStr);
            exci.price = price;

            // Makes sure the serialized record carries an image list rather than null.
            if (exci.images == null) {
                exci.images = new ArrayList<>();
            }
            Intent intent = new Intent();

            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

            // Without the serialization service, the result is still RESULT_OK, but the intent
            // carries no record extra.
            if (serializationService != null) {
                // 使用服务进行序列化
                String productionMacJson = serializationService.object2Json(exci);
                // 传递序列化后的字符串
                intent.putExtra(StringFogRuntime.b(new byte[]{}), productionMacJson);
            }
            setResult(RESULT_OK, intent);
            finish();

        } else if (viewId == R.id.btnPic) {
            // Picked images go to uploadImages only when the callback receives at least one.
            PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                @Override
                public void onImagesPicked(ArrayList<ImageInfo> imageInfos) {
                    if (DataUtil.isListEmpty(imageInfos)) {
                        return;
                    }
                    uploadImages(imageInfos);
                }
            });

        } else if (viewId == R.id.tvExciClass) {
            // Opens the class picker with request code 7, matching the branch in onActivityResult.
            // The current class id is passed as a string, or as an empty string when it is 0,
            // together with the class view's hint text.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), exci.excipientClassId != 0 ? "" + exci.excipientClassId : "")
                    .withString(StringFogRuntime.b(new byte[]{}), excipientClassView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getContext(), 7);
        }
    }

    /**
     * Each image without a uuid first gets a random one, so every upload carries its own id in the
     * request body next to the shared guid.
     */
    private void uploadImages(final ArrayList<ImageInfo> imageInfos) {
        for (int i = 0; i < imageInfos.size(); i++) {
            final ImageInfo info = imageInfos.get(i);
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The timestamped tag ties the loading dialog shown here to the dismissLoading calls in
        // both subscriber callbacks.
        final String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), tag);
        final GsonParser parser = new GsonParser();
        // Because of subscribeOn(io), the map runs off the main thread and takes the images one at
        // a time in list order: each is compressed, Base64-encoded and sent with a blocking
        // request. For three picked images, three requests run in sequence, and toList emits once
        // after the third, which closes the loading dialog.
        Observable.fromIterable(imageInfos)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo info) throws Exception {
                        String imageBase64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(info.bigImageUrl));
                        String responseString = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), guid)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageBase64)
                                .putBody(StringFogRuntime.b(new byte[]{}), info.uuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), "")
                                .setLifecycleOwner(ArchivesExci.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) parser.fromJson(responseString, new TypeToken<BsResult<UploadedImage>>() {}.getType());
                        // A response that parses to null counts as an empty result instead of
                        // stopping the stream, so the remaining images still upload.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // orderImages, exci.images and the adapter are changed only on the UI
                        // thread; failed results are returned but not added.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    UploadedImage image = result.val;
                                    OrderImage orderImage = image.toOrderImage();
                                    orderImages.add(orderImage);
                                    exci.images.add(image);
                                    picAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return result;
                    }
                }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(tag);
                    }
                }, new Consumer<Throwable>() {
                    // Any exception from compression, encoding or the request ends the whole
                    // stream. Images already added by earlier items stay in both lists, and the
                    // error text is shown.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(tag);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Deletes the images whose URLs appear in urls, first on the server and then locally; an empty
     * or null list sends no request.
     */
    private void deleteImages(final ArrayList<String> urls) {
        if (DataUtil.isListEmpty(urls)) {
            return;
        }
        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> deleteOrderImages = new ArrayList<>();
        // Collects the matching images and their ids. For orderImages with URLs A, B and C and
        // urls holding only B, ids becomes [B's id].
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            if (urls.contains(image.fullUrl())) {
                ids.add(image.id);
                deleteOrderImages.add(image);
            }
        }
        // The id list is sent as JSON text converted to hex by clsCryptographic.StringToHex.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> objectBsResult) {
                        // The server message is shown whatever the outcome; local lists change
                        // only on success, so a failed delete keeps the thumbnails.
                        showMessage(objectBsResult.msg);
                        if (objectBsResult.success()) {
                            orderImages.removeAll(deleteOrderImages);
                            for (OrderImage image : deleteOrderImages) {
                                String url = image.fullUrl();
                                // Removes the first UploadedImage with the same URL. The break
                                // right after remove stops iterating the list that was just
                                // changed, which the enhanced for loop needs.
                                for (UploadedImage orderImage : exci.images) {
                                    if (TextUtils.equals(url, orderImage.fullUrl())) {
                                        exci.images.remove(orderImage);
                                        break;
                                    }
                                }
                            }
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A null throwable falls back to a fixed message string.
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }
}
