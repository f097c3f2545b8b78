/*
 * Activity where the user picks departments for an employee being edited, then picks crafts under
 * a department's class names, and returns the choice as JSON. The injected val supplies the
 * departments through allChoosableDept. mIsMainDept switches between main mode, where one
 * department is chosen, and multi-department mode. The department grid keeps two flags per item:
 * selected, changed by long click, marks a chosen department, and selected2, changed by short
 * click, marks the department whose class names and crafts are shown below. bindViews must build
 * all three adapters before syncMainDeptSelection and refreshSelectedDept run, because both notify
 * them.
 */
package com.weltalia.cloth.ui.home.employeemanagement.subpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.weltalia.cloth.entity.empdept.EmpDeptData;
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

@Route(path = "/home/sub/employeemanagement/choosedept")
public class DeptChooseInEmpEditPage extends ArouterActivity {

    public CellTitleBar titleBar;
    public RecyclerView deptRecycler;
    public TextView selectDeptText;
    public RecyclerView craftClassRecycler;
    public RecyclerView craftRecycler;
    public Button closeButton;
    public Button sureButton;
    public LinearLayout operateLayout;
    public BaseQuickAdapter<EmpDept, BaseViewHolder> deptAdapter;
    public BaseQuickAdapter<ClassNameBean, BaseViewHolder> classNameAdapter;
    public BaseQuickAdapter<CraftListBean, BaseViewHolder> craftAdapter;

    /**
     * Assigned in bindViews before initDept builds deptAdapter on it; autoSelectDeptWhenClickCraft
     * also searches it for the department that owns a clicked craft.
     */
    public ArrayList<EmpDept> depts;
    /**
     * Shared backing list of classNameAdapter; the code only clears and refills it and then
     * notifies, never reassigns it, so the grid keeps showing this same list.
     */
    public List<ClassNameBean> currentClassNames = new ArrayList<>();
    public List<CraftListBean> currentCraftList = new ArrayList<>();

    /**
     * Set by the ARouter syringe from a JSON extra; bindViews dereferences it at once, so the page
     * needs that extra and a registered SerializationService.
     */
    @Autowired
    public EmpDeptData val;

    /**
     * True for main mode: long clicks keep a single department selected, and the sure button
     * returns one EmpDept instead of the whole val.
     */
    @Autowired
    public boolean mIsMainDept;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_choosedept_in_empchoose;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel finishes without putting any result data.
            case R.id.btnClose:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btnSure:
                setResult(Activity.RESULT_OK);
                Intent inte = new Intent();

                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                if (mIsMainDept) {
                    // retVal below stays null when no department or more than one department is
                    // selected, and that null is still passed to object2Json.
                    ArrayList<EmpDept> selDepts = DataUtil.filterSelected(depts);

                    if (mIsMainDept) {
                        EmpDept retVal = null;
                        if (!DataUtil.isListEmpty(selDepts)) {
                            if (selDepts.size() == 1) {
                                retVal = selDepts.get(0);
                            }
                        }
                        if (serializationService != null) {
                            String str = serializationService.object2Json(retVal);//序列化对象为json字符串
                            inte.putExtra(StringFogRuntime.b(new byte[]{}), str);
                        }
                    }

                } else {
                    // In multi-department mode the whole val object is serialized back instead of
                    // a single department.
                    if (serializationService != null) {
                        String str = serializationService.object2Json(val);//序列化对象为json字符串
                        inte.putExtra(StringFogRuntime.b(new byte[]{}), str);
                    }
                }
                // Without a SerializationService the Intent carries no extra but is still returned
                // with RESULT_OK.
                setResult(Activity.RESULT_OK, inte);
                finish();
                break;
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        deptRecycler = findViewById(R.id.rcvDept);
        selectDeptText = findViewById(R.id.tvSelectDept);
        craftClassRecycler = findViewById(R.id.rcvCraftClass);
        craftRecycler = findViewById(R.id.rcvCraft);
        closeButton = findViewById(R.id.btnClose);
        sureButton = findViewById(R.id.btnSure);
        operateLayout = findViewById(R.id.llOperate);

