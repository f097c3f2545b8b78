/*
 * Client management record holding code, names, contact details and memo, plus SelectFlag and
 * OnLine integers and an add time kept as a String; getString returns null.
 */
package com.weltalia.cloth.entity;

public class ClientManageEntity extends BaseSeletable {

    public String ClientGuid;
    public String ClientCode;
    public String ClientName;
    public String FullClientName;
    public String ClientLink;
    public String ClientTel;
    public String ClientAddress;
    public String ClientMemo;

    public int SelectFlag;
    public String AddTime;
    public int OnLine;

    @Override
    public String getString() {
        return null;
    }
}
