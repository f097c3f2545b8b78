/*
 * A department tag that also carries its duties as one string, which it splits into tags when
 * asked.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.weltalia.cloth.entity.basic.StringIdTag;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class DepartmentModelNew extends StringIdTag {

    public String duties;

    /**
     * Splits duties on a fixed one-character separator and makes each piece a tag, using the piece
     * for both values; null or empty duties give an empty list.
     */
    public ArrayList<StringIdTag> duties() {
        ArrayList<StringIdTag> duties = new ArrayList<>();
        if(!TextUtils.isEmpty(this.duties)) {
            for(String dutie : this.duties.split(StringFogRuntime.b(new byte[]{86}))) {
                duties.add(StringIdTag.deptMaker(dutie, dutie));
            }
        }
        return duties;
    }
}
