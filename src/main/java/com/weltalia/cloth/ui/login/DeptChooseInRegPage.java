/*
 * Lets the user check one department and the crafts under it, then returns that department to the
 * caller as JSON. Each EmpDept carries two flags. isSelected is toggled by long press and drawn as
 * a filled background; it marks the checked department. isSelected2 is toggled by tap and drawn as
 * red text; it marks the last tapped department, whose class names are listed only while it is
 * also checked. updateSelectedDept clears and refills currentClassNames and currentCraftList in
 * place, and the class-name and craft adapters draw from those lists. Checking a craft runs
 * autoSelectDeptWhenClickCraft, which can move the department check to the craft's owner.
 */
package com.weltalia.cloth.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.weltalia.cloth.entity.empdept.ClassNameBean;
import com.weltalia.cloth.entity.empdept.CraftListBean;
import com.weltalia.cloth.entity.empdept.EmpDept;
import com.weltalia.cloth.listener.impl.MultiClick;
import com.weltalia.cloth.listener.impl.MustAndOnlyAllowSingleClick;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter registers this page under this path, and DeptChooseInRegPage$$ARouter$$Autowired is the
 * injector that reads the empDepts extra for it.
 */
@Route(path = "/reg/choosedept")
public class DeptChooseInRegPage extends ArouterActivity {

    //设置页面的根布局文件
    @Override
    public int setRootView() {
        return R.layout.pg_choosedept_in_empchoose;
    }

    //需要传入部门数据
    @Autowired
    public List<EmpDept> empDepts;
    //页面总标题栏
    public CellTitleBar ctb;
    public RecyclerView rcv_dept;
    public TextView tv_selectDept;
    public RecyclerView rcv_craftClass;
    public RecyclerView rcv_craft;
    public LinearLayout linearLayout;
    public Button btn_close;
    public Button btn_sure;


    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The views must be bound before the init methods below attach adapters to them.
        ctb = findViewById(R.id.ctb);  //页面类目
        rcv_dept = findViewById(R.id.rcvDept);
        tv_selectDept = findViewById(R.id.tvSelectDept);
        rcv_craftClass = findViewById(R.id.rcvCraftClass);
        rcv_craft = findViewById(R.id.rcvCraft);
        btn_close = findViewById(R.id.btnClose);
        btn_sure = findViewById(R.id.btnSure);
        linearLayout = findViewById(R.id.llOperate);


