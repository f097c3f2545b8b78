/*
 * Serializable result holder where success() simply returns the rst flag, with msg and code
 * carried alongside.
 */
package com.weltalia.cloth.entity.basic;

import java.io.Serializable;

public class SimpleResult implements Serializable {
    public String msg;
    public boolean rst;
    public int code;

    public boolean success(){
        return rst;
    }
}
