/*
 * Shows a bottom sheet in which the user searches and pages through either history beds or, for
 * any other source type, custom craft templates, and passes the tapped item back through Listener
 * before closing. newInstance puts the source type and keyword into the arguments and keeps the
 * listener in a field. onCreate reads the source type, and onViewCreated picks the matching
 * adapter and starts the first load. Each load runs from resetAndLoad or the adapter's load-more
 * callback into loadPage, then into loadHistoryBeds or loadCustomTemps, whose callbacks end in
 * applyPageData or showLoadError. The paging fields pageIndex, loadedCount, totalCount, loading
 * and loadEnd are shared by all of these steps.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.makecraft;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.FlowCustomCraftTemp;
import com.weltalia.cloth.entity.FlowSewHistoryBed;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.Page;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.sewmanage.subpages.makecraft.adapter.FlowCustomCraftTempAdapter;
import com.weltalia.cloth.ui.home.flow.sewmanage.subpages.makecraft.adapter.FlowSewHistoryBedAdapter;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class FlowCraftSourceSheet extends BottomSheetDialogFragment {
    public static final String ARG_KEY_SOURCE = StringFogRuntime.b(new byte[]{});
    public static final String ARG_KEY_KEYWORD = StringFogRuntime.b(new byte[]{});
    public static final String HISTORY_SOURCE_MARK = StringFogRuntime.b(new byte[]{});
    public static final String CUSTOM_SOURCE_MARK = StringFogRuntime.b(new byte[]{});

    public TextView titleView;
    public TextView closeView;
    public TextView hintView;
    public TextView footerView;
    public EditText keywordEdit;
    public RecyclerView recyclerView;
    /**
     * Set only by newInstance and not stored in the arguments, so it is null when the fragment is
     * created any other way; the item click handler checks for null before each use.
     */
    public Listener listener;

    public String sourceType = StringFogRuntime.b(new byte[]{});
    /**
     * One-based number of the next page to request; applyPageData advances it after every
     * delivered page and resetAndLoad sets it back to 1.
     */
    public int pageIndex = 1;
    /**
     * Server total taken from page.t; it stays 0 when no page info arrives, and then only an empty
     * page ends paging.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    /**
     * True from the moment loadPage dispatches a request until applyPageData or showLoadError
     * clears it.
     */
    public boolean loading = false;
    public boolean loadEnd = false;

    /**
     * Holds either of the two adapters, so the click handler tells items apart with instanceof.
     */
    public BaseQuickAdapter adapter;

    public static FlowCraftSourceSheet newInstance(String sourceType, String keyword, Listener listener) {
        FlowCraftSourceSheet sheet = new FlowCraftSourceSheet();
        Bundle args = new Bundle();
        args.putString(StringFogRuntime.b(new byte[]{}), sourceType);
        // A null keyword is stored as an empty string.
        args.putString(StringFogRuntime.b(new byte[]{}), keyword == null ? "" : keyword);
        sheet.setArguments(args);
        sheet.listener = listener;
        return sheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Falls back to a fixed default when the key is absent; with no arguments at all the
            // field initializer's value remains.
            sourceType = args.getString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_flow_craft_source, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material BottomSheetDialog's container view, whose height
            // and behavior are adjusted here.
            View sheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
                ViewGroup.LayoutParams params = sheet.getLayoutParams();
                // Fixes the sheet at 85 percent of the screen height, for example 1700 px on a
                // 2000 px tall display.
                params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85f);
                sheet.setLayoutParams(params);
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
                // Opens fully expanded and skips the collapsed state, so the sheet does not stop
                // at a partial peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tvTitle);
        closeView = view.findViewById(R.id.tvClose);
        hintView = view.findViewById(R.id.tvHint);
        footerView = view.findViewById(R.id.tvFooter);
        keywordEdit = view.findViewById(R.id.etKeyword);
        recyclerView = view.findViewById(R.id.rcv);
        Button searchButton = view.findViewById(R.id.btnQuery);

        // Decides the title, hint and adapter; loadPage compares sourceType again on every load
        // instead of reading this local.
        boolean historySource = StringFogRuntime.b(new byte[]{}).equals(sourceType);
        titleView.setText(historySource
                ? StringFogRuntime.b(new byte[]{})
                : StringFogRuntime.b(new byte[]{}));
        hintView.setVisibility(View.GONE);
        keywordEdit.setHint(historySource
                ? StringFogRuntime.b(new byte[]{})
                : StringFogRuntime.b(new byte[]{}));
        // Prefills the search box with the keyword from the arguments, or an empty string when
        // there are none.
        keywordEdit.setText(getArguments() != null ? getArguments().getString(StringFogRuntime.b(new byte[]{}), "") : "");

        closeView.setOnClickListener(v -> dismiss());
        // A search always restarts from page 1 with the current box contents.
        searchButton.setOnClickListener(v -> resetAndLoad());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The template adapter receives removeCraftTempFromAdapter as its delete callback; the
        // history adapter gets no callback.
        adapter = historySource
                ? new FlowSewHistoryBedAdapter(new ArrayList<>())
                : new FlowCustomCraftTempAdapter(new ArrayList<>(), this::removeCraftTempFromAdapter);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's runtime type picks the callback; an item of any other type is ignored
                // and the sheet stays open, while a matching item dismisses the sheet even with no
                // listener.
                Object data = adapter.getData().get(position);
                if (data instanceof FlowSewHistoryBed) {
                    if (listener != null) {
                        listener.onBedSelected((FlowSewHistoryBed) data);
                    }
                    dismiss();
                } else if (data instanceof FlowCustomCraftTemp) {
                    if (listener != null) {
                        listener.onTempSelected((FlowCustomCraftTemp) data);
                    }
                    dismiss();
                }
            }
        });
        // When the list scrolls to its end, a finished list or an in-flight request ends load-more
        // instead of sending a second request for the same pageIndex.
        adapter.setOnLoadMoreListener(() -> {
            if (loadEnd || loading) {
                adapter.loadMoreEnd();
                return;
            }
            loadPage(false);
        }, recyclerView);
        // The first page is requested as soon as the views are wired, using the prefilled keyword.
        resetAndLoad();
    }

    private void resetAndLoad() {
        // Skipped while a page load is in flight, so a search or a post-delete reload during a
        // request does nothing.
        if (loading) {
            return;
        }
        pageIndex = 1;
        totalCount = 0;
        loadedCount = 0;
        loadEnd = false;
        // Clears the list and hides the footer before the new first-page request.
        adapter.setNewData(new ArrayList<>());
        footerView.setVisibility(View.GONE);
        // refresh true makes applyPageData replace the list instead of appending.
        loadPage(true);
    }

    public final void loadPage(boolean refresh) {
        // The keyword is trimmed, so input of only spaces counts as empty.
        String keyword = keywordEdit.getText() == null
                ? ""
                : keywordEdit.getText().toString().trim();
        // The history source requires a keyword before querying
        if (StringFogRuntime.b(new byte[]{}).equals(sourceType) && TextUtils.isEmpty(keyword)) {
            // For the history source an empty keyword sends no request; loading stays false, the
            // footer shows a prompt and load-more is ended.
            footerView.setVisibility(View.VISIBLE);
            footerView.setText(StringFogRuntime.b(new byte[]{}));
            adapter.loadMoreEnd();
            return;
        }
        // Set before dispatch so the load-more callback and resetAndLoad hold off until a callback
        // clears it.
        loading = true;
        if (StringFogRuntime.b(new byte[]{}).equals(sourceType)) {
            loadHistoryBeds(keyword, refresh);
        } else {
            loadCustomTemps(keyword, refresh);
        }
    }

    public final void loadHistoryBeds(String keyword, boolean refresh) {
        // Sends the keyword, a page size of 10 and pageIndex, and parses the reply with a Gson
        // TypeToken into BsResult<PageLizeData<FlowSewHistoryBed>>.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), keyword)
                .putBody(StringFogRuntime.b(new byte[]{}), 10)
                .putBody(StringFogRuntime.b(new byte[]{}), pageIndex)
                .setType(new TypeToken<BsResult<PageLizeData<FlowSewHistoryBed>>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<PageLizeData<FlowSewHistoryBed>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeData<FlowSewHistoryBed>> obj) {
                        if (obj.success()) {
                            // A successful reply with no value passes nulls, which applyPageData
                            // treats as an empty page.
                            applyPageData(obj.val == null ? null : obj.val.dt, obj.val == null ? null : obj.val.page, refresh);
                            return;
                        }
                        // A failed reply that carries neither a message nor a value counts as an
                        // empty page, not as an error.
                        if (isEmptyResult(obj.msg, obj.val)) {
                            applyPageData(null, null, refresh);
                            return;
                        }
                        showLoadError(obj.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message.
                        showLoadError(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialogOption(refresh);
    }

    /**
     * Same request shape and result handling as loadHistoryBeds, differing only in the method
     * string and the element type parsed.
     */
    public final void loadCustomTemps(String keyword, boolean refresh) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), keyword)
                .putBody(StringFogRuntime.b(new byte[]{}), 10)
                .putBody(StringFogRuntime.b(new byte[]{}), pageIndex)
                .setType(new TypeToken<BsResult<PageLizeData<FlowCustomCraftTemp>>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<PageLizeData<FlowCustomCraftTemp>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeData<FlowCustomCraftTemp>> obj) {
                        if (obj.success()) {
                            applyPageData(obj.val == null ? null : obj.val.dt, obj.val == null ? null : obj.val.page, refresh);
                            return;
                        }
                        if (isEmptyResult(obj.msg, obj.val)) {
                            applyPageData(null, null, refresh);
                            return;
                        }
                        showLoadError(obj.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadError(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialogOption(refresh);
    }

    /**
     * Called by the template adapter; does nothing without a template or an attached activity, and
     * otherwise asks for confirmation using the template's own message, where only the second
     * action deletes.
     */
    public final void removeCraftTempFromAdapter(FlowCustomCraftTemp temp) {
        if (temp == null || getActivity() == null) {
            return;
        }
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(temp.deleteConfirmMessage())
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog closes before the delete request starts.
                        dialog.dismiss();
                        deleteCraftTemp(temp);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    public final void deleteCraftTemp(FlowCustomCraftTemp temp) {
        // Sends only temp.id, and the reply is parsed as a bare BsResult since only success and
        // msg are read.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), temp.id)
                .setType(new TypeToken<BsResult>() {}.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult obj) {
                        if (getContext() != null) {
                            // The server message is toasted for both success and failure, when the
                            // fragment still has a context.
                            CommonToast.showToast(getContext(), obj.msg, Toast.LENGTH_SHORT);
                        }
                        if (obj.success()) {
                            // Reloads from page 1 so the deleted template disappears and the
                            // counts are rebuilt.
                            resetAndLoad();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getContext() != null) {
                            CommonToast.showToast(getContext(), e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Merges one delivered page into the adapter, updates the counters and decides whether paging
     * is finished; a null result is treated as an empty list.
     */
    public final void applyPageData(ArrayList<?> result, Page page, boolean refresh) {
        loading = false;
        ArrayList<?> targetList = result == null ? new ArrayList<>() : result;
        if (refresh) {
            // Copies the list so the adapter never holds the response's own list.
            adapter.setNewData(new ArrayList<>(targetList));
        } else if (!targetList.isEmpty()) {
            adapter.addData(new ArrayList<>(targetList));
        }
        loadedCount += targetList.size();
        if (page != null) {
            totalCount = page.t;
        }
        // Advanced for every page, even an empty one. With page.t = 23, pages 1 to 3 bring
        // loadedCount to 10, 20 and 23; only after page 3 does loadEnd become true, with pageIndex
        // then 4.
        pageIndex++;
        // No more pages when this page was empty or the known total has been reached
        loadEnd = targetList.isEmpty() || (totalCount > 0 && loadedCount >= totalCount);
        footerView.setVisibility(View.VISIBLE);
        footerView.setText(buildCountText());
        // loadMoreEnd stops further load-more calls, while loadMoreComplete lets the next scroll
        // to the end request pageIndex.
        if (loadEnd) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Leaves pageIndex unchanged, so the adapter's load-more retry after loadMoreFail asks for the
     * same page again; the footer shows the message or a fixed fallback.
     */
    public final void showLoadError(String msg) {
        loading = false;
        adapter.loadMoreFail();
        footerView.setVisibility(View.VISIBLE);
        footerView.setText(TextUtils.isEmpty(msg) ? StringFogRuntime.b(new byte[]{}) : msg);
    }

    /**
     * True only when the message is null or empty and the value is null at once.
     */
    public static boolean isEmptyResult(String msg, Object val) {
        return TextUtils.isEmpty(msg) && val == null;
    }

    /**
     * Picks the footer text: one fixed text when nothing is loaded, the server total once paging
     * ends, or else the count loaded so far.
     */
    public final String buildCountText() {
        if (loadedCount == 0) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (loadEnd) {
            return StringFogRuntime.b(new byte[]{}) + totalCount + StringFogRuntime.b(new byte[]{});
        }
        return StringFogRuntime.b(new byte[]{}) + loadedCount + StringFogRuntime.b(new byte[]{});
    }

    /**
     * One callback per source type; each is called just before the sheet dismisses itself.
     */
    public interface Listener {
        void onBedSelected(FlowSewHistoryBed bed);

        void onTempSelected(FlowCustomCraftTemp temp);
    }
}
