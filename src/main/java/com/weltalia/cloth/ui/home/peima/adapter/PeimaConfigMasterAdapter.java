/*
 * Feeds a RecyclerView with three row kinds: a read-only header row (type 1), an editable row with
 * an id field and a name field for a StringIdTag (type 2), and a row that embeds a horizontal
 * table (type 3). convert picks the bind method from the row's view type. Edits in the two text
 * fields are written straight back into the row's StringIdTag and then reported through
 * notifyChanged, while add, menu and validation decisions go to PeimaInteractListener. Each text
 * watcher is stored on its EditText as a view tag, so a recycled view drops the previous row's
 * watcher before a new one is attached.
 */
package com.weltalia.cloth.ui.home.peima.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CreateFlowInfiniteAdapter;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class PeimaConfigMasterAdapter extends BaseMultiItemQuickAdapter<PeimaConfigMasterAdapter.PeimaMultiItem,BaseViewHolder> {

    /**
     * Passed to every text watcher created in bindIdField and bindNameField.
     */
    public Handler handler;

    /**
     * May be null; every call through it is guarded, so without a listener clicks do nothing and
     * edits only update the row data.
     */
    public PeimaInteractListener interactListener;

    /**
     * Registers the view type numbers that PeimaMultiItem.itemType has to use (1 header, 2
     * editable tag row, 3 table row); convert switches on the same numbers.
     */
    public PeimaConfigMasterAdapter(List<PeimaMultiItem> data, Handler handler, PeimaInteractListener interactListener) {
        super(data);
        this.handler = handler;
        this.interactListener = interactListener;
        addItemType(1, R.layout.item_peimamaster_header);
        addItemType(2, R.layout.swipe_item_peimamaster);
        addItemType(3, InfiniteTable.getLayoutId());
    }

    public final void bindHeader(BaseViewHolder holder) {
        EditText etName = holder.getView(R.id.etSizeName);
        EditText etQuantity = holder.getView(R.id.etSizeQuantity);
        TextView addNew = holder.getView(R.id.tvAdd);
        // The header's add button passes null to onAddClick, so the listener gets no tag here,
        // unlike the row add button in bindItem.
        addNew.setOnClickListener(v -> {
            if (interactListener != null)
                interactListener.onAddClick(null);
        });
        // The header fields get fixed text, not data from the item, and are then disabled so they
        // act as labels.
        etName.setText(StringFogRuntime.b(new byte[]{}));
        etQuantity.setText(StringFogRuntime.b(new byte[]{}));
        // header fields are read-only
        etName.setFocusable(false);
        etName.setFocusableInTouchMode(false);
        etName.setEnabled(false);
        etQuantity.setFocusable(false);
        etQuantity.setFocusableInTouchMode(false);
        etQuantity.setEnabled(false);
        etQuantity.getPaint().setFakeBoldText(true);
        etName.getPaint().setFakeBoldText(true);
        etName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etQuantity.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Clearing the background removes the EditText underline, so the header reads as plain
        // text.
        etName.setBackgroundDrawable(null);
        etQuantity.setBackgroundDrawable(null);
        etName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        etQuantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
    }

    /**
     * The nested adapter is created the first time this view holder is bound; when the view is
     * recycled the existing adapter is kept and only its rows are replaced with
     * item.objectsToShow.
     */
    private void bindInfiniteTable(BaseViewHolder holder, InfiniteTable item) {
        RecyclerView rcv = holder.getView(R.id.rcvCutRecord);
        CreateFlowInfiniteAdapter adapter = (CreateFlowInfiniteAdapter) rcv.getAdapter();
        if (adapter == null) {
            adapter = new CreateFlowInfiniteAdapter(null);
            rcv.setAdapter(adapter);
            rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        adapter.setRowsData(item.objectsToShow);
    }

    public final void bindItem(BaseViewHolder holder, StringIdTag item) {
        // The view named etSizeName holds the tag's id string and the view named etSizeQuantity
        // holds its name.
        EditText etId = holder.getView(R.id.etSizeName);
        EditText etName = holder.getView(R.id.etSizeQuantity);
        ImageView addNew = holder.getView(R.id.ivAdd);
        TextView tvRemove = holder.getView(R.id.tvRightMenu);

        tvRemove.setTextColor(CC.black);
        tvRemove.setText(StringFogRuntime.b(new byte[]{}));
        tvRemove.setOnClickListener(v -> {
            if (interactListener != null)
                interactListener.onMenuClick(item);
        });

        bindNameField(item, etName);
        bindIdField(item, etId);

        etId.setTextColor(CC.black);
        etId.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
        etName.setTextColor(CC.black);
        etName.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());

        // focusFlag is a one-shot request: when set, focus moves to the id field or the name field
        // 300 ms later, depending on its value.
        String focusFlag = item.focusFlag;

        if (!TextUtils.isEmpty(focusFlag)) {
            etName.postDelayed(() -> {
                if (TextUtils.equals(focusFlag, StringFogRuntime.b(new byte[]{}))) {
                    etId.requestFocus();
                    String inputId = etId.getText().toString().trim();
                    // The cursor goes to the end of the trimmed text, for example position 2 for
                    // "AB", or 0 for an empty field.
                    etId.setSelection(TextUtils.isEmpty(inputId) ? 0 : inputId.length());
                    Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                } else if (TextUtils.equals(focusFlag, StringFogRuntime.b(new byte[]{}))) {
                    etName.requestFocus();
                    String inputSize = etName.getText().toString().trim();
                    etName.setSelection(TextUtils.isEmpty(inputSize) ? 0 : inputSize.length());
                    Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                }
            }, 300);
            // Cleared at once so later rebinds do not move focus again; the posted runnable still
            // sees the value through its local copy.
            item.focusFlag = "";
        }

        // checkTag gates the add: if it returns false, onIdInvalid is called instead and
        // onAddClick is skipped.
        addNew.setOnClickListener(v -> {
            if (interactListener != null) {
                if (!interactListener.checkTag(item)) {
                    interactListener.onIdInvalid(item);
                    return;
                }
                interactListener.onAddClick(item);
            }
        });


    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PeimaMultiItem item) {
        // A view type other than 1, 2 or 3 binds nothing.
        switch (holder.getItemViewType()) {
            case 1:
                //title header
                bindHeader(holder);
                break;
            case 2:
                bindItem(holder, item.tag);
                break;
            case 3:
                bindInfiniteTable(holder, item.table);
                break;
        }
    }

    public final void bindIdField(StringIdTag entity, EditText editText) {
        // Bind size-label field
        GenericTextiableWatcher gtw =
                (GenericTextiableWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, editText);

        // The recycled view may still carry the watcher of the row it showed before; it is
        // detached and emptied so it can no longer write into that row's StringIdTag.
        if (gtw != null) {
            editText.removeTextChangedListener(gtw);
            gtw.setCallback(null);
            gtw.setHandler(null);
            gtw.setEditText(null);
        }

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);
        // The text is set before the new watcher is attached, so loading the row's value does not
        // fire the callbacks below.
        editText.setText(entity.idString);
        editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        MultiInputCallback<String, OrderCraft> callbackId = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChangedNull() {
                entity.idString = "";
                if (interactListener != null)
                    interactListener.notifyChanged();
            }

            // Digit-only input is stored as typed; anything else is stored uppercased ("12a"
            // becomes "12A"), focusFlag is set and onFocusNext is called. Only the entity changes
            // here; the field's text is not rewritten.
            @Override
            public void afterTextChanged(String s) {
                if (TextUtils.isDigitsOnly(s)) {
                    entity.idString = s;
                    if (interactListener != null)
                        interactListener.notifyChanged();
                } else {
                    entity.idString = s.toUpperCase();
                    entity.focusFlag = StringFogRuntime.b(new byte[]{});
                    if (interactListener != null) {
                        interactListener.notifyChanged();
                        interactListener.onFocusNext();
                    }
                }
            }
        };

        GenericTextiableWatcher<OrderCraft> watcherId = new GenericTextiableWatcher<>();
        watcherId.setCallback(callbackId);
        watcherId.setHandler(handler);
        watcherId.setEditText(editText);
        editText.addTextChangedListener(watcherId);

        // Stored on the view so the next bind of this EditText can find and detach this watcher.
        BrickLinearLayout.setTag(BrickLinearLayout.id,
                editText,
                watcherId);
    }

    /**
     * Uses the same detach, set text, then attach order as bindIdField, so recycled views never
     * keep a watcher from an earlier row.
     */
    public final void bindNameField(StringIdTag entity, EditText editText) {
        GenericTextiableWatcher gtw =
                (GenericTextiableWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, editText);

        if (gtw != null) {
            editText.removeTextChangedListener(gtw);
            gtw.setCallback(null);
            gtw.setHandler(null);
            gtw.setEditText(null);
        }

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);
        editText.setText(entity.name);

        MultiInputCallback<String, OrderCraft> callbackName = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChangedNull() {
                entity.name = StringFogRuntime.b(new byte[]{});
                if (interactListener != null)
                    interactListener.notifyChanged();
            }

            @Override
            public void afterTextChanged(String s) {
                // A name of 10 or more characters is rejected: the entity gets a fixed value and
                // the field is cleared, while up to 9 characters are kept as typed.
                if (s.length() > 9) {
                    entity.name = StringFogRuntime.b(new byte[]{});
                    editText.setText("");
                } else
                    entity.name = s;
                if (interactListener != null)
                    interactListener.notifyChanged();
            }
        };

        GenericTextiableWatcher<OrderCraft> watcherName = new GenericTextiableWatcher<>();
        watcherName.setCallback(callbackName);
        watcherName.setHandler(handler);
        watcherName.setEditText(editText);
        editText.addTextChangedListener(watcherName);

        BrickLinearLayout.setTag(BrickLinearLayout.id, editText, watcherName);
    }

    public interface PeimaInteractListener {
        void onAddClick(StringIdTag tag);

        void onMenuClick(StringIdTag tag);

        /**
         * Returning false makes the row add button call onIdInvalid instead of onAddClick.
         */
        boolean checkTag(StringIdTag tag);

        //提醒Adapter当前EditText的文本有问题 作出相应修复动作
        void onIdInvalid(StringIdTag tag);

        /**
         * Called after every change written to a tag's id string or name.
         */
        void notifyChanged();

        /**
         * Called after a non-digit id entry, after focusFlag has been set on the tag.
         */
        void onFocusNext();
    }

    /**
     * Type 2 items need a tag and type 3 items a table, because bindItem and bindInfiniteTable
     * read fields of them; the one-argument constructor suits the header.
     */
    public static class PeimaMultiItem implements MultiItemEntity {

        public int itemType;

        public StringIdTag tag;

        public InfiniteTable table;


        public PeimaMultiItem(int itemType) {
            this.itemType = itemType;
        }

        public PeimaMultiItem(int itemType, StringIdTag tag) {
            this.itemType = itemType;
            this.tag = tag;
        }

        public PeimaMultiItem(int itemType, InfiniteTable table) {
            this.itemType = itemType;
            this.table = table;
        }

        @Override
        public int getItemType() {
            return this.itemType;
        }
    }
}
