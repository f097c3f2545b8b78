/*
 * Turns a node name into a StringIdTag through deptMaker, using the name as both arguments.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.StringIdTag;

public class ArchiveProgressNode {
    public String nodeName;

    public StringIdTag toIdTag() {
        return StringIdTag.deptMaker(nodeName, nodeName);
    }
}
