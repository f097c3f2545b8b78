/*
 * Result holder whose factory sets only source; every other field stays null until BarcodeParser
 * assigns it.
 */
package app.util;

//意图就是原始数据source 和text 分开
public class BarcodeResult {
    public String source ;//原始值
    public String decoded ;//去掉头部后的
    public String type ;//类型
    public String content ;//实际内容（会变）
    public String extra ;

    public static BarcodeResult of(String source){
        BarcodeResult res = new BarcodeResult();
        res.source = source;
        return res;
    }
}
