/*
 * Binds a mixed list of detail rows to views by integer item type. The constructor maps each type
 * to a layout, and convert switches on the holder's view type to choose a binder. Type 0 is
 * shared: price units go to the superclass, and every other item goes to bindTableRow, which reads
 * up to five columns from several row classes. Cut-quantity rows and picture rows host nested
 * horizontal RecyclerViews, whose adapters are created once per view and reused on rebinding. The
 * static sizesText and fabricText build single-line display strings.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.FabricOrderAndCall;
import com.weltalia.cloth.entity.fabricmanagement.FabricTableUnit;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.PLossHeader;
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnit;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowRecordSum;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 生产单详情（ProductionDanModel.detailItems()）：
 * 3 单头信息，4 尺码，6 裁剪数量表，7 图片，8 进度，9 分段标题，10 面料，
 * 0 表格行（工价行之外还有裁耗、发洗/洗回/洗退记录、面料表），1、2 工价的类别与明细（父类绘制）。
 */
public class CompexCreateTaskDetailAdapter extends CreateTaskDetailPriceAdapter {

    public CompexCreateTaskDetailAdapter(List<MultiItemEntity> data) {
        // super() receives no data. setNewData at the end supplies the list only after every type
        // has its layout.
        super();
        // Types 0, 1, 2 and 8 share one row layout. Types 0 and 8 rely on it containing the cells
        // tv1 to tv6 that bindTableRow looks up.
        addItemType(0, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
        addItemType(8, R.layout.item_cash_wrap_simply_min23);
        addItemType(3, R.layout.item_createtaskdetail_danheader);
        addItemType(4, R.layout.item_text_wrap);
        addItemType(6, R.layout.item_createtaskdetail_wrapheight_rcv);
        addItemType(7, R.layout.item_createtaskdetail_picarea);
        addItemType(9, R.layout.item_input_listdesc);
        addItemType(10, R.layout.item_createtaskdetail_fabricinfo);
        setNewData(data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                // Price units keep the superclass drawing. Other type 0 rows, such as fabric table
                // units, loss headers, flow record rows and any Tablizable, fall to bindTableRow.
                if (item instanceof ProductionDanPriceUnit) {
                    super.convert(holder, item);
                } else {
                    bindTableRow(holder, item);
                }
                break;
            case 3:
                // Types 3 and 4 expect a DetailPart whose data is a ProductionLantaNiaModel. Any
                // other payload throws ClassCastException.
                holder.setText(R.id.tvDanhao, ((ProductionLantaNiaModel) ((DetailPart) item).data).getMainInfo());
                break;
            case 4:
                holder.setText(R.id.tv1, sizesText(((ProductionLantaNiaModel) ((DetailPart) item).data).codeList));
                break;
            case 6:
                bindCutTable(holder, (DetailPart) item);
                break;
            case 7:
                bindPictures(holder, (DetailPart) item);
                break;
            case 8:
                bindTableRow(holder, item);
                break;
            case 9: {
                InputItemListDesc desc = (InputItemListDesc) item;
                // span is the whole row text, and bgColor paints the full-width container behind
                // it.
                holder.setText(R.id.tvDesc, desc.span);
                holder.getView(R.id.layout_full).setBackgroundColor(desc.bgColor);
                break;
            }
            case 10:
                holder.setText(R.id.tv1, fabricText((FabricOrderAndCall) item));
                break;
            // Every other type, including 1 and 2, is drawn by the superclass.
            default:
                super.convert(holder, item);
                break;
        }
    }

    //表格行：表头、记录、合计，最多五列
    public void bindTableRow(BaseViewHolder holder, MultiItemEntity item) {
        // Starts as five nulls, so an item of none of the checked classes gets all-zero weights,
        // blank cells and no backgrounds.
        String[] columns = new String[5];
        boolean bold = false;
        // Default fill colour. Only FabricTableUnit supplies its own fill and bold flag.
        int fill = CC.seBai;
        // The specific classes are tested before the general Tablizable check. If one of them also
        // implements Tablizable, it still gets the bold style.
        if (item instanceof FabricTableUnit) {
            FabricTableUnit unit = (FabricTableUnit) item;
            columns = new String[]{unit.column1, unit.column2, unit.column3, unit.column4, unit.column5};
            bold = unit.textBold;
            fill = unit.fillColor;
        } else if (item instanceof PLossHeader) {
            PLossHeader h = (PLossHeader) item;
            columns = new String[]{h.column1, h.column2, h.column3, h.column4, null};
            bold = true;
        } else if (item instanceof FlowRecordHeader) {
            FlowRecordHeader h = (FlowRecordHeader) item;
            columns = new String[]{h.column1, h.column2, h.column3, h.column4, null};
            bold = true;
        } else if (item instanceof FlowRecordSum) {
            FlowRecordSum s = (FlowRecordSum) item;
            columns = new String[]{s.column1, s.column2, s.column3, s.column4, null};
            bold = true;
        } else if (item instanceof Tablizable) {
            Tablizable t = (Tablizable) item;
            columns = new String[]{t.getColumn1(), t.getColumn2(), t.getColumn3(), t.getColumn4(), null};
        }
        // Six cells are fetched, but columns has at most five entries. The sixth always gets
        // weight 0, empty text and no background.
        TextView[] tvs = new TextView[]{holder.getView(R.id.tv1), holder.getView(R.id.tv2), holder.getView(R.id.tv3),
                holder.getView(R.id.tv4), holder.getView(R.id.tv5), holder.getView(R.id.tv6)};
        // Trace: a four-column header gives weights 1,1,1,1,0,0. The same zeros later clear the
        // fifth and sixth backgrounds. An empty string still counts as present, and only null
        // drops a cell.
        int[] weights = new int[6];
        for (int i = 0; i < columns.length; i++) {
            weights[i] = columns[i] == null ? 0 : 1;
        }
        setWeight(tvs, weights);
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setText(i < columns.length && columns[i] != null ? columns[i] : "");
            tvs[i].setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
            // Typeface, colour and background are set on every bind because a recycled holder
            // keeps the state of the row it showed before.
            tvs[i].setTextColor(CC.black);
            tvs[i].setBackground(weights[i] == 0 ? null : ViewUtil.createStrokeDrawable(fill, CC.bgCash));
        }
        // Clears any click listener left on a recycled holder, so table rows do nothing when
        // tapped.
        holder.itemView.setOnClickListener(null);
    }

