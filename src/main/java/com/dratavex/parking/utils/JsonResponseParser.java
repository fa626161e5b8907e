/*
 * Turns the server's JSON reply strings into Bundles, maps, lists and entity objects that the
 * app's screens read. Most parsers follow the same pattern: a null input gives null, the top-level
 * object is read with JSONTokener, and a JSONException is printed and turned into a null result.
 * The numeric "status" field selects the branch, and 0 is the only value that reads the payload.
 * Fields checked with isNull are optional and fall back to null or 0. Fields read with getString
 * or getInt are required, and a missing one fails the whole parse. The Bundle keys are often
 * renamed from the JSON keys (status becomes "ret", s_comface becomes "scomface"), so readers must
 * use the Bundle names.
 */
package com.dratavex.parking.utils;

import android.os.Bundle;

import com.dratavex.parking.entity.MultiEstateData;
import com.dratavex.parking.entity.MyActivityEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Utility class for parsing JSON response from the web service
 */
public class JsonResponseParser {

    /**
     * One shared logger from LoggerProvider, tagged with the default tag. It is used to log
     * non-zero statuses and debug values.
     */
    private static AppLogger logger = LoggerProvider.getLogger();

    /**
     * @param jsonStr the raw JSON string
     * @return a Bundle contains the result of parsing the JSON string
     */
    public static Bundle parseCamResponse(String jsonStr) {

        // Null input gives null, the same result as a parse failure, so callers cannot tell these
        // two cases apart.
        if (jsonStr == null) {

            return null;
        } else {
            try {
                JSONTokener jsonParser = new JSONTokener(jsonStr);
                // nextValue returns whatever JSON value comes first. The cast therefore requires
                // an object at the top level.
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
                int status = jsonObj.getInt("status");
                // "camid" is required and is stored under the key "serverid".
                int serverId = jsonObj.getInt("camid");
                String msg = jsonObj.getString("msg");
                Bundle bundle = new Bundle();
                bundle.putInt("ret", status);
                bundle.putInt("serverid", serverId);
                bundle.putString("msg", msg);
                return bundle;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * @param jsonStr the raw JSON string
     * @return a Bundle contains the estate information
     */
    public static Bundle parseEstateResponse(String jsonStr) {

        if (jsonStr == null)
            return null;

        try {
            JSONTokener jsonParser = new JSONTokener(jsonStr);
            // A top-level value that is not an object throws ClassCastException, which is not
            // caught here because only JSONException is handled.
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            int status = jsonObj.getInt("status");
            String msg = jsonObj.getString("msg");

            Bundle bundle = new Bundle();
            bundle.putInt("ret", status);
            bundle.putString("msg", msg);

            // On a non-zero status the bundle holds only "ret" and "msg", and the error is logged.
            // Callers must check "ret" before reading "id" or "name".
            if (status == 0) {
                JSONObject jsonEst = jsonObj.getJSONObject("estate");
                int id = jsonEst.getInt("id");
                String name = jsonEst.getString("name");

                // The face fields stay null when the key is missing or JSON null, because isNull
                // is true in both cases.
                String scomFace = null, mcomFace = null;
                if (!jsonEst.isNull("s_comface"))
                    scomFace = jsonEst.getString("s_comface");
                if (!jsonEst.isNull("m_comface"))
                    mcomFace = jsonEst.getString("m_comface");
                // A missing type is reported as 0.
                int type=0;
                if (!jsonEst.isNull("type"))
                    type = jsonEst.getInt("type");

                bundle.putInt("id", id);
                bundle.putString("name", name);
                bundle.putInt("type", type);
                bundle.putString("scomface", scomFace);
                bundle.putString("mcomface", mcomFace);

            } else {
                logger.error("error" + msg);
            }
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, so a null return here means the reply was malformed
        // or lacked a required field.
        return null;
    }

    /**
     * @param jsonStr the raw JSON string
     * @return a MultiEstateData contains the list of estate information
     */
    public static MultiEstateData parseMultiEstateResponse(String jsonStr) {

        if (jsonStr == null){
            return null;
        }
        try {
            JSONTokener jsonParser = new JSONTokener(jsonStr);
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            int status = jsonObj.getInt("status");
            String msg = jsonObj.getString("msg");

            // The status and msg are always set, so a failed request still returns a
            // MultiEstateData rather than null.
            MultiEstateData estateData = new MultiEstateData();
            estateData.setStatus(status);
            estateData.setMsg(msg);

            // The estate list is set only when the status is 0 and "multiEstateList" is present.
            // Otherwise it is never set, and only the error is logged.
            if (status == 0 && !jsonObj.isNull("multiEstateList")){

                //Get MultiEstate array
                ArrayList<Bundle> estlist = new ArrayList<Bundle>();

                JSONArray resultArray = jsonObj.getJSONArray("multiEstateList");
                for (int i = 0; i < resultArray.length(); i++) {

                    JSONObject result = resultArray.getJSONObject(i);

                    // Entries without an id, or with a JSON null id, are skipped and not added to
                    // the list. For example, three entries, one of them lacking "id", give a list
                    // of two.
                    if (result.isNull("id"))
                        continue;

                    int id = result.getInt("id");
                    // Unlike id, "name" is required here: an entry with an id but no name throws,
                    // and the whole parse returns null.
                    String name = result.getString("name");
                    // Defaults to 0 when "wdtotal" is absent, so the bundle always carries an int
                    // under "wdtotal".
                    int uWdTotal = 0;
                    if (!result.isNull("wdtotal")){
                         uWdTotal = result.getInt("wdtotal");
                    }
                    String scomFace = null, mcomFace = null;
                    if (!result.isNull("s_comface"))
                        scomFace = result.getString("s_comface");
                    if (!result.isNull("m_comface"))
                        mcomFace = result.getString("m_comface");
                    int type=0;
                    if (!result.isNull("type"))
                        type = result.getInt("type");

                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("name", name);
                    bundle.putString("scomface", scomFace);
                    bundle.putString("mcomface", mcomFace);
                    bundle.putInt("wdtotal", uWdTotal);
                    bundle.putInt("type", type);
                    estlist.add(bundle);
                }
                estateData.setEstate(estlist);
            } else {
                logger.error("error"+ msg);
            }
            return estateData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param jsonStr the raw JSON string
     * @return a Bundle contains the estate information
     */
    public static Bundle parseNcEstateResponse(String jsonStr) {

        if (jsonStr == null)
            return null;

        try {
            JSONTokener jsonParser = new JSONTokener(jsonStr);
            // The same top-level-object requirement as the other parsers applies.
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            int status = jsonObj.getInt("status");
            String msg = null;
            // Unlike the other estate parsers, "msg" is optional here and may be stored as null.
            if (!jsonObj.isNull("msg")) {
                msg = jsonObj.getString("msg");
            }

            Bundle bundle = new Bundle();
            bundle.putInt("ret", status);
            bundle.putString("msg", msg);
            logger.debug("ret=" + status);

            // The estate fields are filled only when the status is 0 and "ncestate" is present. A
            // status of 0 with no ncestate gives a bundle with only "ret" and "msg".
            if (status == 0 && !jsonObj.isNull("ncestate")) {

                logger.debug("ncestate=");
                JSONObject jsonEst = jsonObj.getJSONObject("ncestate");
                // "id" is the only required estate field. Name, city, lat and lng may each be
                // null.
                int id = jsonEst.getInt("id");
                String name = null;
                if (!jsonEst.isNull("name")) {
                    name = jsonEst.getString("name");
                }
                String city = null;
                if (!jsonEst.isNull("city")) {
                    city = jsonEst.getString("city");
                }
                String lat = null;
                // The coordinates are kept as strings, and getString also accepts a JSON number by
                // returning its text form.
                if (!jsonEst.isNull("lat")) {
                    lat = jsonEst.getString("lat");
                }
                String lng = null;
                if (!jsonEst.isNull("lng")) {
                    lng = jsonEst.getString("lng");
                }

                bundle.putInt("id", id);
                bundle.putString("name", name);
                bundle.putString("city", city);
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
            }
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param jsonstr the raw JSON string
     * @return the list contains the places
     */
    public static ArrayList<Bundle> parseNearbyPlaces(String jsonstr) {

        if (jsonstr == null)
            return null;
        try {
            JSONTokener jsonParser = new JSONTokener(jsonstr);
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            // Only the status is read at the top level; there is no "msg".
            int status = jsonObj.getInt("status");

            // Created before the status check, so a non-zero status or a missing "results" gives
            // an empty list, not null.
            ArrayList<Bundle> blist = new ArrayList<Bundle>();

            if (status == 0 && !jsonObj.isNull("results")) {

                JSONArray resultArray = jsonObj.getJSONArray("results");
                for (int i = 0; i < resultArray.length(); i++) {

                    // uid, name, address and the location's lat and lng are required. Any of them
                    // missing in one entry aborts the whole parse with null, even after earlier
                    // entries were read.
                    String uid = resultArray.getJSONObject(i).getString("uid");
                    String name = resultArray.getJSONObject(i)
                            .getString("name");
                    String address = resultArray.getJSONObject(i).getString(
                            "address");
                    JSONObject location = resultArray.getJSONObject(i)
                            .getJSONObject("location");
                    String lat = location.getString("lat");
                    String lng = location.getString("lng");

                    String type = null, tag = null;
                    // detail_info and its type and tag are optional. Without them the type stays
                    // null, so the entry is dropped by the filter below.
                    if (!resultArray.getJSONObject(i).isNull("detail_info")) {
                        JSONObject detail_info_obj = resultArray
                                .getJSONObject(i).getJSONObject("detail_info");
                        if (!detail_info_obj.isNull("type"))
                            type = detail_info_obj.getString("type");
                        if (!detail_info_obj.isNull("tag"))
                            tag = detail_info_obj.getString("tag");
                    }

                    Bundle b = new Bundle();
                    b.putString("uid", uid);
                    b.putString("name", name);
                    b.putString("address", address);
                    b.putString("lat", lat);
                    b.putString("lng", lng);

                    logger.debug("type=" + type + " tag=" + tag);

                    // 只保留房产信息
                    if (type != null && type.equals("house")) {
                        // "tag" is put only on kept entries. For example, a result whose
                        // detail_info type is "hotel" never reaches the list.
                        b.putString("tag", tag);
                        blist.add(b);
                    }
                }
            }

            return blist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param jsonstr the raw JSON string
     * @return the list contains the places
     */
    public static ArrayList<Bundle> parseSearchResults(String jsonstr) {

        if (jsonstr == null)
            return null;
        try {
            JSONTokener jsonParser = new JSONTokener(jsonstr);
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            int status = jsonObj.getInt("status");

            // As in parseNearbyPlaces, a non-zero status gives an empty list rather than null.
            ArrayList<Bundle> blist = new ArrayList<Bundle>();

            if (status == 0 && !jsonObj.isNull("results")) {

                JSONArray resultArray = jsonObj.getJSONArray("results");
                for (int i = 0; i < resultArray.length(); i++) {

                    String name = resultArray.getJSONObject(i)
                            .getString("name");
                    String address = resultArray.getJSONObject(i).getString(
                            "address");
                    // A per-result tag that may be null. Unlike parseNearbyPlaces, no result is
                    // filtered out here.
                    String tag = null;
                    if (!resultArray.getJSONObject(i).isNull("tag"))
                        tag = resultArray.getJSONObject(i).getString("tag");
                    JSONObject location = resultArray.getJSONObject(i)
                            .getJSONObject("location");
                    String lat = location.getString("lat");
                    String lng = location.getString("lng");

                    Bundle b = new Bundle();
                    b.putString("name", name);
                    b.putString("address", address);
                    b.putString("lat", lat);
                    b.putString("lng", lng);
                    b.putString("tag", tag);

                    // Every result is kept, in the server's order.
                    blist.add(b);
                }
            }

            return blist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param jsonStr the raw JSON string
     * @return a Bundle contains the status message
     */
    public static Bundle parseStatusMessage(String jsonStr) {

        if (jsonStr == null) {

            return null;
        } else {
            try {
                JSONTokener jsonParser = new JSONTokener(jsonStr);
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
                int status = jsonObj.getInt("status");
                // Both "status" and "msg" are required. A reply without "msg" gives null.
                String msg = jsonObj.getString("msg");

                Bundle bundle = new Bundle();
                bundle.putInt("ret", status);
                bundle.putString("msg", msg);
                return bundle;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * parse the activity list
     *
     * @param jsonStr raw json string
     * @return alist contains all data result for list
     *
     */
    public static ArrayList<MyActivityEntity> parseActivityList(String jsonStr) {
        // Created before parsing and returned after the catch, so a JSONException partway through
        // still returns the entries already added.
        ArrayList<MyActivityEntity> alist = new ArrayList<MyActivityEntity>();

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // The cast requires "status" to be a JSON string such as "0". A numeric status throws
            // ClassCastException, which escapes because only JSONException is caught.
            String status = (String) jsonObj.get("status");
            if ("0".equals(status)) {

                // The list-level title is copied into every entity as its type title.
                String title = jsonObj.getString("title");

                JSONArray jsonArray = jsonObj.getJSONArray("hdlist");

                int len = jsonArray.length();
                JSONObject actObj;

                for (int i = 0; i < len; i++) {

                    actObj = jsonArray.getJSONObject(i);
                    String img1 = actObj.getString("img1");
                    String img2 = actObj.getString("img2");
                    String titleA = actObj.getString("title");
                    String dates = actObj.getString("date");
                    String startdate = actObj.getString("startdate");
                    String enddate = actObj.getString("enddate");
                    String address = actObj.getString("address");
                    String peoplezan = actObj.getString("zan");
                    String peoplecan = actObj.getString("can");
                    // finishdate must be an int, or a string that parses as one. It is stored as
                    // text through setDayEnd.
                    int finishdate = actObj.getInt("finishdate");
                    String id = actObj.getString("id");
                    String cid = actObj.getString("cid");
                    String istop = actObj.getString("is_top");

                    MyActivityEntity actData = new MyActivityEntity();
                    actData.setImageUrl01(img1);
                    actData.setImageUrl02(img2);
                    actData.setTitle(titleA);
                    // Joins three strings. For example, startdate "A", enddate "B" and date "C"
                    // become "A-B C".
                    actData.setDate(startdate + "-" + enddate + " " + dates);
                    actData.setAddress(address);
                    actData.setDayEnd(finishdate + "");
                    actData.setPeopleInterest(peoplezan);
                    actData.setPeopleApply(peoplecan);
                    actData.setId(id);
                    actData.setCid(cid);
                    actData.setTop(istop);
                    actData.setTypeTitle(title);
                    alist.add(actData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alist;
    }

    public static String toJson(Object obj){
        // Builds a new Gson for each call and serializes the object with Gson's default
        // field-based rules.
        return new Gson().toJson(obj);
    }

    /**
     * parse the activity entities
     *
     * @param jsonString raw json string
     * @return erc contains all data result for list
     *
     */
    public static ArrayList<MyActivityEntity> parseActivityEntities(
            String jsonString) {
        // As in parseActivityList, entries parsed before a failure are still returned, and a
        // non-"0" status gives an empty list.
        ArrayList<MyActivityEntity> erc = new ArrayList<MyActivityEntity>();
        try {
            JSONObject jsobj = new JSONObject(jsonString);
            // The status must be a JSON string, for the same cast reason as in parseActivityList.
            String status = (String) jsobj.get("status");
            if ("0".equals(status)) {
                JSONArray jsonArray = jsobj.getJSONArray("hdlist");
                int len = jsonArray.length();
                JSONObject jsonObject;

                for (int i = 0; i < len; i++) {

                    jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String title = jsonObject.getString("title");
                    // Unlike parseActivityList, this reads "mid" and only the first image, and
                    // sets no cid, top flag or type title.
                    String mid = jsonObject.getString("mid");
                    String number = jsonObject.getString("can");
                    String pointcount = jsonObject.getString("zan");

                    String startdate = jsonObject.getString("startdate");
                    String enddate = jsonObject.getString("enddate");
                    String date = jsonObject.getString("date");
                    String address = jsonObject.getString("address");

                    String img1 = jsonObject.getString("img1");

                    int finishdate = jsonObject.getInt("finishdate");

                    MyActivityEntity activityEntity = new MyActivityEntity();
                    activityEntity.setId(id);
                    activityEntity.setMid(mid);
                    activityEntity.setTitle(title);
                    activityEntity.setPeopleInterest(pointcount);
                    activityEntity.setPeopleApply(number);
                    activityEntity
                            .setDate(startdate + "-" + enddate + " " + date);
                    activityEntity.setAddress(address);
                    activityEntity.setImageUrl01(img1);
                    activityEntity.setDayEnd(finishdate + "");
                    erc.add(activityEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return erc;
    }

    /**
     * parse statemap
     *
     * @param jsonstring raw json string
     * @return map contains the status, msg data
     *
     */
    public static HashMap<String, String> parseStatusMapPrimary(String jsonstring) {

        // The four numbered variants all delegate unchanged to parseStatusMap and give identical
        // results.
        return parseStatusMap(jsonstring);
    }

    public static HashMap<String, String> parseStatusMapSecondary(String jsonstring) {

        return parseStatusMap(jsonstring);
    }

    public static HashMap<String, String> parseStatusMapTertiary(String jsonstring) {

        return parseStatusMap(jsonstring);
    }

    public static HashMap<String, String> parseStatusMapQuaternary(String jsonstring) {

        return parseStatusMap(jsonstring);
    }

    public static HashMap<String, String> parseStatusMap(String jsonstring) {

        try {

            // There is no null check here, unlike the Bundle parsers.
            HashMap<String, String> erc = new HashMap<>();
            JSONObject jsonobject = new JSONObject(jsonstring);
            // getString also accepts a numeric status and returns its text form. For example,
            // {"status":0,"msg":"ok"} gives status="0" and msg="ok".
            String status = jsonobject.getString("status");
            String msg = jsonobject.getString("msg");
            erc.put("status", status);
            erc.put("msg", msg);
            return erc;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null only when the JSON is malformed or lacks status or msg.
        return null;
    }

    public static String parsePicUrl(String jsonstring) {

        if (jsonstring == null) {
            return null;
        } else {
            try {
                JSONTokener jsonParser = new JSONTokener(jsonstring);
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
                int status = jsonObj.getInt("status");
                // Any non-zero status gives null, the same as malformed input.
                if (status == 0) {
                    return jsonObj.getString("picurl");
                }
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static Bundle parsePushMessage(String jsonstring) {

        if (jsonstring == null) {

            return null;
        } else {
            try {

                JSONTokener jsonParser = new JSONTokener(jsonstring);
                JSONObject jsonobject = (JSONObject) jsonParser.nextValue();
                // The bundle always receives title, content and type, each possibly null. The type
                // then decides which extra keys are added.
                Bundle b = new Bundle();
                String title = null, content = null, type = null;
                if (!jsonobject.isNull("title"))
                    title = jsonobject.getString("title");
                if (!jsonobject.isNull("content"))
                    content = jsonobject.getString("content");
                if (!jsonobject.isNull("type"))
                    type = jsonobject.getString("type");

                // Parse estate id for inform, bill, and complain
                if ("inform".equals(type)) {

                    String pushNo = jsonobject.getString("pushNo");
                    int eid = 0;
                    if (!jsonobject.isNull("eid"))
                        eid = jsonobject.getInt("eid");

                    b.putInt("eid", eid);
                    b.putString("pushno", pushNo);

                } else if ("bill".equals(type)) {

                    String pushNo = jsonobject.getString("pushNo");

                    String billDate = jsonobject.getString("billdate");

                    JSONObject wdCount = jsonobject.getJSONObject("wdCount");

                    // The camel-case JSON counter names are stored under lowercase Bundle keys:
                    // tsCount becomes "tscount", and so on.
                    int tsCount = wdCount.getInt("tsCount");
                    int zdCount = wdCount.getInt("zdCount");
                    int sxCount = wdCount.getInt("sxCount");
                    int glCount = wdCount.getInt("glCount");

                    int eid = 0;
                    if (!jsonobject.isNull("eid"))
                        eid = jsonobject.getInt("eid");

                    b.putInt("eid", eid);
                    b.putString("pushno", pushNo);
                    b.putString("billdate", billDate);
                    b.putInt("tscount", tsCount);
                    b.putInt("zdcount", zdCount);
                    b.putInt("sxcount", sxCount);
                    b.putInt("glcount", glCount);

                    // Parse im message
                } else if ("message".equals(type)) {

                    // "message" reads mid, dest and createtime as ints, and s_comface and nickname
                    // as strings, all required. It carries no eid.
                    int mid = jsonobject.getInt("mid");
                    int dest = jsonobject.getInt("dest");
                    int createTime = jsonobject.getInt("createtime");
                    String scomFace = jsonobject.getString("s_comface");
                    String nickname = jsonobject.getString("nickname");

                    JSONObject wdCount = jsonobject.getJSONObject("wdCount");

                    int tsCount = wdCount.getInt("tsCount");
                    int zdCount = wdCount.getInt("zdCount");
                    int sxCount = wdCount.getInt("sxCount");
                    int glCount = wdCount.getInt("glCount");

                    b.putInt("tscount", tsCount);
                    b.putInt("zdcount", zdCount);
                    b.putInt("sxcount", sxCount);
                    b.putInt("glcount", glCount);
                    b.putString("scomface", scomFace);
                    b.putString("nickname", nickname);
                    b.putInt("createtime", createTime);
                    b.putInt("mid", mid);
                    b.putInt("dest", dest);

                    // Parse complain
                } else if ("complain".equals(type)) {

                    int createTime = jsonobject.getInt("createtime");
                    // The "complain" counters come from "udCount", not "wdCount" as in the bill
                    // and message branches.
                    JSONObject uWdCount = jsonobject.getJSONObject("udCount");

                    int tsCount = uWdCount.getInt("tsCount");
                    int zdCount = uWdCount.getInt("zdCount");
                    int sxCount = uWdCount.getInt("sxCount");
                    int glCount = uWdCount.getInt("glCount");

                    int eid = 0;
                    if (!jsonobject.isNull("eid"))
                        eid = jsonobject.getInt("eid");

                    b.putInt("eid", eid);
                    b.putInt("tscount", tsCount);
                    b.putInt("zdcount", zdCount);
                    b.putInt("sxcount", sxCount);
                    b.putInt("glcount", glCount);
                    b.putInt("createtime", createTime);
                } else if ("manage".equals(type)) {
                    // "manage" keeps f_id and unread as strings under the same keys.
                    String fid = jsonobject.getString("f_id");
                    String unread = jsonobject.getString("unread");
                    b.putString("f_id", fid);
                    b.putString("unread", unread);
                }

                // These put calls come after the branches, so an unknown or missing type still
                // returns a bundle with just these three keys.
                b.putString("title", title);
                b.putString("content", content);
                b.putString("type", type);

                return b;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parses the score result from the give raw json string
     *
     * @param jsonStr the raw json string
     * @return a Bundle contains the score result
     */
    public static Bundle parseScoreResult(String jsonStr) {

        if (jsonStr == null)
            return null;

        Bundle bundle;
        try {
            JSONTokener jsonParser = new JSONTokener(jsonStr);
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();

            int status = jsonObj.getInt("status");
            // optInt never throws, so a missing or non-numeric isadd or jifen becomes 0. Only a
            // missing "status" makes the parse fail.
            int isadd = jsonObj.optInt("isadd", 0);
            int jifen = jsonObj.optInt("jifen", 0);

            bundle = new Bundle();
            bundle.putInt("ret", status);
            bundle.putInt("isadd", isadd);
            bundle.putInt("jifen", jifen);
        } catch (JSONException e) {
            e.printStackTrace();
            // Failure gives null, as for null input.
            bundle = null;
        }

        return bundle;
    }

    public static Bundle parseNoticeContent(String jsonStr) {

        if (jsonStr == null) {
            return null;
        } else {
            try {

                JSONTokener jsonParser = new JSONTokener(jsonStr);
                JSONObject jsonObj;

                jsonObj = (JSONObject) jsonParser.nextValue();

                int status = jsonObj.getInt("status");
                // A non-zero status falls through to return null. Content and url are both
                // required when the status is 0.
                if (status == 0) {

                    String content = jsonObj.getString("content");
                    String url = jsonObj.getString("url");

                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    bundle.putString("url", url);

                    return bundle;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }
}
