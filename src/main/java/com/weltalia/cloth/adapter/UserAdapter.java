/*
 * Lists IdTagEntity records as rows showing their text, each with a clear icon. Tapping the icon
 * removes that entry from the backing list, notifies the clear callback and refreshes the list.
 * Tapping a row reports its position through the item-click callback. The list storage and view
 * lookup come from RanBaseListAdapter2.
 */
package com.weltalia.cloth.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltalia.cloth.adapter.base.RanBaseListAdapter2;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

public class UserAdapter extends RanBaseListAdapter2<IdTagEntity> {


    /**
     * The list is a raw ArrayList, so nothing stops elements other than IdTagEntity from being
     * passed in.
     */
    public UserAdapter(ArrayList data, Context context) {
        super(data, context);
    }

    @Override
    public int genRootViewId() {
        return R.layout.item_user;
    }

    @Override
    public void onExtraInit(View convertView, int position) {
        // The row listener is attached only if an item callback exists when the row is set up, so
        // setOnItemClick should be called before the list is shown.
        if (onItemClick != null)
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onClick(position);
                }
            });
    }

    /**
     * Called after an entry has been removed, so the receiver sees the list already shortened.
     */
    private OnClearClicked onClick;
    private OnItemClick onItemClick;

    public interface OnClearClicked {
        void onClear();
    }

    public void setOnClearClick(OnClearClicked onClick) {
        this.onClick = onClick;
    }


    public interface OnItemClick {
        void onClick(int position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void bindView(View convertView, IdTagEntity entity) {

        TextView tvName = get(R.id.tvName, convertView);
        ImageView ivClear = get(R.id.ivClear, convertView);
        tvName.setText(entity.getString());

        // The listener is replaced on every bind, so a reused row always acts on the entity it
        // currently shows.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is by equals and takes only the first match; the callback fires before
                // notifyDataSetChanged redraws the rows.
                mList.remove(entity);
                if (onClick != null) onClick.onClear();
                notifyDataSetChanged();
            }
        });
    }


}
