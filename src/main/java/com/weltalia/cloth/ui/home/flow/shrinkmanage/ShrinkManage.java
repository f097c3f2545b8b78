/*
 * Registers a routed screen under "/home/sub/shrinkmanage/" and fills in the hooks of
 * RCVSegmentBasicManage: no extra work after data init, automatic sending of the factory field
 * value, a URL list with no entries and a fixed list of six title tags.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.ui.home.baisc.RCVSegmentBasicManage;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 缩水
 *
 * @see RCVSegmentBasicManage
 */
@Route(path = "/home/sub/shrinkmanage/")
public class ShrinkManage extends RCVSegmentBasicManage {

    /**
     * Left empty, so nothing runs after data initialisation for this screen.
     */
    @Override
    public void onActionAfterInitDate() {

    }

    /**
     * Returning true opts this screen into the base class's automatic sending of the factory field
     * value.
     */
    @Override
    public boolean autoSendFactoryFieldValue() {
        return true;
    }

    @Override
    public List<String> getUrlList() {
        // Arrays.asList with no arguments gives a fixed-size list, so callers cannot add entries
        // to it.
        return Arrays.asList(
        );
    }

    @Override
    public List<StringIdTag> provideTitleList() {
        // A new ArrayList is built on each call, so callers get their own list. Each of the six
        // tags takes both of its strings from StringFogRuntime.b at runtime.
        List<StringIdTag> list = new ArrayList<>();
        list.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        list.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        list.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        list.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        list.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        list.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        return list;
    }
}
