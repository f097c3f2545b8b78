/*
 * A list item with no data whose view type is always 1 in the multi-type adapter.
 */
package com.weltalia.cloth.entity.progress;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FlowIndicatorCell
        implements MultiItemEntity {

  @Override
  public int getItemType() {
    return 1;
  }
}
