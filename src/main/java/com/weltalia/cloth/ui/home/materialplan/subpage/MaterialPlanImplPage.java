/*
 * An activity opened by route that loads one material record by idString, then shows its order
 * summary, done flag, uploaded pictures and a list of material plan rows. Picked pictures are
 * uploaded one by one on an IO thread and each success is appended to the strip at once; pictures
 * deleted in the preview are removed after a server call. Plan rows are chosen on another page
 * (request 7), their descriptions are edited on another page (request 9), and single rows are
 * removed either locally or through the server. The shared lists orderImages and materialPlans
 * back the two adapters, so every change to them is followed by notifyDataSetChanged. Submitting
 * sends the done flag and the plan list, and on success the page finishes with RESULT_OK.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aitsuki.swipe.SwipeLayout;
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

/**
 * Registered under this ARouter path so other pages can open it by route; idString is filled by
 * the matching Autowired injector, and bindViews closes the page at once when it is empty.
 */
@Route(
        path = "/home/sub/materialplan/list/plan"
)
public class MaterialPlanImplPage extends ArouterActivity {

    /**
     * Id of the material record; it is sent with the load, submit and plan-delete requests.
     */
    @Autowired
    public String idString;

    public CellTitleBar titleBar;

    /**
     * View references, all assigned in initView from the page_materialplan layout; they stay null
     * until bindViews has run initView.
     */
    public LinearLayout fullLayout;
    public UnClickCheckBoxNew doneCheckBox;
    public TextView orderNumberView;
    public LinearLayout imageLayout;
    public Button imageButton;
    public RecyclerView picRecyclerView;
    public RecyclerView planRecyclerView;
    public Button closeButton;
    public Button makerDanButton;

    /**
     * Adapter over orderImages for the horizontal picture strip; it is created in bindViews, so
     * fillDetail and the upload and delete callbacks rely on bindViews having run first.
     */
    public ShowUploadedPicAdapter uploadedPicAdapter;
    /**
     * Pictures shown in the strip: replaced by fillDetail, appended by each successful upload and
     * shrunk after a successful delete. The field is final, so the adapter always points at this
     * same list.
     */
    public final List<OrderImage> orderImages = new ArrayList<>();
    /**
     * Plan rows backing planAdapter; because the adapter holds this instance, it is only cleared
     * and refilled in place.
     */
    public final List<MaterialListBean> materialPlans = new ArrayList<>();
    public BaseQuickAdapter<MaterialListBean, BaseViewHolder> planAdapter;

    /**
     * Starts as a random UUID and is replaced by the server's materialGuid in fillDetail; it is
     * sent with the image upload and image delete requests.
     */
    public String materialGuid = UUID.randomUUID().toString();

    /**
     * Set in fillDetail from detail.material; submit reads it to build the plan payload.
     */
    public MaterialDetail material;
    /**
     * Row whose description is being edited on the description page; it is set on tap, then
     * consumed and cleared when request 9 returns.
     */
    public MaterialListBean editingPlan;
    /**
     * Whole loaded record; its order.taskNo goes into the image upload and delete requests, so
     * those need fillDetail to have run.
     */
    public MaterialData detail;

