package loginpref;

/**
 * 保存登录用户偏好信息的键名
 */
public class LoginPreferenceKeys {

    /**
     * 是否是第一次登录
     */
    public static String firstLoginKey = "isFirstLogin";

    /**
     * 是否是新闻用户
     */
    public static String newsUserKey = "isNewsUser";
}
