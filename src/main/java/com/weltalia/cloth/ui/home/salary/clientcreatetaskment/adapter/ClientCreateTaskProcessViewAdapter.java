/*
 * Renders a list of ViewProcess rows and a matching header in the same seven-column layout. The
 * header is drawn into a separate FrameLayout rather than as a list row. initHeaderPart inflates
 * the row layout into that container, and setHeaderPart must run after it, because it looks up tv1
 * to tv7 there. Both the header and each row pass six of the views (every one but tv2) to
 * ViewProcess.setProcessViewUiInClientCreateTask to fill in. Both apply the same weights and show
 * or hide tv7 by lastViewVisible. Only the header is recoloured, to white text on blue.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.progress.ViewProcess;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

public class ClientCreateTaskProcessViewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Created on the first setHeaderPart call with a non-null header, then reused, so later calls
     * read views from that first container.
     */
    public BaseViewHolder headerHolder;
    /**
     * Fixed at construction; tv7 is VISIBLE when true and GONE, taking no space, when false, in
     * the header and in every row.
     */
    public final boolean lastViewVisible;

    public ClientCreateTaskProcessViewAdapter(List<MultiItemEntity> data, boolean lastViewVisible) {
        super(data);
        // Only type 0 is registered, and convert binds only type 0, so items need to report that
        // type to be filled in.
        addItemType(0, R.layout.item_cash_wrap_simply_new);
        this.lastViewVisible = lastViewVisible;
    }

    /**
     * Returns an empty array, and that is what ViewUtil.showWeighted receives for both the header
     * and the rows.
     */
    private int[] getWeights() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout container) {
        if (container == null) return;
        // Passing the container as root attaches the inflated views to it, so the header holder
        // can find tv1 to tv7 by id inside the container.
        LayoutInflater.from(container.getContext()).inflate(R.layout.item_cash_wrap_simply_new, container);
    }

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout container) {
        if (container == null || header == null) return;
        if (headerHolder == null) headerHolder = new BaseViewHolder(container);

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tv7 = headerHolder.getView(R.id.tv7);

        // Only the header centres tv1; rows keep the gravity from the layout.
        tv1.setGravity(Gravity.CENTER);

        // A header that is not a ViewProcess gets no text from here, only the weights and colours
        // below.
        if (header instanceof ViewProcess) {
            ((ViewProcess) header).setProcessViewUiInClientCreateTask(new TextView[]{tv1, tv3, tv4, tv5, tv6, tv7});
        }

        TextView[] tvs = {tv1, tv2, tv3, tv4, tv5, tv6, tv7};
        ViewUtil.showWeighted(tvs, getWeights());
        for (TextView tv : tvs) {
            // Colours are applied after ViewProcess has filled the views, so this background and
            // text colour win over anything it set.
            tv.setBackgroundDrawable(ViewUtil.createSolidDrawable(CC.getColorById(R.color.blue)));
            tv.setTextColor(CC.getColorById(R.color.white));
        }
        tv7.setVisibility(lastViewVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                TextView tv7 = holder.getView(R.id.tv7);
                // The cast assumes every type-0 item is a ViewProcess; any other entity throws
                // ClassCastException here.
                ViewProcess entity = (ViewProcess) item;
                entity.setProcessViewUiInClientCreateTask(new TextView[]{tv1, tv3, tv4, tv5, tv6, tv7});
                // tv2 is weighted with the others but is never handed to ViewProcess, so it keeps
                // the text from the layout.
                ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7}, getWeights());
                tv7.setVisibility(lastViewVisible ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
