/*
 * Builds the signed-in user from values stored through PrefsUtils, reading the preferences again
 * on every call instead of caching them. getCurrentUserId supplies the key that SoapRequest uses
 * to encrypt signatures and decrypt replies, so a change to the stored "id" changes that key for
 * the next request.
 */
package app.webservice;

import app.common.PrefsUtils;

import com.weltalia.cloth.entity.basic.UserInfo;

public class CurrentUser extends UserInfo {
    public static CurrentUser loadCurrentUser() {
        CurrentUser info = new CurrentUser();
        info.id =PrefsUtils.getString2("id");
        info.name =PrefsUtils.getString2("name");
        info.func =PrefsUtils.getString2("func");
        info.fv =PrefsUtils.getInt2("fv");

        return info;
    }

    public static String getCurrentUserId() {
        CurrentUser info = loadCurrentUser();
        return info.id;
    }
}
