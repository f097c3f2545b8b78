/*
 * Pairs a flag telling the caller to reset its input text with a reference quantity; maker fills
 * both.
 */
package com.weltalia.cloth.entity.progress;

public class FwrQtyCheck {
  public boolean resetInputText;
  public int qtyCanApply; //可发数量 或 可收回数 或 可包装数 仅供参考用

  public static FwrQtyCheck maker(boolean resetInputText, int canSendQty) {
    FwrQtyCheck fwrQtyCheck = new FwrQtyCheck();
    fwrQtyCheck.resetInputText = resetInputText;
    fwrQtyCheck.qtyCanApply = canSendQty;
    return fwrQtyCheck;
  }
}
