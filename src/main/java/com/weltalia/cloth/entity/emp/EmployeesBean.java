/*
 * Models one employee as read through Gson (with alternate JSON names) and formats it for tables
 * and searching. The depts field packs extra departments into one string: setSubDepts writes it
 * from StringIdTag pairs, allsubDepts parses it back, and the allSubDept methods re-join the
 * parsed pairs. Display columns combine the sew-spec factory name, groups and crafts through
 * getGroupString and getDutyString. getComparableStrings hands the three member-sent columns to
 * matching code. Several checks compare deptCode with fixed strings from StringFogRuntime.b.
 */
package com.weltalia.cloth.entity.emp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.DepartmentModelNew;
import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.listener.ComparableStringItem;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class EmployeesBean extends BaseSeletable implements Tablizable, ComparableStringItem {
    public String clientGuids;// 所属客户端guid

    public String clientNames;// 所属客户端名称

    public String factoryIds;// 绑定工厂的id

    public String factoryNames;// 绑定的工厂名称

    public String guid;

    @SerializedName(value = "id", alternate = "employeeId")
    public int id;
    public int isValid;//是否有效

    public boolean isSettle; // 是否盘点完毕
    @SerializedName(value = "login", alternate = "userId")
    public String login;

    public String manageName;//所属管理部门名称

    public String manageid;//所属管理部门的管理员id

    public String mobile;
    @SerializedName(value = "name", alternate = "employeeName")
    public String name;

    public int role;// 是否是管理员 1是管理员 2部门管理员 0否普通员工 大于0 可规定工号

    public String roleName;//职务 管理员

    public String deptName; // 部门名称

    public String deptCode; // 部门编号

    public String depts;  //多部门 管理人员多部门使用

    public String sewSpecFactoryName; //缝制中指定工厂名称
    public String sewSpecFactoryId; //缝制中指定工厂id

    public int type;// 0普通员工 1组长 2经理 3主管 4质检员'
    public String typeName;

    public String imei;

    public String registerTime;

    public String duty;   // (职位)拥有的工序名称

    public String submitCrafts; // 提交数据时的拥有的工序id

    public String groups;

    public int xh; // 随机工号 0代表不是
    public List<Integer> funcs;

    public List<String> imeis;
    /**
     * Read by canLogin(), where only the value 1 permits login.
     */
    public int canLogin;
    public String func;

    /**
     * Joins each parsed idString, putting a fixed string between entries but not after the last
     * one; an empty or null depts yields an empty string.
     */
    public String allSubDeptCodes(){
        final ArrayList<StringIdTag> allSubs = allsubDepts();
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < allSubs.size(); i++){
            final StringIdTag tag = allSubs.get(i);
            buffer.append(tag.idString);
            if (i != allSubs.size() - 1){
                buffer.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        return buffer.toString();
    }

    /**
     * Same joining as allSubDeptCodes, but using each tag's name.
     */
    public String allSubDeptNames(){
        final ArrayList<StringIdTag> allSubs = allsubDepts();
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < allSubs.size(); i++){
            final StringIdTag tag = allSubs.get(i);
            buffer.append(tag.name);
            if (i != allSubs.size() - 1){
                buffer.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        return buffer.toString();
    }

    /**
     * Writes code, a fixed string, then name for each tag, with another fixed string between tags,
     * mirroring the layout that setSubDepts stores in depts.
     */
    public String allSubDeptSubmitInfos(){
        final ArrayList<StringIdTag> allSubs = allsubDepts();
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < allSubs.size(); i++){
            final StringIdTag tag = allSubs.get(i);
            buffer.append(tag.idString);
            buffer.append(StringFogRuntime.b(new byte[]{}));
            buffer.append(tag.name);
            if (i != allSubs.size() - 1){
                buffer.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        return buffer.toString();
    }

    /**
     * Parses depts at two levels: first into one part per department, then each part into a code
     * and an optional name. A part that yields only one piece, such as just 12, becomes
     * deptMaker("12", ""). The result is empty when depts is null or empty.
     */
    public ArrayList<StringIdTag> allsubDepts(){
        final ArrayList<StringIdTag> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(depts)){
            final String[] subDepts = depts.split(StringFogRuntime.b(new byte[]{}));
            if (!DataUtil.isObjectArrayEmpty(subDepts)){
                for (String oneDept : subDepts){
                    final String[] codAndNames = oneDept.split(StringFogRuntime.b(new byte[]{}));
                    if (!DataUtil.isObjectArrayEmpty(codAndNames)){
                        // Index 0 is read only after the emptiness check, because String.split
                        // returns an empty array when a part consists only of separator matches.
                        final StringIdTag tag = StringIdTag.deptMaker(codAndNames[0], codAndNames.length > 1 ? codAndNames[1] : "");
                        tags.add(tag);
                    }
                }
            }
        }
        return tags;
    }

    public boolean canClose() {
        return isSettle;
    }

    /**
     * Any value other than 1, including the default 0, means the employee cannot log in.
     */
    public boolean canLogin() {
        return canLogin == 1;
    }

    /**
     * Returns null when there is no problem. It returns a fixed message only when deptCode equals
     * a fixed code and clientGuid is empty. deptCode must not be null, or equals throws
     * NullPointerException.
     */
    public String checkClient(String clientGuid){
        String error = null;
        if (deptCode.equals(StringFogRuntime.b(new byte[]{})) && TextUtils.isEmpty(clientGuid)) {
            error = StringFogRuntime.b(new byte[]{});
        }
        return error;
    }

    /**
     * Uses the same deptCode test as checkClient without the client check, so deptCode must also
     * be non-null here.
     */
    public boolean deptBelongToCliet(){
        return deptCode.equals(StringFogRuntime.b(new byte[]{}));
    }

    /**
     * Inside this method the parameter depts hides the field of the same name. Duties come from
     * the first department whose name equals deptName, and the loop stops there. The result is
     * empty when deptName is empty or no department matches.
     */
    public ArrayList<StringIdTag> findDutyByEmpDeptName(ArrayList<DepartmentModelNew> depts){
        final ArrayList<StringIdTag> tags= new ArrayList<>();
        if (!TextUtils.isEmpty(deptName)){
            for (DepartmentModelNew dept : depts){
                if (TextUtils.equals(dept.name, deptName)){
                    tags.addAll(dept.duties());
                    break;
                }
            }
        }
        return tags;
    }

    @Override
    public String getColumn1() {
        return null;
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        final String groupString = getGroupString();
        final String factoryName = TextUtils.isEmpty(sewSpecFactoryName) ? "" : sewSpecFactoryName;
        // separator only when both the factory name and the group are present
        final String separator = !TextUtils.isEmpty(factoryName) && !TextUtils.isEmpty(groupString)
                ? StringFogRuntime.b(new byte[]{}) : "";
        // Order is: factory list (only while the config switch is off), sew-spec factory name,
        // separator, groups, then crafts. With an empty factory name and groups set, no separator
        // appears.
        return getFactoryString() + factoryName + separator + groupString + getDutyString();
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * A null factoryNames is concatenated as the text null.
     */
    public String getFactoryString(){
        if (ConfigMaster.getInstance().isSwitchOff()){
            return StringFogRuntime.b(new byte[]{}) + factoryNames + StringFogRuntime.b(new byte[]{});
        }
        return "";
    }

    /**
     * submitCrafts wins over duty, which is used only when submitCrafts is empty; when both are
     * empty the result is an empty string.
     */
    public String getDutyString(){
        if (!TextUtils.isEmpty(submitCrafts)){
            return StringFogRuntime.b(new byte[]{}) + submitCrafts + StringFogRuntime.b(new byte[]{});
        } else if (!TextUtils.isEmpty(duty)){
            return StringFogRuntime.b(new byte[]{}) + duty + StringFogRuntime.b(new byte[]{});
        }
        return "";
    }

    /**
     * With one split part, groups is returned unchanged. With several parts, every literal
     * occurrence of a fixed string is removed from groups instead of joining the parts. Zero parts
     * happens when groups holds only separator matches.
     */
    public String getGroupString(){
        if (TextUtils.isEmpty(groups)){
            return "";
        }
        final String[] groupArr = groups.split(StringFogRuntime.b(new byte[]{}));
        if (groupArr.length == 0){
            return "";
        } else if(groupArr.length == 1){
            return groups;
        } else {
            return groups.replace(StringFogRuntime.b(new byte[]{}), "");
        }
    }

    /**
     * Unlike getGroupString, returns groups untouched and only maps null or empty to an empty
     * string.
     */
    public String getGroupStringNoZu(){
        if (TextUtils.isEmpty(groups)){
            return "";
        }
        return groups;
    }

    /**
     * An xh of 0 means no random number, so only the name is shown; for example, xh 7 gives 7,
     * then a fixed string, then the name.
     */
    public String getMyMemberSentColumn1(){
        if (xh == 0){
            return name;
        } else {
            return xh + StringFogRuntime.b(new byte[]{}) + name;
        }
    }

    public String getMyMemberSentColumn2(){
        return login;
    }

    /**
     * Same as getColumn3 but without the leading factory list from getFactoryString.
     */
    public String getMyMemberSentColumn3(){
        final String groupString = getGroupString();
        final String factoryName = TextUtils.isEmpty(sewSpecFactoryName) ? "" : sewSpecFactoryName;
        // separator only when both the factory name and the group are present
        final String separator = !TextUtils.isEmpty(factoryName) && !TextUtils.isEmpty(groupString)
                ? StringFogRuntime.b(new byte[]{}) : "";
        return factoryName + separator + groupString + getDutyString();
    }

    @Override
    public String getString() {
        return name;
    }

    public boolean haveManageEmp(){
        // Parses deptCode as an int, so "11" gives true and "10" gives false; a non-numeric code
        // throws NumberFormatException.
        return !TextUtils.isEmpty(deptCode) && Integer.parseInt(deptCode) > 10;
    }

    public boolean isAvailable() {
        return isValid == 1;
    }

    public boolean isCurrentDeptAllowHasGroup(){
        // True when deptCode matches any one of the three fixed codes checked below.
        return isCurrentDeptSew() || isCurrentDeptPack() || isCurrentDeptCut();
    }

    public boolean isCurrentDeptSew(){
        // TextUtils.equals returns false rather than throwing when deptCode is null.
        return TextUtils.equals(deptCode, StringFogRuntime.b(new byte[]{}));
    }

    public boolean isCurrentDeptPack(){
        return TextUtils.equals(deptCode, StringFogRuntime.b(new byte[]{}));
    }

    public boolean isCurrentDeptCut(){
        return TextUtils.equals(deptCode, StringFogRuntime.b(new byte[]{}));
    }

    public boolean isManager() {
        return role == 2;
    }

    /**
     * Maps a null deptCode to an empty string so callers always get a non-null value.
     */
    public String mainDeptCodes(){
        if (TextUtils.isEmpty(deptCode)){
            return "";
        }
        return deptCode;
    }

    /**
     * Only the first tag becomes the main department and any further tags are ignored; an empty or
     * null list sets both fields to empty strings.
     */
    public void setMainDepts(ArrayList<StringIdTag> srcDepts){
        if (DataUtil.isListEmpty(srcDepts)){
            deptCode = "";
            deptName = "";
        } else {
            deptCode = srcDepts.get(0).idString;
            deptName = srcDepts.get(0).name;
        }
    }

    /**
     * Rebuilds depts from scratch each time, so an empty or null list leaves depts as an empty
     * string rather than keeping the old value.
     */
    public void setSubDepts(ArrayList<StringIdTag> subs){
        final StringBuffer subDeptInfo = new StringBuffer();
        if (!DataUtil.isListEmpty(subs)){
            for (int i = 0; i < subs.size(); i++){
                final StringIdTag tag = subs.get(i);
                subDeptInfo.append(tag.idString);
                subDeptInfo.append(StringFogRuntime.b(new byte[]{}));
                subDeptInfo.append(tag.name);
                if (i != subs.size() - 1){
                    subDeptInfo.append(StringFogRuntime.b(new byte[]{}));
                }
            }
        }
        depts = subDeptInfo.toString();
    }

    /**
     * When a factory name exists, groups is appended after it between two fixed strings; when
     * there is no factory name, groups is appended bare. groupName holds the same value as groups.
     */
    public String specSewFactoryGroupShowInfo(){
        final String groupName = groups;
        final String factoryName = TextUtils.isEmpty(sewSpecFactoryName) ? "" : sewSpecFactoryName;
        boolean haveAdd = false; //是否有添加过内容。用于判断是不是需要切换行
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(factoryName) ){
            buffer.append(factoryName);
            haveAdd = true;
        }
        if (!TextUtils.isEmpty(groups)){
            if (haveAdd){
                buffer.append(StringFogRuntime.b(new byte[]{}));
                buffer.append(groups);
                buffer.append(StringFogRuntime.b(new byte[]{}));
            } else {
                buffer.append(groupName);
            }
        }
        return buffer.toString();
    }

    @Override
    public ArrayList<String> getComparableStrings() {
        final ArrayList<String> strings = new ArrayList<>();
        strings.add(getMyMemberSentColumn1());
        strings.add(getMyMemberSentColumn2());
        strings.add(getMyMemberSentColumn3());
        return strings;
    }

    public IdTag toIdTag(){
        IdTag tag = new IdTag();
        tag.id = id;
        tag.name = name;
        return tag;
    }

    /**
     * Converts the int id to its decimal string, so id 42 becomes "42".
     */
    public StringIdTag toStringIdTag(){
        StringIdTag tag = new StringIdTag();
        tag.idString = "" + id;
        tag.name = name;
        return tag;
    }
}
