/*
 * Binds Archives records into item_archivelist rows, showing each record's first image and the
 * text that Archives.getInfo returns for infoType. The row whose layout position equals
 * clickPosition gets the highlight colour and every other row gets white. Tapping a row stores its
 * index, redraws the whole list and opens a bottom menu built by the add...Item helpers. The
 * delete item confirms, posts the record id to the server, and on success removes the record
 * through removeArchive. Dialogs and routes need mContext to be an Activity, and a
 * FragmentActivity for the menu.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class ArchiveAdapter extends BaseQuickAdapter<Archives, BaseViewHolder> implements ItemClickBackgroundEffect {
    /**
     * Passed to Archives.getInfo on every bind, so changing it only affects the display once the
     * rows are rebound.
     */
    public int infoType;
    // -1 means no item is highlighted
    public int clickPosition = -1;

    public ArchiveAdapter(@Nullable List<Archives> data) {
        super(R.layout.item_archivelist, data);
    }

    /**
     * Clears the highlight but does not notify. The caller must refresh the list for rows to
     * repaint.
     */
    @Override
    public void reset() {
        clickPosition = -1;
    }

    /**
     * Only stores the position. The row click handler follows it with notifyDataSetChanged so that
     * every row recomputes its colour.
     */
    @Override
    public void setClickPosition(int position) {
        clickPosition = position;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Archives archives) {
        ImageView ivImg = helper.getView(R.id.iv);
        TextView tvT = helper.getView(R.id.tvRight);
        FrameLayout flLeft = helper.getView(R.id.flLeft);
        // Both branches yield a colour resource id that getColor resolves. Rows are recycled, so
        // the colour is set on every bind rather than only on the highlighted row.
        int color = helper.getLayoutPosition() == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.bg_white;
        tvT.setBackgroundDrawable(ViewUtil.createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(color)));
        flLeft.setBackgroundDrawable(ViewUtil.createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(color)));
        tvT.setText(archives.getInfo(infoType));
        ArrayList<UploadedImage> images = archives.images;
        // Clearing the drawable stops a recycled view from keeping the picture of a record bound
        // earlier.
        if (DataUtil.isListEmpty(images)) {
            ivImg.setImageDrawable(null);
        } else {
            // Only the first image appears in the row. The click below previews all of them.
            GlideUtils.loadFitImage(mContext, images.get(0).fullUrl(),
                    ivImg, true);
        }
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time, not bind time, so the preview always reflects
                // the record's current images.
                if (DataUtil.isListEmpty(archives.images)) {
                    return;
                }
                // Full URLs are collected in list order. The preview opens read-only at index 0
                // with no delete button, and the Activity cast fails for any other context.
                ArrayList<String> thumbUrls = new ArrayList<>();
                for (int i = 0; i < archives.images.size(); i++) {
                    thumbUrls.add(archives.images.get(i).fullUrl());
                }
                PhotoPreview.builder().setPhotos(thumbUrls).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index comes from indexOf by equality rather than the holder position. If the
                // record has left the list, this gives -1, which highlights nothing.
                setClickPosition(mData.indexOf(archives));
                // The whole list is refreshed so the row that was highlighted before loses its
                // colour too.
                notifyDataSetChanged();
                // Menu order follows call order: a view item, the ProductDanNew item, an edit
                // item, the delete item, and a last item with a null listener and no action of its
                // own.
                BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                addNavigateItem(builder, archives, StringFogRuntime.b(new byte[]{}), false);
                addProductDanItem(builder, archives);
                addNavigateItem(builder, archives, StringFogRuntime.b(new byte[]{}), true);
                addDeleteItem(builder, archives);
                builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
                BottomMenuDialog dialog = builder.build();
                dialog.setTextColor(CC.black);
                // Casts mContext to FragmentActivity to reach its support fragment manager.
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
            }
        });
    }

    /**
     * Removes by equality and refreshes every row. Within this adapter it is called only after the
     * server reports a successful delete.
     */
    public void removeArchive(Archives archives) {
        if (infoType <= 1) {
            getData().remove(archives);
        } else {
            getData().remove(archives);
        }
        notifyDataSetChanged();
    }

    /**
     * The confirmation message includes the record's styleNo. The first action only dismisses, and
     * the second, styled negative, sends the delete request.
     */
    public void addDeleteItem(final BottomMenuDialog.BottomMenuBuilder builder, final Archives archives) {
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + archives.styleNo + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, final int index) {
                                // The confirmation closes before the request runs. The request
                                // carries the record id in its body and is tied to mContext's
                                // lifecycle through asLifecycleOwner.
                                dialog.dismiss();
                                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
                                        .putBody(StringFogRuntime.b(new byte[]{}), archives.id).setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult x) {
                                                // The server message is shown whether or not the
                                                // delete succeeded, and only a success removes the
                                                // row.
                                                showToast(x.msg);
                                                if (x.success()) {
                                                    removeArchive(archives);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A null throwable produces no toast.
                                                if (e != null) {
                                                    showToast(e.getMessage());
                                                }
                                            }
                                        }).requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog).show();
            }
        });
    }

    /**
     * The label is both the menu text and a string extra sent to the target. When edit is true,
     * the record opens for a result with request code 14 and a true flag. Otherwise it opens with
     * a plain navigation that expects no result.
     */
    public void addNavigateItem(final BottomMenuDialog.BottomMenuBuilder builder, final Archives archives, final String label, final boolean edit) {
        builder.addItem(label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), archives)
                            .withString(StringFogRuntime.b(new byte[]{}), label)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation((Activity) mContext, 14);
                } else {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), archives)
                            .withString(StringFogRuntime.b(new byte[]{}), label)
                            .navigation(mContext);
                }
            }
        });
    }

    /**
     * After confirmation, opens a screen for a new empty ProductDanNew tied to this record. Both
     * routes use request code 9, so the result returns to the Activity behind mContext.
     */
    public void addProductDanItem(final BottomMenuDialog.BottomMenuBuilder builder, final Archives archives) {
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + archives.styleNo + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Created before waiting on the configuration and captured by the
                                // Runnable, so the same instance is sent whichever route is taken.
                                final ProductDanNew pdn = new ProductDanNew();
                                // Routing waits until ConfigMaster has loaded, because the route
                                // depends on one of its integer settings.
                                ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A setting value of exactly 2 sends the whole Archives
                                        // object. Any other value sends only the record id as a
                                        // string, plus two true flags.
                                        if (ConfigMaster.getInstance().getInt(StringFogRuntime.b(new byte[]{})) == 2) {

                                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                                    .withObject(StringFogRuntime.b(new byte[]{}), pdn)
                                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                    .withObject(StringFogRuntime.b(new byte[]{}), archives)
                                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                                    .navigation((Activity) mContext, 9);
                                        } else {
                                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                                    .withObject(StringFogRuntime.b(new byte[]{}), pdn)
                                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                    .withString(StringFogRuntime.b(new byte[]{}), "" + archives.id)
                                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                                    .navigation((Activity) mContext, 9);
                                        }
                                    }
                                });
                            }
                        }).create(R.style.QMUI_Dialog).show();
            }
        });
    }

    /**
     * Used for both server messages and exception messages. A null message reaches makeText
     * unchanged.
     */
    private void showToast(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    // The context that DeleteConfirmAction sends its delete request with (mContext is protected)
    static Context deleteRequestContext(BaseQuickAdapter<Archives, BaseViewHolder> adapter) {
        // Being inside ArchiveAdapter lets this static helper read mContext. The cast throws
        // ClassCastException for any other BaseQuickAdapter.
        return ((ArchiveAdapter) adapter).mContext;
    }
}
