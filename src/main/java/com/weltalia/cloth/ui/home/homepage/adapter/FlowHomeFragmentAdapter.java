/*
 * Binds a flow home list that mixes a chart row, table rows, a horizontal header strip and a
 * two-option switch with a title button. Header taps route through ARouter to the path held in the
 * tapped tag, adding the factory offered by the hosting context when that context supplies one.
 * Switch taps add the chosen option's rows to the adapter's live list, drop the other option's
 * rows, recompute the title's visibility and redraw. Title taps are forwarded to a
 * FlowShowChooseInteract that is held weakly.
 */
package com.weltalia.cloth.ui.home.homepage.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.home.viewdata.GroupTable;
import com.weltalia.cloth.entity.home.viewdata.HomeBarData;
import com.weltalia.cloth.entity.home.viewdata.SectionChangeUnit;
import com.weltalia.cloth.listener.impl.MustAndOnlyAllowSingleClick;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowShowChooseInteract;
import com.weltalia.cloth.ui.home.homepage.listener.FactoryChangeListener;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.TablizedMultiTextView;
import com.nzkapp.cloth.R;
import com.quatatia.view.MPChartMultilineView;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlowHomeFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public String homeTableText;
    public final Handler handler;
    /**
     * Held weakly so the adapter does not keep the interact object alive; clicks check for a
     * cleared reference before use.
     */
    public final WeakReference<FlowShowChooseInteract> interactRef;

    /**
     * Types 1 and 9 use the same table layout and are bound identically.
     */
    public FlowHomeFragmentAdapter(List<MultiItemEntity> data, Handler handler, FlowShowChooseInteract interact, String s) {
        super(data);
        addItemType(0, R.layout.item_barchart);
        addItemType(1, R.layout.item_multicolumn_text);
        addItemType(7, R.layout.item_bulk_changetitles);
        addItemType(8, R.layout.item_home_opts_change);
        addItemType(9, R.layout.item_multicolumn_text);
        this.handler = handler;
        this.interactRef = new WeakReference<>(interact);
        this.homeTableText = s;
    }

    /**
     * Returns the raw reference, so callers must cast what get() returns.
     */
    public static WeakReference getInteractRef(FlowHomeFragmentAdapter adapter) {
        return adapter.interactRef;
    }

    /**
     * Both list accessors return the adapter's live row list, so changes made through either show
     * up on the next refresh.
     */
    public static List dataForAdd(FlowHomeFragmentAdapter adapter) {
        return adapter.mData;
    }

    public static List dataForRemove(FlowHomeFragmentAdapter adapter) {
        return adapter.mData;
    }

    /**
     * All three context accessors return the same mContext.
     */
    public static Context contextForFactoryCheck(FlowHomeFragmentAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForListener(FlowHomeFragmentAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForNavigation(FlowHomeFragmentAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case 0: {
                HomeBarData data = (HomeBarData) item;
                MPChartMultilineView chart = helper.getView(R.id.chartWrapper);

                chart.loadData(data.json);
                break;
            }
            case 1: {
                GroupTable data = (GroupTable) item;
                TablizedMultiTextView tablizedMultiTextWrapper = helper.getView(R.id.tablizedMultiTextWrapper);
                tablizedMultiTextWrapper.setTag(data);
                tablizedMultiTextWrapper.bindModelWithHomeTableText(data, homeTableText);
                break;
            }
            // Bound exactly as case 1, through bindFactoryTable.
            case 9:
                bindFactoryTable(helper, item);
                break;

            // The cast is unchecked; bindHeaderList reads its data as a list of StringIdTag.
            case 7:
                bindHeaderList(helper, (DetailPart) item);
                break;

            case 8:
                bindOptionChange(helper, item);
                break;
        }
    }

    public final void bindFactoryTable(BaseViewHolder helper, MultiItemEntity item) {
        GroupTable data = (GroupTable) item;
        TablizedMultiTextView tablizedMultiTextWrapper = helper.getView(R.id.tablizedMultiTextWrapper);
        tablizedMultiTextWrapper.setTag(data);
        tablizedMultiTextWrapper.bindModelWithHomeTableText(data, homeTableText);
    }

    /**
     * The inner adapter, layout manager and touch listener are created only on the first bind of
     * this RecyclerView. Later binds, including those on recycled holders, only swap the data, so
     * listeners never pile up.
     */
    public final void bindHeaderList(@NonNull BaseViewHolder helper, DetailPart<ArrayList<StringIdTag>> item) {
        ArrayList<StringIdTag> data = item.data;
        RecyclerView recyclerView = helper.getView(R.id.rcv);

        FlowHomeChangeHeaderAdapter adapter = (FlowHomeChangeHeaderAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new FlowHomeChangeHeaderAdapter(data);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(
                    mContext, RecyclerView.HORIZONTAL, false));

            // The callback receives the tapped tag, so the handler reads the item at the tapped
            // position.
            recyclerView.addOnItemTouchListener(new MustAndOnlyAllowSingleClick<>(
                    new MustAndOnlyAllowSingleClick.OnClickCallBack<StringIdTag>() {
                        @Override
                        public void onItemSelected(BaseQuickAdapter adapter, View view,
                                                   int position, StringIdTag t) {
                            String idString = t.idString;
                            String name = t.name;

                            // A tag without an id does nothing, since its id is used as the
                            // ARouter path.
                            if (TextUtils.isEmpty(idString)) {
                                return;
                            }

                            StringIdTag factoryTag = null;
                            // The factory is requested only from a context that implements
                            // FactoryChangeListener; otherwise both factory extras fall back to
                            // defaults.
                            if (contextForFactoryCheck(FlowHomeFragmentAdapter.this)
                                    instanceof FactoryChangeListener) {
                                factoryTag = ((FactoryChangeListener) contextForListener(FlowHomeFragmentAdapter.this)).offerFactory();
                            }


                            // Opens the route with the tag name, a false flag, and the factory
                            // name and id when a factory was offered; without one, the name extra
                            // is an empty string.
                            ARouter.getInstance().build(idString)
                                    .withString(StringFogRuntime.b(new byte[]{}), name)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                    .withString(StringFogRuntime.b(new byte[]{}),
                                            factoryTag != null ? factoryTag.name : "")
                                    .withString(StringFogRuntime.b(new byte[]{}),
                                            factoryTag != null ? factoryTag.idString : StringFogRuntime.b(new byte[]{}))
                                    .navigation(contextForNavigation(FlowHomeFragmentAdapter.this));
                        }
                    }));
        }
        // Runs on every bind, so a reused strip shows this row's tags.
        adapter.setNewData(data);
    }

    /**
     * Does its work only when exactly two units exist: it then sets up the title button and both
     * radio buttons, and any other count leaves the views as they are.
     */
    private void bindOptionChange(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        RadioGroup llOption = helper.getView(R.id.llOption);
        RadioButton ucbQuantity = helper.getView(R.id.ucbQuantity);
        RadioButton ucbJine = helper.getView(R.id.ucbJine);
        TextView title = helper.getView(androidx.media.R.id.title);

        DetailPart<ArrayList<SectionChangeUnit>> detailPart = (DetailPart<ArrayList<SectionChangeUnit>>) item;
        ArrayList<SectionChangeUnit> units = detailPart.data;
        if (units.size() == 2) {
            title.setText(StringFogRuntime.b(new byte[]{}));
            // The helper turns the current unit selection into a visibility value; the same call
            // runs again after each option tap.
            title.setVisibility(SectionChangeUnit.checkShowThreeDayMore(units));
            // The fixed tag 11 travels with the view that is passed to onShowChooseAction.
            title.setTag(11);
            // Sets the width to 100 dp through the layout params the view already has.
            title.getLayoutParams().width = DeviceUtil.dpToPx(100.0F);

            title.setBackgroundDrawable(ViewUtil.createDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), 1, DeviceUtil.dpToPx(10.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash)));
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing once the interact object has been collected.
                    if (getInteractRef(FlowHomeFragmentAdapter.this) != null
                            && getInteractRef(FlowHomeFragmentAdapter.this).get() != null) {
                        ((FlowShowChooseInteract) getInteractRef(FlowHomeFragmentAdapter.this)
                                .get())
                                .onShowChooseAction(view);
                    }
                }
            });
            List<RadioButton> views = Arrays.asList(ucbQuantity, ucbJine);

            for (int j = 0; j < units.size(); j++) {
                SectionChangeUnit unit = units.get(j);
                RadioButton button = views.get(j);
                button.setFocusable(false);
                button.setFocusableInTouchMode(false);
                button.setText(unit.name);
                // An index tag that the click listener reads back to pick the chosen unit.
                button.setTag(j);
                button.setChecked(unit.isSelected());


                // 选中的选项加入其数据行，其余选项的数据行移除
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with the first unit selected, tapping the second (tag 1)
                        // deselects the first and removes every row equal to its rows, then
                        // selects the second and appends its rows at the end.
                        int index = (int) v.getTag();
                        for (int i = 0; i < units.size(); i++) {
                            SectionChangeUnit sectionChangeUnit = units.get(i);
                            sectionChangeUnit.setSelected(i == index);

                            ArrayList list = sectionChangeUnit.list;
                            if (i == index) {
                                dataForAdd(FlowHomeFragmentAdapter.this).addAll(list);
                            } else {
                                dataForRemove(FlowHomeFragmentAdapter.this).removeAll(list);
                            }
                        }
                        // The selection has changed, so the title's visibility is refreshed before
                        // the redraw.
                        title.setVisibility(SectionChangeUnit.checkShowThreeDayMore(units));
                        // Rows were added and removed without per-position notices, so the whole
                        // list is redrawn.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

}
