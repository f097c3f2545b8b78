/*
 * Plain holder of a label's text and its two color strings.
 */
package com.weltalia.cloth.entity.fabricmanagement;

public class FlowTextLabelList {
    public String cb;  // 背景颜色
    public String cf;  // 字体颜色
    public String text;       // 文本内容
}
