/*
 * Launches the craft-price activity with an intent carrying one bed as a JSON array and checks
 * that the bed was read into dansIn. It then clicks the add-craft button and expects the craft
 * list to grow by one row numbered 1.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.makecraft;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Craft prices for the chosen beds: opened with the beds as JSON under the (hidden) extra key; adding a craft
 * puts a new row in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowMakeProcessPricePageTest {

    @Test
    public void addCraftShowsANewRow() {
        SPUtil.prefs = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowMakeProcessPricePage.class)
                .putExtra("", "[{\"taskNo\":\"T1\",\"styleNo\":\"S1\"}]");
        FlowMakeProcessPricePage page = Robolectric.buildActivity(FlowMakeProcessPricePage.class, intent).setup().get();
        // Idling lets the page finish work it posted while reading the intent, before dansIn is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.dansIn.size());
        assertEquals("T1", page.dansIn.get(0).taskNo);

        RecyclerView list = page.findViewById(R.id.rcvCraft);
        // Counting before the click keeps the check relative, so rows the page creates by itself
        // at start do not matter.
        int before = list.getAdapter().getItemCount();
        View addCraft = page.findViewById(R.id.btnAddCraft);
        assertNotNull(addCraft);
        addCraft.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, list.getAdapter().getItemCount());
        // findViewById returns the first tvIndex in the window, so this reads the number shown on
        // the first craft row.
        TextView index = page.findViewById(R.id.tvIndex);
        assertNotNull(index);
        assertEquals("1", index.getText().toString());
    }
}
