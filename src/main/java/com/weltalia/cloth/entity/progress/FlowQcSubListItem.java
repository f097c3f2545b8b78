/*
 * Models one QC sub-check and supplies its display texts, colour, images and submit payload. Gson
 * reads each field under either a plain name or a qcSub-prefixed name. create builds adapter
 * items, and createMockList makes four sample items of types 1 to 4 with random guids.
 * infoInPreview and showInfo assemble text from the name, time and user name, and textColor
 * switches to blue when images or a user name exist. encodedSubmitInfo maps each item through
 * toSubmitMap, serialises the list to JSON with the shared Gson and passes it through
 * clsCryptographic.StringToHex.
 */
package com.weltalia.cloth.entity.progress;

import BaseLib.Security.clsCryptographic;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class FlowQcSubListItem implements MultiItemEntity {
    /**
     * Defaults to -1 and is set to 2 by create. getItemType returns the constant 2 whatever this
     * field holds.
     */
    public int itemType = -1;
    @Override
    public int getItemType() {
        return 2;
    }
    @SerializedName(value = "status",alternate = "qcSubStatus")
    public int status;
    /**
     * Status 2 means done.
     */
    public boolean statusDone(){return status == 2;}
    @SerializedName(value = "type",alternate = "qcSubType")
    public int type;
    @SerializedName(value = "guid",alternate = "qcSubGuid")
    public String guid;
    @SerializedName(value = "name",alternate = "qcSubName")
    public String name;
    @SerializedName(value = "time",alternate = "qcSubFinishTime")
    public String time;
    @SerializedName(value = "username",alternate = "qcSubUserName")
    public String userName;
    @SerializedName(value = "userId",alternate = "qcSubUserId")
    public int userId;
    @SerializedName(value = "images",alternate = "qcSubImages")
    public List<UploadedImage> images;
    /**
     * Filled lazily by getImages.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();
    /**
     * Status keeps its default of 0, so a created item starts not done.
     */
    public static FlowQcSubListItem create(int type, String name,String guid) {
        FlowQcSubListItem i = new FlowQcSubListItem();
        i.type = type;
        i.name = name;
        i.guid = guid;
        i.itemType = 2;
        return i;
    }
    public static ArrayList<FlowQcSubListItem> createMockList() {
        ArrayList<FlowQcSubListItem> list = new ArrayList<>();
        // Each call draws fresh random UUIDs, so guids differ between calls.
        FlowQcSubListItem item = create(1, StringFogRuntime.b(new byte[]{}),UUID.randomUUID().toString());
        list.add(item);
        FlowQcSubListItem item2 = create(2, StringFogRuntime.b(new byte[]{}),UUID.randomUUID().toString());
        list.add(item2);
        FlowQcSubListItem item3 = create(3, StringFogRuntime.b(new byte[]{}),UUID.randomUUID().toString());
        list.add(item3);
        FlowQcSubListItem item4 = create(4, StringFogRuntime.b(new byte[]{}),UUID.randomUUID().toString());
        list.add(item4);
        return list;
    }
    public int textColor(){
        // The colour is black only when images is null or empty and userName is empty. Either one
        // being present gives blue_text.
        return CC.getColorById(DataUtil.isListEmpty(images) && TextUtils.isEmpty(userName)  ? R.color.black : R.color.blue_text);
    }

    public List<OrderImage> getImages() {
        // Conversion runs only while the cache is empty, so later changes to images are not picked
        // up once it is filled.
        if(DataUtil.isListEmpty(orderImages)){
            if(images!=null){
                for(UploadedImage i: images){
                    orderImages.add(i.toOrderImage());
                }
            }
        }
        return orderImages;
    }

    public static String encodedSubmitInfo(List<FlowQcSubListItem> infoList) {
        List<HashMap<String, String>> submitList = new ArrayList<>();
        // Items keep their list order in the payload. An empty list serialises to an empty JSON
        // array before encoding.
        for(FlowQcSubListItem item: infoList){
            submitList.add(item.toSubmitMap());
        }
        System.out.println(submitList);
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(submitList));
    }

    private HashMap<String, String> toSubmitMap() {
        HashMap pub = new HashMap();
        // Every value is a string: type is converted by concatenation, so 3 becomes "3".
        pub.put(StringFogRuntime.b(new byte[]{}), this.type + "");
        // The status is one of two fixed values, chosen by statusDone.
        pub.put(StringFogRuntime.b(new byte[]{}), this.statusDone() ? StringFogRuntime.b(new byte[]{72}) :
                StringFogRuntime.b(new byte[]{74}));
        pub.put(StringFogRuntime.b(new byte[]{}), this.guid);
        pub.put(StringFogRuntime.b(new byte[]{}), this.name);
        pub.put(StringFogRuntime.b(new byte[]{}), this.time);
        return pub;
    }
    /** 缩略预览的全部文字 */
    public String infoInPreview(){
        // The name comes first, then the time with an optional user-name suffix. Each part is
        // added only when non-empty, and parts are joined by a fixed separator.
        ArrayList<String> infos = new ArrayList<>();
        if(!TextUtils.isEmpty(name)){
            infos.add(name);
        }
        if(!TextUtils.isEmpty(time)){
            // The user name is wrapped in a fixed prefix and suffix only when it is present.
            String nametip = TextUtils.isEmpty(userName) ? "" : StringFogRuntime.b(new byte[]{}) + userName +
                    StringFogRuntime.b(new byte[]{});
            String t = time + nametip;
            infos.add(t);
        }
        return DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}),infos );
    }

    public String showInfo(int i) {
        StringBuilder sb = new StringBuilder();
        int a = i;
        // The caller's position i is written before the name.
        sb.append(a + StringFogRuntime.b(new byte[]{}) + name);
        // The time and user-name sections are each appended only when non-empty, each preceded by
        // fixed separator strings.
        if(!TextUtils.isEmpty(time)){
            sb.append(StringFogRuntime.b(new byte[]{}));
            sb.append(StringFogRuntime.b(new byte[]{}));
            sb.append(StringFogRuntime.b(new byte[]{}) + time);
        }
        if(!TextUtils.isEmpty(userName)){
            sb.append(StringFogRuntime.b(new byte[]{}));
            sb.append(StringFogRuntime.b(new byte[]{}));
            sb.append(StringFogRuntime.b(new byte[]{}) + userName);
        }
        return sb.toString();
    }

    public void toggleCutStatusDone(){
        // Status 2 becomes 0 and any other value becomes 2.
        status = statusDone() ? 0 : 2;
    }
}
