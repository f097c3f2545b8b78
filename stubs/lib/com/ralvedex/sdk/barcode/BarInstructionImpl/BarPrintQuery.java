// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.BarInstructionImpl;

/**
 * Printer status fields parsed from the host-status reply (1 = flag set). Filled by the
 * getPrinterStatus queries of CommandMethodBPLA and CommondMethedBPLC.
 */
class BarPrintQuery {
    // first status line
    int InterfaceSettings;
    int PaperOutFlag;
    int PauseFlag;
    int LabelLength;
    int NumberOfFormats;
    int BufferFull;
    int ComDiagnosticModeFlag;
    int PartialFormatFlag;
    int Unused;
    int CorruptRAMFlag;
    int UnderTemperatureRange;
    int OverTemperatureRange;
    // second status line
    int FunctionSetting;
    int Unused1;
    int PrintHeadPutUp;
    int RibbonFlag;
    int PrintModeFlag;
    int PrintMode;
    int PrintWidth;
    int LabelWaitFlag;
    int AvailableLabelLength;
    int PrintWhilePrinting;
    int NumOfRAMImage;
    // other flags
    int CutterError;
}
