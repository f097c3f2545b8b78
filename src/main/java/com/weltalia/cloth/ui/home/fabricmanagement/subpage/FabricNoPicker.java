/*
 * Grid picker activity reached at /picker/fabricno; ARouter injects its public fields from the
 * launch extras. initData finds the layout and makes sure sizes is non-null. bindViews then builds
 * the title, optional search box, hint, a header plus grid of three-cell items, and a close
 * button, and finally loads items from cacheRequestUrl through RanRequestMaster. Tapping an item
 * returns the selection as name, id and JSON extras. With enableCRUD, the title bar adds items and
 * long-press offers edit or delete; the editor is launched with request code 11, and its result
 * clears the cached request and is passed back to this activity's caller.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClickSelectForSeachableAdapter;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@Route(path = "/picker/fabricno")
public class FabricNoPicker extends ArouterActivity {
    /**
     * addMethod and updateMethod are only forwarded to the editor in startEdit; deleteMethod is
     * also the method of the delete request in onItemLongClickDelegate.
     */
    @Autowired
    public String addMethod;
    @Autowired
    public String deleteMethod;
    @Autowired
    public String paramNameForId;
    /**
     * Body key for the item id in the delete request, and forwarded to the editor together with
     * both name keys.
     */
    @Autowired
    public String paramNameForName;
    @Autowired
    public String paramNameForName1;
    @Autowired
    public String updateMethod;
    /**
     * sIds holds the preselected ids; an item is marked selected when its idString, wrapped the
     * same way, occurs inside the wrapped sIds.
     */
    @Autowired
    public String title, hint, sIds;
    /**
     * 0 means unset and is replaced by 3 in bindViews.
     */
    @Autowired
    public int gridCol;
    /**
     * When true the cache request is built with RequestInfo.createEmpty instead of
     * createWithHeaders.
     */
    @Autowired
    public boolean notneedAutoAesHandle;
    /**
     * Null or empty skips remote loading; the same string is passed to requestCached and later to
     * removeCache.
     */
    @Autowired
    public String cacheRequestUrl;
    @Autowired
    public boolean enableCRUD;
    @Autowired
    public boolean showSearchBar;
    @Autowired
    public String hintSearchBar;

    /**
     * Only created when showSearchBar is true; null otherwise.
     */
    public EditText searchBox;
    /**
     * Item list passed to the adapter; selection results are filtered from it, and loadCacheData
     * clears and refills it.
     */
    @Autowired
    public List<StringIdTag> sizes;
    public BrickLinearLayout contentLayout;
    public BaseSearchableOriginalAdapter adapter;
    // set when a selected item was deleted, so closing reports an empty selection
    public boolean selectedRemoved = false;

    @Override
    public void bindViews(Bundle state) {
        // With CRUD the title bar gets return mode and an Add action that opens the editor with an
        // empty StringIdTag; otherwise a plain title text of height 40 is shown.
        if (enableCRUD) {
            CellTitleBar titleBar = contentLayout.addTitleBar(title);
            titleBar.switchToReturnMode();
            titleBar.tvRight.setTextColor(CC.getColorById(R.color.se_juse));

            titleBar.setRightText(getString(R.string.add)).setRightTextVisible(true)
                    .setRightTextAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startEdit(new StringIdTag());
                        }
                    });
        } else
            contentLayout.addTitleText(title, 40);


        if (showSearchBar) {
            searchBox = contentLayout.addSearchBox(40, hintSearchBar);
            searchBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            searchBox.setPadding(DeviceUtil.dpToPx(5.0F), 0, 0, DeviceUtil.dpToPx(5.0F));
        }
        contentLayout.addLine();

        // GridLayoutManager rejects a span count below 1, so an unset column count falls back to
        // 3.
        if (gridCol == 0)
            gridCol = 3;

        // Applies preselection to injected items; when sIds is empty each item's selected flag is
        // left as it arrived.
        if (!DataUtil.isListEmpty(sizes)) {
            for (StringIdTag size : sizes) {
                if (!TextUtils.isEmpty(sIds)) {
                    boolean contains = (StringFogRuntime.b(new byte[]{}) + sIds + StringFogRuntime.b(new byte[]{}))
                            .contains(StringFogRuntime.b(new byte[]{}) + size.idString + StringFogRuntime.b(new byte[]{}));
                    size.setSelected(contains);
                }
            }
        }

        // The hint row and its divider appear only when a hint was passed.
        if (!TextUtils.isEmpty(hint)) {
            TextView hintTv = contentLayout.addTextWrapHeight(hint, 15, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            hintTv.setBackgroundColor(CC.superLightGray);
            contentLayout.addLine();
        }


        // Each item fills three cells of the shared item layout with extraField1, name and
        // extraField, in that order.
        adapter = new BaseSearchableOriginalAdapter<StringIdTag>(R.layout.item_cash_super_simply, sizes) {
            @Override
            public void convert(BaseViewHolder helper, StringIdTag item) {
                TextView row = helper.getView(R.id.tv1);
                TextView row1 = helper.getView(R.id.tv2);
                TextView row2 = helper.getView(R.id.tv3);
                row.setText(item.extraField1);
                row.setTextSize(12f);
                row.setTextColor(getResources().getColor(item.isSelected() ? R.color.white : R.color.black));

                row1.setText(item.name);
                row1.setTextSize(12f);
                row1.setTextColor(getResources().getColor(item.isSelected() ? R.color.white : R.color.black));

                row2.setText(item.extraField);
                row2.setTextSize(12f);
                row2.setTextColor(getResources().getColor(item.isSelected() ? R.color.white : R.color.black));

                // Selected items get se_juse for both stroke and fill with white text, unselected
                // ones a white stroke over bg_cash with black text; one drawable is shared by the
                // three cells of an item.
                int strokeColor = item.isSelected() ? R.color.se_juse : R.color.white;
                int bgColor = item.isSelected() ? R.color.se_juse : R.color.bg_cash;
                GradientDrawable superLightRedDrawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(strokeColor), 1, 0, ContextKeeper.getAppContext().getResources().getColor(bgColor));
                row.setBackgroundDrawable(superLightRedDrawable);
                row1.setBackgroundDrawable(superLightRedDrawable);
                row2.setBackgroundDrawable(superLightRedDrawable);
            }
        };

        RecyclerView recyclerView = contentLayout.addRecyclerView(new GridLayoutManager(this, gridCol), 1);
        recyclerView.setAdapter(adapter);

        // The header reuses the item layout, inflated without a parent, so its cells line up with
        // the grid rows below it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_cash_super_simply, null);
        initHeaderView(inflate);
        adapter.addHeaderView(inflate);
        // Filtering is bound only when the box exists, since searchBox is null otherwise.
        if (showSearchBar)
            adapter.bindSearchEdittext(searchBox);
        // Single taps go to onItemSelected and long presses to onItemLongClickDelegate.
        recyclerView.addOnItemTouchListener(new OnlyAllowSingleClickSelectForSeachableAdapter<StringIdTag>(new OnlyAllowSingleClickSelectForSeachableAdapter.OnClickCallBackForSelect<StringIdTag>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int realIndex, int indexOnData, StringIdTag item) {
                // The result comes from the selected flags in sizes, not from the tapped item:
                // name and id are those of the first selected item, or empty strings when none is
                // selected, while the JSON extra lists every selected item.
                List<StringIdTag> selectedItems = DataUtil.filterSelected(sizes);
                boolean noSelected = DataUtil.isListEmpty(selectedItems);

                Intent data = new Intent();
                data.putExtra(StringFogRuntime.b(new byte[]{}), noSelected ? "" : selectedItems.get(0).name);
                data.putExtra(StringFogRuntime.b(new byte[]{}), !noSelected ? selectedItems.get(0).idString : "");
                // Without a SerializationService the JSON extra is left out and only name and id
                // are returned.
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                if (serializationService != null) {
                    String jsonStr = serializationService.object2Json(selectedItems);
                    data.putExtra(StringFogRuntime.b(new byte[]{}), jsonStr);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }) {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                FabricNoPicker.this.onItemLongClickDelegate(adapter, view, position);
            }
        });
        contentLayout.addSumbitSection().bindOnlyOneButton(getString(R.string.close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a deleted selection the activity finishes with no setResult, so the
                // caller sees RESULT_CANCELED; after one, it returns RESULT_OK with empty name and
                // id and an empty JSON list, so the caller can drop the deleted choice.
                if (selectedRemoved) {
                    List<StringIdTag> selectedItems = new ArrayList<>();
                    Intent data = new Intent();
                    data.putExtra(StringFogRuntime.b(new byte[]{}), "");
                    data.putExtra(StringFogRuntime.b(new byte[]{}), "");


                    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                    if (serializationService != null) {
                        String jsonStr = serializationService.object2Json(selectedItems);
                        data.putExtra(StringFogRuntime.b(new byte[]{}), jsonStr);
                    }
                    setResult(Activity.RESULT_OK, data);

                }
                finish();
            }
        });
        // Runs last because loadCacheData notifies the adapter created above.
        loadCacheData();
    }

    @Override
    public String getPageName() {
        return "";
    }


    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public void initData(Bundle filesData) {
        // Must run before bindViews, which dereferences contentLayout and sizes; the null check
        // covers launches where the JSON extra was absent or no SerializationService was
        // available.
        contentLayout = findViewById(R.id.brick);
        contentLayout.setPadding(0, 0, 0, 0);

        if (sizes == null)
            sizes = new ArrayList<>();


    }

    public void loadCacheData() {
        // Without a URL the injected sizes stay as they are.
        if (TextUtils.isEmpty(cacheRequestUrl)) {
            return;
        }
        // Clearing before the request makes a reload replace the injected or earlier items instead
        // of appending to them.
        sizes.clear();
        adapter.notifyDataSetChanged();
        SuperObjectCallback superObjectCallback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                if (e != null)
                    showMessage(e.getMessage());
                // Ends the adapter's load-more state as failed after the message is shown.
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> response) {
                // On success the same sIds preselection as in bindViews is applied to the fetched
                // items before they are appended; a failed result only shows its message.
                if (response.success()) {
                    ArrayList<StringIdTag> val = response.val;

                    for (StringIdTag sizesSimply : val) {
                        if (!TextUtils.isEmpty(sIds)) {
                            boolean contains = (StringFogRuntime.b(new byte[]{}) + sIds + StringFogRuntime.b(new byte[]{}))
                                    .contains(StringFogRuntime.b(new byte[]{}) + sizesSimply.idString + StringFogRuntime.b(new byte[]{}));
                            // Logs each item's name, the sIds string, its idString and the match
                            // result.
                            Logger.logFormatted("", sizesSimply.name + StringFogRuntime.b(new byte[]{}) + sIds
                                    + StringFogRuntime.b(new byte[]{}) + sizesSimply.idString
                                    + StringFogRuntime.b(new byte[]{}) + contains);
                            sizesSimply.setSelected(contains);
                        }
                    }


                    // Appended into the list the adapter was given, then the grid is redrawn.
                    sizes.addAll(val);
                    adapter.notifyDataSetChanged();
                } else {
                    showMessage(response.msg);
                }
            }
        };
        // The URL doubles as the request method; the lifecycle owner ties the request to this
        // activity.
        RequestInfo info = notneedAutoAesHandle ? RequestInfo.createEmpty().setMethod(cacheRequestUrl).setLifecycleOwner(this) : RequestInfo.createWithHeaders().setMethod(cacheRequestUrl).setLifecycleOwner(this);
        RanRequestMaster.requestCached(cacheRequestUrl, info, superObjectCallback, this, true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the one startEdit passes to navigation, so only editor results are
        // handled here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {
                // Drops the cached response for cacheRequestUrl, since the editor changed the data
                // behind it.
                clearCacheRequest();

                // Copies three string extras from the editor's result into a new Intent, returns
                // it to this activity's caller and closes the picker.
                Intent intent = new Intent();
                intent.putExtra(StringFogRuntime.b(new byte[]{}), data.getStringExtra(StringFogRuntime.b(new byte[]{})));
                intent.putExtra(StringFogRuntime.b(new byte[]{}), data.getStringExtra(StringFogRuntime.b(new byte[]{})));
                intent.putExtra(StringFogRuntime.b(new byte[]{}), data.getStringExtra(StringFogRuntime.b(new byte[]{})));

                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    public void clearCacheRequest() {
        // The set holds just cacheRequestUrl, so removeCache runs once for it.
        HashSet<String> urls = new HashSet<>();
        urls.add(cacheRequestUrl);
        for (String str : urls) {
            RanRequestMaster.removeCache(str);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void onItemLongClickDelegate(BaseQuickAdapter adapter, View view, int position) {
        // Long press does nothing unless CRUD is enabled.
        if (!enableCRUD)
            return;
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Read once here and captured by both the edit and delete actions below.
        StringIdTag tag = (StringIdTag) adapter.getData().get(position);
        // First menu entry opens the editor on this existing tag.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEdit(tag);
            }
        });
        // Second menu entry asks for confirmation: the first dialog action only dismisses, and the
        // negative-styled action sends the delete.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new QMUIDialog.MessageDialogBuilder(FabricNoPicker.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + tag.name + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();

                                // Sends paramNameForId set to the tag's idString to deleteMethod,
                                // with headers, and runs it through executeSync.
                                RequestInfo.createWithHeaders().setMethod(deleteMethod).setLifecycleOwner(FabricNoPicker.this)
                                        .putBody(paramNameForId, tag.idString).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                if (e != null)
                                                    showMessage(e.getMessage());
                                            }

                                            @Override
                                            public void onResult(BsResult response) {
                                                // The server message is shown whether or not the
                                                // delete succeeded.
                                                showMessage(response.msg);
                                                if (response.success()) {
                                                    // The tag is removed from both sizes and the
                                                    // adapter's data; a selected tag sets
                                                    // selectedRemoved so the close button reports an
                                                    // empty selection.
                                                    sizes.remove(tag);
                                                    adapter.getData().remove(tag);
                                                    if (tag.isSelected())
                                                        selectedRemoved = true;
                                                    adapter.notifyDataSetChanged();
                                                    // Invalidates the cached list so it no longer holds
                                                    // the deleted item.
                                                    clearCacheRequest();
                                                }
                                            }
                                        }).executeSync();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        // Shown through the support fragment manager with black item text.
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Opens the editor route with request code 11, handing it the tag (a new empty one when
     * adding), every request method and parameter name, two titles each built from title, and a
     * true flag; onActivityResult handles what it returns.
     */
    public final void startEdit(StringIdTag t) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), t)
                .withString(StringFogRuntime.b(new byte[]{}), addMethod)
                .withString(StringFogRuntime.b(new byte[]{}), updateMethod)
                .withString(StringFogRuntime.b(new byte[]{}), deleteMethod)
                .withString(StringFogRuntime.b(new byte[]{}), paramNameForId)
                .withString(StringFogRuntime.b(new byte[]{}), paramNameForName)
                .withString(StringFogRuntime.b(new byte[]{}), paramNameForName1)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + title)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + title)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .navigation(this, 11);
    }

    @Override
    public int setRootView() {
        return R.layout.pg_brick;
    }

    /**
     * Styles the header like an unselected item, with black text and a white stroke over bg_cash,
     * but with fixed column labels instead of item data.
     */
    private void initHeaderView(View header) {
        BaseViewHolder helper = new BaseViewHolder(header);
        TextView row = helper.getView(R.id.tv1);
        TextView row1 = helper.getView(R.id.tv2);
        TextView row2 = helper.getView(R.id.tv3);
        row.setText(StringFogRuntime.b(new byte[]{}));
        row.setTextSize(12f);
        row.setTextColor(getResources().getColor(R.color.black));

        row1.setText(StringFogRuntime.b(new byte[]{}));
        row1.setTextSize(12f);
        row1.setTextColor(getResources().getColor(R.color.black));

        row2.setText(StringFogRuntime.b(new byte[]{}));
        row2.setTextSize(12f);
        row2.setTextColor(getResources().getColor(R.color.black));

        GradientDrawable superLightRedDrawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), 1, 0, ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash));
        row.setBackgroundDrawable(superLightRedDrawable);
        row1.setBackgroundDrawable(superLightRedDrawable);
        row2.setBackgroundDrawable(superLightRedDrawable);
    }
}
