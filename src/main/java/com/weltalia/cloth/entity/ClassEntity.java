/*
 * Class record built from a StringIdTag and converted back into one, where ClassLevel 0 marks a
 * big class and 1 any other.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.StringIdTag;

public class ClassEntity extends BaseSeletable {
    public int ClassID;
    public String ClassName;
    public int ClassLevel;

    /**
     * Integer.parseInt throws NumberFormatException if tag.idString is not an integer. For
     * example, idString "12" with isBig true gives ClassID 12 and ClassLevel 0.
     */
    public static ClassEntity make(StringIdTag tag, boolean isBig) {
        ClassEntity bb = new ClassEntity();
        bb.ClassID = Integer.parseInt(tag.idString);
        bb.ClassName = tag.name;
        bb.ClassLevel = isBig?0:1;
        return bb;
    }

    public boolean big() {
        return ClassLevel == 0;
    }

    public StringIdTag toStringIdTag() {
        return StringIdTag.deptMaker(ClassID+"", ClassName);
    }

    @Override
    public String getString() {
        return null;
    }
}
