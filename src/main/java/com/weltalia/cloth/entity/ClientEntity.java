/*
 * Client record that counts as available when IsValid equals 1 and as new while ClientGuid is null
 * or empty.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class ClientEntity extends BaseSeletable {
    public String ClientGuid;
    public String ClientCode;
    public String ClientName;
    public String FullClientName;
    public int IsValid;

    @Override
    public String getString() {
        return ClientName;
    }

    public boolean isNew() {
        return TextUtils.isEmpty(ClientGuid);
    }

    public String getTitle() {
        // Returns one of two fixed strings depending on isAvail(), so the title changes only with
        // IsValid.
        return isAvail()? StringFogRuntime.b(new byte[]{}) :StringFogRuntime.b(new byte[]{});
    }

    public boolean isAvail() {
        return IsValid == 1;
    }
}
