/*
 * Shows an editable list of size rows, each with three quantity fields, and returns the rows that
 * pass validation as a serialized extra. bindViews builds the row adapter over sizeListShown and a
 * fixed header, then requests the allowed-size string; all row setup waits for that response. On
 * success, allSize and tagsAlwaysUse are filled, the incoming rows are loaded from inputSize or
 * inputSizeList, and a blank row is added when none exist. The text watchers write edits back into
 * each row's idString and otherList and recompute the total. A picker opened with request code 17
 * can append selected sizes, and btnMakerDan checks for empty, disallowed and repeated sizes
 * before finishing with RESULT_OK.
 */
package com.weltalia.cloth.ui.home.peima;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.RecycleViewDivider;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Registered with the router under this path; the two Autowired fields are filled by
 * PeimaConfigMasterForFinishedProduct$$ARouter$$Autowired from the launching intent.
 */
@Route(path = "/picker/peima/master/enableotherlist")
public class PeimaConfigMasterForFinishedProduct extends ArouterActivity {

    /**
     * Delimited size string from the launching intent; when it is non-empty it takes priority over
     * inputSizeList in loadInputSizes.
     */
    @Autowired
    public String inputSize;
    /**
     * Incoming rows, read only when inputSize is empty; loadInputSizes builds a new tag for each
     * one with its own map holding copied entries.
     */
    @Autowired
    public List<StringIdTag> inputSizeList;

    public RecyclerView recyclerView;
    public Button btnClose, btnMakerDan;
    public TextView tvTotal;

    /**
     * Rows shown by the adapter, which was built over this same list instance, so the list must
     * only be mutated and never reassigned. Adding, deleting and the picker result all change it
     * in place.
     */
    public List<StringIdTag> sizeListShown = new ArrayList<>();

    /**
     * Allowed sizes in server order, built from allSize. nextAlwaysUseId walks this list to find
     * the size after the current one, and the picker receives it with selection flags set.
     */
    public List<StringIdTag> tagsAlwaysUse = new ArrayList<>();
    public BaseQuickAdapter<StringIdTag, BaseViewHolder> adapter;
    public LinearLayout layoutFull;
    public CellTitleBar titleBar;

    @Override
    public String getPageName() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Null until the size request succeeds; while it is null or empty, isSizeAllowed accepts every
     * non-empty size.
     */
    public String allSize;

    /**
     * Keys into otherList, indexed in the same order as the etDan, etCut and etFinish fields in
     * convert; btnMakerDan also passes the whole array to containsZero.
     */
    public String[] quantityKeys = {
    };

    /**
     * 更新底部总数
     */
    public void updateTotal() {
        // Sums the value stored under one fixed key of each row's otherList. A row adds nothing
        // when its size is empty, its value is empty or equals one excluded text, or isNumeric
        // rejects it. Example: rows holding 3, blank and 5 give 8. Each row's otherList must be
        // non-null, because it is read without a check.
        int total = 0;
        for (StringIdTag tag : sizeListShown) {
            String idString = tag.idString;
            String quantity = tag.otherList.get(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(idString) && !TextUtils.isEmpty(quantity)
                    && !TextUtils.equals(quantity, StringFogRuntime.b(new byte[]{})) && StringIdTag.isNumeric(quantity)) {
                total += Integer.parseInt(quantity);
            }
        }
        // The total is shown after a fixed text prefix.
        tvTotal.setText(StringFogRuntime.b(new byte[]{}) + total);
    }

    /**
     * 是否允许选择该尺码
     */
    private boolean isSizeAllowed(StringIdTag tag) {
        String idString = tag.idString;
        // A row with no size is never allowed, even before allSize is loaded.
        if (TextUtils.isEmpty(idString)) {
            return false;
        }
        if (TextUtils.isEmpty(allSize)) {
            return true;
        }

        // Otherwise the id, with fixed text added at both ends, must occur as a substring of
        // allSize.
        String wrappedSize = StringFogRuntime.b(new byte[]{}) + idString + StringFogRuntime.b(new byte[]{});
        return allSize.contains(wrappedSize);
    }

