/*
 * Serializable video file record with an id, a file url and an image url.
 */
package com.weltalia.cloth.entity;

import java.io.Serializable;

public class VodFile implements Serializable {

    public String fileId;
    public String fileUrl;
    public String imgUrl;

    // 播放页的录像列表（txlive_info_list）中的一项
    public VodFile toTCVideoInfo() {
        // Returns this same instance, not a copy.
        return this;
    }
}
