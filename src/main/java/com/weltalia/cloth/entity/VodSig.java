/*
 * Plain holder for an app id and its signature string.
 */
package com.weltalia.cloth.entity;

public class VodSig {

    public String appId;
    public String signature;
}
