/*
 * Subclasses Gson's TypeToken so getType yields BsResult, telling a request how to parse its
 * reply.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

public class BsResultTypeToken extends TypeToken<BsResult> {
	private final  TemplateConfirmListener listener;
	public BsResultTypeToken(TemplateConfirmListener listener) {
		this.listener = listener;
	}
}
