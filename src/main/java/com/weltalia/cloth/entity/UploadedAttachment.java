/*
 * Per-file upload result. remoteUrl returns url passed through Constans.prefixedWith.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.SimpleResult;

/**
 * 上传附件的结果（每个文件一条：结果、文件guid、地址）
 */
public class UploadedAttachment extends SimpleResult {
    public String fileGuid;
    public String url;

    /**
     * 附件的完整地址
     */
    public String remoteUrl() {
        return Constans.prefixedWith(url);
    }
}
