/*
 * A draggable floating button opens a panel for searching every workbench function. bindFunctions
 * flattens a three-level function tree into Entry records whose lowercase name, pinyin and
 * initials are computed once; applyFilter scores these against each query and copies the matches
 * into shownEntries, which ResultAdapter displays. The button's position is stored as thousandths
 * of its free travel, so it survives size changes; it is restored once after the first non-zero
 * size and saved after each drag or reset. Tapping a result collapses the panel, clears the query
 * and hands the function to the nearest context that implements OnFunctionClickCallback.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.cloth.entity.func.FuncClassListItem;
import com.weltalia.cloth.entity.func.FuncItem;
import com.weltalia.cloth.entity.func.FuncSubListItem;
import com.weltalia.cloth.ui.home.homepage.OnFunctionClickCallback;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.SPUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.PinyinCharacterParser;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 工作台全功能快速搜索。
 *
 * 核心交互：
 * 1. 可拖动浮标，单击展开/收起搜索面板，长按 0.8s 复位到右下角（带 toast 提示）；
 * 2. 输入即过滤，按编号、中文名、拼音首字母、全拼综合评分排序；
 * 3. 点击 ✕ 或返回键收起并关闭 IME；点击结果条目：回调 OnFunctionClickCallback.onFunctionClick(...)。
 */
public class WorkbenchSearchView extends FrameLayout {

    // ---------- 测试版工厂占位 ----------
    // 默认情况下没有任何工厂列入测试版。需要把某工厂加入测试版时，把字符串放到 BETA_FACTORY_CODES 数组里即可。
    private static final String[] BETA_FACTORY_CODES = new String[]{
    };

    /**
     * 测试版判定入口：工厂编号去除首尾空白并转小写后与 BETA_FACTORY_CODES 比较。
     */
    public static boolean isBetaFactory(String code) {
        // Entries in BETA_FACTORY_CODES are compared as stored, so they only match if they are
        // already trimmed and lowercase.
        if (TextUtils.isEmpty(code)) return false;
        String c = code.trim().toLowerCase(Locale.ROOT);
        for (String x : BETA_FACTORY_CODES) {
            if (x.equals(c)) return true;
        }
        return false;
    }

    /**
     * Preference keys for the saved horizontal and vertical position ratios, decoded once when the
     * class loads.
     */
    private static final String SP_FAB_X_RATIO = StringFogRuntime.decode(new byte[]{});
    private static final String SP_FAB_Y_RATIO = StringFogRuntime.decode(new byte[]{});

    private static final int FAB_SIZE_DP = 48;
    private static final int FAB_MARGIN_DP = 12;
    private static final int FAB_BOTTOM_INSET_DP = 60;
    private static final int RESULT_ROW_DP = 44;
    private static final int MAX_VISIBLE_ROWS = 6;

    /**
     * Sorts lower scores (better matches) first and breaks ties by ascending id. Subtraction is
     * safe here because scores are 0 to 7 and bindFunctions only admits positive ids.
     */
    private static final Comparator<Entry> SCORE_ORDER = new Comparator<Entry>() {
        @Override
        public int compare(Entry a, Entry b) {
            if (a.score != b.score) return a.score - b.score;
            return a.id - b.id;
        }
    };

    /**
     * 单条索引数据，bindFunctions 时构造，过滤时复用。
     * nameLower/pinyin/initials 是为评分预计算的缓存。
     */
    public static final class Entry {
        final FuncSubListItem item;
        final int id;
        final String name;
        final String memo;
        final String group;
        final String sub;
        final String nameLower;
        final String pinyin;
        final String initials;
        /**
         * Written by applyFilter only for non-empty queries. It is left stale when the query is
         * empty, where no sort reads it.
         */
        int score = -1;

