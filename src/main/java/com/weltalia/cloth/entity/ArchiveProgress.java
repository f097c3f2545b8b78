/*
 * Serializable progress-node record with selection state and its uploaded images. getString
 * returns null, so it gives no label text.
 */
package com.weltalia.cloth.entity;

import java.io.Serializable;
import java.util.List;

public class ArchiveProgress extends BaseSeletable implements Serializable {

    public int keyId;
    public int userId;
    public String userName;
    public String nodeTime;
    public String nodeName;
    public String nodeMemo;
    public String imageguid;
    public String addTime;
    public int archivesId;
    public List<UploadedImage> images;

    @Override
    public String getString() {
        return null;
    }
}
