package com.weltalia.cloth.ui.home.flow.plate.designhomemanage;

import android.os.Looper;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.DesignDetailItem;
import com.weltalia.cloth.entity.home.viewdata.DesignHomeData;
import com.weltalia.cloth.entity.home.viewdata.DesignItemInfo;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Design room home. The page shows the server's summary: one title per unfinished stage, and the orders of
 * the chosen stage below; tapping another stage's title lists that stage's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignHomeManageTest {

    @Test
    public void homeListsTheChosenStageAndATapSwitchesTheStage() {
        SPUtil.prefs = null;
        DesignHomeManage page = Robolectric.buildActivity(DesignHomeManage.class).setup().get();
        idle();
        assertNotNull(page.findViewById(R.id.swp));
        assertNotNull(page.findViewById(R.id.ctb));

        // the server's answer: design has one order, buying two
        DesignHomeData data = new DesignHomeData();
        data.designInfo = stage(1);
        data.buyInfo = stage(2);
        page.bindHomeData(data);
        layOut(page);
        assertEquals(3, page.adapter.getItemCount());  // stage titles, the header row, one design order

        View buyTitle = page.recyclerView.getChildAt(0).findViewById(R.id.tvInfoTitle2);
        buyTitle.performClick();
        layOut(page);
        assertTrue(data.buyInfo.isSelected());
        assertEquals(4, page.adapter.getItemCount());  // stage titles, the header row, two buying orders
    }

    @Test
    public void homeWithoutTheDesignStageListsTheFirstStagesOrders() {
        SPUtil.prefs = null;
        DesignHomeManage page = Robolectric.buildActivity(DesignHomeManage.class).setup().get();
        idle();

        // the server's answer has no design stage: buying, with two orders, comes first
        DesignHomeData data = new DesignHomeData();
        data.buyInfo = stage(2);
        page.bindHomeData(data);
        layOut(page);
        assertEquals(4, page.adapter.getItemCount());  // stage titles, the header row, two buying orders
    }

    private static DesignItemInfo stage(int orders) {
        DesignItemInfo info = new DesignItemInfo();
        info.list = new ArrayList<>();
        for (int i = 0; i < orders; i++) {
            DesignDetailItem item = new DesignDetailItem();
            item.id = i + 1;
            info.list.add(item);
        }
        info.orderNum = orders;
        return info;
    }

    private static void layOut(DesignHomeManage page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
