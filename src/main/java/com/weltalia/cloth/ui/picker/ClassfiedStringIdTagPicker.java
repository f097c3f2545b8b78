/*
 * Shows a routed picker screen where the user chooses one entry from the incoming items grid and
 * then sees that entry's two grades of tags. initData binds the views. bindViews configures the
 * title bar, builds the three grids, marks entries from sIds and wires the close and confirm
 * buttons. Tapping an entry calls refreshSelection, which refills the shared firstGradeTags and
 * secondGradeTags lists, redraws both tag grids and reveals the group section. Confirming runs
 * submitResult, which serializes the first item's filtered tag lists and the id string into the
 * result Intent before the activity finishes.
 */
package com.weltalia.cloth.ui.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.adapter.BaseSearchableOriginalAdapter;
import com.weltalia.cloth.entity.basic.ClassfiedStringIdTagListItem;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.listener.impl.MultiClick;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClickSelectForSeachableAdapter;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/picker/classfiedstringidtag")
public class ClassfiedStringIdTagPicker extends ArouterActivity {
    /**
     * These are the ids marked as chosen when the page opens, and bindViews hands them to
     * autoSelectedBySIds.
     */
    @Autowired()
    public String sIds;//初始选中的id

    //region 数据源
    @Autowired()
    public List<ClassfiedStringIdTagListItem> items;

    //一级和二级工艺标签
    public ArrayList<StringIdTag> firstGradeTags = new ArrayList<>();
    /**
     * Both tag lists back the two tag grids. refreshSelection and autoSelectedBySIds refill them
     * and never reassign them, so each adapter keeps the list it was built with.
     */
    public ArrayList<StringIdTag> secondGradeTags = new ArrayList<>();
//endregion

    //region 配置类===========================================================================
    @Autowired()
    public String title;

    @Autowired()
    public boolean multiChoose;

    /**
     * This is the column count for all three GridLayoutManagers, but bindViews overwrites any
     * value passed in the Intent.
     */
    @Autowired()
    public int gridCol;

    //endregion

    //region===========================================================================界面控件
    public CellTitleBar titleBar;
    public TextView sewGroupLabel, sewFactoryLabel, danInfoView;
    public ScrollView scrollView;
    public LinearLayout brickLayout;
    public RecyclerView sewGroupFirstGradeList, sewGroupSecondGradeList, sewFactoryList;
    public LinearLayout sewGroupLayout, sewFactoryLayout;
    public Button closeButton, sureButton;
    //endregion

    public BaseSearchableOriginalAdapter adapter;
    public BaseQuickAdapter firstGradeAdapter;
    public BaseQuickAdapter secondGradeAdapter;
    /**
     * Only the close paths read this flag. While it is false (its initial value), they finish
     * without calling submitResult, so no result is set.
     */
    public boolean validated = false;

