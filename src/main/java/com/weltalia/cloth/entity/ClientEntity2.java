/*
 * Serializable, cloneable client entry with a name, a guid and its own isSelected flag, exposed
 * through the selection interfaces; clientName doubles as its display string.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.listener.StringSelectable;

import java.io.Serializable;

import org.angmarch.views.Stringext.StringableExt2;

public class ClientEntity2 extends BaseSeletable implements Serializable, StringableExt2, StringSelectable, Cloneable {

    public String clientName;
    public String clientGuid;
    public boolean isSelected = false;

    @Override
    public String getString() {
        return clientName;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    @Override
    public ClientEntity2 clone() {
        try {
            // The cast is needed because super.clone() is typed as Object.
            ClientEntity2 clientEntity = (ClientEntity2) super.clone();
            return clientEntity;
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the trace is printed and the method falls through to
            // return null, so callers receive null rather than an exception.
            e.printStackTrace();
        }
        return null;
    }

}
