/*
 * Screen showing one archive: its images in a vertical list and its progress nodes, each with its
 * own thumbnails. The model arrives by route injection carrying at least an id. bindViews wires
 * the views and adapters and starts loadDetailInfo. That request fetches the full archive;
 * copyArchive merges it into model and sets the header, and refreshUi rebuilds the two backing
 * lists and notifies their adapters. When allowAdd is set, a title-bar action opens another route
 * with request code 15, and an OK result from it triggers a reload.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.GlideApp;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ArchiveProgress;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/archivesmanagement/progress")
public class ArchiveProgressDetail extends ArouterActivity {

    public CellTitleBar titleBar;
    public TextView headerText;
    public LinearLayout rootLayout;
    public RecyclerView deptRecycler;
    public RecyclerView leftRecycler;
    public Button sureButton;
    public Button closeButton;
    public LinearLayout operateLayout;

    /**
     * Set by the generated injector; only its id is needed up front, because copyArchive later
     * fills the remaining fields in place on this same object.
     */
    @Autowired
    public Archives model;

    /**
     * Stays false unless the launcher passes the extra, in which case the title-bar add action is
     * shown.
     */
    @Autowired
    public boolean allowAdd;//是否允许增加

    /**
     * picAdapter is built over this exact list, so refreshUi must clear and refill it in place
     * rather than replace it; final keeps that reference fixed.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;
    public BaseQuickAdapter<ArchiveProgress, BaseViewHolder> progressAdapter;
    /**
     * Backing list handed to progressAdapter; like orderImages it is only cleared and refilled so
     * the adapter keeps seeing the same instance.
     */
    public ArrayList<ArchiveProgress> progresses = new ArrayList<>();

    /**
     * Starts as a fresh random value and is replaced by the archive's imageguid in copyArchive
     * when that is non-empty.
     */
    public String guid = UUID.randomUUID().toString();

    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        headerText = findViewById(R.id.tvHeader);
        rootLayout = findViewById(R.id.llroot);
        deptRecycler = findViewById(R.id.rcvDept);
        leftRecycler = findViewById(R.id.rcvLeft);
        sureButton = findViewById(R.id.btnSure);
        closeButton = findViewById(R.id.btnClose);
        operateLayout = findViewById(R.id.llOperate);


        // Only the close button is offered on this screen; it just finishes the activity.
        sureButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Reads model.id, so model must already be injected here; a null model would throw a
        // NullPointerException.
        loadDetailInfo();

        headerText.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        if (allowAdd) {
            // The add action sends the current model object to another route; request code 15 is
            // the one onActivityResult reacts to with a reload.
            titleBar.setRightText2Visible(true).setRightText2(StringFogRuntime.decode(new byte[]{})).setRightText2Action(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withObject(StringFogRuntime.decode(new byte[]{}), model).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).navigation(ArchiveProgressDetail.this, 15);
                }
            });
        }
        headerText.getPaint().setFakeBoldText(true);

        // Binds one ArchiveProgress per row; row views are recycled, so every bind resets all the
        // fields it touches.
        progressAdapter = new BaseQuickAdapter<ArchiveProgress, BaseViewHolder>(R.layout.item_progress_header_in, progresses) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ArchiveProgress item) {
                LinearLayout llContainer = helper.getView(R.id.ll2);
                TextView tvLeft = helper.getView(R.id.tvLeft);
                TextView tvUserName = helper.getView(R.id.tvEndQty);
                TextView tvRemark = helper.getView(R.id.tvRemark);
                TextView tvTime = helper.getView(R.id.tvEndTime);
                TextView tvSelfBack = helper.getView(R.id.tvStartQty);
                TextView tvSuperBack = helper.getView(R.id.tvStartTime);
                RecyclerView pho = helper.getView(R.id.rcvImg);
                LinearLayout llStart = helper.getView(R.id.llStart);

                //显示进度
                tvLeft.setText(item.nodeName + (TextUtils.isEmpty(item.userName) ? "" : (StringFogRuntime.decode(new byte[]{82}) + item.userName + StringFogRuntime.decode(new byte[]{83}))));
                // Only nodeTime is shown; the other time and quantity fields are blanked and
                // hidden so text left by a recycled row cannot show through.
                tvLeft.getPaint().setFakeBoldText(true);


                tvSuperBack.setText(item.nodeTime);
                tvSuperBack.setVisibility(View.VISIBLE);
                tvSelfBack.setText("");
                tvTime.setText("");
                tvUserName.setText("");

                tvTime.setVisibility(View.GONE);
                tvUserName.setVisibility(View.GONE);
                tvRemark.setText(item.nodeMemo);
                // TextUtils.isEmpty treats null as empty, so a missing memo hides the line instead
                // of showing blank space.
                tvRemark.setVisibility(TextUtils.isEmpty(item.nodeMemo) ? View.GONE : View.VISIBLE);

                llContainer.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

                List<UploadedImage> images = item.images;

                // The nested thumbnail adapter is created only the first time this row view is
                // bound, together with its horizontal layout manager, and is reused on later
                // binds.
                ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) pho.getAdapter();
                if (adapter == null) {
                    adapter = new ShowUploadedPicAdapter(R.layout.item_showpic_sixty, null);
                    pho.setAdapter(adapter);
                    pho.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                }
                // Each UploadedImage is converted in order, so three uploaded images give three
                // thumbnails whose positions match indices in images.
                if (!DataUtil.isListEmpty(images)) {
                    ArrayList<OrderImage> tims = new ArrayList<>();
                    for (UploadedImage ui : images) {
                        tims.add(ui.toOrderImage());
                    }
                    adapter.setNewData(tims);
                    pho.setVisibility(View.VISIBLE);
                } else {
                    // For a row without images the reused adapter's data is emptied and the strip
                    // is hidden.
                    adapter.getData().clear();
                    pho.setVisibility(View.GONE);
                }

                // The listener is set again on every bind so the closure refers to this row's
                // images list, not to that of an earlier item bound to the same view.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (DataUtil.isListEmpty(images))
                            return;

                        ArrayList<String> objects = new ArrayList<>();

                        for (int i = 0; i < images.size(); i++) {
                            objects.add(images.get(i).fullUrl());
                        }
                        // Opens a read-only preview starting at the tapped index, which matches
                        // the URL index because both lists share the same order.
                        PhotoPreview.builder().setPhotos(objects).setCurrentItem(position).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
                    }
                });

            }
        };

        deptRecycler.setAdapter(progressAdapter);
        deptRecycler.setLayoutManager(new LinearLayoutManager(this));


        //左边图片
        this.picAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic_heightwrap, orderImages) {
            // The left-hand images use a custom bind that sizes each ImageView to the bitmap's
            // aspect ratio instead of relying on a fixed height.
            @Override
            public void convert(@NonNull BaseViewHolder helper, OrderImage item) {
                final ImageView imageView = helper.getView(R.id.iv);
                String url = item.fullUrl();
                Constans.trimToFirstPart(url);
                // Loading into a CustomTarget hands over the decoded bitmap, so its size is known
                // before the view height is chosen.
                GlideApp.with(mContext).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerInside().placeholder(R.drawable.placeholder).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // The height is scaled to the recycler width: with a 300 px wide list and
                        // an 800×400 bitmap, he = 300 * 400 / 800 = 150.
                        int mh = resource.getHeight();
                        int mw = resource.getWidth();
                        //设置imageview图片高度
                        int he = getLeftRecycler(ArchiveProgressDetail.this).getWidth() * mh / mw;
                        // The layout height is set before the bitmap is assigned, so the view is
                        // laid out at the scaled size.
                        imageView.getLayoutParams().height = he;
                        imageView.setImageBitmap(resource);
                    }
                });
            }
        };
        leftRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        leftRecycler.setAdapter(picAdapter);

        // Tapping a left image previews every left image, starting at the tapped position, which
        // indexes orderImages directly.
        this.picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoPreview.builder().setPhotos(get(getOrderImages(ArchiveProgressDetail.this))).setCurrentItem(position).setShowDeleteButton(false).setPreviewOnly(true).start(ArchiveProgressDetail.this);
            }
        });
    }

    /**
     * Maps each OrderImage to its full URL, keeping the order; an empty list gives an empty
     * result.
     */
    public ArrayList<String> get(ArrayList<OrderImage> orderImages) {
        ArrayList<String> listmodes = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            listmodes.add(orderImages.get(i).fullUrl());
        }
        return listmodes;
    }


    @Override
    public int setRootView() {
        return R.layout.pg_archive_progress_detail;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar is what the base activity receives as its return-flag position.
        return titleBar;
    }

    @Override
    public void onClick(View view) {

    }

    //加载详情
    public void loadDetailInfo() {
        // Posts the archive id. The TypeToken tells the parser to expect a BsResult wrapping an
        // Archives, and the lifecycle owner ties the request to this activity.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).putBody(StringFogRuntime.decode(new byte[]{}), model.id).setLifecycleOwner(this).setType(new TypeToken<BsResult<Archives>>() {
        }.getType()).setCallback(new ObjectCallback<BsResult<Archives>>() {
            @Override
            public void onResult(BsResult<Archives> data) {
                // On success the fetched values are merged into model before refreshUi reads them;
                // on failure the server message is shown and the screen keeps its previous data.
                if (data.success()) {
                    Archives value = data.val;
                    copyArchive(value);
                    refreshUi();
                } else {
                    showMessage(data.msg);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A null throwable still produces a message, using the decoded fallback text.
                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }


    /**
     * Rebuilds both backing lists from model. Clearing them first means that a reload after adding
     * a progress entry does not duplicate rows.
     */
    private void refreshUi() {
        ArrayList<UploadedImage> images = model.images;
        orderImages.clear();
        if (!DataUtil.isListEmpty(images)) {
            //有图片
            leftRecycler.setVisibility(View.VISIBLE);
            for (UploadedImage i :
                    images) {
                orderImages.add(i.toOrderImage());
            }
            picAdapter.notifyDataSetChanged();
        } else {
            // With no archive images the left list is hidden; orderImages was already cleared, so
            // an old preview cannot open stale entries.
            leftRecycler.setVisibility(View.GONE);
        }
        List<ArchiveProgress> ps = model.progress;
        progresses.clear();
        if (!DataUtil.isListEmpty(ps)) {
            progresses.addAll(ps);
        }
        // The progress adapter is notified even when the list ends up empty, so rows from an
        // earlier load disappear.
        progressAdapter.notifyDataSetChanged();
    }


    //返回后重新加载详情
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads, and only for request 15; other codes reach default,
        // which does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 15: {
                    loadDetailInfo();
                }
                default:
                    break;
            }
        }
    }

    /**
     * Static accessors that the anonymous adapter callbacks use to reach this instance's fields.
     */
    public static RecyclerView getLeftRecycler(ArchiveProgressDetail ins) {
        return ins.leftRecycler;
    }

    public static ArrayList getOrderImages(ArchiveProgressDetail ins) {
        return ins.orderImages;
    }

    /**
     * Copies the listed fields onto the existing model instead of replacing it, so fields not
     * listed here, such as id, keep their injected values. The object later passed to the add
     * route is still this same instance.
     */
    public final void copyArchive(Archives copyedObj) {
        model.styleNo = copyedObj.styleNo;
        model.bigClassName = copyedObj.bigClassName;
        model.subClassName = copyedObj.subClassName;
        model.addTime = copyedObj.addTime;
        model.userName = copyedObj.userName;
        model.images = copyedObj.images;
        model.excipients = copyedObj.excipients;
        model.bigClassId = copyedObj.bigClassId;
        model.subClassId = copyedObj.subClassId;
        model.craft = copyedObj.craft;
        model.washing = copyedObj.washing;
        model.finishing = copyedObj.finishing;
        model.imageguid = copyedObj.imageguid;
        model.fabric = copyedObj.fabric;
        model.progress = copyedObj.progress;
        // The archive's own image guid replaces the random one only when it is non-empty.
        if (!TextUtils.isEmpty(model.imageguid)) {
            guid = model.imageguid;
        }

        // Null lists from the response become empty lists, so later code can iterate them without
        // null checks.
        if (model.images == null) {
            model.images = new ArrayList<>();
        }
        if (model.excipients == null) {
            model.excipients = new ArrayList<>();
        }
        if (model.progress == null) {
            model.progress = new ArrayList<>();
        }
        headerText.setText(model.getHeaderText());
    }

}
