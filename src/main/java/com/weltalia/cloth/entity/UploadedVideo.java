/*
 * Video record of a file id, a file url and an image url, built either from a VodFile or from the
 * three strings.
 */
package com.weltalia.cloth.entity;

public class UploadedVideo {

    public String fileId;
    public String fileUrl;
    public String imgUrl;

    public UploadedVideo(VodFile vodFile) {
        this.fileId = vodFile.fileId;
        this.fileUrl = vodFile.fileUrl;
        this.imgUrl = vodFile.imgUrl;
    }

    public UploadedVideo(String fileId, String fileUrl, String imgUrl) {
        this.fileId = fileId;
        this.fileUrl = fileUrl;
        this.imgUrl = imgUrl;
    }

    /**
     * Returns imgUrl as stored, with no prefix added and not fileUrl.
     */
    public String fullUrl() {
        return imgUrl;
    }
}
