/*
 * Holds a class entry's name, ID and validity flag. It exposes the name as its string form through
 * getString and can be copied with clone.
 */
package com.weltalia.cloth.modle;

import com.weltalia.cloth.entity.BaseSeletable;

import org.angmarch.views.Stringext.StringableExt2;

public class ClassItem extends BaseSeletable implements StringableExt2,Cloneable {

    public String ClassName;

    public int ID;

    public int isValid;

    public String getClassName() {
        return ClassName;
    }

    public int getID() {
        return ID;
    }

    public int getIsValid() {
        return isValid;
    }

    /**
     * Returns ClassName as the text StringableExt2 requires, so a null name gives null.
     */
    @Override
    public String getString() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    /**
     * Object.clone copies each field; the fields declared here are a String and ints, so the copy
     * and the original share no mutable state. Returns null if cloning fails.
     */
    @Override
    public ClassItem clone() {
        try {
            return (ClassItem) super.clone() ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null ;
    }
}
