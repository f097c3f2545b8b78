/*
 * Registers a routed screen that plugs into the segment-based list base class by overriding its
 * hooks. It turns on automatic sending of the factory field value, supplies no URLs, and supplies
 * the segment titles as StringIdTag pairs.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.ui.home.baisc.RCVSegmentBasicManage;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/platecarmanage/")
public class PlatecarManage extends RCVSegmentBasicManage {
    @Override
    public void onActionAfterInitDate() {

    }

    @Override
    public boolean autoSendFactoryFieldValue() {
        return true;
    }

    /**
     * Arrays.asList over an empty array gives a fixed-size empty list, so calling add or remove on
     * it throws UnsupportedOperationException.
     */
    @Override
    public List<String> getUrlList() {
        return Arrays.asList(new String[]{});
    }

    /**
     * Builds a new list on every call with six StringIdTag entries, each made from two strings
     * returned by StringFogRuntime.b. The order of the adds is the order of the returned list.
     */
    @Override
    public List<StringIdTag> provideTitleList() {
        List<StringIdTag> result = new ArrayList<>();
        result.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        result.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        result.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        result.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        result.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        result.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        return result;
    }
}
