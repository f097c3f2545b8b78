/*
 * Deprecated subclass inheriting every field and text builder of DevelopSubmitPlateCarItem
 * unchanged.
 */
package com.weltalia.cloth.entity.fabricmanagement;

@Deprecated
public class DevelopSubmitWashItem extends DevelopSubmitPlateCarItem {
}
