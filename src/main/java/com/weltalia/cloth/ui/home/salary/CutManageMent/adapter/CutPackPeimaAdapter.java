/*
 * Lays out each size entry as a column of three 30dp cells: code, demand, and an editable cut
 * quantity, with a read-only total row marked by an empty code. setItems measures each entry's
 * texts to size the columns and hands the wrapped entries to the base adapter. convert binds each
 * row and wires the input cell so that edits write cutQty back into the shared entry and call
 * notifyCutChanged. That method re-sums all entries through sumCutQty and stores the sum in the
 * last row. It refreshes only that row's cell through a string payload handled in convertPayloads,
 * and reports the sum to inputListener.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent.adapter;

import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.SizaleObject;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class CutPackPeimaAdapter extends BaseQuickAdapter<SizaleObject<PeimaBasicItem>, BaseViewHolder> {
    /**
     * Used for the delayed first focus and passed to the text binder; while it is null the pending
     * focus request is neither posted nor cleared.
     */
    public Handler handler;
    /**
     * Keeps the list last given to setItems; the rows wrap these same entry objects, so edits made
     * through the rows show up here too.
     */
    public List<PeimaBasicItem> items;
    public OnInputChangeListener inputListener;

    // 编号最小宽度
    public final int minWidth = DeviceUtil.spToPx(40.0F);
    // 缓存画笔和测量工具（避免重复创建）
    public TextPaint textPaint = new TextPaint();
    /**
     * Reused by setItems for each measurement: contentBounds accumulates a whole text, lineBounds
     * holds one line of it.
     */
    public Rect contentBounds = new Rect();
    public Rect lineBounds = new Rect();
    // 回调接口 - 数据变更回调
    public Runnable changeCallback;
    // 标记请求焦点
    public boolean focusPending = false;
    // 当前聚焦 item 位置（-1表示无聚焦）
    public int focusedPosition = -1;

    public CutPackPeimaAdapter(@Nullable List<SizaleObject<PeimaBasicItem>> data) {
        super(R.layout.item_cash_vertical_cut_input, data);
    }

    /**
     * 重新计算切割总数，写入最后一行（合计行）并局部刷新
     */
    public final void notifyCutChanged(String from) {
        // Example: entries holding "3", empty and "12" plus the total row give a sum of 15.
        int sum = sumCutQty(from);
        Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + from + StringFogRuntime.b(new byte[]{}));
        // On an empty list nothing is written and the listener is not told.
        if (!DataUtil.isListEmpty(mData)) {
            int totalPosition = mData.size();
            // The total row is taken to be the last one; it is only written when its entry reports
            // sum(), otherwise only the listener below is told.
            SizaleObject<PeimaBasicItem> sizaleObject = mData.get(totalPosition - 1);
            PeimaBasicItem item = sizaleObject.object;
            if (item.sum()) {
                item.cutQty = String.valueOf(sum);
                Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + from + StringFogRuntime.b(new byte[]{}) + totalPosition + StringFogRuntime.b(new byte[]{}) + sum);
                // The payload is the refresh prefix followed by the source code, which
                // convertPayloads recognises so that it resets just the cut cell instead of
                // rebinding the row.
                this.notifyItemChanged(totalPosition, StringFogRuntime.b(new byte[]{}) + from);
            }
            // Fires for any non-empty list, even when the last row is not a total row.
            if (inputListener != null) inputListener.onInputChange(sum);
        }
    }

    /**
     * Rows with an empty code are the total row and get a display-only cell; every other row gets
     * a numeric input bound to its entry.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, SizaleObject<PeimaBasicItem> item) {
        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        EditText tv3 = holder.getView(R.id.tv3);
        LinearLayout llTop = holder.getView(R.id.llTop);
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        PeimaBasicItem data = item.object;
        tv1.setText(data.code); // 编号
        tv1.getPaint().setFakeBoldText(true);
        tv2.setText(data.qty); // 需求
        if (TextUtils.isEmpty(data.code)) {
            // A recycled view may still carry the watcher stored for it under
            // BrickLinearLayout.id; detaching it and clearing its references keeps text set on the
            // total row from being fed back as input.
            GenericTextiableWatcher textWatcher =
                    (GenericTextiableWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, tv3);
            if (textWatcher != null) {
                tv3.removeTextChangedListener(textWatcher);
                // 清除所有引用
                textWatcher.setCallback(null);
                textWatcher.setHandler(null);
                textWatcher.setEditText(null);
            }
            // 合计行：只显示，不可输入
            tv3.setFocusable(false);
            tv3.setFocusableInTouchMode(false);
            tv3.setEnabled(true);
            tv3.setText(data.showQty());
        } else {
            // Binds under the same BrickLinearLayout.id key that the total-row branch reads back.
            // The string consumer stores the entry's cut quantity and the second consumer resets
            // it to a constant; both then recompute the total and run changeCallback.
            TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, tv3, StringFogRuntime.b(new byte[]{}),
                    data.showQty(), TextFieldBinder.InputLimit.NUMBER, true,
                    (s) -> {
                        Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + data.code + StringFogRuntime.b(new byte[]{}) + s + StringFogRuntime.b(new byte[]{}));
                        // Text longer than 9 characters is rejected and the cell cleared; 9 digits
                        // at most (999,999,999) still fits an int, so Integer.parseInt in
                        // sumCutQty can read every accepted value.
                        if (s.length() > 9) {
                            data.cutQty = StringFogRuntime.b(new byte[]{});
                            tv3.setText("");
                            Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        } else {
                            data.cutQty = s;
                        }
                        // 更新总计
                        notifyCutChanged(data.code);
                        if (changeCallback != null) {
                            changeCallback.run();
                        }
                    },
                    v -> {
                        Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + data.code + StringFogRuntime.b(new byte[]{}));
                        data.cutQty = StringFogRuntime.b(new byte[]{});
                        notifyCutChanged(data.code);
                        if (changeCallback != null) {
                            changeCallback.run();
                        }
                    }, handler);
            // 设置输入框居中
            tv3.setGravity(Gravity.CENTER);
        }
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        // 请求焦点逻辑
        if (focusPending && (holder.getLayoutPosition() == 1)) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv3.requestFocus();
                    }
                }, 500);
                // 重置标记，避免重复焦点
                focusPending = false;
            }
        }
        // 设置焦点变化监听器：高亮单个EditText
        tv3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 记录当前聚焦项的位置
                focusedPosition = hasFocus ? holder.getLayoutPosition() : -1;
                // focusedPosition is updated first so that getItemBackgroundColor highlights this
                // row while focused; on focus loss it becomes -1, which no row matches, so the
                // white background returns.
                tv3.setBackgroundDrawable(ViewUtil.createSolidDrawable(getItemBackgroundColor(holder.getLayoutPosition())));
                // 设置文字颜色
                tv3.setTextColor(hasFocus ? CC.seBai : CC.black);
                if (hasFocus) {
                    EditText editText = (EditText) v;
                    String text = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        // The trimmed length is never above the real length, so setSelection stays
                        // in range; with leading spaces the cursor stops before the true end.
                        editText.setSelection(text.length());
                    }
                }
            }
        });
        // 编号高度
        tv1.getLayoutParams().height = DeviceUtil.dpToPx(30.0F);
        // 需求高度
        tv2.getLayoutParams().height = DeviceUtil.dpToPx(30.0F);
        // 切割数高度
        tv3.getLayoutParams().height = DeviceUtil.dpToPx(30.0F);
        // 内容区宽高
        llTop.getLayoutParams().width = item.width;
        // Three stacked 30dp cells; the width above is the column width computed in setItems.
        llTop.getLayoutParams().height = DeviceUtil.dpToPx(30.0F) * 3;
    }

    // 处理部分刷新的核心方法 - 只更新切割总数部分
    @Override
    public void convertPayloads(@NonNull BaseViewHolder holder, SizaleObject<PeimaBasicItem> item, @NonNull List<Object> payloads) {
        // 无 payload 时完整绑定
        if (payloads.isEmpty()) {
            // A bind with no payloads, such as a full notify, takes the normal full binding path.
            convert(holder, item);
            return;
        }
        // 只处理总数刷新
        for (Object payload : payloads) {
            if (payload instanceof String) {
                String payloadStr = (String) payload;
                // 处理切割总数刷新

                if (payloadStr.startsWith(StringFogRuntime.b(new byte[]{}))) {
                    String fromAction = payloadStr.replace(StringFogRuntime.b(new byte[]{}), "");
                    EditText tv3 = holder.getView(R.id.tv3);
                    String cutQty = item.object.showQty();
                    // On the total row, convert has already removed the watcher, so this setText
                    // does not loop back into notifyCutChanged.
                    tv3.setText(cutQty);
                    Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + fromAction + StringFogRuntime.b(new byte[]{}) + cutQty + StringFogRuntime.b(new byte[]{}));
                }
            }
        }
    }

    /**
     * 获取当前item的背景色（聚焦项高亮）
     *
     * @return 颜色
     */
    public int getItemBackgroundColor(int position) {
        // Highlight colour only for the focused position; both branches are passed to getColor as
        // colour resource ids.
        return ContextKeeper.getAppContext()
                .getResources().getColor(position == focusedPosition ?
                        DataUtil.getDefaultBackgroundColor() : R.color.bg_white);
    }

    /**
     * 对整个列表中小项的cutQty进行大总和
     *
     * @return 所有小项cutQty的总和
     */
    public int sumCutQty(String from) {
        Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + from + StringFogRuntime.b(new byte[]{}));
        int sum = 0;
        for (SizaleObject<PeimaBasicItem> item : mData) {
            PeimaBasicItem data = item.object;
            String qty = data.cutQty;
            // 跳过空值、占位值和合计行
            if (TextUtils.isEmpty(qty) ||
                    TextUtils.equals(qty, StringFogRuntime.b(new byte[]{})) ||
                    TextUtils.isEmpty(data.code)) {
                continue;
            }

            // Non-numeric or out-of-int-range text makes parseInt throw; that entry is logged and
            // skipped. Example: entries "3", " 12 " and "x" give 15.
            try {
                int currentNum = Integer.parseInt(qty.trim());
                sum += currentNum;
                Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + data.code + StringFogRuntime.b(new byte[]{}) + qty.trim() + StringFogRuntime.b(new byte[]{}) + sum);
            } catch (NumberFormatException e) {
                // 忽略非数字字符串，打印日志
                Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + data.code + StringFogRuntime.b(new byte[]{}) + qty + StringFogRuntime.b(new byte[]{}) + e.getMessage());
            }
        }

        Logger.logMessage(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + from + StringFogRuntime.b(new byte[]{}) + sum);
        return sum;
    }

    public void setFocusPending(boolean focusPending) {
        this.focusPending = focusPending;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setChangeCallback(Runnable runnable) {
        this.changeCallback = runnable;
    }

    public void setInputListener(OnInputChangeListener listener) {
        this.inputListener = listener;
    }

    /**
     * Rebuilds the rows from originItems. It measures each entry's three texts, gives each entry
     * one column width and all entries equal heights per cell, then replaces the data.
     */
    public void setItems(List<PeimaBasicItem> originItems) {
        this.items = originItems;
        // Runs before setNewData, so this sum is taken over the rows currently held, not over
        // originItems.
        notifyCutChanged(StringFogRuntime.b(new byte[]{}));
        List<SizaleObject<PeimaBasicItem>> objectList = new ArrayList<>();
        // 计算高度
        int imgH = DeviceUtil.dpToPx(30.0F);
        int tvH = DeviceUtil.spToPx(15.0F);
        // 计算每个字段的文字宽高
        textPaint.setTextSize(tvH);
        for (int i = 0; i < originItems.size(); i++) {
            PeimaBasicItem item = originItems.get(i);
            String code = item.code;
            String qty = item.qty;
            // Empty values and the placeholder constant are measured as empty text; the entry's
            // own cutQty is not changed.
            String cutQty = TextUtils.isEmpty(item.cutQty) ||
                    TextUtils.equals(item.cutQty, StringFogRuntime.b(new byte[]{})) ? "" : item.cutQty;
            // 编号
            textPaint.setFakeBoldText(true);
            String textStr = DataUtil.sanitizeText(code);
            contentBounds.set(0, 0, 0, 0);
            // 逐行测量，取最大宽度并累加高度
            String[] lines = textStr.split(StringFogRuntime.b(new byte[]{}));
            for (String line : lines) {
                lineBounds.set(0, 0, 0, 0);  // 复用Rect
                float lineWidth = textPaint.measureText(line, 0, line.length());
                textPaint.getTextBounds(line, 0, line.length(), lineBounds);
                int lineHeight = lineBounds.height();
                // 更新总宽度、总高度
                contentBounds.right = (int) Math.max(contentBounds.width(), lineWidth);
                contentBounds.bottom += lineHeight;
            }
            // 总宽度
            int nameWidth = contentBounds.width();
            int nameHeight = contentBounds.height();
            // 需求
            textPaint.setFakeBoldText(false);
            String textStr2 = DataUtil.sanitizeText(qty);
            contentBounds.set(0, 0, 0, 0);
            String[] lines2 = textStr2.split(StringFogRuntime.b(new byte[]{}));
            for (String line : lines2) {
                lineBounds.set(0, 0, 0, 0);
                float lineWidth = textPaint.measureText(line, 0, line.length());
                textPaint.getTextBounds(line, 0, line.length(), lineBounds);
                int lineHeight = lineBounds.height();
                contentBounds.right = (int) Math.max(contentBounds.width(), lineWidth);
                contentBounds.bottom += lineHeight;
            }
            int qtyWidth = contentBounds.width();
            int qtyHeight = contentBounds.height();
            // 总数
            textPaint.setFakeBoldText(false);
            String textStr3 = DataUtil.sanitizeText(cutQty);
            contentBounds.set(0, 0, 0, 0);
            String[] lines3 = textStr3.split(StringFogRuntime.b(new byte[]{}));
            for (String line : lines3) {
                lineBounds.set(0, 0, 0, 0);
                float lineWidth = textPaint.measureText(line, 0, line.length());
                textPaint.getTextBounds(line, 0, line.length(), lineBounds);
                int lineHeight = lineBounds.height();
                contentBounds.right = (int) Math.max(contentBounds.width(), lineWidth);
                contentBounds.bottom += lineHeight;
            }
            int cutWidth = contentBounds.width();
            int cutHeight = contentBounds.height();

            // 封装模型
            SizaleObject<PeimaBasicItem> object = new SizaleObject<>();
            object.object = item;
            // Example: with minWidth at 105 px and measured widths 60, 25 and 0, all three cells
            // get 105; a 140 px code would widen the column to 140.
            int itemWidth = Math.max(minWidth, Math.max(Math.max(nameWidth, qtyWidth), cutWidth));
            object.width = itemWidth;
            object.height = nameHeight;
            object.width2 = itemWidth;
            object.height2 = qtyHeight;
            object.width3 = itemWidth;
            object.height3 = cutHeight;
            objectList.add(object);
        }

        // Heights start at 30dp so no cell is shorter than that, even when all texts are empty.
        int maxHeight = imgH;
        int maxHeight2 = imgH;
        int maxHeight3 = imgH;
        // 第一次for循环：遍历list，找到最大高度
        for (SizaleObject<PeimaBasicItem> object : objectList) {
            int currentHeight = object.height;
            int currentHeight2 = object.height2;
            int currentHeight3 = object.height3;
            maxHeight = Math.max(currentHeight, maxHeight);
            maxHeight2 = Math.max(currentHeight2, maxHeight2);
            maxHeight3 = Math.max(currentHeight3, maxHeight3);
        }
        // 第二次for循环：统一设置所有项的height为最大高度
        for (SizaleObject<PeimaBasicItem> object : objectList) {
            object.height = maxHeight; // 所有一级项设为最大高度
            object.height2 = maxHeight2; // 所有二级项设为最大高度
            object.height3 = maxHeight3; // 所有三级项设为最大高度
        }
        // notifyCutChanged reads the last row as the total, so originItems should end with the
        // total entry.
        setNewData(objectList);
    }

    /**
     * Receives the total after every notifyCutChanged on a non-empty list, including the call made
     * from setItems.
     */
    public interface OnInputChangeListener {
        /**
         * 切割总数重新计算后触发
         *
         * @param sumQty 当前切割总数
         */
        void onInputChange(int sumQty);
    }
}
