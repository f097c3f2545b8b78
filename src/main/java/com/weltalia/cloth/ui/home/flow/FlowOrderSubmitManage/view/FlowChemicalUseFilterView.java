/*
 * Shows a side drawer that is as tall as the screen and 80 percent of its width, inflating the
 * chemical-usage drawer layout. It binds `tagAdapter` to a vertical RecyclerView when the popup is
 * created, while `setTags` adds entries to the `tags` list that the popup holds.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.DrawerPopupView;
import com.weltalia.cloth.entity.GroupedItemable;
import com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.adapter.FlowGroupIdTagAdapter;
import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

public class FlowChemicalUseFilterView extends DrawerPopupView {

    public RecyclerView recyclerView;
    public FlowGroupIdTagAdapter tagAdapter;
    public ArrayList<GroupedItemable> tags = new ArrayList<>();

    @Override
    public int getImplLayoutId() {
        return R.layout.drawer_chemicalusage;
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public int getPopupHeight() {
        return DeviceUtil.getScreenHeight();
    }

    @Override
    public int getPopupWidth() {
        // Example: on a 1080 px wide screen, 1080 * 0.8 = 864.0, which is cast to 864 px.
        return (int) (DeviceUtil.getScreenWidth() * 0.8);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds whatever `tagAdapter` holds at this moment, so the adapter has to be assigned
        // before the popup is created.
        recyclerView.setAdapter(tagAdapter);
    }

    public void setTags(ArrayList<GroupedItemable> tags) {
        // Appends rather than replaces, so earlier tags are kept and calling it twice with the
        // same list stores each tag twice.
        this.tags.addAll(tags);
    }

    protected FlowChemicalUseFilterView() {
        super(null);
    }

}
