/*
 * A multi-item entity, carrying the list library's item type, that also exposes four column values
 * as strings.
 */
package app.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface RowEntity extends MultiItemEntity {
    public String getColumn1();

    public String getColumn2();

    public String getColumn3();

    public String getColumn4();

}
