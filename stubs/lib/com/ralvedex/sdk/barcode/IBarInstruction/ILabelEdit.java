// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.IBarInstruction;

import android.graphics.Bitmap;

import com.ralvedex.sdk.barcode.enumeration.Area;
import com.ralvedex.sdk.barcode.enumeration.BarCodeType;
import com.ralvedex.sdk.barcode.enumeration.HRIPosition;
import com.ralvedex.sdk.barcode.enumeration.Rotation;
import com.ralvedex.sdk.exception.BarFunctionNoSupportException;
import com.ralvedex.sdk.unit.PrnUnit;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Label printer: label drawing commands (text, barcodes, lines, images) and the label layout.
 * Implemented by CommandMethodBPLA and CommondMethedBPLC.
 */
public interface ILabelEdit {
    void clearPrintBuffer() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getColumn();
    int getGap();
    int getLabelWidth();
    void printBarcode1D(int x, int y, BarCodeType barcodeType, Rotation rotation, byte[] barcodeData, int height, HRIPosition humanReadablePosition, int narrowWidth, int wideWidth) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
    void printBarcode1DAreaAlign(int left, int top, int right, int down, Area alignHorizontal, BarCodeType barcodeType, Rotation rotation, String barcodeData, int height, HRIPosition humanReadablePosition, int narrowWidth, int wideWidth, boolean bfit) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
    void printBarcodeDataMatrix(int x, int y, Rotation rotation, String barcodeData, int interl, int margin, int nElementWidth) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
    void printBarcodeMaxiCode(int x, int y, String barcodeData, int mode) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
    void printBarcodePDF417(int x, int y, Rotation rotation, String barcodeData, int col, int hjSpace, int yjSpace, int highProortion, int widthProportion) throws IllegalArgumentException, IOException, InterruptedException;
    void printBarcodeQR(int x, int y, Rotation rotation, String barcodeData, String model, int maxNum, int widthCoe) throws IllegalArgumentException, IOException, InterruptedException;
    void printDottedLine(int x, int y, int xEnd, int yEnd, int thickness) throws IOException, InterruptedException;
    void printEllipse(int xCenter, int yCenter, int axisX, int axisY, int thickness) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void printImage(int x, int y, String path) throws FileNotFoundException, IOException, InterruptedException;
    void printLine(int x, int y, int xEnd, int yEnd, int thickness) throws IOException, InterruptedException;
    void printRectangle(int x, int y, int xEnd, int yEnd, int thickness) throws IOException, InterruptedException;
    void printStoredImage(int x, int y, String pFileName) throws IllegalArgumentException, IOException, InterruptedException;
    void printText(int x, int y, String fontName, String content, Rotation rotation, int horMultiplication, int vetMultiplication, int blod) throws IllegalArgumentException, IOException, InterruptedException;
    void printTextAreaAlign(int left, int top, int right, int down, Area alignHorizontal, String content, int lineWidth, int maxHeight, int fontsetsize, boolean bold, boolean italic, int wordSpace, boolean bfit) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
    void printTextLineWrap(int x, int y, String content, int linewidth, int maxHeight, int tssize, boolean multiple, boolean trans, int lineSpace) throws IllegalArgumentException, IOException, InterruptedException;
    void printTriangle(int pt1X, int pt1Y, int pt2X, int pt2Y, int pt3X, int pt3Y, int thickness) throws IOException, InterruptedException;
    void printWaterMark(int startX, int startY, String fontName, int fontsetsize, String text, int xmultip, int ymultip, int fontstyle) throws IllegalArgumentException, IOException, InterruptedException;
    void selectPrinterCodepage(int codepage) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void setBarcode1DArea(int left, int top, int right, int down, Area alignHorizontal, BarCodeType barcodeType, Rotation rotation, String barcodeData, int height, HRIPosition humanReadablePosition, int narrowWidth, int wideWidth) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
    void setColumn(int columns, int horizontalSpacing) throws IOException;
    int setEnglishFont(String fontName, int fontSize) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void setLabelSize(int width, int height) throws IOException, InterruptedException;
    void setMeasuringUnit(PrnUnit unit) throws IOException;
    void setMultiArea(int left, int top, int right, int down, Area alignHorizontal, String content, int lineWidth, int maxHeight, int fontsetsize, boolean bold, boolean italic, int wordSpace) throws IllegalArgumentException, IOException, InterruptedException;
    void setTextArea(int left, int top, int right, int down, Area alignHorizontal, int fontstyle, String content, int bold, int italic) throws IllegalArgumentException, IOException, InterruptedException;
    void textMulti(int x, int y, String content, int linewidth, int tssize, boolean multiple, boolean trans, int lineSpace) throws IllegalArgumentException, IOException, InterruptedException;
    void printImage(int x, int y, Bitmap bmp) throws IllegalArgumentException, IOException, InterruptedException;
    void printText(int x, int y, String fontName, String content, Rotation rotation, int horMultiplication, int vetMultiplication, int blod, int italic) throws IllegalArgumentException, IOException, InterruptedException;
    void textMulti(int x, int y, String content, int linewidth, int maxHeight, int type, boolean multiple, boolean trans, int lineSpace) throws IllegalArgumentException, IOException, InterruptedException;
}
