/*
 * Status result whose one field reads any of three JSON names; done reports whether the status
 * equals 2.
 */
package com.weltalia.cloth.entity;

import com.google.gson.annotations.SerializedName;

public class WashBackData {
    /**
     * Gson fills this field from updateBackStatus, updateStatus or updateSendStatus, whichever
     * name appears.
     */
    @SerializedName(value = "updateBackStatus", alternate = {"updateStatus", "updateSendStatus"})
    public int updateBackStatus;

    public boolean done() {
        return updateBackStatus==2;
    }
}
