/*
 * Shows a grid of IdTag choices and returns the user's pick to the calling activity. The tags come
 * from the launch intent (sizes), and when cacheRequestUrl is set, more tags from a cached request
 * are appended to the same list. Tags from both sources are pre-marked from sId or sIds. In
 * multiChoose mode items are drawn as pills, and the confirm button returns every selected tag as
 * JSON; otherwise a list adapter is used, and the first selection finishes the page with that
 * tag's name and id. initData must run before bindViews, because bindViews builds everything
 * inside the brickLayout that initData looks up.
 */
package com.weltalia.cloth.ui.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.weltalia.cloth.adapter.BaseSearchableRawObjectListAdapterWithTtitle;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.MultiClick;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClickSelectForSeachableAdapter;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 輔助pickerr
 */
@Route(path = "/picker/idtag")
public class IdTagPicker extends ArouterActivity {

    /**
     * Filled from intent extras by IdTagPicker$$ARouter$$Autowired; when an extra is absent, the
     * field keeps its Java default (null, 0 or false).
     */
    @Autowired
    public String title;
    @Autowired
    public List<IdTag> sizes;
    @Autowired
    public int sId;
    /**
     * A list of ids held in one string. When it is non-empty it overrides sId, because its check
     * runs after the sId check.
     */
    @Autowired
    public String sIds;
    @Autowired
    public String hint;
    /**
     * Column count for the grid; 0 means the caller did not supply one, and bindViews turns it
     * into 3.
     */
    @Autowired
    public int gridCol;
    /**
     * notneedAutoAesHandle selects the request builder in loadCacheData; multiChoose switches
     * between the two UI modes in bindViews.
     */
    @Autowired
    public boolean notneedAutoAesHandle, multiChoose;
    @Autowired
    public String cacheRequestUrl;//數據載入地址


    public BrickLinearLayout brickLayout;
    /**
     * Declared as a raw type because it holds either a BaseQuickAdapter or the searchable list
     * adapter, depending on multiChoose.
     */
    public BaseQuickAdapter adapter;


