/*
 * Serializable record of an excipient job's status, its finish time and the user assigned to it.
 */
package com.weltalia.cloth.entity.lantania;

import java.io.Serializable;

public class ProductionDanDtExcipientInfo implements Serializable {

    public String excipientFinishTime;
    public int excipientStatus;
    public int id;
    public String excipientUserId;
    public String excipientUserName;
}
