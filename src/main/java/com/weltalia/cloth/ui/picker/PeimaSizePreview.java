/*
 * Lets the user review and extend a selection of StringIdTag entries in a grid, then returns the
 * final selection as JSON. initData builds the whole page from the intent fields, marks tags whose
 * idString appears in sIds, and can lock those preselected tags. bindViews then creates the
 * adapter and attaches it to the recycler view after a short delay. Both methods use brickLayout,
 * recyclerView and sizes, so initData must run first.
 */
package com.weltalia.cloth.ui.picker;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.listener.impl.MultiClick;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/picker/stringidtag/peimasizepreivew")
public class PeimaSizePreview extends ArouterActivity {

    @Autowired
    public String title;
    /**
     * When true, tags preselected through sIds are made non-editable with
     * setAllowOperateSelect(false).
     */
    @Autowired
    public boolean autoSetAllowOperate;
    @Autowired
    public List<StringIdTag> sizes;
    @Autowired
    public String hint;
    @Autowired
    public String sIds;
    @Autowired
    public int gridCol;


    public BrickLinearLayout brickLayout;
    public BaseQuickAdapter adapter;

    public RecyclerView recyclerView;

    @Override
    public int setRootView() {
        return R.layout.pg_brick;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        brickLayout = findViewById(R.id.brick);
        brickLayout.setPadding(0, 0, 0, 0);

        // A null list (no extra, or no serialization service) becomes an empty one, so filtering
        // and the adapter have a list to work on.
        if (null == sizes) {
            sizes = new ArrayList<StringIdTag>();
        }
        brickLayout.addTitleText(title, 40);
        brickLayout.addLine();
        // 0 means the caller did not supply a count; 3 is used instead so GridLayoutManager gets a
        // valid span count.
        if (gridCol == 0) {
            gridCol = 3;
        }

        if (!DataUtil.isListEmpty(sizes)) {
            for (StringIdTag tag : sizes) {
                // Flags are changed only when sIds is non-empty; otherwise the selection flags
                // that came with the intent are kept.
                if (!TextUtils.isEmpty(sIds)) {
                    // The same wrapped substring test used by IdTagPicker, here applied to
                    // idString.
                    tag.setSelected((StringFogRuntime.b(new byte[]{}) + sIds + StringFogRuntime.b(new byte[]{})).contains(StringFogRuntime.b(new byte[]{}) + tag.idString + StringFogRuntime.b(new byte[]{})));
                }

                // Example: if sIds names one tag and autoSetAllowOperate is true, that tag is
                // marked and locked, while the other tags keep their existing flags.
                if (autoSetAllowOperate && tag.isSelected()) {
                    tag.setAllowOperateSelect(false);
                }
            }
        }

        // The hint goes between the divider and the grid.
        brickLayout.addTextWrapHeight(hint, 15, 19);

        recyclerView = brickLayout.addRecyclerView(new GridLayoutManager(this, gridCol), 1);
        // The grid is created here without an adapter; bindViews supplies one.
        recyclerView.addOnItemTouchListener(new MultiClick<>());

        brickLayout.addSumbitSection().bindLeft(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only finishes. No setResult call is made, so the caller receives
                // Android's default RESULT_CANCELED.
                PeimaSizePreview.this.finish();
            }
        }).bindRight(getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tag flagged as selected is returned, including locked ones.
                ArrayList<StringIdTag> selectedItems = DataUtil.filterSelected(sizes);
                //返回
                Intent intent = new Intent();
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                // Without a SerializationService, the result is RESULT_OK with no list extra.
                if (serializationService != null) {
                    intent.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(selectedItems));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Sets the tv2 text and its colours from two flags. A locked tag gets bg_cash text on
        // blue_light; otherwise a selected tag gets white text on bg_cash and an unselected one
        // black text on white. The border is white for selected tags and bg_cash for the rest.
        adapter = new BaseQuickAdapter<StringIdTag, BaseViewHolder>(R.layout.item_text_simple, sizes) {
            @Override
            public void convert(BaseViewHolder helper, StringIdTag item) {
                TextView tvTitle = helper.getView(R.id.tv2);
                tvTitle.setText(item.getString());
                tvTitle.setTextSize(15f);

                tvTitle.setTextColor(getResources().getColor(!item.allowOperateSelect() ? R.color.bg_cash : item.isSelected() ? R.color.white : R.color.black));
                int background = !item.allowOperateSelect() ? R.color.blue_light : item.isSelected() ? R.color.bg_cash : R.color.white;
                int borderIndex = !item.isSelected() ? R.color.bg_cash : R.color.white;

                // An existing GradientDrawable background is recoloured in place with square
                // corners; any other background is replaced by a new square stroked drawable.
                Drawable _cur = tvTitle.getBackground();
                if (_cur instanceof GradientDrawable) {
                    ((GradientDrawable) _cur).setColor(ContextKeeper.getAppContext().getResources().getColor(background));
                    ((GradientDrawable) _cur).setCornerRadius(0f);
                    ((GradientDrawable) _cur).setStroke(1, ContextKeeper.getAppContext().getResources().getColor(borderIndex));
                } else {
                    tvTitle.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(background), 1, 0, ContextKeeper.getAppContext().getResources().getColor(borderIndex)));
                }
            }
        };

        // The adapter is attached 50 ms later through the view's message queue; recyclerView must
        // already exist, which initData ensures.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapter(adapter);
            }
        }, 50);

    }


    /**
     * No title bar is given to the base class; the title is one of the brickLayout sections.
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
