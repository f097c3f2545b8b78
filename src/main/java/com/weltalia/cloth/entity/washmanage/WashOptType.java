/*
 * Describes one wash operation record for a list table: its type, handler, time, factory, status,
 * quantity and optional price. getColumn1 builds the main line and getColumn2 joins time, handler
 * and comment with fixed separators. specifyDan switches getColumn1 to a shorter form without
 * style and task numbers.
 */
package com.weltalia.cloth.entity.washmanage;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class WashOptType extends BaseSeletable implements MultiItemEntity, Tablizable {

    public int optType;
    public String handlerName;
    public String optTime;
    public String styleNo;
    public String taskNo;
    public String washFactoryName;
    public String optStatus;

    public int optQty;
    public String price;
    public String comment;

    public boolean specifyDan = false;

    /**
     * True only for optType 1; every other value counts as false.
     */
    public boolean out() {
        return optType == 1;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getString() {
        return null;
    }

    @Override
    public String getColumn1() {
        // With specifyDan set, style and task numbers are left out. Both branches append the
        // price, wrapped in two fixed strings, only when it is neither null nor empty, so an empty
        // price adds nothing after optQty.
        if (specifyDan) {
            return new StringBuilder().append(optStatus).append(StringFogRuntime.b(new byte[]{})).append(washFactoryName)
                    .append(StringFogRuntime.b(new byte[]{})).append(optQty).append(TextUtils.isEmpty(price) ? "" : StringFogRuntime.b(new byte[]{}) + price + StringFogRuntime.b(new byte[]{})).toString();
        }
        return new StringBuilder().append(styleNo).append(StringFogRuntime.b(new byte[]{})).append(taskNo).append(StringFogRuntime.b(new byte[]{})).append(optStatus).append(StringFogRuntime.b(new byte[]{})).append(washFactoryName)
                .append(StringFogRuntime.b(new byte[]{})).append(optQty).append(TextUtils.isEmpty(price) ? "" : StringFogRuntime.b(new byte[]{}) + price + StringFogRuntime.b(new byte[]{})).toString();
    }

    @Override
    public String getColumn2() {
        return new StringBuilder().append(optTime).append(StringFogRuntime.b(new byte[]{})).append(handlerName).append(StringFogRuntime.b(new byte[]{})).append(comment).toString();
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }
}
