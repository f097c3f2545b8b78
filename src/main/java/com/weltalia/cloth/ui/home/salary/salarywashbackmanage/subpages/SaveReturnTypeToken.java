package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.subpages;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

// TypeToken 类
public class SaveReturnTypeToken extends TypeToken<BsResult> {
}
