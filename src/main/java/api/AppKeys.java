/*
 * Holds shared string constants for intent extras and request parameters, plus two mutable WeChat
 * values.
 */
package api;

/**
 * Parameter and extra names shared by the screens, and the WeChat ids of the current payment.
 */
public class AppKeys {

    /** The parameter and extra name of a plate number. */
    public static final String cardValue = "card";

    /** The parameter name of a record's id. */
    public static final String recordIdKey = "id";

    /**
     * Not final: any code can reassign it, and every later reader sees the new value.
     */
    public static String wechatAppIdValue = "YOUR_WECHAT_APP_ID";

    public static String qqAppIdValue = "YOUR_WECHAT_PARTNER_ID";
}
