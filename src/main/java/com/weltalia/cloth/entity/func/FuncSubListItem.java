/*
 * A selectable leaf function with an ID, name, title and memo. getString exposes FunctionName for
 * display. iconUrl joins constant pieces with the user suffix, the ID and a stored factory-scoped
 * integer.
 */
package com.weltalia.cloth.entity.func;

import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FuncSubListItem extends BaseSeletable {
	public int ID;
	public String FunctionName;
	public String FunctionTitle;
	public String FunctionMemo;

	@Override
	public String getString() {
		return FunctionName;
	}

	public String iconUrl() {
		return StringFogRuntime.b(new byte[]{}) + Constans.getUserSuffix() + StringFogRuntime.b(new byte[]{}) + ID + StringFogRuntime.b(new byte[]{}) + FactoryScopedCache.getStoredIntWithFallback();
	}

}
