/*
 * Callback reporting a clicked function item with its position, page type and id.
 */
package function;

import com.weltalia.cloth.entity.func.FuncSubListItem;

public interface FunctionClickListener {

    void onFunctionClick(int pos, String pageType, String funcId, FuncSubListItem itemData);
}
