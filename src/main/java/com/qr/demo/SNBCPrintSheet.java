/*
 * One label to print: printAction writes the label's content through the SDK's ILabelEdit and uses
 * the finder for text units. Any exception it throws is caught by SNBCWrapper.printSingleDanInfo.
 */
package com.qr.demo;

import com.qr.demo.model.SNBCTextUnitFinder;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelEdit;

/**
 * 目标：适配SNBC添加
 * 包含：所有执行打印的动作
 * <p>
 */
public interface SNBCPrintSheet {
    void printAction(ILabelEdit labelEdit, SNBCTextUnitFinder finder) throws Exception;
}
