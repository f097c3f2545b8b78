/*
 * Lists PermissionItem entries from the page_checkpermission_item layout, each row showing the
 * item's description as text and its title on a button.
 */
package com.weltalia.cloth.ui.login.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.cloth.entity.login.PermissionItem;
import com.nzkapp.cloth.R;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder> {
    /**
     * Must be assigned before the RecyclerView asks for rows, since getItemCount reads its size
     * with no null check; after replacing it, the caller must notify the adapter.
     */
    public List<PermissionItem> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PermissionItem item = items.get(position);
        holder.descriptionView.setText(item.description);
        holder.actionButton.setText(item.title);
        holder.actionButton.setOnClickListener(v -> {
            // the click does nothing
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself, while
        // parent still supplies the layout params.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.page_checkpermission_item, parent, false);
        return new ViewHolder(view);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionView;
        public Button actionButton;

        /**
         * The two views are looked up once per holder, so binding only sets text and the listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            actionButton = itemView.findViewById(R.id.btnAction);
        }
    }
}
