/*
 * Wraps rows of StyledStringTag cells as one multi-type adapter item. itemType defaults to 4
 * unless the two-argument create replaces it, and every instance uses the layout
 * item_flow_infinitetable.
 */
package com.weltalia.cloth.entity.progress;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.nzkapp.cloth.R;

import java.util.List;

public class InfiniteTable implements MultiItemEntity {
  public List<List<StyledStringTag>> objectsToShow;
  public int itemType = 4;

  private InfiniteTable(List<List<StyledStringTag>> objectsToShow) {
    this.objectsToShow = objectsToShow;
  }

  public static InfiniteTable create(List<List<StyledStringTag>> list) {
    return new InfiniteTable(list);
  }

  public static int getLayoutId() {
    return R.layout.item_flow_infinitetable;
  }

  @Override
  public int getItemType() {
    return this.itemType;
  }

  /**
   * Goes through the one-argument factory and then overwrites the default type of 4.
   */
  public static InfiniteTable create(List<List<StyledStringTag>> listList, int ItemType) {
    InfiniteTable infiniteTable = InfiniteTable.create(listList);
    infiniteTable.itemType = ItemType;
    return infiniteTable;
  }
}
