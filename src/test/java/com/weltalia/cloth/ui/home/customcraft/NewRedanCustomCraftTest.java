package com.weltalia.cloth.ui.home.customcraft;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.weltalia.cloth.adapter.basic.NewCustomProductDanListAdapter;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductDanSimple;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Custom craft for a re-made dan. The list page shows the dans to copy a craft from; the
 * single-dan preview it opens shows that dan's crafts and asks before it applies them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRedanCustomCraftTest {

    @Test
    public void listPageShowsItsQueryAndDanList() {
        SPUtil.prefs = null;
        NewRedanCustomCraft page = Robolectric.buildActivity(NewRedanCustomCraft.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.findViewById(R.id.et));
        assertNotNull(page.findViewById(R.id.btn_query));
        assertEquals(View.GONE, page.findViewById(R.id.btn_scan).getVisibility());
        RecyclerView list = page.findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof NewCustomProductDanListAdapter);
    }

    @Test
    public void previewShowsTheDanAndASureTapAsksForConfirmation() {
        SPUtil.prefs = null;
        // the route's extras all share the hidden key "": one dan serves both autowired dans
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedanCustomCraftSingleDanPreview.class)
                .putExtra("", "{\"taskNo\":\"R001\",\"styleNo\":\"S-9\",\"cutCode\":\"C3\",\"craft\":[{\"craftName\":\"上领\",\"price\":0.5}]}");
        RedanCustomCraftSingleDanPreview page = Robolectric.buildActivity(RedanCustomCraftSingleDanPreview.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String hint = ((TextView) page.findViewById(R.id.tvHint)).getText().toString();
        assertTrue(hint, hint.contains("R001") && hint.contains("S-9"));
        // the dan's craft shows as a row
        ModuleTabHost.layOut(page.getWindow().getDecorView());
        assertTrue(ModuleTabHost.shows(page.findViewById(R.id.rcvCraft), "上领"));

        page.findViewById(R.id.btnSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QMUIDialog);
        assertTrue(dialog.isShowing());
    }

    /** The multi-dan preview as the list page opens it; the route's extra keys are hidden, so the dans are set here. */
    public static class MultiPreviewWithDans extends RedanCustomCraftMultiDanPreview {
        @Override
        public void initData(Bundle savedInstanceState) {
            // a dan without a craft list
            dan = new Gson().fromJson("{\"taskNo\":\"R001\",\"styleNo\":\"S-9\"}", ProductDanSimple.class);
            dansIn = Collections.singletonList(new Gson().fromJson("{\"taskNo\":\"R002\"}", ProductDan.class));
            super.initData(savedInstanceState);
        }
    }

    /** A dan without a craft list opens in the multi-dan preview with a total of 0. */
    @Test
    public void multiPreviewOfADanWithoutCraftsShowsATotalOfZero() {
        SPUtil.prefs = null;
        MultiPreviewWithDans page = Robolectric.buildActivity(MultiPreviewWithDans.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0", page.sumText.getText().toString());
    }
}