    //裁剪数量表：横向的列，每列竖排
    public void bindCutTable(BaseViewHolder holder, DetailPart item) {
        RecyclerView rcv = holder.getView(R.id.rcv);
        // The nested adapter and layout manager are created only on the first bind of this view.
        // Later binds reuse them and only swap the data.
        CreateTaskInfiniteAdapter adapter = (CreateTaskInfiniteAdapter) rcv.getAdapter();
        if (adapter == null) {
            adapter = new CreateTaskInfiniteAdapter(new ArrayList<>());
            rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcv.setAdapter(adapter);
        }
        // Unchecked cast: item.data must be a list of column lists of
        // TypedStringIdTag<CutInputData>. A wrong element type only fails later, when the nested
        // adapter reads it.
        adapter.setMeasuredData((List<ArrayList<TypedStringIdTag<CutInputData>>>) item.data);
        adapter.notifyDataSetChanged();
        // An empty table hides the nested list completely instead of showing an empty strip.
        rcv.setVisibility(DataUtil.isListEmpty((List) item.data) ? View.GONE : View.VISIBLE);
    }

    public void bindPictures(BaseViewHolder holder, DetailPart item) {
        // pics is captured by the click listener below, so a tap previews the list from this bind.
        final List<OrderImage> pics = (List<OrderImage>) item.data;
        RecyclerView rcvPic = holder.getView(R.id.rcvPic);
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvPic.getAdapter();
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rcvPic.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcvPic.setAdapter(adapter);
        }
        adapter.setNewData(pics);
        // The listener is set again on each bind so that it refers to the current pics and not
        // those of an earlier row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Opens the preview at the tapped index in read-only mode. mContext must be an
                // Activity, or the cast throws.
                PhotoPreview.builder().setPhotos(OrderImage.get(pics)).setCurrentItem(position)
                        .setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
            }
        });
        View switcher = holder.getView(R.id.ivPicSwitch);
        // Toggles the picture strip between gone and visible. Visibility lives on the view and is
        // not reset on bind, so a recycled holder keeps the last toggle.
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcvPic.setVisibility(rcvPic.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });
    }

    //尺码与数量
    public static String sizesText(List<PeimaBasicItem> codeList) {
        // Each size becomes "code qty" with nulls turned into empty text, and the parts are joined
        // by two spaces, for example S/10 and M/5 give "S 10  M 5". An item with both fields null
        // still adds a single space.
        ArrayList<String> parts = new ArrayList<>();
        if (!DataUtil.isListEmpty(codeList)) {
            for (PeimaBasicItem item : codeList) {
                parts.add(DataUtil.nullToEmpty(item.code) + " " + DataUtil.nullToEmpty(item.qty));
            }
        }
        return DataUtil.joinNonEmptyStrings("  ", parts);
    }

    //面料：款号、客户、面料号、叫料数
    public static String fabricText(FabricOrderAndCall f) {
        // The parts are style, client, fabric number, factory, quantity and call time. A quantity
        // of 0 becomes an empty part. Otherwise the number is formatted without trailing zeros and
        // the unit is appended, for example 12.0 with unit m gives "12m".
        return DataUtil.joinNonEmptyVarargs("  ", f.styleNo, f.clientName, f.fabricNo, f.factoryName,
                f.callFabricNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(f.callFabricNum) + DataUtil.nullToEmpty(f.fabricUnit),
                f.callTime);
    }
}
