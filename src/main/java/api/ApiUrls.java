/*
 * Gathers every server endpoint as a constant built by appending a path to one base string,
 * grouped by module names such as Member, Sms, Park, Car, Order, Record and the payment modules.
 * Screens pass these constants straight into their requests, so changing a path here changes every
 * caller.
 */
package api;

/**
 * The addresses of the parking server. All of them hang off one base: the product server's by
 * default, or the one the system property "parking.api.base" names (a server on this machine for
 * runs and tests).
 */
public class ApiUrls {

    /**
     * The system property is read once, when the class is first loaded, and every constant below
     * is fixed from it then. The property must therefore be set before any code touches ApiUrls;
     * setting it later changes nothing. The base must end with a slash, because paths are appended
     * directly: a base of "b" and the path "Member/login" would join into "bMember/login".
     */
    public static final String BASE = System.getProperty("parking.api.base", "https://api.parking.example/index.php/");

    public static final String loginUrl = BASE + "Member/login";
    public static final String registerUrl = BASE + "Member/register";
    public static final String resetPasswordUrl = BASE + "Member/reset_password";
    public static final String getPasswordUrl = BASE + "Member/check_code";
    public static final String registerStep5Url = BASE + "Member/register_step5";
    public static final String updateMemberUrl = BASE + "Member/update_password";
    public static final String setPayPasswordUrl = BASE + "Member/set_pay_password";
    public static final String appMemberInfoUrl = BASE + "Member/info";
    public static final String statusSwitchUrl = BASE + "Member/status_switch";
    public static final String myInfoUrl = BASE + "Member/my_info";
    public static final String getPhoneCodeUrl = BASE + "Sms/phone_code";
    public static final String getPhoneCodeUserUrl = BASE + "Sms/phone_code_user";
    public static final String getVoiceCodeUrl = BASE + "Sms/voice_code";
    public static final String appCheckBindUrl = BASE + "Park/check_bind";
    public static final String appSmartPageUrl = BASE + "Park/smart_page";
    public static final String parkListUrl = BASE + "Park/park_list";
    public static final String setParkUrl = BASE + "Park/set_park";
    public static final String appBindCarUrl = BASE + "Car/bind_car";
    public static final String appAddCarUrl = BASE + "Car/add_car";
    public static final String delCarUrl = BASE + "Car/delete";
    public static final String appOpenCarUrl = BASE + "Car/lock";
    public static final String appOrderDetailUrl = BASE + "Order/order_detail";
    public static final String appCommitOrderUrl = BASE + "Order/commit_order";
    public static final String appCommitOrderV2Url = BASE + "Order/commit_order_v2";
    public static final String appRenewalIntroUrl = BASE + "Order/renewal_intro";
    public static final String appRecordUrl = BASE + "Record/records";
    public static final String appCleanRecordUrl = BASE + "Record/clean";
    public static final String appMonthCardV2Url = BASE + "Record/month_card";
    public static final String delRecordUrl = BASE + "Record/delete";
    public static final String payTypeUrl = BASE + "Pay/pay_type";
    public static final String rechargeBalanceUrl = BASE + "Pay/recharge";
    public static final String rechargeCardUrl = BASE + "Pay/recharge_card";
    public static final String getAliPayUrl = BASE + "Pay/alipay_info";
    public static final String appUnifiedOrderUrl = BASE + "WxPay/app_unified_order";
    /**
     * Only this path ends in a slash, so anything appended to it starts a new segment.
     */
    public static final String wxPayUnifiedOrderUrl = BASE + "WxPay/unified_order/";
    public static final String consumeFormUrl = BASE + "UnionPay/consume_form";
    public static final String parkDealH5Url = BASE + "H5/park_deal";
    /**
     * Also built on the base, so images come from the same server as the API.
     */
    public static final String imageBaseUrl = BASE + "Uploads/";
}