        // Must run before initDept, whose adapter is built on depts.
        depts = val.allChoosableDept(mIsMainDept);

        // These three calls create the adapters; the sync and refresh calls below notify them, so
        // they must come after.
        initDept();
        initCraftName();
        initCraft();

        // refreshSelectedDept shows class names only if val.deptMain itself reports selected, not
        // merely an equal element of depts.
        if (mIsMainDept) {
            syncMainDeptSelection(depts);
            refreshSelectedDept(val.deptMain);
        }
        setOnclick(R.id.btnClose, R.id.btnSure);
    }

    /**
     * Marks as selected only the departments equal to val.deptMain and clears the crafts of every
     * other one; for three departments where the second matches, one ends selected and two have no
     * crafts chosen.
     */
    public final void syncMainDeptSelection(ArrayList<EmpDept> depts) {
        for (EmpDept dept : depts) {
            if (dept.equals(val.deptMain)) {
                dept.setSelected(true);
            } else {
                dept.setSelected(false);
            }
            if (!dept.isSelected()) {
                dept.deSelectAllCraft();
            }
        }
        // The craft grid is refreshed too because deSelectAllCraft may have changed craft flags.
        deptAdapter.notifyDataSetChanged();
        craftAdapter.notifyDataSetChanged();
    }

    public final void refreshSelectedDept(EmpDept deptMain) {
        // Both lists are emptied first, so a null or unselected department leaves both lower grids
        // blank.
        currentClassNames.clear();
        currentCraftList.clear();

        if (deptMain == null || !deptMain.isSelected()) {
            selectDeptText.setText("");
        } else {
            if (!DataUtil.isListEmpty(deptMain.className)) {
                currentClassNames.addAll(deptMain.className);
            }
            // The label is the string from StringFogRuntime.b followed by the department name.
            selectDeptText.setText(StringFogRuntime.b(new byte[]{}) + deptMain.deptName);
        }
        if (deptMain != null && deptMain.isSelected()) {
            if (!DataUtil.isListEmpty(deptMain.className)) {
                // With exactly one class name it is auto-selected, its crafts are shown directly
                // and the class grid is hidden; with two or more the grid is shown and crafts stay
                // empty until a class is clicked. An empty class list leaves the grid's visibility
                // as it was.
                if (deptMain.className.size() == 1) {
                    deptMain.className.get(0).setSelected(true);
                    if (!DataUtil.isListEmpty(deptMain.className.get(0).craftList)) {
                        List<CraftListBean> craftList = deptMain.className.get(0).craftList;
                        if (!DataUtil.isListEmpty(craftList)) {
                            currentCraftList.addAll(craftList);
                        }
                    }
                    craftClassRecycler.setVisibility(View.GONE);
                } else {
                    craftClassRecycler.setVisibility(View.VISIBLE);
                }
            }
        }

        classNameAdapter.notifyDataSetChanged();
        craftAdapter.notifyDataSetChanged();
    }

    public void initCraft() {
        // Crafts wrap across lines through FlexboxLayoutManager; each item shows sn, a separator
        // and craftName, in red and checked when selected.
        craftAdapter = new BaseQuickAdapter<CraftListBean, BaseViewHolder>(R.layout.item_checkable_checkbox_wrapwidth, currentCraftList) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, CraftListBean craft) {
                UnClickCheckBox ucb = holder.getView(R.id.ucb);
                ucb.getLayoutParams().height = DeviceUtil.dpToPx(30.0F);
                ucb.setText(craft.sn + StringFogRuntime.b(new byte[]{}) + craft.craftName);
                ucb.setTextColor(craft.isSelected() ? CC.googleRed : CC.black);
                ucb.setChecked(craft.isSelected());
            }
        };
        craftRecycler.setAdapter(craftAdapter);
        craftRecycler.setLayoutManager(new FlexboxLayoutManager(this));

        // Every item callback from MultiClick hands the craft on, so its owning department can be
        // selected automatically.
        craftRecycler.addOnItemTouchListener(new MultiClick<CraftListBean>(new MultiClick.OnClickCallBack<CraftListBean>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, CraftListBean item) {
                autoSelectDeptWhenClickCraft(item);
            }
        }));
    }

    /**
     * 当用户点击craft时，自动删选出部门并选中
     */
    public void autoSelectDeptWhenClickCraft(CraftListBean craft) {
        // Only a craft that is selected at this point triggers anything; deselecting a craft never
        // changes departments.
        if (!craft.isSelected()) {
            return;
        }
        EmpDept needSelectedDept = null;//需要被选中的新部门
        EmpDept mainDept = null;//主部门
        boolean isFound = false;//是否已经找到合适的被选部门
        // The loop stops once an equal craft is found and a selected department has been seen in
        // main mode; if no selected department has been seen yet, later departments are still
        // scanned, so mainDept can come after the owner.
        for (EmpDept dept : depts) {
            if (isFound && mainDept != null) {
                break;
            }
            if (dept.isSelected() && mIsMainDept) {
                mainDept = dept;
            }
            List<ClassNameBean> classNameList = dept.className;
            if (!DataUtil.isListEmpty(classNameList)) {
                for (ClassNameBean className : classNameList) {
                    List<CraftListBean> craftList = className.craftList;
                    if (!DataUtil.isListEmpty(craftList)) {
                        for (CraftListBean c : craftList) {
                            if (craft.equals(c)) {
                                if (!dept.isSelected()) {
                                    needSelectedDept = dept;
                                }
                                isFound = true;
                                break;
                            }
                        }
                    }
                    if (isFound) {
                        break;
                    }
                }
            }
        }
        // If the owner was already selected, needSelectedDept stays null and nothing below
        // changes.
        if (needSelectedDept != null && !needSelectedDept.isSelected()) {
            needSelectedDept.setSelected(true);
            deptAdapter.notifyDataSetChanged();
        }
        // Main mode allows one department, so the old one is cleared with its crafts; for example,
        // with A selected and a craft of unselected B clicked, B becomes selected and A is
        // deselected.
        if (needSelectedDept != null && mainDept != null &&
                !mainDept.equals(needSelectedDept)) {
            mainDept.setSelected(false);
            mainDept.deSelectAllCraft();
        }
        deptAdapter.notifyDataSetChanged();
    }

    public void initCraftName() {
        // Class names show in four columns on currentClassNames, the selected one highlighted.
        classNameAdapter = new BaseQuickAdapter<ClassNameBean, BaseViewHolder>(R.layout.item_text, currentClassNames) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, ClassNameBean className) {
                LinearLayout ll = holder.getView(R.id.llTop);
                TextView tvName = holder.getView(R.id.tv2);
                tvName.setText(className.className);
                ll.setBackgroundDrawable(ViewUtil.createSolidDrawable(className.isSelected() ? CC.seH : CC.seWhite));
                tvName.setTextColor(CC.black);
            }
        };
        craftClassRecycler.setAdapter(classNameAdapter);
        craftClassRecycler.setLayoutManager(new GridLayoutManager(this, 4));

        craftClassRecycler.addOnItemTouchListener(new MustAndOnlyAllowSingleClick<ClassNameBean>(new MustAndOnlyAllowSingleClick.OnClickCallBack<ClassNameBean>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View viewAtPosition, int position, ClassNameBean item) {
                // The craft grid is refilled with the clicked class's crafts when that class is
                // selected, and left empty otherwise.
                currentCraftList.clear();
                if (item.isSelected()) {
                    if (!DataUtil.isListEmpty(item.craftList)) {
                        currentCraftList.addAll(item.craftList);
                    }
                }
                craftAdapter.notifyDataSetChanged();
            }
        }));
    }

    public void initDept() {
        // Four-column department grid on depts; the background shows the selected flag and red
        // text shows selected2.
        deptAdapter = new BaseQuickAdapter<EmpDept, BaseViewHolder>(R.layout.item_text, depts) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, EmpDept dept) {
                LinearLayout ll = holder.getView(R.id.llTop);
                ViewGroup.LayoutParams llp = ll.getLayoutParams();
                llp.height = DeviceUtil.dpToPx(40.0F);
                TextView tvName = holder.getView(R.id.tv2);
                tvName.setText(dept.deptName);
                int padding = DeviceUtil.dpToPx(2.0F);
                ll.setPadding(padding, padding, padding, padding);
                tvName.setBackgroundDrawable(ViewUtil.createSolidDrawable(dept.isSelected() ? CC.seH : CC.seWhite));
                tvName.setTextColor(dept.isSelected2() ? CC.red : CC.black);
            }
        };

        deptRecycler.setAdapter(deptAdapter);
        deptRecycler.setLayoutManager(new GridLayoutManager(this, 4));

        deptRecycler.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmpDept depClicked = null;

                List<EmpDept> datas = adapter.getData();
                // Short click keeps selected2 on at most one department: clicking another moves it
                // there, and clicking the same one toggles it. For example, with selected2 on
                // index 1, clicking index 3 clears 1 and sets 3.
                int selectedPos = -1;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isSelected2()) {
                        selectedPos = i;
                        break;
                    }
                }

                if (position != selectedPos) {
                    if (selectedPos != -1) {
                        datas.get(selectedPos).setSelected2(false);
                    }
                    depClicked = datas.get(position);
                    depClicked.setSelected2(true);
                    adapter.notifyDataSetChanged();
                } else {
                    depClicked = datas.get(position);
                    depClicked.setSelected2(!depClicked.isSelected2());
                    adapter.notifyDataSetChanged();
                }
                // Class names appear only if the clicked department is also selected, because
                // refreshSelectedDept checks isSelected and not selected2.
                refreshSelectedDept(depClicked);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                EmpDept currentUnselectedDept = null;

                if (mIsMainDept) {
                    //在主部门样式下，只能设置一个部门。
                    List<EmpDept> datas = adapter.getData();
                    // Only the first selected department is found and cleared before the clicked
                    // one is set, which keeps a single selection when the list started with at
                    // most one.
                    int selectedPos = -1;
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).isSelected()) {
                            selectedPos = i;
                            break;
                        }
                    }
                    if (position != selectedPos) {
                        if (selectedPos != -1) {
                            datas.get(selectedPos).setSelected(false);
                            currentUnselectedDept = datas.get(selectedPos);
                        }
                        datas.get(position).setSelected(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        EmpDept selectedDept = datas.get(position);
                        selectedDept.setSelected(!selectedDept.isSelected());
                        if (!selectedDept.isSelected()) {
                            currentUnselectedDept = selectedDept;
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    //在非主部门样式，可以设置多个部门。
                    EmpDept deptData = (EmpDept) adapter.getData().get(position);
                    // Each long click toggles just that department, so several may be selected at
                    // once.
                    deptData.setSelected(!deptData.isSelected());
                    adapter.notifyDataSetChanged();
                    if (!deptData.isSelected()) {
                        currentUnselectedDept = deptData;
                    }
                }
                // A department that lost its selection also loses its chosen crafts.
                if (currentUnselectedDept != null) {
                    currentUnselectedDept.deSelectAllCraft();
                }
                // In main mode the craft grid is refreshed anyway through refreshSelectedDept in
                // the onItemClick call below.
                if (!mIsMainDept) {
                    craftAdapter.notifyDataSetChanged();
                }

                // The long click also runs the short-click logic, so the department's selected2 is
                // moved or toggled and its class names are refreshed.
                onItemClick(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }
}
