/*
 * Holds the form state for one ExciItem entry: the item itself, the StringIdTag choices offered
 * for it and the chosen one. create wraps an item first, and updateTags then replaces the choices
 * and recomputes the selection from that item.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.util;

import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.ui.home.flow.excipientStock.util.FlowTypeListProvider;

import java.util.ArrayList;

public class CreateFlowExciInputItem {

    public ArrayList<StringIdTag> tagList = new ArrayList<>();
    public StringIdTag selectedTag;

    public ExciItem exciItem;

    public static CreateFlowExciInputItem create(ExciItem exciItem) {
        CreateFlowExciInputItem item = new CreateFlowExciInputItem();
        item.exciItem = exciItem;
        return item;
    }

    public void updateTags(ArrayList<StringIdTag> types) {
        this.tagList.clear();
        this.tagList.addAll(types);
        // The lookup runs against the freshly copied list, so it must stay after addAll; if
        // exciItem was never set, null is passed.
        selectedTag = FlowTypeListProvider.findSelectedTagByItem(exciItem, this.tagList);
    }
}
