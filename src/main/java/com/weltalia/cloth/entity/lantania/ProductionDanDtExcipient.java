/*
 * Pairs a list of excipient items with the single info record that describes them.
 */
package com.weltalia.cloth.entity.lantania;

import com.weltalia.cloth.entity.fabricmanagement.ExciItem;

import java.util.ArrayList;

public class ProductionDanDtExcipient {
    public ArrayList<ExciItem> excipientList;
    public ProductionDanDtExcipientInfo excipientInfo;
}
