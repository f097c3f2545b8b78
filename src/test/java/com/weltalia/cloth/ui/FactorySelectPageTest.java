/*
 * Saves two factories in preferences, opens the factory picker, and checks which row shows the
 * selected drawable before and after a tap on the second row. The first saved factory starts out
 * selected.
 */
package com.weltalia.cloth.ui;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** With several saved factories the user picks one; the picked row is the one marked selected. */
@RunWith(RobolectricTestRunner.class)
public class FactorySelectPageTest {

    @Test
    public void theChosenFactoryShowsTheSelectedMark() {
        // Drops the statically cached preferences so that the list saved below is the only stored
        // state.
        SPUtil.prefs = null;
        ArrayList<IdTagEntity> saved = new ArrayList<>();
        saved.add(new IdTagEntity("一号工厂", "f1"));
        saved.add(new IdTagEntity("二号工厂", "f2"));
        SPUtil.putObject(StringFogRuntime.b(new byte[]{}), saved);

        FactorySelectPage page = Robolectric.buildActivity(FactorySelectPage.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rcv);
        // Rows get view holders only once the window has been measured and laid out.
        ModuleTabHost.layOut(page.getWindow().getDecorView());
        assertEquals(R.drawable.item_seleted, mark(list, 0));
        assertEquals(R.drawable.item_unselected, mark(list, 1));

        // Tapping row 1 moves the mark there, and row 0 loses it.
        ModuleTabHost.tapRow(page.getWindow().getDecorView(), list, 1);
        assertEquals(R.drawable.item_unselected, mark(list, 0));
        assertEquals(R.drawable.item_seleted, mark(list, 1));
    }

    /**
     * Reads which drawable resource the row's state icon was created from; the row must be laid
     * out, or findViewHolderForAdapterPosition returns null.
     */
    private static int mark(RecyclerView list, int position) {
        ImageView icon = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivState);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
