/*
 * Binds production orders (ProductDan) into a list whose rows show a thumbnail, a selection
 * checkbox, a styled left-hand text and a four-line date and quantity column. A separate table
 * header is inflated by initHeaderPart and filled by setHeaderPart, so views exist before they are
 * looked up. Selection is stored on each item. The header's batch button reads those flags across
 * mData and passes the selected items to the listener. Tapping a row records its position in
 * clickPosition and asks the listener to fill a bottom-menu builder.
 */
package com.weltalia.cloth.ui.home.SewManagement.adapter;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.adapter.TableHeader;
import app.common.DrawableUtils;
import app.common.ImageLoader;
import com.weltalia.cloth.util.CC;
import app.common.TextSpanUtils;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import preview.ImagePicker;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;

import java.util.ArrayList;
import java.util.List;

public class ToStartSewDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements TableHeader, ClickPositionHolder {
    public OnMultipleItemClick listener;
    public BaseViewHolder headerHolder;
    public int defaultIndex;
    public String headerText;
    /**
     * A value of -1 means no row is currently clicked, and reset() restores it.
     */
    public int clickPosition = -1;//点击事件得到的位置 eg.点击更多 点击元素
    public ToStartSewDanAdapter(ArrayList<ProductDan> data) {
        super(R.layout.item_dan_packmanager_new, data);
    }

    /**
     * The first two columns get a 12:6 (2:1) weight, and tv3 through tv6 get 0. setHeaderPart
     * applies these weights to the header columns.
     */
    public int[] getWeights() {
        return new int[]{12, 6, 0,0, 0, 0};
    }

    @Override
    public void initHeaderPart(FrameLayout content) {
        if (content == null) return;
        // Inflates into content and attaches to it, which gives setHeaderPart the tv1, tvHeader
        // and tvHeaderOperate views it looks up.
        LayoutInflater.from(content.getContext()).inflate(R.layout.item_sewmanager_header_tostart, content);
    }
    public void setListener(OnMultipleItemClick listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {
        this.clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        clickPosition = position;
    }
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(RowEntity itemHeader, FrameLayout content) {
        if (content == null) return;
        // The holder is built once and cached, so later calls keep resolving views from the first
        // content passed in.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(content);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        LinearLayout llHeader1 = headerHolder.getView(R.id.llHeader1);

        TextView tvHeaderOperate = headerHolder.getView(R.id.tvHeaderOperate);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv1.setText("床号-单号\n客户\n款号\n款式");
        tv2.setText("交货日期\n下单日期\n裁床时间\n实裁数/订单数");
        tvHeaderOperate.setVisibility(View.VISIBLE);
        tvHeaderOperate.setText("批量启动生产");
        tvHeaderOperate.setTextColor(CC.googleRed);
        // Collects the items whose isSelected flag is set, in list order. With nothing ticked, it
        // passes an empty list. If no listener is set, the click does nothing.
        tvHeaderOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ProductDan> selectedData = new ArrayList<>();
                for (MultiItemEntity datum : mData) {
                    if (datum instanceof ProductDan) {
                        ProductDan pro = (ProductDan) datum;
                        if (pro.isSelected()) {
                            selectedData.add(pro);
                        }
                    }
                }
                if (listener != null) {
                    listener.onConfirm(selectedData);
                }
            }
        });
        tv2.setText("交货日期\n下单日期\n裁床时间\n实裁数/订单数");
        // A null or empty headerText hides the banner row. Any other value shows it with black
        // text on a white background.
        if(TextUtils.isEmpty(headerText)) {
            llHeader1.setVisibility(View.GONE);
        }else {
            tvHeader.setText(headerText);
            llHeader1.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            llHeader1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        DrawableUtils.setWeights(new View[]{tv1, tv2, tv3,tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }
    @Override
    public void convert(@NonNull BaseViewHolder holder, ProductDan item) {
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        LinearLayout llLeft = holder.getView(R.id.llLeft);
        ImageView iv=holder.getView(R.id.iv);
        UnClickCheckBox ucb=holder.getView(R.id.ucb);

        tv3.setText(item.leftTextSpanInSewSalary());
        // The four lines line up with the header's tv2 labels: delivery date, issue date, cut time
        // and cut/order quantity. For example, cutQty 95 and orderQty 100 end with "95/100".
        String kehu=    item.deliveryDate+"\n"
                +item.issuedDate+"\n"
                +item.cutTime+"\n"
                +item.cutQty+"/"+item.orderQty;
        ucb.setVisibility(View.VISIBLE);
        // The checkbox only mirrors item.isSelected(). A click flips the flag on the item and then
        // re-syncs the box, so the state survives row recycling and the header batch action can
        // read it.
        ucb.setChecked(item.isSelected());
        ucb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setSelected(!item.isSelected());
                ucb.setChecked(item.isSelected());
            }
        });
        tv2.setText(kehu);
        llLeft.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());

        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Only the first image is loaded as the thumbnail. With no images, INVISIBLE keeps the
        // thumbnail's space so the row layout does not shift.
        if(!TextSpanUtils.isListEmpty(item.imgs))
        {
            iv.setVisibility(View.GONE);
            ImageLoader.loadInside(mContext,item.imgs.get(0).fullUrl(),iv,true);
            iv.setVisibility(View.VISIBLE);
        }else{
            iv.setVisibility(View.INVISIBLE);
        }
        // The date column is drawn red when firstFlag() is true and black otherwise.
        tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the list again at click time. When images exist, it opens a read-only,
                // zoomable preview of all of them, starting at the first. The cast requires
                // mContext to be an Activity.
                if(TextSpanUtils.isListEmpty(item.imgs)){
                    return;
                }
                ArrayList<UploadedImage> image = UploadedImage.get(item.imgs);
                ImagePicker.getInstance().setImages(image).setIndex(0).setEditable(false).setZoomable(true).start((Activity) mContext);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // indexOf finds the item by equality at click time rather than by its bound
                // position, so it follows later list changes. It yields -1 if the item is no
                // longer in mData.
                setClickPosition(mData.indexOf(item));
                if(listener!=null){
                    // A fresh builder is handed to the listener to fill. Showing the menu is left
                    // to the listener.
                    BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                    listener.onItemMenuBuild(item,builder);
                }
            }
        } );

    }

}
