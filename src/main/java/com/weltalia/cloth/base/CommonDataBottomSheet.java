/*
 * Bottom sheet that hosts a given Fragment as its only child. newInstance keeps the page in a
 * plain field, not in arguments. onCreateView builds an empty full-size FrameLayout, and
 * onViewCreated places the page into that frame through the child FragmentManager. onViewCreated
 * must therefore run after newInstance has set the page.
 */
package com.weltalia.cloth.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部弹出的基础数据页容器：把一个页面 Fragment 作为子 Fragment 显示，
 * 页面内点返回时（BSArouterFragment.goBack）关闭整个弹窗
 */
public class CommonDataBottomSheet extends BottomSheetDialogFragment {

    private Fragment page;

    public static CommonDataBottomSheet newInstance(Fragment page) {
        CommonDataBottomSheet sheet = new CommonDataBottomSheet();
        sheet.page = page;
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // replace needs a container id. generateViewId provides one that does not clash with ids
        // from resources.
        frame.setId(View.generateViewId());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 重建后没有页面可放（page 只在 newInstance 时传入），直接关闭
        if (page == null) {
            dismissAllowingStateLoss();
            return;
        }
        // commitNow attaches the page synchronously within onViewCreated. The AllowingStateLoss
        // form does not throw if the state has already been saved.
        getChildFragmentManager().beginTransaction().replace(view.getId(), page).commitNowAllowingStateLoss();
    }
}
