/*
 * Wraps a StringIdTag with a quantity and builds display text that adds the quantity to the tag's
 * name only when it is non-zero. toStringIdTagList turns each wrapper into a new StringIdTag with
 * the original id and that text. findQtyTagById looks a wrapper up by the wrapped tag's idString.
 */
package com.weltalia.cloth.entity.basic;

import android.text.TextUtils;

import com.weltalia.cloth.listener.Stringable;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class QtyStringIdTag implements Stringable {
    public StringIdTag tagImpl;
    public int qty;

    /**
     * Filled in lazily by getString when empty, so it keeps that default after the first call
     * unless set beforehand.
     */
    public String textChain;

    public static QtyStringIdTag maker(StringIdTag tagImpl,int qty){
        QtyStringIdTag t=new QtyStringIdTag();
        t.tagImpl=tagImpl;
        t.qty=qty;
        return t;
    }

    /**
     * The new tag takes the wrapped id but the built display text as its name, so the name
     * includes the quantity when qty is non-zero.
     */
    private StringIdTag toTag(){
        return StringIdTag.deptMaker(tagImpl.idString,getString());
    }

    /**
     * When qty is 0 the result is just tagImpl.name. Otherwise it is the name, a string,
     * textChain, qty and a closing string. Every call also logs the result through Logger.logInfo,
     * and tagImpl must be set.
     */
    @Override
    public String getString() {
        if(TextUtils.isEmpty(textChain)){
            textChain= StringFogRuntime.b(new byte[]{});
        }
        String string=tagImpl.name+(qty==0?"":StringFogRuntime.b(new byte[]{})+textChain+qty+StringFogRuntime.b(new byte[]{}));
        Logger.logInfo(StringFogRuntime.b(new byte[]{}),string);
        return string;
    }

    public static ArrayList<StringIdTag> toStringIdTagList(List<QtyStringIdTag> l){
        ArrayList<StringIdTag> r=new ArrayList<>();
        if(DataUtil.isListEmpty(l)) return r;
        for (QtyStringIdTag t:l
             ) {
            r.add(t.toTag());
        }
        return r;
    }

    /**
     * Returns the first wrapper whose idString matches by TextUtils.equals, where two nulls count
     * as equal. Returns null for an empty list or no match.
     */
    public static QtyStringIdTag findQtyTagById(List<QtyStringIdTag> l, String idStr){
        if(DataUtil.isListEmpty(l)) return null;
        for (QtyStringIdTag t:l
        ) {
           if(TextUtils.equals(t.tagImpl.idString,idStr)){
               return t;
           }
        }
        return null;
    }
}
