/*
 * Gives Gson a reusable type token so responses can be parsed as BsResult.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

public class BsResultType extends TypeToken<BsResult> {
}
