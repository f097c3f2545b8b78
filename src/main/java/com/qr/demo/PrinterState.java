/*
 * Pairs an integer state with a string; PrinterStateMake is a static shortcut for the constructor.
 */
package com.qr.demo;

public class PrinterState
{
    public int state;
    public String string;

    public PrinterState(int state, String string) {
        this.state = state;
        this.string = string;
    }

    public static PrinterState PrinterStateMake(int state, String string){
        return new PrinterState(state, string);
    }

}
