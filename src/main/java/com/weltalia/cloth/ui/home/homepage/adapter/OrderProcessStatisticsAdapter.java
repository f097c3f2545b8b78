/*
 * Binds a list mixing OPsStatClient and OPsStatDan rows on one layout, picking text and style by
 * the entity's class. Expanding uses the base adapter's expand, but collapsing is done here:
 * removeSubItems gathers the row's descendants through collectSubItems, marks expandables
 * collapsed, drops them from mData and refreshes the whole list. As a HeaderIndependent it
 * inflates a fixed header into a given holder.
 */
package com.weltalia.cloth.ui.home.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.fabricmanagement.OPsStatClient;
import com.weltalia.cloth.entity.fabricmanagement.OPsStatDan;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

public class OrderProcessStatisticsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity
        , BaseViewHolder>
        implements HeaderIndependent {

    public OrderProcessStatisticsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_cash_super_simple_wrap);
        addItemType(1, R.layout.item_cash_super_simple_wrap);
    }

    @Override
    public void convert(final @NonNull BaseViewHolder helper
            , final MultiItemEntity entity) {
        int white = CC.getColorById(R.color.bg_white);
        int gray = CC.getColorById(R.color.bg_cash);
        // Both view types share one layout, so binding depends on the entity's class, not on the
        // view type.
        bindEntity(helper, entity);
    }

    private void bindEntity(BaseViewHolder helper, MultiItemEntity entity) {
        View itemView = helper.itemView;
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);

        // Client rows show columns 1 to 3 with weights 3,3,3 and zero for tv4 to tv6; Dan rows
        // differ only in taking column 1 from getColumn1Flow and using white instead of
        // se_graylight. Entities of any other class get no binding here.
        if (entity instanceof OPsStatClient) {
            OPsStatClient clientEntity = (OPsStatClient) entity;
            tv1.setText(clientEntity.getColumn1());
            tv2.setText(clientEntity.getColumn2());
            tv3.setText(clientEntity.getColumn3());
            ViewUtil.applyWeightedStyle(
                    new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                    new int[]{3, 3, 3, 0, 0, 0},
                    R.color.se_graylight, R.color.bg_cash, 14);
        } else if (entity instanceof OPsStatDan) {
                OPsStatDan client = (OPsStatDan) entity;
                tv1.setText(client.getColumn1Flow());
                tv2.setText(client.getColumn2());
                tv3.setText(client.getColumn3());
                ViewUtil.applyWeightedStyle(
                        new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                        new int[]{3, 3, 3, 0, 0, 0},
                        R.color.white, R.color.bg_cash, 14);
        }
    }

    /**
     * expanded is the row's current state: true removes its subtree, false expands it.
     */
    public void toggleExpand(int position, boolean expanded) {
        if (expanded) {
            removeSubItems(position);
        } else {
            expand(position);
        }
    }

    private void removeSubItems(int position) {
        MultiItemEntity item = mData.get(position);
        ArrayList<Object> subItems = new ArrayList<>();
        collectSubItems(item, subItems);
        // removeAll drops every element equal to a collected item, so duplicates in the collected
        // list are harmless; notifyDataSetChanged then rebinds all rows.
        mData.removeAll(subItems);
        notifyDataSetChanged();
    }

    /**
     * The starting item is collected only when it isn't IExpandable. Example: P with children A
     * (holding a1) and B yields A, B, a1, a1, B, since each child is added by its parent and again
     * by its own call, and P and A are set collapsed.
     */
    private void collectSubItems(Object item, ArrayList<Object> result) {
        if (item instanceof IExpandable) {
            IExpandable expandable = (IExpandable) item;
            List children = expandable.getSubItems();
            if (!DataUtil.isListEmpty(children)) {
                result.addAll(children);
            }
            expandable.setExpanded(false);
            if (!DataUtil.isListEmpty(children)) {
                for (Object child : children) {
                    collectSubItems(child, result);
                }
            }
        } else {
            result.add(item);
        }
    }

    @Override
    public void initHeaderPart(FrameLayout flPartHolder) {
        // A null holder is ignored; otherwise inflate with a non-null root attaches the header
        // layout to the holder.
        if (flPartHolder == null) {
            return;
        }
        Context context = flPartHolder.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View headView = layoutInflater.inflate(R.layout.item_sewmanager_header_nobtn, flPartHolder);
    }
    @Override
    public void setHeaderPart(Tablizable entity, FrameLayout flPartHolder) {

    }
}
