/*
 * Plain data holder for a flow's archive stage: class ids and names, style and pattern numbers,
 * profit, fabric usage, and craft, washing and finishing texts, with no behavior.
 */
package com.weltalia.cloth.entity.progress;

public class FlowArchiveBean {

    public int flowIndex;

    public int bigClassld;
    public int subClassld;
    public String bigClassName;
    public String subClassName;
    public String styleNo;
    public String patternNo;
    public double singleProfit;
    public String fabric;
    public double useFabricNum;
    public String craft;
    public String washing;
    public String finishing;
}
