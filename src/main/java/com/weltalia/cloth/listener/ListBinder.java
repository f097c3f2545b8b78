/*
 * Generic contract for handing a whole list of items to an implementer.
 */
package com.weltalia.cloth.listener;

import java.util.List;

public interface ListBinder<T> {
    public void bindList(List<T> list);
}