    @Override
    public int setRootView() {
        return R.layout.pg_brick;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // brick is the container in the pg_brick layout; bindViews appends every section of the
        // page to it.
        brickLayout = findViewById(R.id.brick);
        brickLayout.setPadding(0, 0, 0, 0);

        // A null list (no extra, or no serialization service) becomes an empty one, so the
        // adapters and loadCacheData's addAll have a list to work on.
        if (null == sizes) {
            sizes = new ArrayList<IdTag>();
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Sections are stacked in call order: title, divider, hint, and further down the grid and
        // the button row.
        brickLayout.addTitleText(title, 40);
        brickLayout.addLine();
        brickLayout.addText(hint, 15, 19);
        // Example: if the caller omits the column extra, gridCol is 0 here and the grid uses 3
        // columns instead, since GridLayoutManager needs a span count of at least one.
        if (gridCol == 0) {
            gridCol = 3;
        }

        if (!DataUtil.isListEmpty(sizes)) {
            for (IdTag tag : sizes) {
                // When sId is set, each tag is selected exactly when its id equals sId; an sId of
                // 0 leaves the incoming selection flags unchanged.
                if (sId != 0) {
                    tag.setSelected(tag.id == sId);
                }

                // sIds and the tag id are wrapped in the same strings before the substring test.
                // Because this runs after the sId check, a non-empty sIds decides the final flag.
                if (!TextUtils.isEmpty(sIds)) {
                    tag.setSelected((StringFogRuntime.b(new byte[]{}) + sIds + StringFogRuntime.b(new byte[]{})).contains(StringFogRuntime.b(new byte[]{}) + tag.id + StringFogRuntime.b(new byte[]{})));
                }

            }
        }

        if (multiChoose) {

            // In multi-choice cells, selected tags get white text with se_juse colours and
            // unselected tags get black text with bg_cash and white. The drawable is rebuilt on
            // every bind, so recycled views show the current state.
            adapter = new BaseQuickAdapter<IdTag, BaseViewHolder>(R.layout.item_text_composepiece, sizes) {
                @Override
                public void convert(BaseViewHolder helper, IdTag item) {
                    TextView tvTitle = helper.getView(R.id.tv_title);
                    tvTitle.setText(item.getString());
                    tvTitle.setTextSize(12f);
                    tvTitle.setTextColor(getResources().getColor(item.isSelected() ? R.color.white : R.color.black));
                    int borderIndex = item.isSelected() ? R.color.se_juse : R.color.white;
                    int background = !item.isSelected() ? R.color.bg_cash : R.color.se_juse;


                    tvTitle.setBackgroundDrawable(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(borderIndex), 1, 50, ContextKeeper.getAppContext().getResources().getColor(background)));
                }
            };
        } else {

            // Single-choice mode uses the searchable list adapter in its one-item form and fills
            // only tv1; the other text views passed in are not touched here.
            adapter = new BaseSearchableRawObjectListAdapterWithTtitle<IdTag>(sizes) {

                @Override
                public boolean isShowOneItem() {
                    return true;
                }

                @Override
                public void onBindView(int position, IdTag item, TextView tv1, TextView tv2, TextView tv3, TextView tvAlert, TextView tvNime, TextView tvType, View content) {
                    // Selection is shown by bold text and the seJuse colour rather than by a
                    // change of background.
                    tv1.getPaint().setFakeBoldText(item.isSelected());
                    tv1.setText(item.name);
                    tv1.setTextSize(17f);
                    tv1.setTextColor(item.isSelected() ? CC.seJuse : CC.seGraydark);
                }
            };

        }

        // The grid is added after the text sections, so it sits below the hint. The adapter is
        // attached now with whatever sizes holds, and loadCacheData later appends to that same
        // list.
        RecyclerView recyclerView = brickLayout.addRecyclerView(new GridLayoutManager(this, gridCol), 1);
        recyclerView.setAdapter(adapter);

        if (multiChoose) {
            // Taps on grid items go to MultiClick; the result is built only when the confirm
            // button is pressed.
            recyclerView.addOnItemTouchListener(new MultiClick<>());
            brickLayout.addSumbitSection().bindLeft(getString(R.string.close), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing returns RESULT_CANCELED with no data.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }).bindRight(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is read from the tag flags when the button is pressed, so it
                    // covers both intent tags and loaded tags.
                    ArrayList<IdTag> selectedItems = DataUtil.filterSelected(sizes);
                    //返回
                    Intent intent = new Intent();
                    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                    // If no SerializationService is registered, the result is still RESULT_OK but
                    // carries no list extra.
                    if (serializationService != null) {
                        intent.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(selectedItems));
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            // In single mode the first selection ends the page. The listener receives the clicked
            // item, but the result is taken from the selected flags in sizes.
            recyclerView.addOnItemTouchListener(new OnlyAllowSingleClickSelectForSeachableAdapter<>(new OnlyAllowSingleClickSelectForSeachableAdapter.OnClickCallBackForSelect<IdTag>() {
                @Override
                public void onItemSelected(BaseQuickAdapter adapter, View view, int _clickPosition, int prePosition, IdTag currentItem) {
                    ArrayList<IdTag> selectedItems = DataUtil.filterSelected(sizes);
                    // With nothing selected, the caller gets an empty name and id 0 rather than
                    // missing extras; otherwise the first selected tag in list order is returned.
                    boolean isHideItems = DataUtil.isListEmpty(selectedItems);
                    Intent intent = new Intent();
                    intent.putExtra(StringFogRuntime.b(new byte[]{}), isHideItems ? "" : selectedItems.get(0).name);
                    intent.putExtra(StringFogRuntime.b(new byte[]{}), isHideItems ? 0 : selectedItems.get(0).id);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }));

            // Single mode has only a close button, since choosing an item already confirms it.
            brickLayout.addSumbitSection().bindOnlyOneButton(getString(R.string.close), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        }

        // Called last, so the adapter already exists when the callback calls notifyDataSetChanged
        // or loadMoreFail.
        loadCacheData();
    }

    /**
     * 緩存+服務器數據加載
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadCacheData() {
        // With no URL, the page shows only the tags passed in the intent.
        if (TextUtils.isEmpty(cacheRequestUrl)) {
            return;
        }
        // The full generic type is captured with a TypeToken so the callback can parse the
        // response into BsResult<ArrayList<IdTag>>.
        Type cacheMapType = new TypeToken<BsResult<ArrayList<IdTag>>>() {
        }.getType();
        SuperObjectCallback callback = new SuperObjectCallback<BsResult<ArrayList<IdTag>>>(cacheMapType) {
            @Override
            public void onError(Exception e) {
                // Shows the exception's message, or the StringFogRuntime.b text when no exception
                // is given, then reports the failed load to the adapter.
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                adapter.loadMoreFail();
            }


            @Override
            public void onSuccess(BsResult<ArrayList<IdTag>> result) {
                // Loaded tags are marked using sId and sIds, then appended rather than swapped in,
                // so tags from the intent stay at the front of the list.
                if (result.success()) {
                    ArrayList<IdTag> items = result.val;
                    for (IdTag tag : items) {
                        if (sId != 0) {
                            tag.setSelected(tag.id == sId);
                        }
                        if (!TextUtils.isEmpty(sIds)) {
                            tag.setSelected(sIds.contains("" + tag.id));
                        }

                    }
                    sizes.addAll(items);
                    adapter.notifyDataSetChanged();
                } else
                    showMessage(result.msg);
            }
        };
        // When notneedAutoAesHandle is true a bare request is sent; when false the request starts
        // from createWithHeaders. In both cases this activity is the lifecycle owner.
        RequestInfo request = notneedAutoAesHandle ? RequestInfo.createEmpty().setMethod(cacheRequestUrl).setLifecycleOwner(this)
                : RequestInfo.createWithHeaders().setMethod(cacheRequestUrl).setLifecycleOwner(this);
        // cacheRequestUrl is passed both as the request method and as the first argument of
        // requestCached.
        RanRequestMaster.requestCached(cacheRequestUrl, request, callback, this, true);
    }


    /**
     * No title bar is given to the base class; the page draws its own title through brickLayout.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onClick(View v) {

    }
}
