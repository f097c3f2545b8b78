/*
 * Pairs an init flag with a list of CustomCraftClass groups held in dt.
 */
package com.weltalia.cloth.entity;

import java.util.ArrayList;

public class CustomCraftData {
    public boolean init;
    public ArrayList<CustomCraftClass> dt;
}
