/*
 * Binds a list of archive records to rows that show the first uploaded image and an info text
 * picked by infoType, and tint whichever row was last tapped. Tapping the image opens a read-only
 * preview of all the record's images. Tapping the row records its position, redraws the list, then
 * opens a bottom menu whose items navigate, open details, create a product or delete the record.
 * The delete item confirms, sends a request and, on success, calls removeArchive to drop the
 * record and refresh. mContext is cast to Activity or FragmentActivity throughout, so the adapter
 * must be built with an activity context.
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

public class ArchiveDanAdapter extends BaseQuickAdapter<Archives, BaseViewHolder> implements ItemClickBackgroundEffect {

    /**
     * Selects which text getInfo returns for every row, so changing it only shows after the list
     * is redrawn.
     */
    public int infoType;

    public ArchiveDanAdapter(@Nullable List<Archives> datas) {
        super(R.layout.item_archivelist, datas);
    }

    private void showToast(String msg) {
        Toast.makeText(this.mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Index of the tapped row; -1 matches no layout position, so no row is tinted until a tap sets
     * it.
     */
    public int clickPosition = -1;

    /**
     * Puts the highlight back to none; it takes effect on the next redraw.
     */
    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Archives data) {

        ImageView iv = holder.getView(R.id.iv);
        TextView tvInfo = holder.getView(R.id.tvRight);
        FrameLayout flLeft = holder.getView(R.id.flLeft);

        // The tint only lands on the right row while layout positions equal indices into mData,
        // because the tap handler stores an index from mData.
        int layoutPosition = holder.getLayoutPosition();
        int colorBg = R.color.bg_white;
        // Example: after a tap on the fourth record clickPosition is 3, so only the holder at
        // layout position 3 gets the default background and all others stay white.
        if (layoutPosition == clickPosition) {
            colorBg = DataUtil.getDefaultBackgroundColor();
        }

        // Both views are repainted on every bind because holders are recycled and may still carry
        // the tint of an earlier row.
        tvInfo.setBackgroundDrawable(ViewUtil.createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(colorBg)));
        flLeft.setBackgroundDrawable(ViewUtil.createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(colorBg)));

        tvInfo.setText(data.getInfo(infoType));
        ArrayList<UploadedImage> images = data.images;

        // Clearing the drawable stops a recycled holder from showing the previous record's image.
        if (DataUtil.isListEmpty(images)) {
            iv.setImageDrawable(null);
        } else {
            GlideUtils.loadFitImage(mContext, images.get(0).fullUrl(), iv, true);
        }

        // Reads data.images when tapped, not the images variable captured at bind, so it sees the
        // list as it is at tap time.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isListEmpty(data.images)) {
                    return;
                }

                // Builds full URLs in list order, and the preview opens on the first one, the same
                // image the row shows.
                ArrayList<String> datas = new ArrayList<>();
                for (int i = 0; i < data.images.size(); i++) {
                    datas.add(data.images.get(i).fullUrl());
                }

                PhotoPreview.builder().setPhotos(datas).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) ArchiveDanAdapter.this.mContext);

            }
        });

        // The highlight is set and the list redrawn before the menu opens, so the tapped row stays
        // tinted behind the menu.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // indexOf goes by equals, so with duplicate records the first match gets the tint,
                // and a record no longer in mData gives -1 and clears it.
                setClickPosition(ArchiveDanAdapter.this.mData.indexOf(data));
                notifyDataSetChanged();

                BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                // The two navigate items share one route and differ only in their label and
                // whether a result is expected.
                addNavigateItem(builder, data, StringFogRuntime.b(new byte[]{}), false);
                addDetailItem(builder, data);
                addCreateProductItem(builder, data);
                addNavigateItem(builder, data, StringFogRuntime.b(new byte[]{}), true);
                addDeleteItem(builder, data);
                // This last item has a null listener, so it runs no action of its own.
                builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
                BottomMenuDialog build = builder.build();
                build.setTextColor(CC.black);
                // Showing needs a FragmentActivity's fragment manager; any other context type
                // makes this cast throw.
                build.show(((FragmentActivity) ArchiveDanAdapter.this.mContext).getSupportFragmentManager());
            }
        });

    }

    /**
     * Adds a menu item that opens the same route with the record and the label as extras.
     */
    public void addNavigateItem(BottomMenuDialog.BottomMenuBuilder builder, Archives data, String label, boolean newPage) {
        builder.addItem(label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With newPage the route is started for a result under request code 14 and an
                // extra boolean is set; otherwise it starts without waiting for a result.
                if (newPage) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), data).withString(StringFogRuntime.b(new byte[]{}), label).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation((Activity) ArchiveDanAdapter.this.mContext, 14);
                } else {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), data).withString(StringFogRuntime.b(new byte[]{}), label).navigation(ArchiveDanAdapter.this.mContext);
                }
            }
        });
    }


    /**
     * Opens the detail route for a result under request code 18, passing only the record id, not
     * the whole object.
     */
    public void addDetailItem(BottomMenuDialog.BottomMenuBuilder builder, Archives data) {
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), data.id)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation((Activity) ArchiveDanAdapter.this.mContext, 18);
            }
        });
    }

    /**
     * Asks for confirmation, with the record's styleNo in the message, before starting product
     * creation.
     */
    public void addCreateProductItem(BottomMenuDialog.BottomMenuBuilder builder, Archives data) {
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIDialog.MessageDialogBuilder tipDialog = new QMUIDialog.MessageDialogBuilder(ArchiveDanAdapter.this.mContext)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + data.styleNo + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(ArchiveDanAdapter.this.mContext))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // The first action only closes the dialog and changes nothing.
                                dialog.dismiss();
                            }
                        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // A new empty product is made for each confirmation and handed to
                                // whichever route runs below.
                                ProductDanNew productDanNew = new ProductDanNew();

                                // The route depends on a config value, so the choice waits until
                                // the configuration has loaded.
                                ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
                                    @Override
                                    public void run() {
                                        // When the config int is 2 the whole record object is
                                        // passed; any other value passes only its id as a string
                                        // plus an extra boolean. Both use request code 9.
                                        if (ConfigMaster.getInstance().getInt(StringFogRuntime.b(new byte[]{})) == 2) {
                                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                                    .withObject(StringFogRuntime.b(new byte[]{}), productDanNew).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                    .withObject(StringFogRuntime.b(new byte[]{}), data).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation((Activity) ArchiveDanAdapter.this.mContext, 9);
                                        } else {
                                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                                    .withObject(StringFogRuntime.b(new byte[]{}), productDanNew).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                    .withString(StringFogRuntime.b(new byte[]{}), data.id + "")
                                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation((Activity) ArchiveDanAdapter.this.mContext, 9);
                                        }
                                    }
                                });
                            }
                        });

                tipDialog.create(R.style.QMUI_Dialog).show();
            }
        });
    }

    /**
     * Asks for confirmation before sending a delete request carrying the record id.
     */
    public void addDeleteItem(BottomMenuDialog.BottomMenuBuilder builder, Archives data) {
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIDialog.MessageDialogBuilder tipDialog = new QMUIDialog.MessageDialogBuilder(ArchiveDanAdapter.this.mContext)
                        .setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + data.styleNo + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(ArchiveDanAdapter.this.mContext)).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        // The lifecycle owner comes from the adapter's context, and
                        // requestWithDialog shows a dialog while the call is in flight.
                        RequestInfo.createWithHeaders().setUrl(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(RequestInfo.asLifecycleOwner(ArchiveDanAdapter.this.mContext)).putBody(StringFogRuntime.b(new byte[]{}), data.id).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                // The server message is shown whether or not the call succeeded.
                                showToast(result.msg);
                                // The row is removed only on success; on failure the list is left
                                // as it was.
                                if (result.success()) {
                                    removeArchive(data);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable shows no toast.
                                if (e != null) {
                                    showToast(e.getMessage());
                                }
                            }
                        }).requestWithDialog();

                    }
                });

                tipDialog.create(R.style.QMUI_Dialog).show();
            }
        });
    }

    /**
     * Removes the record by equals from the adapter's list, then redraws everything; clickPosition
     * is left unchanged.
     */
    public void removeArchive(Archives archives) {
        if (this.infoType <= 1) {
            this.getData().remove(archives);
        } else {
            this.getData().remove(archives);
        }
        notifyDataSetChanged();
    }

    // The context that ConfirmDeleteListener sends its delete request with (mContext is protected)
    static Context deleteContext(BaseQuickAdapter<Archives, BaseViewHolder> adapter) {
        // Any adapter that is not an ArchiveDanAdapter makes this cast throw ClassCastException.
        return ((ArchiveDanAdapter) adapter).mContext;
    }
}
