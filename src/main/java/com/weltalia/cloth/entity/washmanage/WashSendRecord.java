/*
 * Holds one wash-factory send record and renders it as short confirmation text. Both methods pass
 * fields to DataUtil.joinNonEmptyVarargs with the same StringFogRuntime.b separator; the receive
 * text starts with washFactoryName, while the send text leaves it out.
 */
package com.weltalia.cloth.entity.washmanage;

import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;

/**
 * 洗涤厂送洗更改记录
 * @Package com.weltalia.cloth.entity.washmanage
 */
public class WashSendRecord implements Serializable {
    public int id; // 记录ID
    public int optQty; // 操作数量
    public String optTime; // 操作时间
    public String handlerName; // 经手人
    public String washFactoryName; // 洗涤厂名称

    /// 接收确认简单信息
    public String simpleReceiveConfirmInfo() {
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{87}), washFactoryName, optTime,optQty, handlerName);
    }

    /// 发送确认简单信息
    public String simpleSendConfirmInfo() {
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{87}), optTime, optQty, handlerName);
}
}
