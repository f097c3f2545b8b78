/*
 * One plate-car sub-step, used both as a list row and as a form: its type, status, finish time,
 * quantity and who finished it. Gson alternate names let it read the PlateCarSave format and other
 * response shapes. createMockList makes the three default steps when none exist. checkInput,
 * toggleCutStatusDone and toSubmitMapNew drive the submit path, while showText and infoInPreview
 * render the item.
 */
package com.weltalia.cloth.entity.progress;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.UploadedVideo;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlateCarSubListItem implements MultiItemEntity {

    //save
    @SerializedName(value = "guid", alternate = {"carSubGuid"})
    public String guid;
    @SerializedName(value = "type", alternate = {"carSubType"})
    public int type;
    @SerializedName(value = "status", alternate = {"carSubStatus"})
    public int status;//0=未完成，2=已完成
    /**
     * Any of finishTime, time or carSubFinishTime fills this field.
     */
    @SerializedName(value = "finishTime", alternate = {"time","carSubFinishTime"})
    public String  time;
    @SerializedName(value = "num", alternate = {"carSubNum"})
    public String num;
    @SerializedName(value = "name", alternate = {"carSubName"})
    public String name;
    @SerializedName(value = "carSubImages", alternate = {"images"})
    public List<UploadedImage> carSubImages;
    @SerializedName(value = "userId", alternate = {"carSubUserId"})
    public int userId;
    @SerializedName(value = "userName", alternate = {"carSubUserName"})
    public String userName;

    public List<UploadedVideo> videos;
    /**
     * Starts at -1 and is set to 2 by create and by PlateCarOrderBean when items go into a list;
     * getItemType ignores it.
     */
    public int                 itemtype = -1;


    public static ArrayList<PlateCarSubListItem> createMockList() {
        ArrayList<PlateCarSubListItem> list = new ArrayList<>();
        // Each call makes new random guids, so mock items from two calls never share ids.
        list.add(create(1, StringFogRuntime.b(new byte[]{}), UUID.randomUUID().toString()));
        list.add(create(2, StringFogRuntime.b(new byte[]{}), UUID.randomUUID().toString()));
        list.add(create(3, StringFogRuntime.b(new byte[]{}), UUID.randomUUID().toString()));
        return list;
    }

    public static PlateCarSubListItem create(int type, String title, String id) {
        PlateCarSubListItem item = new PlateCarSubListItem();
        item.type = type;
        item.name = title;
        item.guid = id;
        item.itemtype = 2;
        return item;
    }

    @Override
    public int getItemType() {
        // Always row type 2, whatever the itemtype field holds.
        return 2;
    }

    public String toSubName() {
        return type + StringFogRuntime.b(new byte[]{}) + name;
    }

    public String getVideoDesc() {
        return StringFogRuntime.b(new byte[]{});
    }

    public String checkInput() {
        // Time is checked before num, so a missing time is reported first; null means the input is
        // valid.
        if (TextUtils.isEmpty(time)) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (TextUtils.isEmpty(num)) {
            return StringFogRuntime.b(new byte[]{});
        }
        return null;
    }

    public boolean statusDone() {
        return 2 == status;
    }

    public void toggleCutStatusDone() {
        // Any status other than 2 becomes 2, and 2 becomes 0.
        status = statusDone() ? 0 : 2;
    }


    public Map<String, String> toSubmitMapNew(String orderGuid) {
        Map<String, String> map = new HashMap();
        map.put(StringFogRuntime.b(new byte[]{}), orderGuid);
        // Sends one of two one-byte strings, picked by statusDone.
        map.put(StringFogRuntime.b(new byte[]{}), statusDone() ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}));
        map.put(StringFogRuntime.b(new byte[]{}), num);
        map.put(StringFogRuntime.b(new byte[]{}), time);
        return map;
    }

    public SpannableString showText() {
        ArrayList<String> parts = new ArrayList<>();
        // The first part always holds the type, a separator and the name; for example, type 2
        // starts the text with "2".
        parts.add(type + StringFogRuntime.b(new byte[]{}) + name);
        if (!TextUtils.isEmpty(num)) {
            parts.add(StringFogRuntime.b(new byte[]{}) + num);
        }

        if (!TextUtils.isEmpty(time)) {
            parts.add(StringFogRuntime.b(new byte[]{}) + time);
        }
        if (!TextUtils.isEmpty(userName)) {
            parts.add(StringFogRuntime.b(new byte[]{}) + userName);
        }
        // When num, time and userName are all empty, one extra part is appended so the text still
        // has a second segment.
        if(parts.size()<=1){
            parts.add(StringFogRuntime.b(new byte[]{}));
        }
        StringBuffer buffer = new StringBuffer();
        for (String temp : parts) {
            buffer.append(temp);
        }
        SpannableString span = new SpannableString(buffer);
        // st and ed walk the joined text so that each span covers exactly one part; for example,
        // parts of lengths 5 and 8 give spans 0 to 5 and 5 to 13.
        int st = 0;
        int ed = 0;

        // 第一段加粗且字号稍大
        for (int i = 0; i < parts.size(); i++) {
            String temp = parts.get(i);
            ed = st + temp.length();
            // The first part is bold at 15dp, the rest are normal at 14dp, and all are black.
            span.setSpan(new TextAppearanceSpan(null, i == 0 ? Typeface.BOLD : Typeface.NORMAL, DeviceUtil.dpToPx(i == 0 ? 15.0F : 14.0F), ColorStateList.valueOf(CC.black), null), st, ed, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            st = ed;
        }
        return span;
    }

    public String infoInPreview() {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            list.add(name);
        }
        if (!TextUtils.isEmpty(num)) {
            list.add(StringFogRuntime.b(new byte[]{}) + num);
        }

        if (!TextUtils.isEmpty(time)) {
            // The user name, with strings around it, is appended to the time only when a name is
            // present.
            String user = TextUtils.isEmpty(userName) ? "" : StringFogRuntime.b(new byte[]{}) + userName + StringFogRuntime.b(new byte[]{});
            list.add(time + user);
        }
        // Only the parts that were added get joined, so an item with no name, num or time gives a
        // join of an empty list.
        return DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), list);
    }
}