    /**
     * 检查列表中是否已存在某个ID
     */
    private boolean containsId(List<StringIdTag> list, String id) {
        return findById(list, id) != null;
    }

    /**
     * 根据ID查找标签
     */
    private StringIdTag findById(List<StringIdTag> list, String id) {
        // Linear scan that returns the first match. It returns null when the list is null or empty
        // or when no row matches; TextUtils.equals treats two nulls as equal, so a null id matches
        // a row whose idString is null.
        if (!DataUtil.isListEmpty(list)) {
            for (StringIdTag tag : list) {
                if (TextUtils.equals(id, tag.idString)) {
                    return tag;
                }
            }
        }
        return null;
    }

    /**
     * 新增一行尺码，尺码由当前行推算
     */
    private void addSizeTag(StringIdTag currentItem) {
        String newIdString;

        // The new size is derived from the clicked row. A numeric id is incremented, so 38 gives
        // 39. Any other id is upper-cased and replaced by the next entry in tagsAlwaysUse. A null
        // row, an empty id, the last common size or an id not in the list all give an empty size.
        if (currentItem != null) {
            String idString = currentItem.idString;
            if (!TextUtils.isEmpty(idString)) {
                if (StringIdTag.isNumeric(idString)) {
                    // 如果是数字，自动加1
                    newIdString = String.valueOf(Integer.parseInt(idString) + 1);
                } else {
                    // 否则取常用尺码中的下一个
                    newIdString = nextAlwaysUseId(idString.toUpperCase());
                }
            } else {
                newIdString = "";
            }
        } else {
            newIdString = "";
        }

        // 检查是否已存在
        if (!TextUtils.isEmpty(newIdString) && containsId(sizeListShown, newIdString)) {
            // A duplicate is not rejected: the row is still appended, but with an empty size for
            // the user to fill in.
            newIdString = "";
        }

        StringIdTag newTag = StringIdTag.deptMaker(newIdString, "");
        // The flag value depends on whether a size was derived; convert reads it on the next bind
        // to choose which field takes focus, then clears it.
        newTag.focusFlag = TextUtils.isEmpty(newIdString) ? StringFogRuntime.b(new byte[]{})
                : StringFogRuntime.b(new byte[]{});
        // Each row gets its own fresh map, because updateTotal and bindQuantityWatcher read
        // otherList without a null check.
        newTag.otherList = new LinkedHashMap<>();
        sizeListShown.add(newTag);
        // Redraws all rows so that the new row is bound and its focus flag is acted on.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        setOnclick(new int[]{R.id.btnChooseSize, R.id.btnAddSize, R.id.btnMakerDan, R.id.btnClose,
                R.id.btnShowPeima});
        // Draggable adapter over sizeListShown itself, so any change to that list shows after a
        // notify call.
        adapter = new BaseItemDraggableAdapter<StringIdTag, BaseViewHolder>(R.layout.swipe_item_peimamaster_othermap, sizeListShown) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, StringIdTag tag) {
                // Captured at bind time; the quantity watcher later uses it to redraw this row
                // after a sync.
                final int adapterPosition = helper.getLayoutPosition();
                EditText etSize = helper.getView(R.id.etSizeName);
                EditText etDan = helper.getView(R.id.etDanQuantity);
                EditText etCut = helper.getView(R.id.etCutQuantity);
                EditText etFinish = helper.getView(R.id.etFinishQuantity);
                // Each field is paired with the quantityKeys entry at the same index.
                EditText[] ETS = {etDan, etCut, etFinish};
                ImageView ivNumber = helper.getView(R.id.ivAdd);
                TextView tvDelete = helper.getView(R.id.tvRightMenu);

                //删除
                tvDelete.setTextColor(CC.black);
                tvDelete.setText(StringFogRuntime.b(new byte[]{}));
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row by object rather than by position, so the correct row
                        // goes even if positions changed since binding; the total is recomputed
                        // before the redraw.
                        sizeListShown.remove(tag);
                        updateTotal();
                        notifyDataSetChanged();
                    }
                });

                //数量绑定
                for (int i = 0; i < ETS.length; i++) {
                    EditText et = ETS[i];
                    // Views are recycled, so every bind attaches fresh watchers for this row's
                    // tag; each bind method first detaches the watcher left by the row the view
                    // showed before.
                    bindQuantityWatcher(tag, et, quantityKeys[i], adapterPosition);
                }

                //尺码绑定
                bindSizeNameWatcher(tag, etSize);
                int color = CC.black;
                etSize.setTextColor(color);
                etDan.setTextColor(color);
                etCut.setTextColor(color);
                etFinish.setTextColor(color);
                //焦点切换
                etSize.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
                etDan.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
                etCut.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
                etFinish.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
                //焦点
                String focusFlag = tag.focusFlag;
                // A non-empty flag asks for one field of this row to take focus. The request runs
                // 300 ms after this bind pass, and the cursor is placed at the end of the trimmed
                // text. Trimming can only shorten the text, so that index stays within it.
                if (!TextUtils.isEmpty(focusFlag)) {
                    etDan.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.equals(focusFlag, StringFogRuntime.b(new byte[]{}))) {
                                etSize.requestFocus();
                                String sizeString = etSize.getText().toString().trim();
                                etSize.setSelection(TextUtils.isEmpty(sizeString) ? 0 : sizeString.length());
                                Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                            } else if (TextUtils.equals(focusFlag, StringFogRuntime.b(new byte[]{}))) {
                                etDan.requestFocus();
                                String danString = etDan.getText().toString().trim();
                                etDan.setSelection(TextUtils.isEmpty(danString) ? 0 : danString.length());
                                Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                            } else if (TextUtils.equals(focusFlag, StringFogRuntime.b(new byte[]{}))) {
                                etCut.requestFocus();
                                String cutString = etCut.getText().toString().trim();
                                etCut.setSelection(TextUtils.isEmpty(cutString) ? 0 : cutString.length());
                                Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                            } else if (TextUtils.equals(focusFlag, StringFogRuntime.b(new byte[]{}))) {
                                etFinish.requestFocus();
                                String finishString = etFinish.getText().toString().trim();
                                etFinish.setSelection(TextUtils.isEmpty(finishString) ? 0 : finishString.length());
                                Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                            }
                        }
                    }, 300L);
                    // Cleared at once, so only the first bind after the flag is set moves focus;
                    // the posted task keeps its own copy of the flag in the local focusFlag.
                    tag.focusFlag = "";
                }

                //点击加号 增加一个选尺码
                ivNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The next size can only be added from a row whose size is allowed. For
                        // any other row, a dialog offers either to close or to open the size
                        // picker.
                        if (!isSizeAllowed(tag)) {
                            new QMUIDialog.MessageDialogBuilder(PeimaConfigMasterForFinishedProduct.this)
                                    .setTitle(StringFogRuntime.b(new byte[]{}) + tag.idString + StringFogRuntime.b(new byte[]{}))
                                    .setMessage(StringFogRuntime.b(new byte[]{}))
                                    .setSkinManager(QMUISkinManager.defaultInstance(PeimaConfigMasterForFinishedProduct.this.getContext()))
                                    .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            // Opens the picker through the btnShowPeima click
                                            // path, so it is launched the same way as a direct
                                            // tap.
                                            findViewById(R.id.btnShowPeima).performClick();
                                        }
                                    })
                                    .create(R.style.QMUI_Dialog).show();
                        } else {
                            addSizeTag(tag);
                        }
                    }
                });

            }
        };


        // The header reuses the row field ids but acts as a label row: its fields get fixed texts
        // and are disabled so they cannot be edited.
        EditText[] ETS = new EditText[3];
        View header = LayoutInflater.from(this).inflate(R.layout.item_peimamaster_header_othermap, null);
        adapter.addHeaderView(header);
        // The holder is used here only to look up the header's views.
        BaseViewHolder headerHolder = new BaseViewHolder(header);
        EditText etSize = headerHolder.getView(R.id.etSizeName);
        ETS[0] = headerHolder.getView(R.id.etDanQuantity);
        ETS[1] = headerHolder.getView(R.id.etCutQuantity);
        ETS[2] = headerHolder.getView(R.id.etFinishQuantity);
        TextView tvAdd = headerHolder.getView(R.id.tvAdd);
        /**
         * 点击新增功能
         */
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's add button always appends a row with an empty size, because no
                // current row is passed.
                addSizeTag(null);
            }
        });
        etSize.setText(StringFogRuntime.b(new byte[]{}));
        ETS[0].setText(StringFogRuntime.b(new byte[]{}));
        ETS[1].setText(StringFogRuntime.b(new byte[]{}));
        ETS[2].setText(StringFogRuntime.b(new byte[]{}));
        etSize.setFocusable(false);
        etSize.setFocusableInTouchMode(false);
        etSize.setEnabled(false);

        for (int i = 0; i < ETS.length; i++) {
            EditText et = ETS[i];

            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
            et.setEnabled(false);
            et.getPaint().setFakeBoldText(true);
            et.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            et.setBackgroundDrawable(null);
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }

        etSize.getPaint().setFakeBoldText(true);
        etSize.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        etSize.setBackgroundDrawable(null);
        etSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // Divider decoration drawn between the rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, CC.seGraymiddle));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TypeToken<BsResult<String>> resultType = new TypeToken<BsResult<String>>() {
        };

         /**
         * 所有尺码
         */
        SuperObjectCallback<BsResult<String>> allSizeCallback = new SuperObjectCallback<BsResult<String>>(resultType.getType()) {
            @Override
            public void onError(Exception e) {
                // Falls back to a fixed message when no exception object is given.
                String errorMsg = e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{});
                PeimaConfigMasterForFinishedProduct.this.showMessage(errorMsg);
            }

            @Override
            public void onSuccess(BsResult<String> data) {
                // allSize is stored before anything else, because isSizeAllowed and
                // loadAlwaysUseSizes read it. If the server returns an empty list, only a message
                // is shown and no rows are loaded.
                if (data.success()) {
                    String sizeList = data.val;
                    allSize = StringFogRuntime.b(new byte[]{}) + sizeList + StringFogRuntime.b(new byte[]{});
                    if (TextUtils.isEmpty(sizeList)) {
                        PeimaConfigMasterForFinishedProduct.this.showMessage(StringFogRuntime.b(new byte[]{}));
                    } else {
                        // The order matters. The common sizes are loaded first, then the incoming
                        // rows, then the total; a blank starter row is added only when no incoming
                        // row was loaded.
                        loadAlwaysUseSizes();
                        loadInputSizes();
                        updateTotal();
                        if (DataUtil.isListEmpty(sizeListShown)) {
                            addSizeTag(null);
                        }
                    }
                } else {
                    PeimaConfigMasterForFinishedProduct.this.showMessage(data.msg);
                }
            }
        };
        RequestInfo requestInfo = RequestInfo.createEmpty()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this);
        // The response is delivered to allSizeCallback; none of the row setup happens until it
        // arrives.
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), requestInfo, allSizeCallback, this, true);
    }

    /**
     * 加载常用尺码数据
     */
    private void loadAlwaysUseSizes() {
        // allSize is split on a one-byte separator. Empty pieces are skipped, and every other
        // piece becomes a tag with a fresh map, appended to tagsAlwaysUse.
        String[] sizes = allSize.split(StringFogRuntime.b(new byte[]{86}));
        if (!DataUtil.isObjectArrayEmpty(sizes)) {
            for (String sizeId : sizes) {
                if (!TextUtils.isEmpty(sizeId)) {
                    StringIdTag tag = StringIdTag.deptMaker(sizeId, sizeId);
                    tag.otherList = new LinkedHashMap<>();
                    tagsAlwaysUse.add(tag);
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match against the ids in tagsAlwaysUse. It returns the id of the
     * following entry, or an empty string when the id is last or absent. Example: for the list S,
     * M, L, input M gives L, and input L gives an empty string.
     */
    public final String nextAlwaysUseId(String idString) {
        for (int i = 0; i < tagsAlwaysUse.size(); i++) {
            StringIdTag tag = tagsAlwaysUse.get(i);
            if (TextUtils.equals(tag.idString, idString)) {
                if (i == tagsAlwaysUse.size() - 1) {
                    return "";
                } else {
                    return tagsAlwaysUse.get(i + 1).idString;
                }
            }
        }
        return "";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Looks up the views. bindViews sets up recyclerView and the watchers write to tvTotal, so
     * these fields must be assigned before either runs.
     */
    public void initView() {
        layoutFull = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        btnClose = (Button) findViewById(R.id.btnClose);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        btnMakerDan = (Button) findViewById(R.id.btnMakerDan);
    }


    /**
     * 为尺码输入框绑定文本监听器
     * 处理大小写转换和数字判断
     */
    public final void bindSizeNameWatcher(final StringIdTag tag, EditText editText) {
        // 移除旧的监听器，避免重复绑定
        Object oldWatcher = BrickLinearLayout.getObject(BrickLinearLayout.id, editText);
        // The previous watcher for this view is kept as a view tag. It is detached and its
        // references cleared so that a recycled field stops writing into its old row.
        if (oldWatcher != null) {
            GenericTextiableWatcher oldTextWatcher = (GenericTextiableWatcher) oldWatcher;
            editText.removeTextChangedListener(oldTextWatcher);
            oldTextWatcher.setCallback(null);
            oldTextWatcher.setHandler(null);
            oldTextWatcher.setEditText(null);
        }

        // 设置编辑控件状态
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);

        // 初始化显示
        editText.setText(tag.idString);
        editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // 创建监听器回调
        MultiInputCallback<String, OrderCraft> callback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String s) {
                // Digit-only text is stored as typed. Any other text is upper-cased, so xl is
                // stored as XL, and a focus flag is set; the full redraw then puts the stored size
                // back into the field and restores focus.
                if (TextUtils.isDigitsOnly(s)) {
                    // 常用数字 不转换
                    tag.idString = s;
                    updateTotal();
                } else {
                    // 自定义尺码转换大写
                    tag.idString = s.toUpperCase();
                    tag.focusFlag = StringFogRuntime.b(new byte[]{});
                    updateTotal();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChangedNull() {
                // An emptied field clears the size, which drops the row from the total and makes
                // btnMakerDan stop until a size is entered.
                tag.idString = "";
                updateTotal();
            }
        };

        // 创建并添加监听器
        GenericTextiableWatcher textWatcher = new GenericTextiableWatcher<OrderCraft>();
        textWatcher.setCallback(callback);
        textWatcher.setHandler(handler);
        textWatcher.setEditText(editText);
        // The watcher is attached only after setText above, so filling in the stored value does
        // not run the callback.
        editText.addTextChangedListener(textWatcher);
        // Stored under the shared tag key so that the next bind of this view can find and remove
        // the watcher.
        BrickLinearLayout.setTag(BrickLinearLayout.id, editText, textWatcher);
    }

    /**
     * 为数量输入框绑定文本监听器
     *
     * @param tag      标签对象
     * @param editText 编辑控件
     * @param key      数据键名
     * @param position 适配器位置
     */
    public final void bindQuantityWatcher(final StringIdTag tag, EditText editText, final String key, final int position) {
        // 移除旧的监听器
        Object oldWatcher = BrickLinearLayout.getObject(BrickLinearLayout.id, editText);
        // Same cleanup as in bindSizeNameWatcher, so a recycled quantity field stops writing into
        // the map of its previous row.
        if (oldWatcher != null) {
            GenericTextiableWatcher oldTextWatcher = (GenericTextiableWatcher) oldWatcher;
            editText.removeTextChangedListener(oldTextWatcher);
            oldTextWatcher.setCallback(null);
            oldTextWatcher.setHandler(null);
            oldTextWatcher.setEditText(null);
        }

        // 设置编辑控件状态
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);

        // 初始化显示
        String value = tag.otherList.get(key);
        // A missing or empty value is shown as blank.
        editText.setText(TextUtils.isEmpty(value) ? "" : value);

        // 创建监听器回调
        MultiInputCallback<String, StringIdTag> callback = new MultiInputCallback<String, StringIdTag>() {
            @Override
            public void afterTextChanged(String s) {
                // The typed text is stored at once; the sync and the total run 300 ms after the
                // latest edit.
                tag.otherList.put(key, s);
                // 输入停止 300ms 后再同步并刷新
                handler.removeCallbacksAndMessages(null);
                // Because every pending message on handler is cleared first, only the task posted
                // by the latest edit in any field runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The row is redrawn, at the position captured when it was bound, only
                        // when autoSyncMapdata returns true.
                        if (tag.autoSyncMapdata(key)) {
                            adapter.notifyItemChanged(position);
                        }
                        updateTotal();
                    }
                }, 300);
            }

            @Override
            public void afterTextChangedNull() {
                // An emptied field stores a fixed one-byte value instead of removing the key, and
                // the total is recomputed at once with no 300 ms delay.
                tag.otherList.put(key, StringFogRuntime.b(new byte[]{74}));
                updateTotal();
            }
        };

        // 创建并添加监听器
        GenericTextiableWatcher textWatcher = new GenericTextiableWatcher<StringIdTag>();
        textWatcher.setCallback(callback);
        textWatcher.setHandler(handler);
        textWatcher.setEditText(editText);
        editText.addTextChangedListener(textWatcher);
        BrickLinearLayout.setTag(BrickLinearLayout.id, editText, textWatcher);
    }

    private void loadInputSizes() {
        // A non-empty inputSize takes priority; inputSizeList is used only when inputSize is
        // empty.
        if (TextUtils.isEmpty(inputSize)){
            if (!DataUtil.isListEmpty(inputSizeList)){
                for (StringIdTag tag : inputSizeList) {
                    StringIdTag item = StringIdTag.deptMaker(tag.idString, "");
                    item.otherList = new LinkedHashMap<>();
                    // Each incoming row must carry a non-null otherList; its entries are copied
                    // into the new map in iteration order.
                    for (String key : tag.otherList.keySet()){
                        item.otherList.put(key, tag.otherList.get(key));
                    }
                    sizeListShown.add(item);
                }
            }
        }else{
            // The string is split into rows, and each row into fields. The first field is the
            // size, and up to three more are stored under keys in order; any fields after the
            // fourth are ignored.
            String[] neededSize = inputSize.split(StringFogRuntime.b(new byte[]{}));
            if (!DataUtil.isObjectArrayEmpty(neededSize)) {
                for (String size : neededSize) {
                    String[] values = size.split(StringFogRuntime.b(new byte[]{}));
                    if (!DataUtil.isObjectArrayEmpty(values)) {
                        StringIdTag tag = StringIdTag.deptMaker(values[0], "");
                        tag.otherList = new LinkedHashMap<>();
                        String[] keys = {};
                        for (int i = 1; i < 4; i++) {
                            if (i < values.length) {
                                tag.otherList.put(keys[i - 1], values[i]);
                            }
                        }
                        sizeListShown.add(tag);
                    }
                }
                // The total is recomputed here only for rows loaded from the string; the success
                // callback recomputes it again in either case.
                updateTotal();
            }
        }
    }

    @Override
    public int setRootView() {
        // Layout inflated as this screen's content.
        return R.layout.pg_peimaconfigmaster;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return is handled; request code 17 is the one btnShowPeima uses when
        // it opens the picker.
        if (resultCode == RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            switch (requestCode) {
                case 17:
                    // btnShowPeima 跳转后返回
                    if (serializationService != null) {
                        // data is read without a null check, so a RESULT_OK return must carry an
                        // intent.
                        String dataList = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        if (!TextUtils.isEmpty(dataList)) {
                            List<StringIdTag> sizes = serializationService.parseObject(dataList, new TypeWrapper<ArrayList<StringIdTag>>() {
                            }.getType());
                            if (sizes == null) {
                                sizes = new ArrayList<>();
                            }

                            if (!DataUtil.isListEmpty(sizes)) {
                                StringIdTag.autoRemoveEmptyItemWhenReturn(sizeListShown);
                            }

                            // Only entries that are both selected and allowed to be selected are
                            // kept. They are appended after the existing rows, so a size already
                            // on screen can appear twice; btnMakerDan's duplicate check catches
                            // that.
                            List<StringIdTag> filteredSizes = new ArrayList<>();
                            for (int i = 0; i < sizes.size(); i++) {
                                if (sizes.get(i).isSelected()
                                        && sizes.get(i).allowOperateSelect()) {
                                    filteredSizes.add(sizes.get(i));
                                }
                            }

                            for (int i = 0; i < filteredSizes.size(); i++) {
                                StringIdTag tag = filteredSizes.get(i);
                                // The returned objects become rows directly, but each gets a fresh
                                // empty map, so they start with no quantities.
                                tag.otherList = new LinkedHashMap<>();
                                if (i == 0) {
                                    // Only the first added row gets a focus flag, so focus lands
                                    // on a single field.
                                    tag.focusFlag = StringFogRuntime.b(new byte[]{});
                                }
                                sizeListShown.add(tag);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Scratch list shared by two cases: btnShowPeima fills it with the distinct current sizes,
        // and btnMakerDan uses it to find repeated sizes.
        List<String> currentSelectedIds = new ArrayList<>();

        switch (v.getId()) {
            case R.id.btnClose:
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.btnShowPeima:

                for (StringIdTag item : sizeListShown) {
                    String sizeIdString = item.idString;
                    if (!currentSelectedIds.contains(sizeIdString)) {
                        currentSelectedIds.add(sizeIdString);
                    }
                }
                // A common size is marked selected only when a row already uses it, so the picker
                // opens with the current sizes checked. A row whose size is not in the common list
                // has no entry to mark.
                for (StringIdTag item : tagsAlwaysUse) {
                    item.setSelected(currentSelectedIds.contains(item.idString));
                }
                // Opens the picker for a result with request code 17, which onActivityResult
                // handles; tagsAlwaysUse is passed as an object extra.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "")
                        .withObject(StringFogRuntime.b(new byte[]{}), tagsAlwaysUse)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(this, 17);

                break;

            case R.id.btnMakerDan:
                // 生成单
                String errorMessage = null;
                List<StringIdTag> validSizes = new ArrayList<>();
                // Validation stops at the first problem. An empty list or an empty size shows a
                // message and returns at once; a disallowed or repeated size sets errorMessage and
                // breaks. Example: rows 38, 39, 38 fail on the third row.
                if (DataUtil.isListEmpty(sizeListShown)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                for (StringIdTag item : sizeListShown) {
                    String sizeIdString = item.idString;
                    if (TextUtils.isEmpty(sizeIdString)) {
                        showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    if (!isSizeAllowed(item)) {
                        errorMessage = StringFogRuntime.b(new byte[]{}) + sizeIdString + StringFogRuntime.b(new byte[]{});
                        break;
                    }
                    if (currentSelectedIds.contains(sizeIdString)) {
                        errorMessage = StringFogRuntime.b(new byte[]{});
                        break;
                    }
                    currentSelectedIds.add(sizeIdString);
                }

                if (!TextUtils.isEmpty(errorMessage)) {
                    showMessage(errorMessage);
                    return;
                }

                // A row for which containsZero returns true for quantityKeys is left out of the
                // result.
                for (StringIdTag tag : sizeListShown) {
                    if (!tag.containsZero(quantityKeys)) {
                        validSizes.add(tag);
                    }
                }
                Intent intent = new Intent();
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                if (serializationService != null) {
                    // Without a serialization service, the screen still finishes with RESULT_OK
                    // but the intent carries no size extra.
                    intent.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(validSizes));
                }
                setResult(RESULT_OK, intent);
                finish();

                break;

            default:
                break;
        }
    }
}
