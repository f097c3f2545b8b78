/*
 * Order header for a material sheet, parsed from JSON with alternate names for eid and imgs, that
 * renders a two-part styled summary through getMainInfo.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.ColorTextUnit;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;

public class MaterialDetailDan {

    public String styleNo;      //款号

    public String taskNo;       //任务号

    public String orderNo;      //订单号

    public String clientName;          //客户

    @SerializedName(alternate = "id", value = "eid")
    public int eid;

    public String bigClassId;

    public String bigClassName;

    public String subClassId;

    public String subClassName;

    public int orderQty;

    public String issuedDate;               //下单日期

    public String deliveryDate;

    public String orderDesc;

    public String userName;

    public String processName;

    public int firstFlag;
    public int orderStatus;

    public String addTime;

    public String clientGuid;

    public String orderFabric;

    public String orderGuid;

    public String processTime;

    public int processFlag;

    public int userId;

    public String shaftTime;
    //保存了订单图片 在单详情h5 显示
    @SerializedName(alternate = "images", value = "imgs")    //订单图片
    public ArrayList<UploadedImage> imgs;   //UploadedImage

    /**
     * Each part is a StringFogRuntime.b label followed by a value, joined by joinNonEmptyVarargs;
     * the category part first combines bigClassName and subClassName with
     * concatWithDefaultSeparator.
     */
    public SpannableString getMainInfo() {
        String info = DataUtil.joinNonEmptyVarargs(
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}) + orderNo,
               StringFogRuntime.b(new byte[]{}) + clientName,
                StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithDefaultSeparator(bigClassName, subClassName),
               StringFogRuntime.b(new byte[]{}) + orderFabric,
              StringFogRuntime.b(new byte[]{}) + orderQty,
                StringFogRuntime.b(new byte[]{}) + issuedDate,
              StringFogRuntime.b(new byte[]{}) + deliveryDate,
               StringFogRuntime.b(new byte[]{}) + orderDesc
        );

        // Two units are applied over an empty base string: styleNo and taskNo in google_red on
        // white, then the joined info in black on white, both at size 15.
        return DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColors(CC.getColorById(R.color.google_red), CC.getColorById(R.color.white), styleNo + StringFogRuntime.b(new byte[]{}) + taskNo + StringFogRuntime.b(new byte[]{})).setTextSize(15),
                ColorTextUnit.ofColors(CC.black, CC.getColorById(R.color.white), info).setTextSize(15)));
    }
}