        public Entry(FuncSubListItem item, String group, String sub) {
            this.item = item;
            this.id = item.ID;
            String nm = item.FunctionName != null ? item.FunctionName : "";
            this.name = nm;
            this.memo = item.FunctionMemo != null ? item.FunctionMemo : "";
            this.group = group;
            this.sub = sub;
            this.nameLower = nm.toLowerCase(Locale.ROOT);
            PinyinCharacterParser p = PinyinCharacterParser.getInstance();
            String py = p.toPinyin(nm);
            this.pinyin = py != null ? py.toLowerCase(Locale.ROOT) : "";
            // Initials are built one character at a time so that each character contributes
            // exactly one letter.
            this.initials = buildInitials(p, nm);
        }

        private static String buildInitials(PinyinCharacterParser p, String nm) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < nm.length(); i++) {
                // For each character, the first letter of its pinyin is used if the parser gives
                // one; otherwise the character itself is used. For example, if toPinyin yields
                // "gong" and "zuo" for a two-character name, the initials are "gz".
                String ch = nm.substring(i, i + 1);
                String py = p.toPinyin(ch);
                if (py != null && py.length() != 0) {
                    sb.append(Character.toLowerCase(py.charAt(0)));
                } else {
                    sb.append(ch.toLowerCase(Locale.ROOT));
                }
            }
            return sb.toString().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * allEntries is the full index rebuilt by bindFunctions. shownEntries is the current filtered
     * and sorted view that ResultAdapter reads by position.
     */
    private final ArrayList<Entry> allEntries = new ArrayList<>();
    private final ArrayList<Entry> shownEntries = new ArrayList<>();

    private ImageView fab;
    private LinearLayout panel;
    private EditText etQuery;
    private ImageView ivClose;
    private TextView tvEmpty;
    private RecyclerView rvResult;
    private ResultAdapter adapter;

    private boolean expanded = false;
    private boolean positionRestored = false;
    /**
     * Raw screen coordinates are used so drag distance is measured against the screen, not against
     * the button that is moving under the finger.
     */
    private float touchDownRawX;
    private float touchDownRawY;
    /**
     * The button's position at ACTION_DOWN; each move places it at this point plus the finger's
     * total offset.
     */
    private float fabDownX;
    private float fabDownY;
    private int touchSlop;
    private boolean dragging = false;
    /**
     * Throttles the reset toast so repeated long presses within 1500 ms show it only once.
     */
    private long lastResetToastAt = 0L;

