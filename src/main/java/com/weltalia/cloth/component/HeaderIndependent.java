package com.weltalia.cloth.component;

import android.widget.FrameLayout;

import app.adapter.RowEntity;
import app.adapter.TableHeader;

/**
 * Both methods take the same header panel; only setHeaderPart also receives a Tablizable row.
 */
public interface HeaderIndependent extends TableHeader {

    public void initHeaderPart(final FrameLayout headerPanel);

    public void setHeaderPart(Tablizable data, final FrameLayout headerPanel);

    /**
     * The app.list controllers hand the header row on as a RowEntity; its four columns go to the
     * Tablizable form above.
     */
    default void setHeaderPart(final RowEntity data, final FrameLayout headerPanel) {
        setHeaderPart(data == null ? null : new Tablizable() {
            public String getColumn1() { return data.getColumn1(); }
            public String getColumn2() { return data.getColumn2(); }
            public String getColumn3() { return data.getColumn3(); }
            public String getColumn4() { return data.getColumn4(); }
            public int getItemType() { return data.getItemType(); }
        }, headerPanel);
    }
}