    @Override
    public void initData(Bundle savedInstanceState) {

        // bindViews dereferences titleBar, danInfoView, the lists and the layouts, so these
        // lookups need to happen first.
        sewGroupLabel = findViewById(R.id.tvSewGroup);
        sewFactoryLabel = findViewById(R.id.tvSewFactory);
        brickLayout = findViewById(R.id.brick);
        titleBar = findViewById(R.id.ctb);
        scrollView = findViewById(com.nzkapp.cloth.R.id.scrollView);
        danInfoView = findViewById(R.id.tvDanInfo);
        sewFactoryLayout = findViewById(R.id.llSewFactory);
        sewFactoryList = findViewById(R.id.rcvSewFactory);
        sewGroupLayout = findViewById(R.id.llsewGroup);
        sewGroupFirstGradeList = findViewById(R.id.rcvSewGroupFirstGrade);
        sewGroupSecondGradeList = findViewById(R.id.rcvSewGroupSecondGrade);
        closeButton = findViewById(R.id.btnClose);
        sureButton = findViewById(R.id.btnSure);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // This forces three columns and must precede the setup calls below, because each
        // GridLayoutManager reads gridCol when it is created.
        gridCol = 3;
        titleBar.setCenterText(title);
        titleBar.switchToReturnMode();
        titleBar.tvRight.setTextColor(CC.getColorById(R.color.se_juse));
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow behaves like btnClose: it submits only when validated is set,
                // shows any returned error and otherwise finishes.
                String error = validated ? submitResult() : "";
                if (!TextUtils.isEmpty(error))
                    showMessage(error);//验证的时候，向外传递了一个错误信息
                else
                    finish();
            }
        });

        danInfoView.setVisibility(View.GONE);

        setupSewFactoryList();//外厂

        //工艺的分级，做选择
        setupSewGroupFirstGrade();
        setupSewGroupSecondGrade();

        // Both calls come after the adapters are built and change items and the two tag lists
        // those adapters draw. autoSelectedBySIds applies sIds to them.
        ClassfiedStringIdTagListItem.autoMakeAllItem(items);
        ClassfiedStringIdTagListItem.autoSelectedBySIds(sIds, items, firstGradeTags, secondGradeTags);


        // Taps on both buttons are routed to onClick below.
        setOnclick(new int[]{R.id.btnClose, R.id.btnSure});


        int i = firstGradeTags.size();
    }

    @Override
    public int setRootView() {
        return R.layout.pg_flow_classfied_stringidtag_picker;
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                // With validated false, closing skips submitResult, so the caller receives no
                // RESULT_OK data.
                String error = validated ? submitResult() : "";
                if (!TextUtils.isEmpty(error))
                    showMessage(error);//验证的时候，向外传递了一个错误信息
                else
                    finish();
                break;
            case R.id.btnSure:
                // Confirm always submits. submitResult returns an empty string here, so the
                // activity finishes with RESULT_OK.
                error = submitResult();
                if (!TextUtils.isEmpty(error))
                    showMessage(error);//验证的时候，向外传递了一个错误信息
                else
                    finish();
                break;
        }
    }

    public final void setupSewFactoryList() {
        //外厂只需要单选。选择外厂后，出现下面的信息及选择项

        adapter = new BaseSearchableOriginalAdapter<ClassfiedStringIdTagListItem>(R.layout.item_text_simple_wrap, items) {
            @Override
            public void convert(BaseViewHolder holder, ClassfiedStringIdTagListItem item) {
                TextView tv = holder.getView(R.id.tv1);
                tv.setText(item.getString());
                tv.setTextColor(getResources().getColor(item.isSelected() ? R.color.se_juse : R.color.black));
                tv.setGravity(Gravity.CENTER);
                tv.getPaint().setFakeBoldText(item.isSelected());
            }
        };
        sewFactoryList.setAdapter(adapter);
        sewFactoryList.setLayoutManager(new GridLayoutManager(this, gridCol));
        //选中的外厂用字体颜色和粗体来表示
        sewFactoryList.addOnItemTouchListener(new OnlyAllowSingleClickSelectForSeachableAdapter<ClassfiedStringIdTagListItem>(new OnlyAllowSingleClickSelectForSeachableAdapter.OnClickCallBackForSelect<ClassfiedStringIdTagListItem>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, int positionInAdapter, ClassfiedStringIdTagListItem item) {
                refreshSelection(item);
            }
        }) {
            //长按不做处理
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * This requires firstGradeAdapter and secondGradeAdapter, so it is only valid after bindViews
     * has run both setup methods. resetSelectedGroupByItem rewrites the two tag lists from the
     * tapped item before the adapters redraw.
     */
    public final void refreshSelection(final ClassfiedStringIdTagListItem item) {
        ClassfiedStringIdTagListItem.resetSelectedGroupByItem(item, firstGradeTags, secondGradeTags);
        //刷新第一级和第二级批线选择菜单
        firstGradeAdapter.notifyDataSetChanged();
        secondGradeAdapter.notifyDataSetChanged();

        // This logs the string form of each tag list after the reset.
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + firstGradeTags);
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + secondGradeTags);

        //显示工艺分组
        sewGroupLayout.setVisibility(View.VISIBLE);
    }

    public final void setupSewGroupFirstGrade() {
        // Each tag renders as an UnClickCheckBox at 12sp, ticked and coloured se_juse when
        // selected and black otherwise.
        firstGradeAdapter = new BaseQuickAdapter<StringIdTag, BaseViewHolder>(R.layout.item_flow_group, firstGradeTags) {
            @Override
            public void convert(BaseViewHolder helper, StringIdTag feature) {
                UnClickCheckBox cb = helper.getView(R.id.ucb);
                cb.setText(feature.getString());
                cb.setTextSize(12);
                cb.setTextColor(getResources().getColor(feature.isSelected() ? R.color.se_juse : R.color.black));
                cb.setChecked(feature.isSelected());
            }
        };
        sewGroupFirstGradeList.setAdapter(firstGradeAdapter);
        sewGroupFirstGradeList.setLayoutManager(new GridLayoutManager(this, gridCol));

        // MultiClick is attached with no overrides, so taps use its default handling.
        sewGroupFirstGradeList.addOnItemTouchListener(new MultiClick<StringIdTag>() {
        });
    }


    public final void setupSewGroupSecondGrade() {
        // Rendering is identical to the first-grade grid but is backed by secondGradeTags.
        secondGradeAdapter = new BaseQuickAdapter<StringIdTag, BaseViewHolder>(R.layout.item_flow_group, secondGradeTags) {
            @Override
            public void convert(BaseViewHolder helper, StringIdTag feature) {
                UnClickCheckBox cb = helper.getView(R.id.ucb);
                cb.setText(feature.getString());
                cb.setTextSize(12);
                cb.setTextColor(getResources().getColor(feature.isSelected() ? R.color.se_juse : R.color.black));
                cb.setChecked(feature.isSelected());
            }
        };
        sewGroupSecondGradeList.setAdapter(secondGradeAdapter);
        sewGroupSecondGradeList.setLayoutManager(new GridLayoutManager(this, gridCol));

        sewGroupSecondGradeList.addOnItemTouchListener(new MultiClick<StringIdTag>() {
        });
    }


    public final String submitResult() {
        // This throws when items is empty. The craft lists come only from the first entry, so with
        // three items only items.get(0)'s lists are reported.
        ClassfiedStringIdTagListItem item = items.get(0);
        List<StringIdTag> craftNameList = DataUtil.filterSelected(item.craftNameList);
        List<StringIdTag> craftNameFirstGradeList = DataUtil.filterSelected(item.craftNameFirstGradeList);
        List<StringIdTag> craftNameSecondGradeList = DataUtil.filterSelected(item.craftNameSecondGradeList);

        // submitInfo builds one id string from the whole items list, and that string is put under
        // two extra keys below.
        String slItemsIds = ClassfiedStringIdTagListItem.submitInfo(items);
        Intent intent = new Intent();
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Without a serialization service no extras are added, yet RESULT_OK is still set with an
        // empty Intent.
        if (serializationService != null) {
            intent.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(craftNameList));//向外界传递数据
            intent.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(craftNameFirstGradeList));
            intent.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(craftNameSecondGradeList));
            intent.putExtra(StringFogRuntime.b(new byte[]{}), slItemsIds);
            intent.putExtra(StringFogRuntime.b(new byte[]{}), slItemsIds);
        }
        setResult(RESULT_OK, intent);
        // The return value is always empty here, and both callers treat empty as success and
        // finish.
        return "";//有错误时，返回错误信息
    }

}
