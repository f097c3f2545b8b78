/*
 * Shows a placeholder tab built from the frg_developing layout. createContentView inflates the
 * layout, and initViews finds the title bar, ad image and sum text view, then hides the ad image
 * and title bar. No data is bound, clicks are ignored, and the lifecycle and event overrides only
 * call the superclass.
 */
package com.weltalia.cloth.ui.home.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.base.BSReturnFragment;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.view.CellTitleBar;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DevelopingFragmentTab extends BSReturnFragment {

    public CellTitleBar titleBar;

    public TextView sumTextView;

    public ImageView adImage;

    /**
     * An anonymous TypeToken subclass keeps the generic type ArrayList<IdTagEntity>, so Gson can
     * parse a JSON array into typed entries.
     */
    public Type idTagListType = new TypeToken<ArrayList<IdTagEntity>>() {}.getType();

    public static final String encodedString = StringFogRuntime.b(new byte[]{62, 92, 56, 68, 7, 55, 67, 25, 37, 38, 20, 28, 59, 22,
            5, 86, 20, 77, 26, 64, 9});

    @Override
    public CellTitleBar getTitleBar() {
        // Returns null even though initViews fills titleBar, so no title bar from this tab reaches
        // the base class.
        return null;
    }

    @Override
    public void initViews(View rootView) {
        titleBar = rootView.findViewById(com.nzkapp.cloth.R.id.ctb);
        adImage = rootView.findViewById(com.nzkapp.cloth.R.id.ivAd);
        // If any of these ids is missing from the inflated layout, the lookup gives null and the
        // setVisibility calls below throw.
        sumTextView = rootView.findViewById(com.nzkapp.cloth.R.id.tvSum1);
        // This tab shows neither the ad image nor its own title bar
        adImage.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        // getString needs the fragment attached to a context, or it throws IllegalStateException.
        return getString(R.string.app_name);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // With a non-null parent, inflate attaches the layout to parent and returns parent, not
        // the layout's own root.
        return inflater.inflate(com.nzkapp.cloth.R.layout.frg_developing, parent);
    }

    @Override
    public void bindData(View rootView) {}

    @Override
    public void onViewClick(View view) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
