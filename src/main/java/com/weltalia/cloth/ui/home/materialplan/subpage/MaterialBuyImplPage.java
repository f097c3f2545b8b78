/*
 * Activity for recording the material purchases of one task, identified by idString from the
 * route. bindViews wires the views and two lists, orderImages for the photo strip and
 * materialBeans for the rows, then loads MaterialData from the server; fillMaterialData copies the
 * response into those lists. Rows are edited in place through MaterialBuyAdapter and its
 * listeners, while images are uploaded and deleted on the server and mirrored in orderImages.
 * Results from the photo preview, the material picker and the description editor return through
 * onActivityResult keyed by three request codes, and the confirm button submits all rows and
 * finishes with RESULT_OK on success.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.MaterialData;
import com.weltalia.cloth.entity.progress.MaterialDetail;
import com.weltalia.cloth.entity.progress.MaterialDetailDan;
import com.weltalia.cloth.entity.progress.MaterialListBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.util.ViewUtil;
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

@Route(path = "/home/sub/materialplan/list/buy")
public class MaterialBuyImplPage extends ArouterActivity {
    /**
     * Filled by the generated ARouter injector. A blank value makes bindViews close the page
     * before any request is sent.
     */
    @Autowired
    public String idString;

    public CellTitleBar ctb;
    public ShowUploadedPicAdapter showPicAdapter;
    /**
     * Declared as the base adapter type but built in bindViews as a MaterialBuyAdapter over
     * materialBeans.
     */
    public BaseQuickAdapter<MaterialListBean, BaseViewHolder> adapter2;
    public LinearLayout layout_full;
    public RecyclerView rcv_pic;
    public Button btnImage, btnClose, btnMakerDan;
    public RecyclerView rcv;
    public UnClickCheckBoxNew ucbDone;
    public TextView tvDanhao, tvImage;
    public LinearLayout llImage;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_materialplan;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return this.ctb;
    }

    /**
     * Resolves every view field; bindViews calls it first, before anything touches these fields.
     */
    private void initView() {
        {
            this.layout_full = this.findViewById(R.id.layout_full);
            this.ctb = findViewById(R.id.ctb);
            this.ucbDone = findViewById(R.id.ucbDone);
            this.tvDanhao = findViewById(R.id.tvDanhao);
            this.llImage = findViewById(R.id.llImage);
            this.btnImage = findViewById(R.id.btnImage);
            this.rcv_pic = findViewById(R.id.rcvPic);
            this.rcv = findViewById(R.id.rcv);
            this.btnClose = findViewById(R.id.btnClose);
            this.btnMakerDan = findViewById(R.id.btnMakerDan);
            this.tvImage = findViewById(R.id.tvImage);
        }
    }

    /**
     * material and detail stay null until a load succeeds; submit, deleteImages and uploadImages
     * read them.
     */
    public MaterialDetail material;
    public MaterialData detail;
    /**
     * Starts as a random UUID and is replaced by the server's materialGuid in fillMaterialData;
     * uploads and deletes send it.
     */
    public String materialGuid = UUID.randomUUID().toString();

    /**
     * Stores the response and refreshes the header, the image strip and the rows. The two lists
     * are cleared and refilled in place rather than replaced, because both adapters hold these
     * exact list objects and a new list would leave them showing stale data.
     */
    public final void fillMaterialData(final MaterialData detail) {

        this.detail = detail;

        this.material = detail.material;

        final MaterialDetailDan order = detail.order;

        {
            this.tvDanhao.setVisibility(View.VISIBLE);
            this.tvDanhao.setText(order.getMainInfo());

            this.tvImage.setBackgroundDrawable(ViewUtil.createStrokedDrawable(CC.getColorById(R.color.white), 1, 15, CC.getColorById(R.color.google_green)));

            // The image button is made visible and clickable only when the order has images;
            // otherwise its visibility stays as the layout set it.
            if (!DataUtil.isListEmpty(order.imgs)) {
                this.tvImage.setVisibility(View.VISIBLE);
                this.tvImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imagePaths = OrderImage.getFromUploadedImages(order.imgs);
                        // Read-only preview starting at the first image, with no delete button.
                        PhotoPreview.builder().setPhotos(imagePaths).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start(MaterialBuyImplPage.this);
                    }
                });
            }

            // ucbDone is hidden in bindViews, but its checked state still mirrors materialStatus,
            // where any non-zero status counts as done.
            this.ucbDone.setChecked(this.material.materialStatus != 0);
        }

        {
            this.materialGuid = this.material.materialGuid;
        }
        {
            // Clearing first keeps a repeated load from duplicating entries.
            this.orderImages.clear();
            if (!DataUtil.isListEmpty(this.material.images)) {
                for (UploadedImage image : this.material.images)
                    this.orderImages.add(image.toOrderImage());
            }
            this.showPicAdapter.notifyDataSetChanged();
        }
        {
            this.materialBeans.clear();
            if (!DataUtil.isListEmpty(this.material.materialList)) {
                this.materialBeans.addAll(this.material.materialList);
            }
            this.adapter2.notifyDataSetChanged();
        }
    }

    /**
     * done stays true only if every bean has buyFlag 1; an empty list also gives true because the
     * loop never runs. For example, flags [1, 1, 0] break at the third bean and send 0.
     */
    private void submit() {
        boolean done = true;
        for (MaterialListBean bean : this.materialBeans) {
            if (bean.buyFlag != 1) {
                done = false;
                break;
            }
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), this.idString)
                .putBody(StringFogRuntime.b(new byte[]{}), done ? 1 : 0)//如果传参数值1的话表示全部采购完成  其他的传参数值0
                .putBody(StringFogRuntime.b(new byte[]{}), this.material.materialListBuyInfo(this.materialBeans))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult bsResult) {
                        showMessage(bsResult.msg);
                        // Only success sets RESULT_OK and closes the page; on failure the message
                        // is shown and the page stays open.
                        if (bsResult.success()){
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Maps the paths removed in the preview back to orderImages entries by fullUrl and collects
     * their ids. A null or empty path list returns without a request. If no path matches, the
     * request is still sent with an empty id list. Local entries are removed only after the server
     * reports success.
     */
    private void deleteImages(ArrayList<String> imagePathes) {
        if (DataUtil.isListEmpty(imagePathes)) return;

        final List<Integer> idList = new ArrayList<>();
        final List<OrderImage> imageList = new ArrayList<>();

        for (int i = 0; i < this.orderImages.size(); i++) {
            OrderImage image = this.orderImages.get(i);
            if (imagePathes.contains(image.fullUrl())) {
                idList.add(image.id);
                imageList.add(image);
            }
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), this.detail.order.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), this.materialGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idList)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            // imageList holds the same objects taken from orderImages, so
                            // removeAll drops exactly the matched entries.
                            orderImages.removeAll(imageList);
                            showPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);


    }

    /**
     * Gives each image without a uuid a new one, shows a loading indicator, then uploads the
     * images one after another on the io scheduler using synchronous requests inside map. Each
     * successful upload is appended to orderImages on the UI thread as it finishes. toList waits
     * for the last upload and then dismisses the indicator. An exception from any item ends the
     * stream in the error consumer, which dismisses the indicator and shows the message; images
     * already appended stay in the list.
     */
    private void uploadImages(ArrayList<ImageInfo> images) {
        for (int i = 0; i < images.size(); i++) {
            ImageInfo item = images.get(i);
            // An existing uuid is kept, so an image that already has one is sent with that same
            // uuid.
            if (TextUtils.isEmpty(item.uuid))
                item.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
        }

        // The key gets a timestamp appended, and the same key is passed to dismissLoading on both
        // the success and error paths.
        final String loadingKey = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        this.showLoading(this.getString(R.string.picture_is_uploading), loadingKey);

        final GsonParser gsonParser = new GsonParser();
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo i) throws Exception {
                        String resultInfo = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), detail.order.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), materialGuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(i.bigImageUrl)))
                                .putBody(StringFogRuntime.b(new byte[]{}), i.uuid)
                                .setLifecycleOwner(MaterialBuyImplPage.this)
                                .executeSync();

                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) gsonParser.fromJson(resultInfo, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // A response that cannot be parsed becomes an empty BsResult and leaves
                        // the list untouched.
                        if (null == result) return new BsResult<>();

                        // map runs on the io scheduler, so the list and its adapter are changed
                        // only inside runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    showPicAdapter.notifyDataSetChanged();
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
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        MaterialBuyImplPage.this.dismissLoading(loadingKey);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        MaterialBuyImplPage.this.dismissLoading(loadingKey);
                        MaterialBuyImplPage.this.showMessage(e.getMessage());
                    }
                });

    }

    /**
     * Order matters here: views are resolved, click ids registered, ucbDone hidden, and both
     * adapters attached to the shared lists before the id check. After that the server load runs;
     * a successful load fills the page through fillMaterialData, and a failure only shows the
     * message.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        initView();

        this.setOnclick(new int[]{R.id.btnImage, R.id.btnClose, R.id.btnMakerDan, R.id.ucbDone});

        this.ucbDone.setVisibility(View.GONE);

        this.showPicAdapter = new ShowUploadedPicAdapter(this.orderImages);
        this.rcv_pic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rcv_pic.setAdapter(showPicAdapter);
        this.showPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a picture opens a preview with delete enabled at the tapped position;
                // the removed paths return under CODE_DELETE_MATERIAL_BUY_IMAGE.
                ArrayList<String> imagePaths = OrderImage.get(orderImages);
                PhotoPreview.builder().setPhotos(imagePaths).setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true).start(MaterialBuyImplPage.this, CODE_DELETE_MATERIAL_BUY_IMAGE);
            }
        });


        this.adapter2 = new MaterialBuyAdapter(this, R.layout.item_materialbuy, this.materialBeans);
        this.rcv.setLayoutManager(new LinearLayoutManager(this));
        this.rcv.setAdapter(this.adapter2);

        // Without an id there is nothing to load, so the page closes before any request is sent.
        if (TextUtils.isEmpty(this.idString)) {
            this.finish();
            return;
        }

        //网络获取
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), this.idString)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<MaterialData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<MaterialData>>() {
                    @Override
                    public void onResult(BsResult<MaterialData> rlt) {
                        if (rlt.success()) {
                            fillMaterialData(rlt.val);
                        } else {
                            showMessage(rlt.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);

    }

    /**
     * Only RESULT_OK is handled, and each request code is checked independently rather than in an
     * else chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The serialization service is needed only by the material-selection branch, which is
        // skipped entirely when the service is null.
        SerializationService s = ARouter.getInstance().navigation(SerializationService.class);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_SELECT_MATERIAL) {
                if (null != s) {
                    String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(json)) {
                        ArrayList<StringIdTag> selectedMaterials = s.parseObject(json, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        // A null parse result is treated as an empty selection.
                        if (null == selectedMaterials) selectedMaterials = new ArrayList<>();

                        for (int i = 0; i < selectedMaterials.size(); i++) {
                            String name = selectedMaterials.get(i).name;
                            String id = selectedMaterials.get(i).idString;
                            if (i != selectedMaterials.size() - 1) {
                                name += StringFogRuntime.b(new byte[]{});
                                id += StringFogRuntime.b(new byte[]{});
                            }
                        }

                        // old collects only the beans that allowDeleteInPlan permits. The full
                        // list, this deletable subset and the selection go to the two
                        // MaterialListBean helpers, with the add step running before the remove
                        // step.
                        ArrayList<MaterialListBean> old = new ArrayList<>();
                        for (MaterialListBean bean : this.materialBeans) {
                            if (bean.allowDeleteInPlan()) old.add(bean);
                        }
                        MaterialListBean.addNewWhenNotExistInOld(this.materialBeans, old, selectedMaterials);
                        MaterialListBean.removeOldWhenNotExistInNew(this.materialBeans, old, selectedMaterials);

                        this.adapter2.notifyDataSetChanged();
                    }
                }
            }

            // The preview returns the removed paths; deleteImages ignores a null or empty list.
            if (requestCode == CODE_DELETE_MATERIAL_BUY_IMAGE) {
                if (null != data) {
                    ArrayList<String> paths = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    this.deleteImages(paths);
                }
            }
            // The editingBean check ensures a description is applied only to the bean set by
            // MaterialBuyDescListener. Clearing it afterwards stops a later result from landing on
            // the same bean, and the full refresh redraws its description.
            if (requestCode == CODE_MATERIAL_BUY_DESC && this.editingBean != null) {
                String desc = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.editingBean.buyDesc = desc;
                this.editingBean = null;

                this.adapter2.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dispatches the view ids registered through setOnclick in bindViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ucbDone:
                // Flips the done box locally; submit does not read this state.
                this.ucbDone.setChecked(!this.ucbDone.isChecked());
                break;
            case R.id.btnImage:
                // A null or empty pick uploads nothing.
                PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> result) {
                        if (DataUtil.isListEmpty(result))
                            return;
                        else
                            uploadImages(result);
                    }
                });
                break;
            case R.id.btnClose:
                // Closing without submitting reports RESULT_CANCELED to the caller.
                this.setResult(Activity.RESULT_CANCELED);
                this.finish();
                break;
            case R.id.btnMakerDan: {
                // Submission happens only through this confirmation dialog: the first action just
                // dismisses it, and the second dismisses it and then calls submit.
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
                builder.setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}),
                                new QMUIDialogAction.ActionListener() {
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
                                        submit();
                                    }
                                }).create(R.style.QMUI_Dialog).show();
            }
            break;
        }
    }

    /**
     * Owned by the page and shared by reference with the two adapters, so they must be changed in
     * place and followed by a notify call.
     */
    public final List<OrderImage> orderImages = new ArrayList<>();
    public final List<MaterialListBean> materialBeans = new ArrayList<>();

    /**
     * The three request codes have to stay distinct, since onActivityResult picks the branch by
     * code alone.
     */
    private static final int CODE_SELECT_MATERIAL = 0x07;
    private static final int CODE_DELETE_MATERIAL_BUY_IMAGE = 0x8F30;
    /**
     * Package-private so MaterialBuyDescListener can start the description editor with it.
     */
    static final int CODE_MATERIAL_BUY_DESC = 9;

    /**
     * The bean whose description editor is open; it is null when no edit is pending.
     */
    public MaterialListBean editingBean = null;
}
