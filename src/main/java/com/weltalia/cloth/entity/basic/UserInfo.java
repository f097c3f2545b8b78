/*
 * Saves a signed-in user's profile into preferences through SPUtil, rebuilds it from there, and
 * derives display text and yes/no flags from the stored numbers. save() writes each field under
 * its own key and also stores the whole object, while userInfo() reads the fields back one key at
 * a time into a new instance, and clear() resets them. The func string goes through
 * FactoryScopedCache instead of SPUtil, and containsFunction searches it. companyName is never
 * read back; it only reaches storage as the description on the matching account-history entry,
 * which loginInfo later shows.
 */
package com.weltalia.cloth.entity.basic;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.SPUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {
    public static final String REMENBER_FACTORY_LIST = StringFogRuntime.b(new byte[]{});
    public String companyName;
    public String factoryNames;
    public String id;
    public String name;
    public int dc;
    public String func;
    public String updateUrl;
    public String userid;
    public String dn;
    public String empGuid;
    public int empId;
    public int bs;
    public int homeShow;
    public int fabricStockMode;
    public int sysVersionId;
    public int homeDevelopShow;
    public int cs;

    public String submitCrafts;
    public String duty;
    public int fv;

    /**
     * Each key is overwritten with an empty string or 0 rather than removed. func lives in
     * FactoryScopedCache, so that cache is cleared separately here.
     */
    public static void clear(){
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
        FactoryScopedCache.clearCache();
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),0);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),0);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),0);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),0);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),0);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),0);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),0);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),0);
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),"");
    }
    /**
     * autoSaveFactoryName runs first but returns quietly when there is no companyName, no history
     * or no matching account, so the field writes below always happen. Null strings are passed to
     * the store as they are.
     */
    public void save(){
        autoSaveFactoryName();
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),id);
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),name);

        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),factoryNames);
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),updateUrl);
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),duty);
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),userid);

        // func is saved through FactoryScopedCache, and userInfo() reads it back with
        // getStoredTextWithBackup.
        FactoryScopedCache.saveValue(func);
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),dn);
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),empGuid);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),bs);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),homeShow);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),fabricStockMode);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),sysVersionId);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),homeDevelopShow);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),cs);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),dc);
        SPUtil.putInt2(StringFogRuntime.b(new byte[]{}),empId);
        // The whole object is also stored as one serialized entry, besides the per-field keys
        // around it.
        SPUtil.putObject(StringFogRuntime.b(new byte[]{}),this);
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),submitCrafts);
    }
    /**
     * A missing history list becomes an empty one, so factoryName stays "" when no entry's Id
     * equals the stored user value. The user value here is read from preferences, while
     * autoSaveFactoryName matches on Constans.getSavedAccount().
     */
    public String loginInfo(boolean showFactory){
        ArrayList<IdTagEntity> historyUsers = SPUtil.getObject(new TypeToken<ArrayList<IdTagEntity>>(){}.getType(),StringFogRuntime.b(new byte[]{}));
        if (historyUsers == null) {
            historyUsers = new ArrayList<>();
        }
        String currentUser = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        String factoryName = "";
        for (IdTagEntity user : historyUsers) {
            if (TextUtils.equals(user.Id, currentUser)) {
                factoryName = user.desc;
                break;
            }
        }
        // There are three format arguments: name, with dn wrapped in text only when dn is
        // non-empty; the matched history description; and factoryNames wrapped in text only when
        // showFactory is true and factoryNames is non-empty. For example, showFactory false gives
        // "" as the third argument.
        return  String.format(StringFogRuntime.b(new byte[]{}),
                name + (TextUtils.isEmpty(dn) ?"" :StringFogRuntime.b(new byte[]{}) + dn + StringFogRuntime.b(new byte[]{})),
                factoryName,
                showFactory && !TextUtils.isEmpty(factoryNames) ?StringFogRuntime.b(new byte[]{}) + factoryNames + StringFogRuntime.b(new byte[]{}) : "");
    }
    /**
     * dc becomes the department code as a decimal string, so 60 gives "60". Only empId, name and
     * dc are carried over.
     */
    public EmployeesBean toEmployeesBean(){
        EmployeesBean bean = new EmployeesBean();
        bean.id = empId;
        bean.name = name;
        bean.deptCode = dc+"";
        return bean;
    }
    // Stores companyName on the saved entry of the current account and clears the image caches.
    public void autoSaveFactoryName(){
        // With an empty companyName nothing is written and the image caches are left untouched.
        if(TextUtils.isEmpty(companyName)){
            return ;
        }
        ArrayList<IdTagEntity> historyList = SPUtil.getObject(new TypeToken<ArrayList<IdTagEntity>>() {
        }.getType(), StringFogRuntime.b(new byte[]{}));
        if(DataUtil.isListEmpty(historyList)){
            return;
        }
        // Matching uses the saved account name, and the first entry whose Id equals it wins.
        String currentLogName = Constans.getSavedAccount();
        IdTagEntity targetUserTag = null;
        for (IdTagEntity tag : historyList) {
            if (TextUtils.equals(currentLogName, tag.Id)) {
                targetUserTag = tag;
                break;
            }
        }
        if (targetUserTag == null) {
            return;
        }
        // The entry is changed inside the loaded list, and then the whole list is written back, so
        // every other entry is kept as loaded.
        targetUserTag.desc = companyName;
        SPUtil.putObject(StringFogRuntime.b(new byte[]{}),historyList);
        // Glide's disk and memory caches are cleared only on this path, that is, after an entry
        // was actually updated.
        GlideUtils.clearDiskCache2(ContextKeeper.getAppContext());
        GlideUtils.clearMemory2(ContextKeeper.getAppContext());
    }
    /**
     * A sysVersionId of 2 makes this method and isSalaryVersion both return true. Any other value,
     * including 0 after clear(), makes both false.
     */
    public boolean isFlowVersion(){
        return sysVersionId == 2;
    }
    public boolean isSalaryVersion() {
        return sysVersionId == 2;
    }
    /**
     * Only a fabricStockMode of exactly 2 turns this on.
     */
    public boolean showFabricLocation() {
        return fabricStockMode == 2;
    }
    /**
     * Returns the raw homeShow number. showBulkHomePageImpl reduces the same number to a yes/no.
     */
    @Deprecated
    public int showWhichHomePage(){
        return homeShow;
    }
    /**
     * Any non-zero homeShow counts, negative values included.
     */
    public boolean showBulkHomePageImpl(){
        return homeShow != 0;
    }
    /**
     * Only a homeDevelopShow of exactly 1 counts, unlike homeShow, where any non-zero value
     * counts.
     */
    public boolean showDevelopHomePage(){
        return homeDevelopShow == 1;
    }
    /**
     * For example, homeShow 0 with homeDevelopShow 1 gives true, while both at 0 gives false.
     */
    public boolean showHomePage(){
        return showDevelopHomePage() || showBulkHomePageImpl();
    }
    /**
     * Builds a new instance on every call, so changes to a returned object stay local until save()
     * is called. companyName and fv are not read, so they stay null and 0.
     */
    public static UserInfo userInfo(){
        UserInfo userInfo = new UserInfo();
        userInfo.id = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        userInfo.name = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        userInfo.factoryNames = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        userInfo.updateUrl = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        userInfo.userid = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        userInfo.duty = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        userInfo.func = FactoryScopedCache.getStoredTextWithBackup();

        userInfo.dn = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        userInfo.empGuid = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        userInfo.sysVersionId = SPUtil.getInt3(StringFogRuntime.b(new byte[]{}));
        userInfo.fabricStockMode = SPUtil.getInt3(StringFogRuntime.b(new byte[]{}));
        userInfo.homeDevelopShow = SPUtil.getInt3(StringFogRuntime.b(new byte[]{}));
        userInfo.bs = SPUtil.getInt3(StringFogRuntime.b(new byte[]{}));
        userInfo.cs = SPUtil.getInt3(StringFogRuntime.b(new byte[]{}));
        userInfo.dc = SPUtil.getInt3(StringFogRuntime.b(new byte[]{}));
        userInfo.homeShow = SPUtil.getInt3(StringFogRuntime.b(new byte[]{}));
        userInfo.empId = SPUtil.getInt3(StringFogRuntime.b(new byte[]{}));
        userInfo.submitCrafts = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        return userInfo;
    }

    public boolean deptSew(){
        // True only when dc equals 60.
        return dc == 60;
    }
    public boolean gendanOrManagerDept(){
        // Any dc below 10 counts, including 0, the value clear() stores.
        return dc < 10;
    }
    public boolean containsFunction(int functionCode){
        // A null or empty func gives false before any search. Otherwise the code is wrapped in
        // fixed text on both sides and looked up as a substring of func.
        return !TextUtils.isEmpty(func) && func.contains(StringFogRuntime.b(new byte[]{})+functionCode+StringFogRuntime.b(new byte[]{}));
    }

    public static void setCurrentFunctionCode(String code){
        // Stored under its own key, apart from the func string that containsFunction searches.
        SPUtil.putString2(StringFogRuntime.b(new byte[]{}),code);
    }
    public static String getCurrentFunctionCode(){
        return SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
    }
    /**
     * Returns true whatever the field values are.
     */
    public boolean showFactoryInFabric(){return true;}
}