        // The three init calls must come before refreshSelection and updateSelectedDept, because
        // both of those notify the adapters created here.
        initDept();      //初始化部门控件
        initCraftName(); //初始化工序项目控件
        initCraft();     //初始化工序控件
        // 完成页面布局后, 根据传入的数据刷新选中状态
        refreshSelection(empDepts);
        // Passing null clears both working lists and the department label, so no class names or
        // crafts show until a checked department is tapped.
        updateSelectedDept(null);
        // setOnclick receives the two button ids that onClick below switches on.
        setOnclick(new int[]{R.id.btnClose, R.id.btnSure});
    }


    /**
     * 未选中的部门取消其下所有工序的选中, 并刷新展示
     *
     * @param selectArray 部门数据
     */
    public final void refreshSelection(List<EmpDept> selectArray) {
        // empDepts must be non-null here, because the for-each loop dereferences it. Clearing the
        // crafts of every unchecked department leaves checked crafts only under checked
        // departments.
        for (EmpDept dept : selectArray) {
            if (!dept.isSelected()) {
                dept.deSelectAllCraft();
            }
        }
        deptAdapter.notifyDataSetChanged();
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * 页面名称
     */
    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 返回标志位置
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    // 以下属性均给其设置了默认初始值
    //已选部门的工序项目集合
    public List<ClassNameBean> currentClassNames = new ArrayList<>();
    //已选部门的工序集合
    public List<CraftListBean> currentCraftList = new ArrayList<>();

    /**
     * 部门适配器
     */
    public BaseQuickAdapter<EmpDept, BaseViewHolder> deptAdapter;
    /**
     * 工序项目适配器
     */
    public BaseQuickAdapter<ClassNameBean, BaseViewHolder> craft_className_Adapter;
    /**
     * 工序适配器
     */
    public BaseQuickAdapter<CraftListBean, BaseViewHolder> craftAdapter;


    /**
     * 初始化部门控件
     */
    public void initDept() {
        // The adapter draws straight from empDepts, so flags changed on those objects appear after
        // notifyDataSetChanged.
        deptAdapter = new BaseQuickAdapter<EmpDept, BaseViewHolder>(R.layout.item_text, empDepts) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, EmpDept item) {
                {
                    // 设置布局
                    LinearLayout llTop = helper.getView(R.id.llTop);
                    // Each cell is fixed at 40dp tall with 2dp padding on every side, converted to
                    // pixels by DeviceUtil.dpToPx.
                    llTop.getLayoutParams().height = DeviceUtil.dpToPx(40);
                    TextView tv2 = helper.getView(R.id.tv2);
                    //设置部门选项的text内容
                    tv2.setText(item.deptName);
                    // 快捷设置内部边距
                    int shortPadding = DeviceUtil.dpToPx(2);
                    llTop.setPadding(shortPadding, shortPadding, shortPadding, shortPadding);
                    {
                        // The background follows isSelected and the text colour follows
                        // isSelected2, so a cell can show either flag, both or neither.
                        tv2.setBackgroundDrawable(ViewUtil.createSolidDrawable(item.isSelected() ? CC.seH : CC.seWhite));
                        tv2.setTextColor(item.isSelected2() ? CC.red : CC.black);
                    }
                }
            }
        };
        rcv_dept.setAdapter(deptAdapter);
        // The department grid has four columns per row.
        rcv_dept.setLayoutManager(new GridLayoutManager(this, 4));
        // Whole-item taps go to onItemClick and long presses to onItemLongClick. The child-view
        // callbacks are empty.
        rcv_dept.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap keeps at most one department with isSelected2, and last is the first index
                // flagged. Example: last is 2 and position 5 is tapped, so item 2 is cleared and
                // item 5 is set. Tapping 5 again takes the else branch and clears it.
                List<EmpDept> dataList = adapter.getData();
                int last = -1;
                EmpDept from;
                for (int i = 0, dataListSize = dataList.size(); i < dataListSize; i++) {
                    EmpDept empDept = dataList.get(i);
                    if (empDept.isSelected2()) {
                        last = i;
                        break;
                    }
                }
                if (position != last) {
                    if (last != -1) {
                        from = dataList.get(last);
                        from.setSelected2(false);
                    }
                    from = dataList.get(position);
                    from.setSelected2(true);
                    adapter.notifyDataSetChanged();
                } else {
                    from = dataList.get(position);
                    from.setSelected2(!from.isSelected2());
                    adapter.notifyDataSetChanged();
                }
                // from is always the tapped item. updateSelectedDept lists its class names only if
                // it has isSelected, whatever isSelected2 now holds.
                updateSelectedDept(from);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                //last 记录上一次的选中的位置
                List<EmpDept> dataList = adapter.getData();
                // A long press does the same on isSelected. unselectedOne keeps the department
                // that lost its check so that its crafts can be cleared.
                EmpDept unselectedOne = null;
                int last = -1;
                for (int i = 0, dataListSize = dataList.size(); i < dataListSize; i++) {
                    EmpDept empDept = dataList.get(i);
                    if (empDept.isSelected()) {
                        last = i;
                        break;
                    }
                }

                if (position != last) {
                    // 如果 position != last 说明不是同一个直接更新CheckBox的状态并通知视图更新
                    if (last != -1) {
                        dataList.get(last).setSelected(false);
                        unselectedOne = dataList.get(last);
                    }
                    dataList.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                } else {
                    // 如果 position == last 说明是同一个, 对此CheckBox的选中状态取反并通知更新视图
                    EmpDept empDept = dataList.get(position);
                    empDept.setSelected(!empDept.isSelected());
                    // Toggling the same item off makes that item the one whose crafts are cleared.
                    if (!empDept.isSelected()) unselectedOne = empDept;
                    adapter.notifyDataSetChanged();
                }
                // After the clearing step, onItemClick runs for the same position. If the
                // long-pressed item already had isSelected2, that call turns isSelected2 off.
                if (unselectedOne != null) {
                    //工序项目的状态要同步更新一下
                    unselectedOne.deSelectAllCraft();
                }
                //基于选中的部门数据更新工序项目中所属的工序
                onItemClick(adapter, view, position);
            }
        });
    }

    /**
     * 初始化工序项目控件
     */
    public void initCraftName() {
        // The adapter is backed by currentClassNames, and updateSelectedDept clears and refills
        // that same list object. Reassigning the field would leave the adapter drawing the old
        // list.
        craft_className_Adapter = new BaseQuickAdapter<ClassNameBean, BaseViewHolder>(R.layout.item_text, currentClassNames) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ClassNameBean item) {
                // 选中切换背景
                LinearLayout llTop = helper.getView(R.id.llTop);
                TextView tv2 = helper.getView(R.id.tv2);
                tv2.setText(item.className);
                // Only the background marks a selected class name. The text stays black.
                llTop.setBackgroundDrawable(ViewUtil.createSolidDrawable(item.isSelected() ? CC.seH : CC.seWhite));
                tv2.setTextColor(CC.black);
            }
        };
        rcv_craftClass.setAdapter(craft_className_Adapter);
        rcv_craftClass.setLayoutManager(new GridLayoutManager(this, 4));
        // MustAndOnlyAllowSingleClick hands over the clicked ClassNameBean, and this callback
        // reads item.isSelected as it receives it.
        rcv_craftClass.addOnItemTouchListener(new MustAndOnlyAllowSingleClick<>(new MustAndOnlyAllowSingleClick.OnClickCallBack<ClassNameBean>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, ClassNameBean item) {
                //处理点击工序项目后的事件
                currentCraftList.clear();
                // The craft list is emptied first. An unselected class name, or one with an empty
                // craftList, therefore leaves no crafts shown.
                if (item.isSelected()) {
                    if (!DataUtil.isListEmpty(item.craftList)) {
                        //切换选择的工序项目
                        currentCraftList.addAll(item.craftList);
                    }
                }
                craftAdapter.notifyDataSetChanged();
            }
        }));
    }


    /**
     * 初始化工序控件
     */
    public void initCraft() {
        // The adapter is backed by currentCraftList, which updateSelectedDept and the class-name
        // callback both clear and refill in place.
        craftAdapter = new BaseQuickAdapter<CraftListBean, BaseViewHolder>(R.layout.item_checkable_checkbox_wrapwidth, currentCraftList) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, CraftListBean item) {
                UnClickCheckBox ucb = helper.getView(R.id.ucb);
                ucb.getLayoutParams().height = DeviceUtil.dpToPx(30);
                // Each label is sn, then the StringFogRuntime.b string, then craftName.
                ucb.setText(item.sn + StringFogRuntime.b(new byte[]{}) + item.craftName);
                ucb.setTextColor(item.isSelected() ? CC.googleRed : CC.black);
                // The check box and the red text both follow item.isSelected, and they are reset
                // from the data on each bind.
                ucb.setChecked(item.isSelected());
            }
        };
        rcv_craft.setAdapter(craftAdapter);
        // FlexboxLayoutManager wraps the variable-width craft items onto as many rows as needed.
        rcv_craft.setLayoutManager(new FlexboxLayoutManager(this));
        rcv_craft.addOnItemTouchListener(new MultiClick<>(new MultiClick.OnClickCallBack<CraftListBean>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, CraftListBean craftListBean) {
                // Every craft click is passed on here. Only a craft that is now selected has any
                // effect.
                autoSelectDeptWhenClickCraft(craftListBean);
            }
        }));
    }

    /**
     * 当工序有选择的时候判断该工序属于哪个部门,自动选择上该部门(注意的是一次只能选择一个部门)
     */
    public void autoSelectDeptWhenClickCraft(CraftListBean craftListBean) {
        // Unchecking a craft changes no department.
        if (craftListBean.isSelected()) {
            boolean isContain = false; // 判断是否已找到包含该工序的部门
            EmpDept onlyDept = null; // 用于存储目标部门
            EmpDept firstSelected = null; // 用于存储当前被选中的部门
            // One pass records firstSelected, the checked department seen, and onlyDept, an
            // unchecked department whose class names hold the craft. The check at the top stops
            // the loop once a match is found and a checked department is known. A match found
            // before any checked department keeps the scan going.
            for (EmpDept empDept : empDepts) {
                //目标部门已找到且已记录被选中的部门时结束遍历
                if (isContain && firstSelected != null) {
                    break;
                }
                if (empDept.isSelected()) {
                    firstSelected = empDept; // 记录被选中的部门
                }
                List<ClassNameBean> className = empDept.className;
                if (!DataUtil.isListEmpty(className)) {
                    for (ClassNameBean classNameBean : className) {
                        List<CraftListBean> craftList = classNameBean.craftList;
                        if (!DataUtil.isListEmpty(craftList)) {
                            for (CraftListBean craftListBean1 : craftList) {
                                // The match uses CraftListBean.equals, so the craft does not have
                                // to be the same object the department holds.
                                if (craftListBean.equals(craftListBean1)) {
                                    //目标部门未处于选中状态时记录下来
                                    if (!empDept.isSelected()) {
                                        // If the match is inside an already checked department,
                                        // onlyDept stays null and nothing below changes.
                                        onlyDept = empDept;
                                    }
                                    isContain = true;
                                    break;
                                }
                            }
                        }
                        if (isContain) {
                            break;
                        }
                    }
                }
            }

            // Example: A is checked and the clicked craft lies under B. The scan records A and
            // then matches B, so B is checked here, and A is unchecked and loses all its crafts
            // below.
            if (onlyDept != null && !onlyDept.isSelected()) {
                onlyDept.setSelected(true);
                deptAdapter.notifyDataSetChanged();
            }
            // Clearing the old department's crafts keeps checked crafts under a single department.
            if (onlyDept != null && firstSelected != null && !firstSelected.equals(onlyDept)) {
                //取消之前的选中的部门--在选择工序的时候只能选择一个部门的
                firstSelected.setSelected(false);
                firstSelected.deSelectAllCraft();
            }
            deptAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 根据选中的部门刷新工序项目与工序:
     * 部门选中时填充其工序项目; 只有一个工序项目时直接展示其下的工序并隐藏工序项目
     *
     * @param selectedEmpDept 当前点击的部门, 可为空
     */
    private void updateSelectedDept(EmpDept selectedEmpDept) {
        // Both working lists are cleared first. On every path they end up holding only this
        // department's data, or nothing.
        currentClassNames.clear();
        currentCraftList.clear();

        if (selectedEmpDept == null) {
            //针对初始化的时候,当empDeptsSelect == null , 此时不需要特殊的处理--
            tv_selectDept.setText("");
        } else {
            // An unchecked department is handled like null, with an empty label and no class
            // names.
            if (!selectedEmpDept.isSelected()) {
                // 如果传进来的部门是未选择的状态,执行跟空一样的处理
                tv_selectDept.setText("");
            } else {
                //部门数据过滤出
                if (!DataUtil.isListEmpty(selectedEmpDept.className)) {
                    currentClassNames.addAll(selectedEmpDept.className);
                }
                // The label is the StringFogRuntime.b string followed by deptName.
                tv_selectDept.setText(StringFogRuntime.b(new byte[]{}) + (selectedEmpDept.deptName));
            }
        }


        // rcv_craftClass changes visibility only for a checked department with at least one class
        // name. Otherwise it stays as it was.
        if (selectedEmpDept == null || !selectedEmpDept.isSelected()
                || DataUtil.isListEmpty(selectedEmpDept.className)
                ) {
            //后续是对工序项目的处理
        } else {
            // Example: a department with one class name marks that class name selected, copies its
            // crafts into currentCraftList and hides the class-name row. With three class names
            // the row is shown, and crafts wait for a class-name click.
            if (selectedEmpDept.className.size() == 1) {
                // 只有一个的时候,就不展示工序项目了
                // 选中工序项目之后 需要获取其下的所有工序put进工序集合中
                ClassNameBean classNameBean = selectedEmpDept.className.get(0);
                classNameBean.setSelected(true);
                List<CraftListBean> craftList = classNameBean.craftList;
                if (!DataUtil.isListEmpty(craftList)) {
                    currentCraftList.addAll(craftList);
                }
                rcv_craftClass.setVisibility(View.GONE);
            } else {
                //存在多个工序项目的话,需要展示工序项目
                rcv_craftClass.setVisibility(View.VISIBLE);
            }
        }

        // Both adapters are notified on every path, because both lists were cleared above.
        craft_className_Adapter.notifyDataSetChanged();
        craftAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close returns RESULT_CANCELED with no Intent.
            case R.id.btnClose: {
                //不携带数据直接返回
                setResult(RESULT_CANCELED);
                finish();
            }
            break;
            case R.id.btnSure: {
                //携带数据直接返回
                setResult(RESULT_OK);
                Intent result = new Intent();
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                //过滤出选中的部门(此处应该是具有唯一性的)
                List<EmpDept> selectedEmpDepts = DataUtil.filterSelected(this.empDepts);
                //只有选中一个部门时才传递该部门
                EmpDept empDept = DataUtil.isListEmpty(selectedEmpDepts) ? null : selectedEmpDepts.size() == 1 ? selectedEmpDepts.get(0) : null;
                // empDept is null unless exactly one department is checked. Zero or several
                // checked give null. Without a SerializationService the result Intent carries no
                // extra.
                if (serializationService != null) {
                    String jsonString = serializationService.object2Json(empDept);
                    // 传递数据
                    result.putExtra(StringFogRuntime.b(new byte[]{}), jsonString);
                }
                // This second setResult replaces the earlier RESULT_OK call and attaches the
                // result Intent.
                setResult(RESULT_OK, result);

                finish();
            }
            break;
        }
    }
}
