/*
 * Binds archive records into bordered warning rows and draws a matching column header into a
 * separate frame. Each row shows three text columns from the archive's own text methods, plus a
 * thumbnail of its first image when it has one. Tapping the thumbnail opens a read-only preview.
 * Tapping a row stores its index in clickPosition, redraws the list so that row is tinted, and
 * opens a bottom menu whose items start other pages through ARouter. initHeaderPart must run
 * before setHeaderPart, because setHeaderPart looks up views that initHeaderPart inflates.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class ArchivesWarnAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent , ItemClickBackgroundEffect {

    /**
     * Created on the first setHeaderPart call and then reused, so it stays bound to the first
     * header frame it was given.
     */
    public BaseViewHolder headerHolder;
    public String headerText;
    /**
     * Index of the highlighted row, or -1 for none. No layout position is negative, so -1 tints no
     * row.
     */
    public int clickPosition = -1;
    public int defaultIndex;

    public ArchivesWarnAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 0 is registered, and convert binds only that type.
        addItemType(0, R.layout.item_dan);
    }




    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int leftColor = R.color.bg_white;
        int g_color = CC.getColorById(R.color.bg_cash);

        // The highlighted row uses the default background color and every other row uses white.
        // For example, with clickPosition 2 only the row at layout position 2 is tinted.
        int bgColor = CC.getColorById(helper.getLayoutPosition() == clickPosition ? DataUtil.getDefaultBackgroundColor() : leftColor);
        switch (helper.getItemViewType()) {
            case 0:
                final Archives archives = (Archives) item;
                TextView tvLeft = helper.getView(R.id.tv1);

                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);

                tvLeft.setText(archives.warnTextLeft());
                tv2.setText(archives.plateCarInfo());
                tv3.setText(archives.washInfo());

                tv2.setTextColor(archives.craftTextColor());
                tv3.setTextColor(archives.washTextColor());

                tv3.setVisibility(View.VISIBLE);

                // All cells get a stroked drawable with the same fill and stroke, so the row reads
                // as one bordered grid.
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bgColor, g_color));

                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bgColor, g_color));
                tv3.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bgColor, g_color));

                tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tvLeft.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // Fixes the thumbnail slot at 30dp so every row reserves the same width for it.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
                layoutParams.width = DeviceUtil.dpToPx(30);
                // Padding is cleared on every bind so the three cells line up with the header
                // columns.
                tvLeft.setPadding(0, 0, 0, 0);
                tv2.setPadding(0, 0, 0, 0);
                tv3.setPadding(0, 0, 0, 0);
                if (!DataUtil.isListEmpty(archives.images)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadFitImage(mContext, archives.images.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the 30dp slot, so rows without images stay aligned with rows
                    // that have one.
                    iv.setVisibility(View.INVISIBLE);
                }
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is attached whether or not images exist, so it returns
                        // early on an empty list.
                        if (DataUtil.isListEmpty(archives.images)) {
                            return;
                        }

                                ArrayList<String> photos = UploadedImage.get(archives.images);

                                // Opens a preview of all images starting at the first, with no
                                // delete button. This requires mContext to be an Activity.
                                PhotoPreview.builder()
                                        .setPhotos(photos)
                                        .setCurrentItem(0)
                                        .setShowDeleteButton(false)
                                        .setPreviewOnly(true)
                                        .start((Activity) mContext);

                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the item in the data list with indexOf, which compares by equals.
                        // If the item is no longer in the list the result is -1, which clears the
                        // highlight.
                        int index = ArchivesWarnAdapter.this.getData().indexOf(archives);
                        setClickPosition(index);
                        // A full rebind is needed so the previously tinted row goes back to white.
                        notifyDataSetChanged();
                        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                        // Menu order is a plain navigation item, then the warn action, then a
                        // craft-mode navigation item, then a closing item with no listener.
                        addNavigationItem(builder, archives, StringFogRuntime.b(new byte[]{}), false);
                        addWarnActionItem(builder, archives);
                        addNavigationItem(
                                builder,
                                archives,
                                StringFogRuntime.b(new byte[]{}),
                                true);

                        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
                        BottomMenuDialog dialog = builder.build();
                        dialog.setTextColor(CC.black);
                        // Showing the dialog requires mContext to be a FragmentActivity.
                        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
                    }
                });
                break;
        }
    }



    /**
     * Adds a menu item that asks for confirmation in a QMUI dialog before routing to a new-order
     * page for this archive.
     */
    public void addWarnActionItem(BottomMenuDialog.BottomMenuBuilder builder, final Archives archives) {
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
                                // The first action only closes the dialog.
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                final ProductDanNew dan = new ProductDanNew();
                                // Routing waits until ConfigMaster has loaded, so the setting it
                                // reads below is available.
                                ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
                                    @Override
                                    public void run() {
                                        int dan_setting = ConfigMaster.getInstance().getInt(StringFogRuntime.b(new byte[]{}));
                                        // A setting of 2 takes the route that passes the archive
                                        // object. Any other value passes only its id as text, plus
                                        // two flags.
                                        if(dan_setting == 2){
                                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                                    .withObject(StringFogRuntime.b(new byte[]{}), dan)
                                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                    .withObject(StringFogRuntime.b(new byte[]{}), archives)
                                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation((Activity) mContext, 9);
                                        }else{
                                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                                    .withObject(StringFogRuntime.b(new byte[]{}), dan)
                                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                    .withString(StringFogRuntime.b(new byte[]{}), "" + archives.id)
                                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                                    .navigation((Activity) mContext, 9);
                                        }
                                    }
                                });
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
    }

    /**
     * The type string is used both as the menu label and as a string extra for the target page.
     */
    public void addNavigationItem(BottomMenuDialog.BottomMenuBuilder builder, final Archives archives, final String type, final boolean enterCraftMode) {
        builder.addItem(type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enterCraftMode) {
                    // Craft mode starts the page for a result with request code 14 and adds a
                    // boolean flag. The other branch navigates without expecting a result.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), archives).withString(StringFogRuntime.b(new byte[]{}), type).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation((Activity) mContext, 14);
                } else {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), archives).withString(StringFogRuntime.b(new byte[]{}), type).navigation(mContext);
                }
            }
        });
    }


    /**
     * A null or empty text hides the header title row on the next setHeaderPart call.
     */
    public void setHeaderText(String text) {
        this.headerText = text;
    }

    @Override
    public void setClickPosition(int position) {
        this.clickPosition = position;
    }

    public void setDefaultIndex(int index) {
        this.defaultIndex = index;
    }

    @Override
    public void reset() {
        // Only clears the stored index. The caller must refresh the list for the tint to
        // disappear.
        this.clickPosition = -1;
    }

    @Override
    public void initHeaderPart(FrameLayout flHeader) {

        // A null frame is ignored, both here and in setHeaderPart.
        if (flHeader == null) {
            return;
        }
        // Inflates the header layout into flHeader as a child, so each call adds another copy.
        // Call it once per frame.
        LayoutInflater.from(flHeader.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, flHeader);
    }

    @Override
    public void setHeaderPart(Tablizable headerItem, FrameLayout flHeader) {
        if (flHeader == null) {
            return;
        }
        // The holder is cached, so later calls with a different frame still update the views of
        // the first frame.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(flHeader);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        LinearLayout llHeader1 = headerHolder.getView(R.id.llHeader1);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        // tv3 is cleared first, so a null headerItem leaves it blank, while tv1 and tv2 keep their
        // earlier text.
        tv3.setText("");
        if (headerItem != null) {
            tv1.setText(headerItem.getColumn1());
            tv2.setText(headerItem.getColumn2());
            tv3.setText(headerItem.getColumn3());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        tv3.getPaint().setFakeBoldText(true);

        // TextUtils.isEmpty is true for both null and "", so either one hides the title.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);

            // The white background on llHeader1 is set only when the title is shown.
            llHeader1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{});
        // The header cells get a plain white background rather than the stroked drawable used on
        // the rows.
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());


    }
}