    // ---- 长按复位：ACTION_DOWN 后 800ms 触发，回到初始位置 + Toast 提示 ----
    private final Runnable longPressReset = new Runnable() {
        @Override
        public void run() {
            // Clears dragging so the reset position is not overwritten by a drag.
            dragging = false;
            resetFabPosition();
            long now = System.currentTimeMillis();
            if (now - lastResetToastAt > 1500) {
                lastResetToastAt = now;
                Toast.makeText(getContext(), R.string.workbench_search_reset, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public WorkbenchSearchView(@NonNull Context context) {
        this(context, null);
    }

    public WorkbenchSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkbenchSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(R.layout.view_workbench_search, this, true);
        fab = findViewById(R.id.fabQuickSearch);
        panel = findViewById(R.id.llQuickPanel);
        etQuery = findViewById(R.id.etQuickSearch);
        ivClose = findViewById(R.id.ivQuickClose);
        tvEmpty = findViewById(R.id.tvQuickEmpty);
        rvResult = findViewById(R.id.rvQuickResult);

        rvResult.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ResultAdapter();
        rvResult.setAdapter(adapter);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse();
            }
        });

        etQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                applyFilter(s == null ? "" : s.toString());
            }
        });

        // 返回键抬起时收起
        etQuery.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    collapse();
                    return true;
                }
                return false;
            }
        });

        fab.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownRawX = event.getRawX();
                        touchDownRawY = event.getRawY();
                        fabDownX = fab.getX();
                        fabDownY = fab.getY();
                        dragging = false;
                        v.setPressed(true);
                        removeCallbacks(longPressReset);
                        // Arms the 800 ms long-press reset. Any earlier pending reset is removed
                        // first, so only one is ever queued.
                        postDelayed(longPressReset, 800);
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float dx = event.getRawX() - touchDownRawX;
                        float dy = event.getRawY() - touchDownRawY;
                        // Movement becomes a drag only after passing the system touch slop in
                        // either axis. Starting a drag cancels the pending long-press reset.
                        if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                            dragging = true;
                            removeCallbacks(longPressReset);
                            v.setPressed(false);
                        }
                        if (dragging) {
                            moveFabTo(fabDownX + dx, fabDownY + dy);
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        removeCallbacks(longPressReset);
                        v.setPressed(false);
                        // A finished drag is persisted instead of toggling the panel.
                        // ACTION_CANCEL never toggles; it only ends the gesture.
                        if (dragging) {
                            dragging = false;
                            saveFabPosition();
                        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            if (expanded) {
                                collapse();
                            } else {
                                expand();
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        panel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { /* 吸收点击，避免落到外层 View */ }
        });
    }

    /**
     * 绑定功能列表，构建 Entry 索引（含拼音首字母 / 全拼小写），后续过滤不重复做拼音转换。
     */
    public void bindFunctions(List<FuncItem> functions) {
        // Each FuncItem's classList is walked, then each class's sublist. Null nodes and sub-items
        // with an ID of zero or below are skipped, and null group or sub names become empty
        // strings.
        allEntries.clear();
        if (functions != null) {
            for (int i = 0; i < functions.size(); i++) {
                FuncItem func = functions.get(i);
                if (func == null || func.classList == null) continue;
                for (int j = 0; j < func.classList.size(); j++) {
                    FuncClassListItem cls = func.classList.get(j);
                    if (cls == null || cls.sublist == null) continue;
                    for (int k = 0; k < cls.sublist.size(); k++) {
                        FuncSubListItem sub = cls.sublist.get(k);
                        if (sub == null || sub.ID <= 0) continue;
                        String groupName = func.className != null ? func.className : "";
                        String subName = cls.subName != null ? cls.subName : "";
                        allEntries.add(new Entry(sub, groupName, subName));
                    }
                }
            }
        }
        // The whole view is hidden when there is nothing to search.
        setVisibility(allEntries.isEmpty() ? GONE : VISIBLE);
        // An open panel is refiltered so it shows the new data at once. A closed panel is
        // refiltered when expand runs.
        if (expanded) {
            applyFilter(etQuery.getText() != null ? etQuery.getText().toString() : "");
        }
    }

    /**
     * 收起浮标面板（对外暴露）。
     */
    public void collapsePanel() {
        if (expanded) collapse();
    }

    private void expand() {
        expanded = true;
        panel.setVisibility(VISIBLE);
        // The filter must run before layoutPanel, because the panel height depends on the
        // shownEntries count.
        applyFilter(etQuery.getText() == null ? "" : etQuery.getText().toString());
        layoutPanel();
        etQuery.requestFocus();
        // Selecting the whole previous query lets the first keystroke replace it.
        etQuery.setSelection(0, etQuery.getText().length());
        showKeyboard();
    }

    private void collapse() {
        expanded = false;
        panel.setVisibility(GONE);
        hideKeyboard();
        etQuery.clearFocus();
    }

    private void showKeyboard() {
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.showSoftInput(etQuery, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etQuery.getWindowToken(), 0);
        }
    }

    private void applyFilter(String raw) {
        // For example, "  GZ " becomes "gz". An empty result skips scoring and shows every entry
        // in bind order.
        String query = raw == null ? "" : raw.trim().toLowerCase(Locale.ROOT);
        ArrayList<Entry> result = new ArrayList<>();
        if (query.length() == 0) {
            result.addAll(allEntries);
        } else {
            for (int i = 0; i < allEntries.size(); i++) {
                Entry e = allEntries.get(i);
                e.score = scoreOf(e, query);
                if (e.score >= 0) {
                    result.add(e);
                }
            }
            // Only the filtered copy is sorted, so allEntries keeps its bind order.
            Collections.sort(result, SCORE_ORDER);
        }
        shownEntries.clear();
        shownEntries.addAll(result);
        adapter.notifyDataSetChanged();
        if (expanded) {
            layoutPanel();
        }
    }

    /**
     * 0 编号精确；1 编号前缀；2 中文名前缀；3 首字母前缀；4 拼音前缀；5 中文名含；6 首字母或拼音含；7 编号含；-1 不匹配。
     */
    private int scoreOf(Entry e, String q) {
        // Checks run from best to worst and the first hit wins. For query "3": id 3 scores 0, id
        // 30 scores 1, and id 13 scores 7 unless its name, initials or pinyin contain "3".
        String idStr = String.valueOf(e.id);
        if (idStr.equals(q)) return 0;
        if (idStr.startsWith(q)) return 1;
        if (e.nameLower.startsWith(q)) return 2;
        if (e.initials.startsWith(q)) return 3;
        if (e.pinyin.startsWith(q)) return 4;
        if (e.nameLower.contains(q)) return 5;
        if (e.initials.contains(q) || e.pinyin.contains(q)) return 6;
        if (idStr.contains(q)) return 7;
        return -1;
    }

    private int dp(int dps) {
        return DeviceUtil.dpToPx(dps);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Runs once. It is posted so that restoreFabPosition runs after this layout pass, when the
        // button's own size is known.
        if (!positionRestored && w > 0 && h > 0) {
            positionRestored = true;
            post(new Runnable() {
                @Override
                public void run() {
                    restoreFabPosition();
                }
            });
        }
    }

    private void restoreFabPosition() {
        // The free travel is the container size minus the button size, floored at 0.
        int fw = Math.max(0, getWidth() - fab.getWidth());
        int fh = Math.max(0, getHeight() - fab.getHeight());
        int xRatio = SPUtil.getInt2(SP_FAB_X_RATIO, -1);
        int yRatio = SPUtil.getInt2(SP_FAB_Y_RATIO, -1);
        // A missing value (-1) in either axis falls back to the default bottom-right placement.
        if (xRatio < 0 || yRatio < 0) {
            resetFabPosition();
        } else {
            // A ratio is thousandths of the free travel, capped at 1000. For example, with 936 px
            // of travel a ratio of 500 places the button at x = 468.
            moveFabTo(fw * Math.min(1000, xRatio) / 1000f, fh * Math.min(1000, yRatio) / 1000f);
        }
    }

    private void resetFabPosition() {
        int fw = Math.max(0, getWidth() - fab.getWidth());
        int fh = Math.max(0, getHeight() - fab.getHeight());
        // Places the button one margin from the right edge and the bottom inset above the bottom
        // edge. moveFabTo clamps this if the container is too small. The result is saved so the
        // next restore reproduces it.
        moveFabTo(fw - dp(FAB_MARGIN_DP), fh - dp(FAB_BOTTOM_INSET_DP));
        saveFabPosition();
        if (expanded) layoutPanel();
    }

    private void moveFabTo(float nx, float ny) {
        int maxX = Math.max(0, getWidth() - fab.getWidth());
        int maxY = Math.max(0, getHeight() - fab.getHeight());
        // Keeps the button fully inside this view on both axes.
        nx = Math.max(0, Math.min(nx, maxX));
        ny = Math.max(0, Math.min(ny, maxY));
        fab.setX(nx);
        fab.setY(ny);
    }

    private void saveFabPosition() {
        // Floors the divisor at 1 so a button that fills the view cannot cause division by zero.
        // For example, x = 468 over 936 px stores 500.
        int fw = Math.max(1, getWidth() - fab.getWidth());
        int fh = Math.max(1, getHeight() - fab.getHeight());
        int xRatio = Math.round(fab.getX() * 1000f / fw);
        int yRatio = Math.round(fab.getY() * 1000f / fh);
        SPUtil.putInt2(SP_FAB_X_RATIO, Math.max(0, Math.min(1000, xRatio)));
        SPUtil.putInt2(SP_FAB_Y_RATIO, Math.max(0, Math.min(1000, yRatio)));
    }

    private void layoutPanel() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) return;
        int margin = dp(FAB_MARGIN_DP);
        int panelW = Math.max(1, width - margin * 2);
        // The result list shows at most six rows before it scrolls.
        int rows = Math.min(shownEntries.size(), MAX_VISIBLE_ROWS);

        int rawPanelH = dp(RESULT_ROW_DP);
        ViewGroup.LayoutParams rlp = rvResult.getLayoutParams();
        if (rlp != null) {
            // The list height is the row count times one row, capped at 55% of the view height but
            // never below one row. With 10 matches that is 6 × 44 dp unless 55% of the height is
            // smaller. With no matches the height is 0 and the empty text shows instead.
            int maxRvH = Math.max(dp(RESULT_ROW_DP), (int) (height * 0.55f));
            rlp.height = rows <= 0 ? 0 : Math.min(rows * rawPanelH, maxRvH);
            rvResult.setLayoutParams(rlp);
        }

        tvEmpty.setVisibility(shownEntries.isEmpty() ? VISIBLE : GONE);
        // forceLayout makes the measure call below recompute the panel after the list height
        // change, rather than reuse an earlier measurement.
        panel.forceLayout();
        // The width is exact, leaving one margin on each side. The height may grow up to the full
        // view height, and the measured value is then fixed into the layout params.
        panel.measure(
                MeasureSpec.makeMeasureSpec(panelW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        int panelH = panel.getMeasuredHeight();

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) panel.getLayoutParams();
        lp.width = panelW;
        lp.height = panelH;
        lp.leftMargin = margin;
        lp.topMargin = dp(4);
        panel.setLayoutParams(lp);
    }

    private void openEntry(Entry e) {
        // The host is looked up before collapsing. Clearing the text triggers the TextWatcher,
        // which refilters to all entries; e is already captured, so the callback still gets the
        // tapped entry.
        Context host = findCallbackHost(getContext());
        collapse();
        etQuery.setText("");
        // If no context in the chain implements the callback, the tap only closes and clears the
        // panel.
        if (host instanceof OnFunctionClickCallback) {
            ((OnFunctionClickCallback) host).onFunctionClick(e.id, e.name, e.memo, e.item);
        }
    }

    private static Context findCallbackHost(Context ctx) {
        Context c = ctx;
        int safety = 0;
        // Walks at most eight levels of ContextWrapper base contexts. It returns the first context
        // that implements the callback, or otherwise the last context reached, which the caller
        // rechecks with instanceof.
        while (c instanceof ContextWrapper && safety++ < 8) {
            if (c instanceof OnFunctionClickCallback) {
                return c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    public final class ResultAdapter extends RecyclerView.Adapter<ResultHolder> {
        private ResultAdapter() {}

        @NonNull
        @Override
        public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_workbench_search_result, parent, false);
            return new ResultHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ResultHolder h, int position) {
            // The entry is read from shownEntries at bind time. Each bind installs a fresh
            // listener that captures that entry, so recycled rows open the right function.
            final Entry e = shownEntries.get(position);
            h.tvName.setText(e.name);
            h.tvMeta.setText(buildMeta(e));
            h.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEntry(e);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownEntries.size();
        }
    }

    private String buildMeta(Entry e) {
        StringBuilder sb = new StringBuilder();
        // The id always comes first. The group follows a decoded separator, and "/sub" is added
        // only when a group is present, so a sub name without a group is dropped.
        sb.append(e.id);
        if (!TextUtils.isEmpty(e.group)) {
            sb.append(StringFogRuntime.decode(new byte[]{}));
            sb.append(e.group);
            if (!TextUtils.isEmpty(e.sub)) {
                sb.append('/');
                sb.append(e.sub);
            }
        }
        return sb.toString();
    }

    public static final class ResultHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvMeta;

        public ResultHolder(View itemView) {
            super(itemView);
            // The row views are looked up once per holder rather than on every bind.
            tvName = itemView.findViewById(R.id.tvName);
            tvMeta = itemView.findViewById(R.id.tvMeta);
        }
    }
}