    /**
     * Copies a loaded record into the page: shows the order summary, checks doneCheckBox when
     * materialStatus is anything but 0 (1 checks it, 0 leaves it clear), adopts the server guid
     * and rebuilds both lists. Each list is cleared before it is refilled, so a second call
     * replaces rows instead of duplicating them.
     */
    private void fillDetail(MaterialData detail) {
        this.detail = detail;
        material = this.detail.material;
        MaterialDetailDan order = this.detail.order;
        orderNumberView.setVisibility(View.VISIBLE);
        orderNumberView.setText(order.getMainInfo());
        doneCheckBox.setChecked(material.materialStatus != 0);
        materialGuid = material.materialGuid;
        orderImages.clear();
        // Images are converted to OrderImage for the strip; an empty or missing list leaves the
        // strip empty.
        if(!DataUtil.isListEmpty(material.images)) {
            for(UploadedImage image : material.images) {
                orderImages.add(image.toOrderImage());
            }
        }
        uploadedPicAdapter.notifyDataSetChanged();

        materialPlans.clear();
        // addAll refills the same list instance the adapter holds; an empty or missing plan list
        // leaves no rows.
        if(!DataUtil.isListEmpty(material.materialList)) {
            materialPlans.addAll(material.materialList);
        }
        planAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the URLs the photo viewer reported as deleted back to image ids by matching fullUrl,
     * sends those ids to the server, and removes the images locally only after the server reports
     * success. Null or empty input returns without a request. Example: with the strip holding A, B
     * and C and only B's URL reported, the request carries B's id and the strip keeps A and C on
     * success.
     */
    private void deleteImages(ArrayList<String> deletedUrl) {
        if(DataUtil.isListEmpty(deletedUrl)) {
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<OrderImage> deletedImages = new ArrayList<>();
        // Each image is visited once, so it is added at most once even if its URL appears twice;
        // URLs that match no image are ignored.
        for(int i = 0; i < orderImages.size(); ++i) {
            OrderImage image = orderImages.get(i);
            if(deletedUrl.contains(image.fullUrl())) {
                ids.add(image.id);
                deletedImages.add(image);
            }
        }
        // The request carries the task number, the guid and the id list; the id list is serialized
        // to JSON with Gson and then passed through StringToHex before sending.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), detail.order.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), materialGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        // A failed result leaves the strip unchanged; the server message is shown
                        // in both cases.
                        if(result.success()) {
                            orderImages.removeAll(deletedImages);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Uploads the picked images one at a time. Each image is compressed, Base64-encoded and posted
     * synchronously on an IO thread, and each success is added to the strip on the UI thread right
     * away instead of at the end. A loading indicator tied to TAG stays up until the whole batch
     * finishes or an error ends it.
     */
    private void uploadImages(ArrayList<ImageInfo> paths) {
        // Images without a uuid get a new one so every upload request carries one; existing uuids
        // are kept.
        for(int i = 0; i < paths.size(); ++i) {
            ImageInfo info = paths.get(i);
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The same tag is passed to showLoading and to both dismissLoading calls, so the indicator
        // opened here is the one that is closed.
        String TAG = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), TAG);
        // A single parser serves the whole batch; map runs the items one after another on the one
        // IO thread chosen by subscribeOn.
        GsonParser parser = new GsonParser();
        Observable.fromIterable(paths)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        String encodedFile = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        String body = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), detail.order.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), materialGuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), encodedFile)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(MaterialPlanImplPage.this)
                                .executeSync();
                        // A response that parses to null yields an empty result instead of null,
                        // because an RxJava map must not emit null; that image is then simply not
                        // added.
                        BsResult<UploadedImage> result = (BsResult<UploadedImage>) parser.fromJson(body, new TypeToken<BsResult<UploadedImage>>() {}.getType());
                        if(result == null) {
                            return new BsResult<>();
                        }
                        // The list and the adapter are touched only on the main thread; because
                        // this runs per image, the strip grows while later images are still
                        // uploading.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(result.success()) {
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
                    public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                        dismissLoading(TAG);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(TAG);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Must run before any view field is used; bindViews calls it first.
     */
    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        doneCheckBox = findViewById(R.id.ucbDone);
        orderNumberView = findViewById(R.id.tvDanhao);
        imageLayout = findViewById(R.id.llImage);
        imageButton = findViewById(R.id.btnImage);
        picRecyclerView = findViewById(R.id.rcvPic);
        planRecyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);
        makerDanButton = findViewById(R.id.btnMakerDan);
    }

    /**
     * Sends the record id, the done flag and the plans serialized by
     * material.materialListPlanInfo. On success it returns RESULT_OK to the caller and closes;
     * otherwise the page stays open and shows the message. It reads material, so it needs
     * fillDetail to have run.
     */
    private void submit() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), idString)
                // material status: '0' when not done
                .putBody(StringFogRuntime.b(new byte[]{}), doneCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : '0')
                .putBody(StringFogRuntime.b(new byte[]{}), material.materialListPlanInfo(materialPlans))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {}.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);
                        if(result.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Layout whose ids initView looks up.
     */
    @Override
    public int setRootView() {
        return R.layout.page_materialplan;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Builds the page in this order: views, click routing, title action, both adapters, then the
     * load request. Because the adapters exist before the request is sent, fillDetail always finds
     * them when the response arrives.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void bindViews(Bundle bundle) {
        initView();
        // These four ids are dispatched to onClick below.
        setOnclick(R.id.btnImage,
                R.id.btnClose,
                R.id.btnMakerDan,
                R.id.ucbDone);

        // The title bar's second right action opens the plan selection page with the ids of
        // deletable and non-deletable rows passed separately, and expects its answer as request 7.
        titleBar.setRightText2Visible(true)
                .setRightText2(StringFogRuntime.b(new byte[]{}))
                .setRightText2Action(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<MaterialListBean> invalidItems = new ArrayList<>();
                        ArrayList<MaterialListBean> validItems = new ArrayList<>();
                        // Rows are split by allowDeleteInPlan; for example, three rows of which
                        // only the first is deletable put one id in validIdString and two in
                        // invalidIdString.
                        for(MaterialListBean plan : materialPlans) {
                            if(plan.allowDeleteInPlan()) {
                                validItems.add(plan);
                            } else {
                                invalidItems.add(plan);
                            }
                        }
                        String invalidIdString = DataUtil.joinIds(invalidItems, StringFogRuntime.b(new byte[]{}));
                        String validIdString = DataUtil.joinIds(validItems, StringFogRuntime.b(new byte[]{}));
                        // Request code 7 is matched in onActivityResult, where the returned
                        // selection is merged into materialPlans.
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), validIdString)
                                .withString(StringFogRuntime.b(new byte[]{}), invalidIdString)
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
                                .navigation(MaterialPlanImplPage.this, 7);
                    }
                });

        // The picture strip scrolls horizontally and shows orderImages in list order.
        uploadedPicAdapter = new ShowUploadedPicAdapter(orderImages);
        picRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        picRecyclerView.setAdapter(uploadedPicAdapter);
        // Tapping a picture opens the preview at that position with a delete button; the deleted
        // URLs come back under request 36656 and go to deleteImages.
        uploadedPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> list = OrderImage.get(orderImages);
                PhotoPreview.builder()
                        .setPhotos(list)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(MaterialPlanImplPage.this, 36656);
            }
        });

        // Binds each plan row: swipe-to-delete, a numbered name, plan and buy info, and a tappable
        // description that opens the edit page.
        planAdapter = new BaseQuickAdapter<MaterialListBean, BaseViewHolder>(R.layout.swipe_item_materialplan, materialPlans) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, MaterialListBean bean) {
                SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.llSwipe);
                TextView planInfoView = (TextView) holder.getView(R.id.tvPlanInfo);
                TextView buyInfoView = (TextView) holder.getView(R.id.tvBuyInfo);
                // only deletable items can be swiped open
                swipeLayout.setSwipeFlags(bean.allowDeleteInPlan() ? 3 : 0);
                // The swipe menu asks for confirmation before anything is removed.
                TextView rightMenuView = (TextView) holder.getView(R.id.tvRightMenu);
                rightMenuView.setTextColor(CC.black);
                rightMenuView.setText(StringFogRuntime.b(new byte[]{}));
                rightMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new QMUIDialog.MessageDialogBuilder(MaterialPlanImplPage.this)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(MaterialPlanImplPage.this.getContext()))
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
                                        removePlanItem(bean);
                                    }
                                })
                                .create(com.nzkapp.cloth.R.style.QMUI_Dialog)
                                .show();
                    }
                });
                // The int addition happens before the string concatenation, so position 2 shows 3,
                // then the joining text, then the material name.
                holder.setText(R.id.tvName, holder.getLayoutPosition() + 1 + StringFogRuntime.b(new byte[]{}) + bean.materialName);
                holder.setText(R.id.tvPlanInfo, bean.planInfo());
                // Buy info is trimmed and its view hidden when the result is empty.
                String buyInfo = bean.buyInfo().trim();
                buyInfoView.setVisibility(TextUtils.isEmpty(buyInfo) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tvBuyInfo, buyInfo);
                TextView descView = (TextView) holder.getView(R.id.tvDesc);
                // A null or empty description shows as empty text.
                descView.setText(TextUtils.isEmpty(bean.planDesc) ? "" : bean.planDesc);
                descView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is remembered before leaving, because the result for request 9
                        // carries only the text and not which row it belongs to.
                        editingPlan = bean;
                        // Sets up a shared-element transition from this description view to the
                        // edit page.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(MaterialPlanImplPage.this, descView, StringFogRuntime.b(new byte[]{}));
                        // Passes the view's trimmed hint and current text to the edit page; the
                        // answer comes back as request 9.
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), descView.getHint().toString().trim())
                                .withString(StringFogRuntime.b(new byte[]{}), descView.getText().toString().trim())
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withInt(StringFogRuntime.b(new byte[]{}), 1)
                                .withOptionsCompat(options)
                                .navigation(MaterialPlanImplPage.this, 9);
                    }
                });
            }
        };
        planRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        planRecyclerView.setAdapter(planAdapter);

        // Without an id there is nothing to load, so the page closes before any request is sent.
        if(TextUtils.isEmpty(idString)) {
            finish();
            return;
        }

        // Loads the record; success fills the page through fillDetail, while failure only shows
        // the message and leaves the page empty.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), idString)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<MaterialData>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<MaterialData>>() {
                    @Override
                    public void onResult(BsResult<MaterialData> result) {
                        if(result.success()) {
                            MaterialData data = result.val;
                            fillDetail(data);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Title bar that holds the back control.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Handles three results, each only when resultCode is RESULT_OK: 7 merges the plan selection,
     * 36656 deletes previewed images, and 9 stores an edited description. Any other code is
     * ignored.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        if(resultCode == RESULT_OK) {
            if (requestCode == 7) {
                // The selection comes back as JSON and is parsed through ARouter's
                // SerializationService; if the service is missing or the JSON is empty, the result
                // is ignored.
                if (service != null) {
                    String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if(!TextUtils.isEmpty(json)) {
                        ArrayList<StringIdTag> selectedPlans = (ArrayList<StringIdTag>) service.parseObject(json
                                , new TypeWrapper<ArrayList<StringIdTag>>() {}.getType());
                        // A null parse is treated as an empty selection rather than skipped.
                        if(selectedPlans == null) {
                            selectedPlans = new ArrayList<>();
                        }

                        // Only deletable rows are passed as the old set, so non-deletable rows
                        // take no part in the merge.
                        ArrayList<MaterialListBean> validItems = new ArrayList<>();
                        for(MaterialListBean plan : materialPlans) {
                            if(plan.allowDeleteInPlan()) {
                                validItems.add(plan);
                            }
                        }

                        // New selections are added first; the rows removeOldWhenNotExistInNew
                        // returns are then sent to deletePlans, which does nothing for an empty
                        // list.
                        MaterialListBean.addNewWhenNotExistInOld(materialPlans, validItems, selectedPlans);
                        ArrayList<MaterialListBean> deletedItems = MaterialListBean.removeOldWhenNotExistInNew(materialPlans, validItems, selectedPlans);
                        planAdapter.notifyDataSetChanged();
                        deletePlans(deletedItems);
                    }
                }
            } else if (requestCode == 36656) {
                // The preview reports the URLs of the pictures deleted there; deleteImages skips a
                // null or empty list.
                if(data != null) {
                    ArrayList<String> deletData = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteImages(deletData);
                }
            } else if(requestCode == 9) {
                // The result is ignored if no row was being edited; clearing editingPlan stops a
                // later result from overwriting the same row.
                if(editingPlan != null) {
                    String input = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    editingPlan.planDesc = input;
                    editingPlan = null;
                    planAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A row with planId 0 is only removed from the list. Any other row goes through deletePlans
     * and leaves the list only after the server reports success.
     */
    public final void removePlanItem(MaterialListBean bean) {
        if(bean.planId == 0) {
            materialPlans.remove(bean);
            planAdapter.notifyDataSetChanged();
        } else  {
            ArrayList<MaterialListBean> beans = new ArrayList<>();
            beans.add(bean);
            deletePlans(beans);
        }
    }

    /**
     * Sends the record id and the plan ids joined into one string. On success exactly these rows
     * are removed from materialPlans; on failure the list is left as it was and the message is
     * shown. An empty list returns before any request. Example: rows with ids 4 and 9 are sent as
     * "4" and "9" joined by the separator.
     */
    public final void deletePlans(final ArrayList<MaterialListBean> plans) {
        ArrayList<String> ids = new ArrayList<>();
        for(MaterialListBean plan : plans) {
            ids.add(String.valueOf(plan.planId));
        }
        if(DataUtil.isListEmpty(ids)) {
            return;
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), idString)
                .putBody(StringFogRuntime.b(new byte[]{}), DataUtil.joinStrings(ids, StringFogRuntime.b(new byte[]{})))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<MaterialData>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<MaterialData>>() {
                    @Override
                    public void onResult(BsResult<MaterialData> result) {
                        if (result.success()) {
                            materialPlans.removeAll(plans);
                            planAdapter.notifyDataSetChanged();
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public void onClick(View v) {
        // Close returns RESULT_CANCELED and finishes; the image button picks images behind a
        // permission request; the submit button confirms before submitting; the checkbox is
        // toggled here.
        switch (v.getId()){
            case R.id.btnClose:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnImage:
                PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> imageList) {
                        // An empty pick uploads nothing and shows no loading indicator.
                        if(DataUtil.isListEmpty(imageList)) {
                            return;
                        }
                        uploadImages(imageList);
                    }
                });
                break;
            case R.id.btnMakerDan:
                // Submission asks for confirmation first; only the second action dismisses the
                // dialog and calls submit.
                new QMUIDialog.MessageDialogBuilder(MaterialPlanImplPage.this)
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
                                submit();
                            }
                        })
                        .create(com.nzkapp.cloth.R.style.QMUI_Dialog)
                        .show();
                break;
            case R.id.ucbDone:
                // The checkbox is flipped by this click handler, and submit sends its checked
                // state as the material status.
                doneCheckBox.setChecked(!doneCheckBox.isChecked());
                break;
        }
    }
}
