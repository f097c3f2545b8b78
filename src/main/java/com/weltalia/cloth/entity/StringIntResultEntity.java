/*
 * Result holder extending BaseEntity with a string, an integer code and a result flag, each
 * reached only through its getter and setter.
 */
package com.weltalia.cloth.entity;

public class StringIntResultEntity extends BaseEntity {
    /**
     * Fixed version id used by Java serialization.
     */
    private static final long serialVersionUID = -5603398077733725389L;
    private String string;
    private int code;
    private String resultFlag;

    public int getCode() {
        return code;
    }

    public String getResultFlag() {
        return resultFlag;
    }

    public String getString() {
        return string;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public void setString(String string) {
        this.string = string;
    }
}
