/*
 * Holds a download value together with its memo text.
 */
package com.weltalia.cloth.entity;

public class DownloadInfo {

    public String download;
    public String memo;
}
