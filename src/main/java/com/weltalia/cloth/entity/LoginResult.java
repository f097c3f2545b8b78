/*
 * Groups a user info, function data and an update URL string in one object.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.func.FuncData;

public class LoginResult {
    public UserInfo userInfo;
    public FuncData funcData;
    public String updateUrl;
}
