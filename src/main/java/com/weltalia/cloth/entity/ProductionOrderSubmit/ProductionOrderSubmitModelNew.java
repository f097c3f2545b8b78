/*
 * A newer order model whose date uses the Gson key cutTime first and cutDate as the alternate, the
 * reverse of POSModel. getInfo feeds spanInScanOrderSubmit, which builds a styled line with the
 * cut number highlighted. makeItemAll fills two caller-owned lists for a class/craft picker and
 * puts a combined entry first.
 */
package com.weltalia.cloth.entity.ProductionOrderSubmit;

import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ProductionOrderSubmitModelNew extends BaseSeletable {
    public int id;
    public int cutQty;
    public String taskNo;
    public String styleNo;
    public String cloth;
    public String cutNo;
    public String clientName;
    public String modelNo;
    public String lineColor;
    public String styleName;
    public String sewSpecFactoryName;
    public String sewGroups;
    /**
     * A text field, separate from the int cutQty; the span below shows cutQty.
     */
    public String cutQuantity;
    @SerializedName(value = "cutTime",alternate = "cutDate")
    public String cutDate;
    public String cutCode;

    public List<ClassNameBeanNew> className;
    public ArrayList<UploadedImage> imgs;

    /**
     * In the short path the three parts are joined with no separator, and null fields appear as
     * "null". In the long path the factory/group text and styleNo are passed as one argument, so
     * they stay joined without a separator.
     */
    public String getInfo() {
        if(TextUtils.isEmpty(clientName)&&TextUtils.isEmpty(lineColor)&&TextUtils.isEmpty(modelNo)){
            return this.specSewFactoryGroupShowInfo()+styleNo+styleName;
        }
      return  DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                this.specSewFactoryGroupShowInfo()+styleNo
                ,clientName
                ,styleName,lineColor,modelNo,cloth);

    }

    /**
     * Unlike POSModel, the factory name is always appended once either field is set, and the
     * groups are added only when non-empty. For example, factory "A" with empty groups gives the
     * leading string, then "A", then the trailing string.
     */
    public String specSewFactoryGroupShowInfo(){
        StringBuffer stringBuffer=new StringBuffer();
        if(!TextUtils.isEmpty(sewSpecFactoryName) || !TextUtils.isEmpty(sewGroups)){
            stringBuffer.append(StringFogRuntime.b(new byte[]{}));
            stringBuffer.append(sewSpecFactoryName);
            if(!TextUtils.isEmpty(sewGroups)){
                stringBuffer.append(StringFogRuntime.b(new byte[]{}));
                stringBuffer.append(sewGroups);

            }
            stringBuffer.append(StringFogRuntime.b(new byte[]{}));

        }
        return  stringBuffer.toString();
    }

    @Override
    public String getString() {
        // As in getInfo, a second group is added only when clientName, lineColor or modelNo is
        // non-empty. Otherwise styleName is appended with no separator.
        String bind = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), taskNo, styleNo, cutQty);

        if(TextUtils.isEmpty(clientName)&&TextUtils.isEmpty(lineColor)&&TextUtils.isEmpty(modelNo)){
            return bind+styleName;
        }
        bind +=StringFogRuntime.b(new byte[]{})+ DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),clientName,styleName,lineColor,modelNo,cloth);
        return bind;
    }

    /**
     * Both lists are cleared first, so the caller's lists are refilled on each call. submitQty is
     * zeroed after sync(), so every craft starts at 0 whatever sync() did. A craftList that is
     * null throws NullPointerException.
     */
    public void makeItemAll(ArrayList<ClassNameBeanNew> classNameBeanNewArrayList,ArrayList<CraftListBeanNew> craftListBeanNewList) {
        classNameBeanNewArrayList.clear();
        craftListBeanNewList.clear();
        if (!DataUtil.isListEmpty(className)) {
            for (ClassNameBeanNew bean : className) {
                List<CraftListBeanNew> craftListBeanList = bean.craftList;
                for (CraftListBeanNew craftListBean : craftListBeanList) {
                    craftListBean.sync();
                }
                craftListBeanNewList.addAll(craftListBeanList);
            }
        }
        for (CraftListBeanNew craftListBean : craftListBeanNewList) {
            craftListBean.submitQty = 0;
        }
        {
            // This synthetic class goes at index 0. Its craftList is the caller's
            // craftListBeanNewList object itself, and the original classes hold the same craft
            // instances. A change to a craft through either entry therefore shows in both. With no
            // classes, the output is only this entry with an empty list.
            ClassNameBeanNew classNameBean = new ClassNameBeanNew();
            classNameBean.className = StringFogRuntime.b(new byte[]{});
            classNameBean.craftList = craftListBeanNewList;
            classNameBeanNewArrayList.add(classNameBean);
        }
        if (!DataUtil.isListEmpty(className)) {
            classNameBeanNewArrayList.addAll(className);
        }
    }

    public SpannableString spanInScanOrderSubmit() {

        ArrayList<Element> elements=new ArrayList<>();
        int titleColor=CC.black;
        int  color=CC.cutNoFirstflag;
        // The line has five elements. Only the cutNo element differs, with size 16 and
        // CC.cutNoFirstflag instead of 14 and CC.black.
        elements.add(Element.of(getInfo(),14,titleColor,CC.seBai,false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}),14,titleColor,CC.seBai,false));
       elements.add(Element.of(cutNo+StringFogRuntime.b(new byte[]{}),16,color,CC.seBai,false));
       elements.add(Element.of(StringFogRuntime.b(new byte[]{}),14,titleColor,CC.seBai,false));
               elements.add(Element.of(StringFogRuntime.b(new byte[]{})+cutQty+StringFogRuntime.b(new byte[]{})+cutDate+StringFogRuntime.b(new byte[]{})
                ,14,titleColor,CC.seBai,false));
       return DataUtil.buildSpannable(elements);

    }
}
