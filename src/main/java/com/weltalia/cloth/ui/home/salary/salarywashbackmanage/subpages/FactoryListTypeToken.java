package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.subpages;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;

import java.util.ArrayList;

// TypeToken 类
public class FactoryListTypeToken extends TypeToken<BsResult<ArrayList<StringIdTag>>> {
}
