/*
 * Binds a RecyclerView list that mixes two row kinds: ProductDan rows (view type 0) and
 * ProductDanCut rows (view type 2). ProductDan rows show a left and right text, an optional
 * thumbnail and, when defaultIndex is 0, a selection checkbox. ProductDanCut rows are drawn as a
 * three-column cell table. The tapped row's position is kept in clickPosition, and the old and new
 * rows are both rebound so that a type 2 row can pick its background. A header frame bound through
 * setHeaderPart carries two buttons that gather the currently selected ProductDan items from the
 * data list and hand them to the OnMultipleItemClick listener.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement.adapter;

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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductDanCut;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class SewToMakeProcessAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect
{
    /**
     * Layout position of the last tapped row, or -1 for none; convert compares each row's layout
     * position against it, and reset clears it.
     */
    public int clickPosition = -1;
    /**
     * Holder wrapping the header frame; it is created on the first setHeaderPart call and reused
     * afterwards, so later calls look up views in that first frame even if a different one is
     * passed.
     */
    public BaseViewHolder headerHolder;
    /**
     * Optional receiver for row menus and header button actions; every use checks it for null
     * first.
     */
    public OnMultipleItemClick itemClickListener;
    /**
     * Mode read during binding: 0 shows the selection checkbox on ProductDan rows, and any other
     * value hides it.
     */
    public int defaultIndex;
    /**
     * Title text for the header; null or empty hides the title row the next time setHeaderPart
     * runs.
     */
    public String headerText;

    /**
     * Registers type 0 for ProductDan rows and type 2 for ProductDanCut rows; convert's switch
     * binds only these two types.
     */
    public SewToMakeProcessAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_dan_packmanager_new);
        addItemType(2, R.layout.item_cash_wrap_simply_min23_padding0);
    }

    /**
     * Maps each uploaded image to its full URL, keeping list order, to feed the photo preview; an
     * empty list gives an empty result.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> imgs)
    {
        ArrayList<String> list = new ArrayList<>();
        for(int i=0;i<imgs.size();i++)
        {
            list.add(imgs.get(i).fullUrl());
        }
        return list;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Background for type 2 cells: the default background color when this row is the tapped
        // one, otherwise a color resource id. Only the type 2 branch uses it.
        int clickColor = (helper.getLayoutPosition() == clickPosition) ? DataUtil.getDefaultBackgroundColor() : R.color.super_blue_light;
        switch (helper.getItemViewType()) {
            case 0:
                ProductDan pack0 = (ProductDan) item;
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                LinearLayout ll1 = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);
                UnClickCheckBox ucb = helper.getView(R.id.ucb);

                String leftS = pack0.leftTextInSewToMakeProcessSalary();
                tv3.setText(leftS);

                String s = pack0.rightTextInSewToMakeProcessSalary();
                // In mode 0 the checkbox mirrors the item's selected flag, and tapping it flips
                // that flag; the header buttons later collect items by this flag, so a selection
                // stays on the item across rebinds and mode changes.
                if(defaultIndex==0)
                {
                    ucb.setVisibility(View.VISIBLE);
                    ucb.setChecked(pack0.isSelected());
                    ucb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pack0.setSelected(!pack0.isSelected());
                            ucb.setChecked(pack0.isSelected());
                        }
                    });
                }else
                {
                    ucb.setVisibility(View.GONE);
                }

                tv2.setText(s);

                ll1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv3.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

                // Only the first image becomes the thumbnail, and the view is hidden while the
                // load is started and shown after it. INVISIBLE rather than GONE keeps the image
                // slot's space in rows without pictures.
                if(!DataUtil.isListEmpty(pack0.imgs))
                {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, pack0.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                }else
                {
                    iv.setVisibility(View.INVISIBLE);
                }

                // Items with firstFlag set get both texts in red and all others get black; both
                // colors are set on every bind because recycled holders keep the previous row's
                // color.
                tv2.setTextColor(pack0.firstFlag() ? CC.googleRed : CC.black);
                tv3.setTextColor(pack0.firstFlag() ? CC.googleRed : CC.black);

                // Opens a read-only preview of all the item's images, starting at the first. The
                // context is cast to Activity, so the list must live in an Activity for the cast
                // to succeed.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        if(DataUtil.isListEmpty(pack0.imgs)) return;
                        ArrayList<String> strings = get(pack0.imgs);
                        PhotoPreview.builder()
                                .setPhotos(strings)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) mContext);
                    }
                });
                // Tapping the row marks it as clicked and, when a listener is set, passes the item
                // and a new empty menu builder for the listener to fill. The index comes from
                // indexOf on the data list, which returns the first equal element, so duplicate
                // entries all map to the first one's index.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                        if(!(itemClickListener==null))
                        {
                            BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                            itemClickListener.onItemMenuBuild(item,builder);
                        }
                    }
                });

                break;
            case 2:
                TextView tv20 = helper.getView(R.id.tv1);
                TextView tv21 = helper.getView(R.id.tv2);
                TextView tv22 = helper.getView(R.id.tv3);
                TextView tv23 = helper.getView(R.id.tv4);
                TextView tv24 = helper.getView(R.id.tv5);
                TextView tv25 = helper.getView(R.id.tv6);
                LinearLayout ll10 = helper.getView(R.id.ll1);
                helper.getView(R.id.vLine);

                // Type 2 rows are a six-cell table whose weights {5,5,5,0,0,0} split the width
                // equally among the first three cells; only those three get text.
                ProductDanCut pack = (ProductDanCut) item;
                tv20.setGravity(Gravity.CENTER);
                tv21.setGravity(Gravity.CENTER);
                tv22.setGravity(Gravity.CENTER);
                tv20.getPaint().setFakeBoldText(false);
                tv21.getPaint().setFakeBoldText(false);
                tv22.getPaint().setFakeBoldText(false);

                tv20.setText(pack.getColumn1());
                tv21.setText(pack.getColumn2());
                tv22.setText(pack.getColumn3());
                // styleCells receives the weights as its per-cell values, so cells 4 to 6 (weight
                // 0) are skipped and keep their previous background. The first three get a stroked
                // background in clickColor and a 15sp size, which the lines below then override to
                // 13sp.
                styleCells(new View[]{tv20, tv21, tv22,tv23,tv24,tv25}, getColumnWeights(), clickColor, R.color.bg_cash);
                // setWeight makes all six cells visible, the zero-weight ones included, and writes
                // each weight into the cell's LinearLayout params.
                setWeight(new View[]{tv20, tv21, tv22,tv23,tv24,tv25}, getColumnWeights());
                tv20.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv22.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                // Keeps the row at least 10dp tall even when the column texts are empty.
                ll10.setMinimumHeight(DeviceUtil.dpToPx(10));

                // Type 2 rows only move the click highlight; they build no menu.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                    }
                });
                break;
        }
    }

    /**
     * Weights handed to ViewUtil.showWeighted for the six header cells; the array is empty here.
     */
    public int[] getWeights()
    {
        return new int[]{};
    }
    /**
     * Per-cell weights for type 2 rows, one entry per cell from tv1 to tv6; a 0 also makes
     * styleCells skip that cell.
     */
    private int[] getColumnWeights()
    {
        return new int[]{5,5,5,0,0,0};
    }
    /**
     * Text size in sp that styleCells applies to each styled TextView cell.
     */
    private float getCellTextSize()
    {
        return 15f;
    }
    @Override
    public void initHeaderPart(FrameLayout emptyView) {
        if(emptyView==null) return;
        LayoutInflater inflater = LayoutInflater.from(emptyView.getContext());
        inflater.inflate(R.layout.item_sewmanager_emptyview, emptyView);
    }
    @Override
    public void reset()
    {
        clickPosition = -1;
    }
    public void setItemClickListener(OnMultipleItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        int temp =  this.clickPosition;
        this.clickPosition = clickPosition;
        if(this.clickPosition!=-1) notifyItemChanged(this.clickPosition);
        if(temp!=-1) notifyItemChanged(temp);
    }

    /**
     * Only stores the mode; rows keep their current checkbox state until they are rebound.
     */
    public void setDefaultIndex(int defaultIndex)
    {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable o,FrameLayout headView)
    {
        if(headView==null) return;
        if (headerHolder == null)
        {
            headerHolder = new BaseViewHolder(headView);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);


        TextView tvHead = headerHolder.getView(R.id.tvHeader);
        LinearLayout llHead = headerHolder.getView(R.id.llHeader1);
        TextView btnHead = headerHolder.getView(R.id.tvHeaderOperate);
        TextView btnHead1 = headerHolder.getView(R.id.tvHeaderOperate1);

        btnHead.setVisibility(View.GONE);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);

        tvHead.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        String leftS = StringFogRuntime.b(new byte[]{});
        String rightS = StringFogRuntime.b(new byte[]{});
        tv1.setText(leftS);
        String header = StringFogRuntime.b(new byte[]{});
        btnHead1.setVisibility(View.VISIBLE);
        int click1 = CC.googleRed;
        btnHead1.setTextColor(click1);
        btnHead1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ArrayList<ProductDan> dans = new ArrayList<>();
                for(MultiItemEntity item : mData)
                {
                    if(item instanceof ProductDan)
                    {
                        ProductDan pack = (ProductDan) item;
                        if(pack.isSelected())
                        {
                            dans.add(pack);
                        }
                    }
                }
                if(itemClickListener!=null)
                {
                    itemClickListener.onItemsRefresh(dans);
                }
            }
        });

        btnHead.setVisibility(View.VISIBLE);
        btnHead.setText(rightS);
        int click = CC.googleRed;
        btnHead.setTextColor(click);

        btnHead.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ArrayList<ProductDan> dans = new ArrayList<>();
                for(MultiItemEntity item : mData)
                {
                    if(item instanceof ProductDan)
                    {
                        ProductDan pack = (ProductDan) item;
                        if(pack.isSelected())
                        {
                            dans.add(pack);
                        }
                    }
                }
                if(itemClickListener!=null)
                {
                    itemClickListener.onConfirm(dans);
                }
            }
        });
        tv2.setText(header);

        if (TextUtils.isEmpty(headerText))
        {
            llHead.setVisibility(View.GONE);
        } else
        {
            tvHead.setText(headerText);
            llHead.setVisibility(View.VISIBLE);
            tvHead.setTextColor(CC.black);
            llHead.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // Applies the header cell weights from getWeights to the six header cells.
        ViewUtil.showWeighted(new View[]{tv1,tv2,tv3,tv4,tv5,tv6},getWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText)
    {
        this.headerText = headerText;
    }

    /**
     * Writes weights[i] into the params of views[i] and makes each view visible; weights needs at
     * least as many entries as views. Each view must sit in a LinearLayout, since non-null params
     * are cast to LinearLayout.LayoutParams.
     */
    public void setWeight(View[] views,int[] weights)
    {
        for(int i=0;i<views.length;i++)
        {
            View view = views[i];
            int weight = weights[i];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
            if(param!=null)
            {
                param.weight = weight;
                view.setLayoutParams(param);
            }
        }
    }
    /**
     * Gives each view with a nonzero entry in colors a stroked background built from bgColor and
     * strokeColor, both looked up as color resources through the application context. TextView
     * cells also get the getCellTextSize size. colors needs at least as many entries as views.
     */
    public void styleCells(View[] views, int[] colors, int bgColor,int strokeColor)
    {
        for(int i=0;i<views.length;i++)
        {
            View view = views[i];
            int color = colors[i];
            // cells with zero weight are left untouched
            if(color==0) continue;
            view.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(bgColor),1,DeviceUtil.dpToPx(0),ContextKeeper.getAppContext().getResources().getColor(strokeColor)));

            if(view instanceof TextView)
            {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP,getCellTextSize());
            }
        }
    }
}
