/*
 * Serializable pair of a department name and its numeric id.
 */
package com.weltalia.cloth.entity;

import java.io.Serializable;

public class DepartEntity implements Serializable{

    public String depart;
    public int departId;

}
