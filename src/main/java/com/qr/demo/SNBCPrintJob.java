/*
 * Holds the PrintableItem list for one print job; the constructor keeps the caller's list
 * reference rather than a copy.
 */
package com.qr.demo;

import java.util.ArrayList;

/**
 * 目标：为SNBC提供打印队列
 * 包含：PrintableItem数组
 * <p>
 */
@Deprecated
public class SNBCPrintJob {
    //PrintableItem的数组
    ArrayList<PrintableItem> printableItems;

    public SNBCPrintJob(ArrayList<PrintableItem> printableItems) {
        this.printableItems = printableItems;
    }

}
