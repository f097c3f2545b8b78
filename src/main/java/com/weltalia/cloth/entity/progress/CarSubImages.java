/*
 * Converts lists of image records, each holding an id and a url, into three other shapes: url
 * strings passed through Constans.prefixedWith, ImageInfo entries and OrderImage entries. fullUrl
 * applies the same prefixing to a single record.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Deprecated
public class CarSubImages {

    public int id;
    public String url;

    public String fullUrl(){
        return Constans.prefixedWith(url);
    }

    /**
     * Builds one prefixed url string per record, in input order. There is no empty-list guard
     * here, so a null list throws in the for-each loop.
     */
    public static ArrayList<String> get(List<CarSubImages> carSubImages) {
        ArrayList<String> list = new ArrayList<>();
        for(CarSubImages info : carSubImages){
            list.add(Constans.prefixedWith(info.url));
        }
        return list;
    }

    /**
     * Each record gets its own random UUID. Both the big and thumbnail urls are set to the raw
     * url, without the prefix that get applies.
     */
    public static ArrayList<ImageInfo> toImageInfo(List<CarSubImages> carSubImages){
        ArrayList<ImageInfo> list = new ArrayList<>();
        for(CarSubImages info : carSubImages){
            ImageInfo infoObj = new ImageInfo();
            if(TextUtils.isEmpty(infoObj.uuid)){
                infoObj.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
            infoObj.bigImageUrl = info.url;
            infoObj.thumbnailUrl = info.url;
            list.add(infoObj);
        }
        return list;
    }

    /**
     * Copies the id, and copies the raw url into filePath. It returns the empty list early when
     * DataUtil.isListEmpty reports the input as empty.
     */
    public static ArrayList<OrderImage> toOrderImage(List<CarSubImages> carSubImages){
        ArrayList<OrderImage> list = new ArrayList<>();
        if(DataUtil.isListEmpty(carSubImages)) return list;
        OrderImage obj;
        for(CarSubImages info : carSubImages){
            obj = new OrderImage();
            obj.filePath = info.url;
            obj.id = info.id;
            list.add(obj);
        }
        return list;
    }
}
