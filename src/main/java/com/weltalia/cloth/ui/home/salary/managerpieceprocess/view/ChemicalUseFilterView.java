/*
 * Shows a side drawer popup that lists grouped tags in a vertical RecyclerView. The drawer is as
 * tall as the screen and 80% as wide. onCreate binds the recycler to whatever tagAdapter holds at
 * that moment, so the adapter has to be assigned before the popup is created. setTags only adds
 * entries to tagList.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.DrawerPopupView;
import com.weltalia.cloth.entity.GroupedItemable;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.GroupIdTagAdapter;
import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

public class ChemicalUseFilterView extends DrawerPopupView {
    /**
     * Entries are only ever added to this list here, never removed.
     */
    public  ArrayList<GroupedItemable>  tagList = new ArrayList<>();
    public GroupIdTagAdapter tagAdapter;
    public RecyclerView tagRecycler;

    protected ChemicalUseFilterView() {
        super(null);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.drawer_chemicalusage;
    }

    @Override
    public int getPopupHeight() {
        return DeviceUtil.getScreenHeight();
    }

    @Override
    public int getPopupWidth() {
        // The width is truncated toward zero; for example, a 1080 px screen gives 864 px.
        return (int) (DeviceUtil.getScreenWidth() * 0.8);
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        tagRecycler = findViewById(R.id.rcv);
        // The adapter reference is read only once, here, so assigning tagAdapter after creation
        // does not change what the recycler shows.
        tagRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        tagRecycler.setAdapter(tagAdapter);
    }
    public void setTags(ArrayList<GroupedItemable> tagList){
        // Adds to the existing entries instead of replacing them, so calling this twice with the
        // same list keeps duplicates.
        this.tagList.addAll(tagList);
    }

}
