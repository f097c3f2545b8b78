/*
 * Shows a list of StringIdTag values as a grid, lets the user pick one or several, and returns the
 * choice to the caller through setResult. initData finds the brick container and replaces a null
 * sizes with an empty list. bindViews relies on both, so it has to run after initData: it adds the
 * title, hint, search box, adapter, click handlers and buttons, then calls loadCacheData, which
 * can replace the list with tags fetched from cacheRequestUrl. The sizes list backs the adapter,
 * so each change to it is followed by notifyDataSetChanged. With enableCRUD, add and edit open
 * another route under request codes 11 and 12, which onActivityResult handles, and delete calls
 * deleteMethod directly.
 */
package com.weltalia.cloth.ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.BaseSearchableOriginalAdapter;
import com.weltalia.cloth.adapter.BaseSearchableRawObjectListAdapterWithTtitle;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.MultiClick;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClickSelectForSeachableAdapter;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FabricPickTrace;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.base.entity.base.BaseSeletableWithTempSelectState;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 整合选择框控件,返回值 name 选中的值 value 选中的值得id
 */
@SuppressWarnings("rawtypes")
@Route(path = "/picker/stringidtag")
public class StringIdTagPicker extends ArouterActivity {

    /**
     * Assigned in initData; bindViews appends the title, lines, search box, grid and button
     * section to it in that order, so the order of calls there is the order on screen.
     */
    public BrickLinearLayout brickLayout;
    /**
     * This list is also the adapter's backing data: selection flags are set on these objects in
     * place, and every result is built by filtering the selected ones out of it.
     */
    @Autowired
    public List<StringIdTag> sizes;                           //需要显示的值,id:name 形式
    /**
     * Matched by string containment: both sIds and each tag's idString are wrapped in the same
     * leading and trailing strings, then tested with contains, so sIds is one string, not a list.
     */
    @Autowired
    public String sIds;                                         //传入的已选中的 id
    /**
     * Tags whose idString is found in this string by the same wrapped containment test are removed
     * from the list before selection is applied.
     */
    @Autowired
    public String sIdsBlocked;                                 //禁用指定的这些id
    @Autowired
    public String title;//标题
    /**
     * Passed through to the editor route on add and edit; deleteMethod is also the method of the
     * delete request sent from the long-press menu.
     */
    @Autowired
    public String addMethod, updateMethod, deleteMethod;
    /**
     * Sent in the load request body when queryWithParamId or queryWithParamName is set, and in
     * that case also appended to the cache key.
     */
    @Autowired
    public String valueForId, valueForName;
    @Autowired
    public String paramNameForId;//删除或者修改时,明确需要那个id
    /**
     * Body key under which valueForName is sent in the load request; also forwarded to the editor
     * route.
     */
    @Autowired
    public String paramNameForName;
    @Autowired
    public boolean queryWithParamName;//增加 是否需要在请求数据的时候带上当前 id,或者 name
    @Autowired
    public boolean queryWithParamId;
    /**
     * enableCRUD adds the title bar with an add action and turns on the long-press edit and delete
     * menu; without it a plain title is shown and long press does nothing.
     */
    @Autowired
    public boolean enableCRUD, showSearchBar;
    @Autowired
    public String hintSearchBar;
    /**
     * multiChoose selects the adapter, click listener and buttons; showCheckBox only has an effect
     * when multiChoose is true.
     */
    @Autowired
    public boolean showCheckBox, multiChoose;
    @Autowired
    public boolean showCancelSureBtnWhenSingleClick = false;//单选情况下是否一定需要点击“确定”按钮
    @Autowired
    public String hint;
    /**
     * Column count of the grid; 0, which is also the value when the extra is missing, becomes 3 in
     * bindViews.
     */
    @Autowired
    public int gridCol;
    /**
     * When true the load request is built with RequestInfo.createEmpty, otherwise with
     * createWithHeaders; no other code reads it.
     */
    @Autowired
    public boolean notneedAutoAesHandle;
    @Autowired
    public String cacheRequestUrl;//使用此方法中的数据覆盖传入的数据
    /**
     * Inverted into the final argument of requestWithCacheOption, so the default false means the
     * cached response may be used.
     */
    @Autowired
    public boolean notUseCacheRequest;//默认false 为使用缓存的请求,
    @Autowired
    public boolean autoSyncIdAndName;//拿到数据后是否自动同步id与name
    @Autowired
    // 事件链 id
    public String traceSid;
    /**
     * Created only when showSearchBar is true; it stays null otherwise, which is why binding it to
     * the adapter is guarded by the same flag.
     */
    public EditText searchBox;
    /**
     * Assigned in bindViews before loadCacheData runs; loadCacheData and the delete callback call
     * notifyDataSetChanged on it, so it must not be null by then.
     */
    public BaseSearchableOriginalAdapter adapter;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // With CRUD enabled the title bar gets a return button and an add action that opens the
        // editor for a new tag.
        if (enableCRUD) {
            CellTitleBar mCellTitleBar = brickLayout.addTitleBar(title);
            mCellTitleBar.switchToReturnMode();
            mCellTitleBar.tvRight.setTextColor(CC.getColorById(R.color.se_juse));
            mCellTitleBar.setRightText(getString(R.string.add)).setRightTextVisible(true).setRightTextAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // navigateToEditor treats a tag with an empty idString as an add and uses
                    // request code 11 for it.
                    navigateToEditor(new StringIdTag());
                }
            });

            // The back action returns a result only when selectionChanged is set, which happens
            // only after a selected tag is deleted; otherwise the caller gets no result set here.
            mCellTitleBar.leftAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In multi-choose mode this branch returns before finish(), so it can set a
                    // result but does not close the page; the single-choice branch falls through
                    // to finish().
                    if (multiChoose) {
                        if (selectionChanged) {
                            List<StringIdTag> s = DataUtil.filterSelected(sizes);
                            Intent mIntent = new Intent();
                            SerializationService mSerializationService = ARouter.getInstance().navigation(SerializationService.class);
                            if (mSerializationService != null)
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), mSerializationService.object2Json(s));
                            setResult(Activity.RESULT_OK, mIntent);
                        }
                        return;
                    } else {
                        if (selectionChanged) {
                            List<StringIdTag> s = DataUtil.filterSelected(sizes);
                            Intent mIntent = new Intent();
                            SerializationService mSerializationService = ARouter.getInstance().navigation(SerializationService.class);
                            if (mSerializationService != null) {
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), mSerializationService.object2Json(s));
                                // Single-choice results also carry the first selected tag's name
                                // and id, or two empty strings when nothing is selected, next to
                                // the JSON list.
                                if (!DataUtil.isListEmpty(s)) {
                                    mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), s.get(0).name);
                                    mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), s.get(0).idString);
                                } else {
                                    mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), "");
                                    mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), "");
                                }
                            }
                            setResult(Activity.RESULT_OK, mIntent);
                        }
                    }
                    finish();
                }
            });
        } else {
            // Without CRUD only a plain title row of height 40 is shown, with no back or add
            // action.
            brickLayout.addTitleText(title,40);
        }

        brickLayout.addLine();
        // 0 is the value when no column count was passed; it becomes 3, so a missing extra gives a
        // three-column grid.
        if (gridCol == 0) gridCol = 3;

        // Blocked tags are removed first, so they can never be preselected or returned.
        if (!DataUtil.isListEmpty(sizes)) {
            removeBlockedTags(sizes);//先去掉需要阻断选择的
            if (!TextUtils.isEmpty(sIds)) {
                // Every tag gets setSelected, so tags not found in sIds are explicitly deselected,
                // not left with a previous state.
                for (StringIdTag mString : sizes) mString.setSelected((StringFogRuntime.decode(new byte[]{}) + sIds + StringFogRuntime.decode(new byte[]{})).contains(StringFogRuntime.decode(new byte[]{}) + mString.idString + StringFogRuntime.decode(new byte[]{})));//设置默认选中
            }
        }

        // Logs how the passed ids match the list and which tags are now selected, before any
        // server data arrives.
        FabricPickTrace.logTrace(traceSid, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.matchTags(sIds, sizes) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.selectedTagIds(sizes, 6) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.describeTags(sizes));

        // The hint row and its separator line appear only for a non-empty hint.
        if (!TextUtils.isEmpty(hint)) {
            brickLayout.addTextWrapHeight(hint, 15,19).setBackgroundColor(CC.superLightGray);
            brickLayout.addLine();
        }

        if (showSearchBar) {
            searchBox = brickLayout.addSearchBox(40,hintSearchBar);
            searchBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            searchBox.setPadding(DeviceUtil.dpToPx(5), 0, 0, DeviceUtil.dpToPx(5));
        }

        // Multi-choose uses a checkbox cell or a plain text cell; both colour the text by
        // isSelected, so a notifyDataSetChanged after a selection change redraws the state.
        if (multiChoose) {
            if(showCheckBox) adapter = new BaseSearchableOriginalAdapter<StringIdTag>(R.layout.item_checkable_checkbox_wrapwidth, sizes) {
                @Override
                public void convert(BaseViewHolder helper, StringIdTag item) {
                    UnClickCheckBox ucb = helper.getView(R.id.ucb);
                    ucb.setText(item.getString());
                    ucb.setTextSize(12);
                    ucb.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    ucb.setTextColor(getResources().getColor(item.isSelected() ? R.color.se_juse : R.color.black));
                    ucb.setChecked(item.isSelected());
                }
            };
            else adapter = new BaseSearchableOriginalAdapter<StringIdTag>(R.layout.item_text_simple_wrap, sizes) {
                @Override
                public void convert(BaseViewHolder helper, StringIdTag item) {
                    TextView mTextView = helper.getView(R.id.tv1);
                    mTextView.setText(item.getString());
                    mTextView.setTextColor(getResources().getColor(item.isSelected() ? R.color.se_juse : R.color.black));
                    mTextView.setGravity(Gravity.CENTER);
                    mTextView.getPaint().setFakeBoldText(item.isSelected());
                }
            };
        }
        else {
            // Single choice uses a titled list adapter whose cells show only tv1, bold and
            // coloured when the tag is selected.
            adapter = new BaseSearchableRawObjectListAdapterWithTtitle<StringIdTag>(sizes) {
                @Override
                public boolean isShowOneItem() {
                    return true;
                }

                @Override
                public void onBindView(int position, StringIdTag mString, TextView tv1, TextView tv4, TextView tv_note, TextView tv_right, TextView tv2, TextView tv3, View divider) {
                    tv1.getPaint().setFakeBoldText(mString.isSelected());
                    tv1.setText(mString.getString());
                    tv1.setTextSize(17);
                    tv1.setGravity(Gravity.CENTER);
                    tv1.setTextColor(mString.isSelected() ? CC.seJuse : CC.seGraydark);
                }
            };
        }

        // The grid uses gridCol columns, so the layout changes with the injected column count.
        RecyclerView mRecyclerView = brickLayout.addRecyclerView(new GridLayoutManager(StringIdTagPicker.this, gridCol),1);
        mRecyclerView.setAdapter(adapter);
        // Binding is skipped without a search bar because searchBox is null then.
        if (showSearchBar) adapter.bindSearchEdittext(searchBox);

        if (multiChoose) {
            // Only the long press is overridden; it goes to the shared edit and delete menu.
            mRecyclerView.addOnItemTouchListener(new MultiClick<StringIdTag>() {
                @Override
                public void onItemLongClick(final BaseQuickAdapter adapter, final View view, final int position) {
                    onItemLongClickDelegate(adapter, view, position);
                }
            });
            // In multi-choose mode cancel returns the selected list only if selectionChanged is
            // set, while confirm always returns it.
            brickLayout.addSumbitSection().bindLeft(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionChanged) {
                        List<StringIdTag> s = DataUtil.filterSelected(sizes);
                        Intent mIntent = new Intent();
                        SerializationService mSerializationService = ARouter.getInstance().navigation(SerializationService.class);
                        if (mSerializationService != null)
                            mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), mSerializationService.object2Json(s));
                        setResult(Activity.RESULT_OK, mIntent);
                    }
                    finish();
                }
            }).bindRight(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<StringIdTag> s = DataUtil.filterSelected(sizes);
                    Intent mIntent = new Intent();
                    SerializationService mSerializationService = ARouter.getInstance().navigation(SerializationService.class);
                    if (mSerializationService != null)
                        mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), mSerializationService.object2Json(s));
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }
            });

        } else {
            // Single choice: the listener reports the tapped tag with both its adapter position
            // and its position in the source list.
            mRecyclerView.addOnItemTouchListener(new OnlyAllowSingleClickSelectForSeachableAdapter<StringIdTag>(new OnlyAllowSingleClickSelectForSeachableAdapter.OnClickCallBackForSelect<StringIdTag>() {
                @Override
                public void onItemSelected(BaseQuickAdapter adapterX, View view, int position, int originPositionInSourceList, StringIdTag mString) {
                    // Without confirm buttons a tap ends the picker at once; with them, the tap
                    // only changes selection and the buttons return the result.
                    if (!showCancelSureBtnWhenSingleClick)//选择并且点击确定,才有下一步动作
                    {
                        List<StringIdTag> s = DataUtil.filterSelected(sizes);
                        // Despite its name, success is true when nothing is selected; then name
                        // and id are returned as empty strings and the JSON list is empty.
                        boolean success = DataUtil.isListEmpty(s);
                        // Traces the tapped positions, the tag's id and name, its selected state
                        // and how many tags are selected.
                        FabricPickTrace.logTrace(traceSid, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + (mString != null && !mString.isSelected() && success ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{})) + StringFogRuntime.decode(new byte[]{}) + position + StringFogRuntime.decode(new byte[]{}) + originPositionInSourceList + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(mString == null ? null : mString.idString) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(mString != null ? mString.name : null) + StringFogRuntime.decode(new byte[]{}) + (mString != null && mString.isSelected()) + StringFogRuntime.decode(new byte[]{}) + s.size());
                        Intent mIntent = new Intent();
                        mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), success ? "" : s.get(0).name);
                        mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), success ? "" : s.get(0).idString);
                        SerializationService mSerializationService = ARouter.getInstance().navigation(SerializationService.class);
                        if (mSerializationService != null)
                            mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), mSerializationService.object2Json(s));
                        setResult(Activity.RESULT_OK, mIntent);
                        finish();
                    }
                }
            }) {
                @Override
                public void onItemLongClick(final BaseQuickAdapter adapter, final View view, final int position) {
                    onItemLongClickDelegate(adapter, view, position);
                }
            });
            // With confirm buttons, both buttons return the selected list plus the first tag's
            // name and id, but cancel does so only when selectionChanged is set.
            if (showCancelSureBtnWhenSingleClick) {
                brickLayout.addSumbitSection().bindLeft(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectionChanged) {
                            List<StringIdTag> s = DataUtil.filterSelected(sizes);
                            Intent mIntent = new Intent();
                            SerializationService mSerializationService = ARouter.getInstance().navigation(SerializationService.class);
                            if (mSerializationService != null) {
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), mSerializationService.object2Json(s));
                                if (!DataUtil.isListEmpty(s)) {
                                    mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), s.get(0).name);
                                    mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), s.get(0).idString);
                                } else {
                                    mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), "");
                                    mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), "");
                                }
                            }
                            setResult(Activity.RESULT_OK, mIntent);
                        }
                        finish();
                    }
                }).bindRight(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<StringIdTag> s = DataUtil.filterSelected(sizes);
                        Intent mIntent = new Intent();
                        SerializationService mSerializationService = ARouter.getInstance().navigation(SerializationService.class);
                        if (mSerializationService != null) {
                            mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), mSerializationService.object2Json(s));
                            if (!DataUtil.isListEmpty(s)) {
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), s.get(0).name);
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), s.get(0).idString);
                            } else {
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), "");
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), "");
                            }
                        }
                        setResult(Activity.RESULT_OK, mIntent);
                        finish();
                    }
                });
            } else {
                // The single close button builds its result from a new empty list, so when
                // selectionChanged is set it always returns empty name, id and an empty JSON list.
                brickLayout.addSumbitSection().bindOnlyOneButton(getString(R.string.close), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectionChanged) {
                            List<StringIdTag> s = new ArrayList<>();
                            Intent mIntent = new Intent();
                            if (!DataUtil.isListEmpty(s)) {
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), s.get(0).name);
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), s.get(0).idString);
                            } else {
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), "");
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), "");
                            }
                            SerializationService mSerializationService = ARouter.getInstance().navigation(SerializationService.class);
                            if (mSerializationService != null)
                                mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), mSerializationService.object2Json(s));
                            setResult(Activity.RESULT_OK, mIntent);
                        }
                        finish();
                    }
                });
            }

        }
        // Runs last so the adapter already exists when loadCacheData clears the list and refreshes
        // it.
        loadCacheData();

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int setRootView() {
        // The brick container looked up in initData comes from this layout.
        return R.layout.pg_brick;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Padding is cleared so the brick rows span the full width.
        brickLayout = findViewById(R.id.brick);
        brickLayout.setPadding(0, 0, 0, 0);
        // A null list becomes empty here, so the rest of the code can read, clear and add to sizes
        // without null checks.
        if (sizes == null) sizes = new ArrayList<>();

        // The trace id is replaced with the value traceOnce returns before the first log, so every
        // later trace from this picker uses that id.
        traceSid = FabricPickTrace.traceOnce(traceSid, StringFogRuntime.decode(new byte[]{}));
        // Logs the launch parameters, including whether caching is allowed and the size of the
        // passed-in list.
        FabricPickTrace.logTrace(traceSid, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(title) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(sIds) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(sIdsBlocked) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(cacheRequestUrl) + StringFogRuntime.decode(new byte[]{}) + !notUseCacheRequest + StringFogRuntime.decode(new byte[]{}) + sizes.size() + StringFogRuntime.decode(new byte[]{}) + multiChoose + StringFogRuntime.decode(new byte[]{}) + enableCRUD);

    }

    public void loadCacheData() {
        // Nothing is loaded without cacheRequestUrl; otherwise the passed-in tags are cleared
        // first, so the server list replaces them instead of being merged.
        if (!TextUtils.isEmpty(cacheRequestUrl)) {
            sizes.clear();
            adapter.notifyDataSetChanged();
            // Example: cacheRequestUrl "tag/list", queryWithParamId true with valueForId "7",
            // queryWithParamName false gives the key "tag/list7"; a false flag or empty value adds
            // nothing.
            final String mCommenId = cacheRequestUrl + (queryWithParamId && !TextUtils.isEmpty(valueForId) ? valueForId : "") + (queryWithParamName && !TextUtils.isEmpty(valueForName) ? valueForName : "");
            // Both summaries are taken from the cache before the request, so the success trace can
            // compare the new items with what was cached.
            final String mProlog = FabricPickTrace.describeTagCache(mCommenId);
            final String mExpect = FabricPickTrace.summarizeTagCache(mCommenId);
            // Start time of the request; both callbacks subtract it to log the request's duration.
            final long mStart = System.currentTimeMillis();
            FabricPickTrace.logTrace(traceSid, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(cacheRequestUrl) + StringFogRuntime.decode(new byte[]{}) + mCommenId.length() + StringFogRuntime.decode(new byte[]{}) + Integer.toHexString(mCommenId.hashCode()) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(sIds) + StringFogRuntime.decode(new byte[]{}) + !notUseCacheRequest + StringFogRuntime.decode(new byte[]{}) + mProlog);
            // The Gson TypeToken subclass keeps the full generic type, so the response is parsed
            // as BsResult holding an ArrayList of StringIdTag.
            SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> callback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {}.getType()) {

                @Override
                public void onError(final Exception e) {
                    FabricPickTrace.logTrace(traceSid, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + (System.currentTimeMillis() - mStart) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(e == null ? null : e.getMessage()) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(sIds));
                    showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    // A failed request shows the error message and marks the adapter's load as
                    // failed; sizes stays empty after the earlier clear.
                    adapter.loadMoreFail();
                }

                @Override
                public void onSuccess(BsResult<ArrayList<StringIdTag>> m) {
                    final long mCost = System.currentTimeMillis() - mStart;
                    if (m.success()) {
                        ArrayList<StringIdTag> mList = m.val;
                        // An empty successful response is only logged; the list stays cleared.
                        if (DataUtil.isListEmpty(mList)) {
                            FabricPickTrace.logTrace(traceSid, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + mCost + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(sIds) + StringFogRuntime.decode(new byte[]{}) + mProlog);
                            return;
                        }
                        // The same blocking and preselection as in bindViews is applied to the
                        // fetched tags, so server data follows the same rules.
                        removeBlockedTags(mList);//先去掉需要阻断选择的
                        for (StringIdTag mString : mList) {
                            if (!TextUtils.isEmpty(sIds))
                                mString.setSelected((StringFogRuntime.decode(new byte[]{}) + sIds + StringFogRuntime.decode(new byte[]{})).contains(StringFogRuntime.decode(new byte[]{}) + mString.idString + StringFogRuntime.decode(new byte[]{})));//设置默认选中
                            // When autoSyncIdAndName is set, autoSyncNameToId runs on each fetched
                            // tag after its selection state is set.
                            if (autoSyncIdAndName) mString.autoSyncNameToId();
                        }
                        // Added into the existing sizes object, not assigned, because the adapter
                        // holds a reference to that same list.
                        sizes.addAll(mList);

                        adapter.notifyDataSetChanged();

                        final String mNew = FabricPickTrace.hashItems(mList);
                        // Logs the hash of the new items next to the cached summary and whether
                        // they are equal.
                        FabricPickTrace.logTrace(traceSid, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + mList.size() + StringFogRuntime.decode(new byte[]{}) + mCost + StringFogRuntime.decode(new byte[]{}) + mNew + StringFogRuntime.decode(new byte[]{}) + mExpect + StringFogRuntime.decode(new byte[]{}) + mExpect.equals(mNew) + StringFogRuntime.decode(new byte[]{}) + mProlog);
                        FabricPickTrace.logTrace(traceSid, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.matchTags(sIds, sizes) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.selectedTagIds(sizes, 6) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.describeTags(sizes));
                    } else {
                        FabricPickTrace.logTrace(traceSid, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + mCost + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(m.msg) + StringFogRuntime.decode(new byte[]{}) + FabricPickTrace.sanitizeText(sIds));
                        showMessage(m.msg);
                    }
                }
            };
            // The body is built the same way for both request builders, which differ only by the
            // notneedAutoAesHandle choice; missing values are sent as empty strings, and the last
            // argument is true unless notUseCacheRequest is set.
            RanRequestMaster.requestWithCacheOption(mCommenId,
                    notneedAutoAesHandle ? RequestInfo.createEmpty().setMethod(cacheRequestUrl).putBodyConditional(paramNameForName, TextUtils.isEmpty(valueForName) ? "" : valueForName, queryWithParamName).putBodyConditional(paramNameForId, !TextUtils.isEmpty(valueForId) ? valueForId : "", queryWithParamId).setLifecycleOwner(this) : RequestInfo.createWithHeaders().setMethod(cacheRequestUrl).putBodyConditional(paramNameForName, TextUtils.isEmpty(valueForName) ? "" : valueForName, queryWithParamName).putBodyConditional(paramNameForId, !TextUtils.isEmpty(valueForId) ? valueForId : "", queryWithParamId).setLifecycleOwner(this),
                    callback, this, true, !notUseCacheRequest);
        }
    }


    /**
     * Removes the cached response stored under cacheRequestUrl alone; the set always holds exactly
     * that one entry.
     */
    void clearRequestCache() {
        HashSet<String> mHashSet = new HashSet<>();
        mHashSet.add(cacheRequestUrl);
        for (String url : mHashSet) {
            RanRequestMaster.removeCache(url);
        }
    }

    //先去掉需要阻断选择的
    private void removeBlockedTags(List<StringIdTag> mList) {
        // Matches are gathered first and removed afterwards, because removing from mList while the
        // for-each loop runs over it would throw ConcurrentModificationException.
        ArrayList<StringIdTag> mRemovelist = new ArrayList<>();
        if (!TextUtils.isEmpty(sIdsBlocked))
            for (StringIdTag mString : mList) if ((StringFogRuntime.decode(new byte[]{}) + sIdsBlocked + StringFogRuntime.decode(new byte[]{})).contains(StringFogRuntime.decode(new byte[]{}) + mString.idString + StringFogRuntime.decode(new byte[]{})))
                mRemovelist.add(mString);
        // With an empty sIdsBlocked the removal list stays empty and mList is unchanged.
        mList.removeAll(mRemovelist);
    }

    /**
     * Set only when a deletion removes a selected tag; back, cancel and close return a result only
     * when it is true.
     */
    public boolean selectionChanged=false;
    /**
     * Holds the tag under edit across the editor round trip; onActivityResult updates it in place
     * for code 12 and then clears it.
     */
    public StringIdTag editingTag=null;

    //仅在第一个界面点击 "+" 号/或者 长按编辑后,跳转到这里
    private void navigateToEditor(StringIdTag mString) {
        // An empty idString means add: code 11, and editingTag is left unchanged; otherwise the
        // tag is remembered and code 12 is used.
        boolean isAdd = TextUtils.isEmpty(mString.idString);
        if(!isAdd) this.editingTag = mString;
        // The tag, the three request methods and both parameter names go to the editor, so it can
        // call the same endpoints.
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withObject(StringFogRuntime.decode(new byte[]{}), mString).withString(StringFogRuntime.decode(new byte[]{}), addMethod).withString(StringFogRuntime.decode(new byte[]{}), updateMethod)
                .withString(StringFogRuntime.decode(new byte[]{}), deleteMethod).withString(StringFogRuntime.decode(new byte[]{}), paramNameForId).withString(StringFogRuntime.decode(new byte[]{}), paramNameForName)
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + title).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + title).navigation(StringIdTagPicker.this,isAdd?11:12);
    }

    //长按的条目,可能被删除或者编辑
    public void onItemLongClickDelegate(final BaseQuickAdapter adapter, View view, final int position) {
        // Long press does nothing unless CRUD is enabled.
        if (enableCRUD) {
            BottomMenuDialog.BottomMenuBuilder mBottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
            // The tag is read from the adapter's own data at the pressed position, and the edit
            // and delete actions capture it.
            final StringIdTag tag = (StringIdTag) adapter.getData().get(position);
            mBottomMenuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToEditor(tag);
                }
            });
            mBottomMenuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion needs a confirmation dialog; its first action only dismisses it.
                    new QMUIDialog.MessageDialogBuilder(StringIdTagPicker.this)
                            .setTitle(StringFogRuntime.decode(new byte[]{})).setMessage(StringFogRuntime.decode(new byte[]{}) + tag.name + StringFogRuntime.decode(new byte[]{}))
                            .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                            .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            }).addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // The delete request sends the tag's idString under paramNameForId and
                            // shows a dialog while running.
                            RequestInfo.createWithHeaders().setMethod(deleteMethod).setLifecycleOwner(StringIdTagPicker.this).putBody(paramNameForId, tag.idString).setType(BsResult.class)
                                    .setCallback(new ObjectCallback<BsResult>() {
                                        @Override
                                        public void onResult(BsResult object) {
                                            showMessage(object.msg);
                                            if (object.success()) {
                                                // After a successful delete the tag leaves sizes;
                                                // only if it was selected does the result change,
                                                // hence the selectionChanged flag.
                                                sizes.remove(tag);
                                                // 删选中项才标 changed
                                                if (tag.isSelected()) selectionChanged = true;
                                                adapter.notifyDataSetChanged();
                                                // The cached list is cleared so a later load fetches
                                                // fresh data without the deleted tag.
                                                clearRequestCache();
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                        }
                                    }).requestWithDialog();
                        }
                    }).create(R.style.QMUI_Dialog).show();
                }
            });
            mBottomMenuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();

            BottomMenuDialog mBottomMenuDialog = mBottomMenuBuilder.build();
            mBottomMenuDialog.setTextColor(CC.black);
            // The menu is shown only with CRUD enabled; it offers edit, delete and an item without
            // a listener.
            mBottomMenuDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any successful editor result clears the cached list before the new values are
            // applied.
            clearRequestCache();
            String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            if (multiChoose) {
                if (requestCode == 11) { //单独手动添加新的标签,被选中
                    // In multi-choose mode a newly added tag is inserted first in the list and
                    // already selected.
                    BaseSeletableWithTempSelectState mIdTag = StringIdTag.deptMaker(id, name);
                    mIdTag.setSelected(true);
                    ((List) sizes).add(0, mIdTag);
                } else if (requestCode == 12) {
                    // 编辑：用待编辑项对象原地更新 id/name
                    if (editingTag != null) {
                        // The edited tag is changed in place, so its position and selection state
                        // stay as they were.
                        editingTag.idString = id;
                        editingTag.name = name;
                        editingTag = null;
                    }
                }
                // Redraws the grid after an add or edit in multi-choose mode.
                adapter.notifyDataSetChanged();

            } else
            {
                // In single-choice mode the editor's name and id, plus one more value copied from
                // its result, are returned to the caller at once and the picker closes.
                if(requestCode == 11 || requestCode == 12) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), name);
                    mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), id);
                    mIntent.putExtra(StringFogRuntime.decode(new byte[]{}), data.getStringExtra(StringFogRuntime.decode(new byte[]{})));
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }
            }
        }
    }
}
