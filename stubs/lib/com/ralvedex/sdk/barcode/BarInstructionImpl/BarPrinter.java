// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.BarInstructionImpl;

import com.ralvedex.sdk.barcode.IBarInstruction.ILabelConfig;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelControl;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelEdit;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

/**
 * A label printer on one connection, speaking BPLA or BPLC. Made by BarPrinterBuilder.
 */
public class BarPrinter {
    private final ILabelConfig labelConfig;
    private final ILabelEdit labelEdit;
    private final ILabelControl labelControl;

    private BarPrinter(DeviceConnect connect, InstructionType instruction) {
        if (instruction == InstructionType.BPLA) {
            CommandMethodBPLA method = CommandMethodBPLA.builder(connect);
            labelConfig = method.new LabelConfigBPLA();
            labelEdit = method.new LabelEditBPLA();
            labelControl = method.new LabelControlBPLA();
        } else {
            CommondMethedBPLC method = CommondMethedBPLC.builder(connect);
            labelConfig = method.new LabelConfigBPLC();
            labelEdit = method.new LabelEditBPLC();
            labelControl = method.new LabelContolBPLC();
        }
    }

    public ILabelConfig labelConfig() {
        return labelConfig;
    }

    public ILabelEdit labelEdit() {
        return labelEdit;
    }

    public ILabelControl labelControl() {
        return labelControl;
    }

    /**
     * Collects the connection and the command language, then builds the printer.
     */
    public static class BarPrinterBuilder {
        private DeviceConnect connect;
        private InstructionType instruction = InstructionType.BPLC;

        public void buildDeviceConnenct(DeviceConnect connect) {
            this.connect = connect;
        }

        public void buildInstruction(InstructionType instruction) {
            this.instruction = instruction;
        }

        public BarPrinter getBarPrinter() {
            if (connect == null) {
                throw new IllegalStateException("no device connection");
            }
            return new BarPrinter(connect, instruction);
        }
    }
}
