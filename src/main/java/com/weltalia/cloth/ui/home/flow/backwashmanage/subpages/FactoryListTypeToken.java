/*
 * Captures the nested generic result type, a list of string-id tags, so the response can be parsed
 * into it.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;

import java.util.ArrayList;

public class FactoryListTypeToken extends TypeToken<BsResult<ArrayList<StringIdTag>>> {

    final FlowDetailLoader loader;

    FactoryListTypeToken(FlowDetailLoader loader) {
        this.loader = loader;
    }
}
