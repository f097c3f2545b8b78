package com.weltalia.cloth.entity;

public class VodFile {

    public String fileId;
    public String fileUrl;
    public String imgUrl;
}
