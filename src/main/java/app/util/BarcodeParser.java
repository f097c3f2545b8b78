/*
 * Turns a scanned string into a BarcodeResult. Empty input yields empty strings and nine-character
 * input is kept whole. Only strings with the expected URL prefix and an "f=" marker get decoded
 * content and possibly a type.
 */
package app.util;

import app.common.LogUtils;

import android.text.TextUtils;

import java.net.URLDecoder;

public class BarcodeParser {

    public static BarcodeResult parse(String src){

        BarcodeResult br = BarcodeResult.of(src);

        if (TextUtils.isEmpty(src)) {
            br.content = "";
            br.decoded = "";
            br.extra = "";
            return br;
        }

        //原码
        if (src.length() == 9) {
            br.content = src;
            br.decoded = src;
            br.extra = "";
            return br;
        }

        // In this branch decoded and type stay null, and a prefixed string lacking "f=" leaves
        // content null as well.
        if (!src.startsWith("http://www.codes.example")) {//无效，之前的
            br.content = src;
            br.extra = "";
            return br;
        }

        if(src.contains("f=")){
            // 保留末尾的空串，避免"f="结尾时越界
            String[] mResultSplit = src.split("f=", -1);
            String first = mResultSplit[0];
            String second = mResultSplit[1];
            LogUtils.logVerbose("BarcodeProcessing", "- 0=  4:fequal " + mResultSplit[1]);

            //如果有类型，提取类型
            if (!TextUtils.isEmpty(first)) {
                String[] firstInfo = first.split("\\.");
                if (firstInfo.length == 3 && !TextUtils.isEmpty(firstInfo[1])) {
                    br.type = firstInfo[1];
                }
            }

            LogUtils.logVerbose("BarcodeProcessing", "- 0=  4:fequal返回 " + mResultSplit[1]);
            try {
                // Only the text between the first and second "f=" is decoded, and a malformed
                // escape falls back to the raw text.
                br.content = URLDecoder.decode(second);
            } catch (IllegalArgumentException e) {
                br.content = second;
            }
            br.decoded = br.content;
            br.extra = "";
        }

        return br;
    }
}
