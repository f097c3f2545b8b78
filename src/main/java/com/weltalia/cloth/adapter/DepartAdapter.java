/*
 * Lists DepartEntity rows by their depart text and reports the entity of a tapped row to an
 * optional OnItemClick listener.
 */
package com.weltalia.cloth.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.DepartEntity;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

public class DepartAdapter extends BaseQuickAdapter<DepartEntity, BaseViewHolder> {

    /**
     * Read when a click happens, not when a row binds, so the listener can be set or replaced at
     * any time.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick{
        void onItemClick(DepartEntity entity);
    }

    public DepartAdapter(ArrayList<DepartEntity> mDepart, Context context) {
        super(R.layout.item_deparment,mDepart);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DepartEntity entity) {
        TextView textView = holder.getView(R.id.tvDepart);
        View rootView = holder.itemView;
        textView.setText(entity.depart);
        rootView.setFocusable(true);
        // A new listener is set on every bind, so a recycled row reports the entity it currently
        // shows, not the one it first displayed.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null){
                    onItemClick.onItemClick(entity);
                }
            }
        });
    }


}
