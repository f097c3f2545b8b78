/*
 * Workshop tag built on StringIdTag that adds a sew spec type. Type 1 marks the item as outtie,
 * and its display text then gets a fixed prefix. getName and toString both return that display
 * text, while chainTagListByRawName joins the plain names.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.StringIdTag;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class WorkShopItem extends StringIdTag {
    public int sewSpecType;

    @Override
    public String getId() {
        return idString;
    }

    @Override
    public String getName() {
        return getString();
    }

    /**
     * Joins raw names rather than display text, placing the separator only between items. For
     * example, names A and B with ";" give "A;B", and an empty list gives an empty string.
     */
    public static String chainTagListByRawName(List<WorkShopItem> list, String dividator) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).name);
            if (i != list.size() - 1) {
                sb.append(dividator);
            }
        }
        return sb.toString();
    }

    @Override
    public String getString() {
        if (outtie()) {
            return StringFogRuntime.b(new byte[]{}) + name;
        }
        return name;
    }

    @androidx.annotation.NonNull
    @Override
    public String toString() {
        return getString();
    }

    /**
     * Only sewSpecType 1 counts; any other value, including 0, does not.
     */
    public boolean outtie() {
        return sewSpecType == 1;
    }

    /**
     * Copies id, name and type from temp, overwriting all three.
     */
    public void syncFrom(WorkShopItem temp) {
        this.idString = temp.idString;
        this.name = temp.name;
        this.sewSpecType = temp.sewSpecType;
    }

    /**
     * Creates an item with only sewSpecType set; id and name keep whatever StringIdTag starts them
     * as.
     */
    public static WorkShopItem maker(int sewSpecType) {
        WorkShopItem item = new WorkShopItem();
        item.sewSpecType = sewSpecType;
        return item;
    }
}
