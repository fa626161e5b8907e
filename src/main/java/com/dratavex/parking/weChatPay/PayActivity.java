/*
 * Screen that walks through WeChat Pay with three buttons in a set order. The first posts a
 * unified order, and UnifiedOrderCallback writes prepay id, nonce, timestamp and sign into this
 * activity's fields. The second copies those fields into payReq, and the third sends payReq to
 * WeChat. Pressing a later button first sends empty strings. logBuffer gathers the steps and is
 * shown in prepayIdView.
 */
package com.dratavex.parking.weChatPay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.widget.TextView;

import com.dratavex.parking.R;
import api.ApiUrls;
import api.AppKeys;
import com.dratavex.parking.utils.HttpHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PayActivity extends Activity{

    private static final String logTag = "MicroMsg.SDKSample.PayActivity";
    private static final String unifiedOrderUrl = ApiUrls.wxPayUnifiedOrderUrl;

    TextView prepayIdView;
    /**
     * The initializer runs before onCreate, which replaces this instance with one built from the
     * fully created activity.
     */
    IWXAPI wxApi = WXAPIFactory.createWXAPI(this, AppKeys.wechatAppIdValue);
    StringBuffer logBuffer;
    PayReq payReq;
    Map<String, String> resultMap;
    /**
     * These four fields stay empty until UnifiedOrderCallback handles a response with code 0.
     */
    String prepayId = "";
    String nonceStr = "";
    String sign = "";
    String timeStamp = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay);
        prepayIdView = (TextView)findViewById(R.id.editText_prepay_id);
        payReq = new PayReq();
        logBuffer = new StringBuffer();
        wxApi = WXAPIFactory.createWXAPI(this, AppKeys.wechatAppIdValue);
        wxApi.registerApp(AppKeys.wechatAppIdValue);

        findViewById(R.id.unifiedorder_btn).setOnClickListener(new UnifiedOrderClickListener(this));
        findViewById(R.id.appay_pre_btn).setOnClickListener(new SignClickListener(this));
        findViewById(R.id.appay_btn).setOnClickListener(new PayClickListener(this));
    }

    final void requestUnifiedOrder(){
        Map<String,String> params = new HashMap<>();
        params.put("pid","20150609700202410115");
        params.put("order_type","小区快送");
        // The response is handled by UnifiedOrderCallback, which fills the prepay fields of this
        // activity.
        HttpHelper.doPostWithParams(this,unifiedOrderUrl,params,new UnifiedOrderCallback(this));
    }

    /**
     * Builds a flat map from child element name to its text, skipping the root "xml" element;
     * "<xml><a>1</a><b>2</b></xml>" gives {a=1, b=2}, and a repeated tag keeps its last value.
     */
    public Map<String,String> parseXml(String content) {

        Map<String, String> xml = null;
        try {
            xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName=parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if("xml".equals(nodeName)==false){
                            // nextText leaves the parser on the matching end tag, and it throws
                            // for an element that holds child elements; that exception makes the
                            // whole method return null.
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e("orion",e.toString());
            // Any failure returns null rather than a partial map, so callers must check for null.
            xml = null;
        }
        return xml;
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis()/1000;
    }

    final void fillPayRequest(){
        payReq.appId = AppKeys.wechatAppIdValue;
        // The partner id comes from AppKeys.qqAppIdValue, which WxPayManager and PrepayCallback
        // overwrite.
        payReq.partnerId = AppKeys.qqAppIdValue;
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        // The sign is appended to the visible log after the prepay id that UnifiedOrderCallback
        // logged.
        logBuffer.append("sign\n" + payReq.sign + "\n\n");
        prepayIdView.setText(logBuffer.toString());
    }

    final void sendPayRequest(){
        // Registers again before sending; the request carries whatever fillPayRequest last copied
        // in, or empty values if it never ran.
        wxApi.registerApp(AppKeys.wechatAppIdValue);
        wxApi.sendReq(payReq);
    }

}
