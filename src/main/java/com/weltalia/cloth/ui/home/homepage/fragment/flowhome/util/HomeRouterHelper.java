/*
 * Turns taps on home-page flow items into ARouter navigations, each carrying string extras, a flow
 * id or flags. routeFlowItem reads the tapped item's data object and flow id, then hands off to
 * routeDesignNum, routeJsonPayload or routeFlowDay depending on that id. The other methods are
 * standalone entry points for a default route, a three-day range and a route keyed by a
 * StringIdTag. The helper holds no state, and the three item routes skip navigation when the data
 * object is null.
 */
package com.weltalia.cloth.ui.home.homepage.fragment.flowhome.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.home.viewdata.BossHomeUniqueId;
import com.weltalia.cloth.entity.home.viewdata.DesignNumUnit;
import com.weltalia.cloth.entity.home.viewdata.FlowFullDayUnit;
import com.weltalia.cloth.entity.home.viewdata.TapableText;
import com.weltalia.cloth.entity.home.viewdata.YearQtyNumUnit;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.DateUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * 首页路由工具
 */
public class HomeRouterHelper {

    /* 根据UI点击执行数据跳转 */
    public static void routeFlowItem(
            Context context,
            TapableText textInfo,
            String flowName, String bossUniqueId,
            String bossHome) {
        Logger.logInfo(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}));
        // dataSource.get() yields the value behind the tapped text; it may be null, and each
        // target method checks for that before navigating.
        Object validInfo = textInfo.dataSource.get();
        // The extra param must hold an Integer under this key: a missing value makes the unboxing
        // throw NullPointerException, and any other type throws ClassCastException.
        int flowId = (Integer) textInfo.bjectByKeyInExtraParam(StringFogRuntime.b(new byte[]{}));

        // Checked in order: ids 27 to 30 go to routeDesignNum, 35 to the JSON route, then the
        // BossHomeUniqueId day checks; an id matching none of these causes no navigation.
        if (flowId == 27
                || flowId == 28
                || flowId == 30
                || flowId == 29) {
            routeDesignNum(context, validInfo, flowId, bossUniqueId);
        } else if (flowId == 35) {
            /* json格式数据 */
            routeJsonPayload(context, validInfo, flowId, flowName, bossUniqueId);
        } else if (BossHomeUniqueId.isFlowDayNoOut(flowId) || BossHomeUniqueId.isFlowOutDay(flowId)) {
            // bossHome is passed on as the selectedFactoryName extra.
            routeFlowDay(context, validInfo, flowId, flowName, bossUniqueId, bossHome);
        }
    }

    /* 以json格式携带数据跳转 */
    public static void routeJsonPayload(Context context, Object validInfo,
                                        int rowType, String flowName, String bossUniqueId) {
        // Gson serializes the whole data object into one string extra, sent with the flow id as
        // rowType; a blank flowName is replaced by a fixed default string.
        if (validInfo != null) {
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), ContextKeeper.getAppContext().getString(R.string.app_name))
                    .withString(StringFogRuntime.b(new byte[]{}), bossUniqueId)
                    .withString(StringFogRuntime.b(new byte[]{}), GsonParser.getGson().toJson(validInfo))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}),
                            TextUtils.isEmpty(flowName) ? StringFogRuntime.b(new byte[]{}) : flowName)
                    .withInt(StringFogRuntime.b(new byte[]{}), rowType)
                    .navigation();
        }
    }

    /* 携带 DesignNumUnit 的 tag 跳转 */
    public static void routeDesignNum(Context context, Object validInfo,
                                      int flowId, String bossUniqueId) {
        if (null == validInfo) {
            return;
        }
        // navTag stays empty unless the data is a DesignNumUnit, so other types still navigate but
        // carry no tag.
        String navTag = "";
        if (validInfo instanceof DesignNumUnit) {
            navTag = ((DesignNumUnit) validInfo).tag;
        }
        // True only for ids 29 and 30, so ids 27 and 28 coming from routeFlowItem send false.
        boolean embedInOwner = (flowId == 30
                || flowId == 29);
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), ContextKeeper.getAppContext().getString(R.string.app_name))
                .withString(StringFogRuntime.b(new byte[]{}), bossUniqueId)
                .withString(StringFogRuntime.b(new byte[]{}), navTag)
                .withBoolean(StringFogRuntime.b(new byte[]{}), embedInOwner)
                .withInt(StringFogRuntime.b(new byte[]{}), flowId)
                .navigation();
    }

    /* 流程按天的数据，携带参数跳转 */
    public static void routeFlowDay(Context context, Object validInfo, int flowId, String flowName,
                                    String bossUniqueId, String selectedFactoryName) {
        if (null == validInfo) {
            return;
        }
        /* 数量和件数都为0时不跳转 */
        boolean invalidQty = (validInfo instanceof YearQtyNumUnit) &&
                (((YearQtyNumUnit) validInfo).qty == 0 && ((YearQtyNumUnit) validInfo).num == 0);
        // Only a YearQtyNumUnit can be rejected here, and only when both counts are zero; for
        // example, qty 0 with num 3 still navigates.
        if (invalidQty) {
            return;
        }
        /* 只有 FlowFullDayUnit 携带 fullDay，否则为空 */
        String useFullDay = validInfo instanceof FlowFullDayUnit ?
                ((FlowFullDayUnit) validInfo).fullDay : "";

        // Sends the boss id, the factory name, fullDay (possibly empty), a fixed string extra, the
        // flow name or its default, and the flow id.
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), ContextKeeper.getAppContext().getString(R.string.app_name))
                .withString(StringFogRuntime.b(new byte[]{}), bossUniqueId)
                .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryName)
                .withString(StringFogRuntime.b(new byte[]{}), useFullDay)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}),
                        TextUtils.isEmpty(flowName) ? StringFogRuntime.b(new byte[]{}) : flowName)
                .withInt(StringFogRuntime.b(new byte[]{}), flowId)
                .navigation();
    }

    /**
     * Unlike the item routes, this one passes the given context to navigation() and sends a fixed
     * string plus a false flag.
     */
    public static void openDefaultRoute(Context context) {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .navigation(context);
    }

    /* 三天概览 */
    public static void routeThreeDays(Context context, String uniqueId, String currentFactoryName) {
        // The pair's first and second strings become two consecutive extras, followed by the
        // unique id and the factory name, or a default when that name is empty.
        Pair<String, String> fromTo = DateUtil.getThreeDaysRange();
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), fromTo.first)
                .withString(StringFogRuntime.b(new byte[]{}), fromTo.second)
                .withString(StringFogRuntime.b(new byte[]{}), uniqueId)
                .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(currentFactoryName) ?
                        StringFogRuntime.b(new byte[]{}) : currentFactoryName)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .navigation(context);
    }

    /* 基于 StringIdTag 的ID跳转 */
    public static void routeByIdTag(Context context, StringIdTag idTag) {
        // idString must be a decimal integer; anything else, including null, makes parseInt throw
        // NumberFormatException before any navigation.
        int designIdInt = Integer.parseInt(idTag.idString);
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), idTag.name + StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withInt(StringFogRuntime.b(new byte[]{}), designIdInt)
                .navigation();
    }
}
