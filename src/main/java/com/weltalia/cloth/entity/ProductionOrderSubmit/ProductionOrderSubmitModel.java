/*
 * Holds a production order, its classes and its images. getInfo builds a summary line,
 * getCurrentClass finds the selected class, and getSubmitList gathers the selected craft entries
 * across every class.
 */
package com.weltalia.cloth.entity.ProductionOrderSubmit;

import android.text.TextUtils;

import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ProductionOrderSubmitModel {
    public int id;
    public String styleNo;
    public String taskNo;
    public String cloth;
    public int cutQty;
    public String clientName;
    public String modelNo;
    public String lineColor;
    public String bigClassName;
    public String subClassName;
    public List<ClassNameBean> className;
    public ArrayList<UploadedImage> imgs;

    public String getInfo() {
        // The first group is always present. A second group follows only if clientName, lineColor
        // or modelNo is non-empty. A cloth value on its own is therefore never shown.
        String bind = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{87}), styleNo, cutQty, bigClassName, subClassName);

        if(TextUtils.isEmpty(clientName)&&TextUtils.isEmpty(lineColor)&&TextUtils.isEmpty(modelNo)){
            return bind;
        }
        bind +=StringFogRuntime.b(new byte[]{112})+ DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{87}),clientName,lineColor,modelNo,cloth);
        return bind;
    }

    /**
     * Returns the first selected class in list order. It returns null when className is null or
     * empty, or when no class is selected.
     */
    public ClassNameBean getCurrentClass() {
        if (className != null && className.size() > 0) {
            for (ClassNameBean bean : className) {
                if (bean.isSelected()) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * className must not be null, or the for-each loop throws NullPointerException. The result
     * keeps class order, then the order given by filterSelected within each class.
     */
    public ArrayList<CraftListBean> getSubmitList() {
        ArrayList<CraftListBean> arrayList = new ArrayList<>();
        for (ClassNameBean classNameBean : className) {
            arrayList.addAll(DataUtil.filterSelected(classNameBean.craftList));
        }
        return arrayList;
    }
}
