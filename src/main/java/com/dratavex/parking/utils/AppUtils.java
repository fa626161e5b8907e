/*
 * Static helpers shared by the app: reading "yyyy-MM-dd HH:mm:ss" strings and turning them into
 * Chinese relative-time labels, blank, email and digit checks, lenient number parsing that falls
 * back to defaults, stream and file reading (plain text and Base64), removal of punctuation, and
 * filling string resources where "*" marks the slot. The two date formatters are kept per thread
 * because SimpleDateFormat holds mutable state. Every date method goes through them, so parsing
 * and the same-day checks all use the device's default time zone. No other state is kept.
 */
package com.dratavex.parking.utils;

import android.content.Context;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AppUtils {

    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    /**
     * One formatter per thread, because a shared SimpleDateFormat would corrupt results under
     * concurrent calls.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * Two instants fall on the same calendar day exactly when this formatter gives them equal
     * strings, which is how formatRelativeTime and isToday compare days.
     */
    private static final ThreadLocal<SimpleDateFormat> dayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /********格式化时间 *********/
    static public Date parseDateTime(String ds) {
        Date time = null;
        try {
            // DateFormat.parse reads from the start of the text and may ignore trailing
            // characters; on a ParseException time stays null, so every caller must check for
            // null.
            time = dateTimeFormat.get().parse(ds);
        } catch (ParseException e) {
            // ignore
        }
        return time;
    }

    static public String formatRelativeTime(String dateTime) {
        // Returned as is when the input cannot be parsed.
        String time = "Unknown";
        Date dt = parseDateTime(dateTime);
        if (dt == null) {
            return time;
        }
        Calendar now = Calendar.getInstance();
        String day = dayFormat.get().format(now.getTime());
        // Same local day: elapsed time is truncated to whole hours, so 2h59m gives "2小时前".
        if (day.equals(dayFormat.get().format(dt))) {
            int hours = (int) ((now.getTimeInMillis() - dt.getTime()) / 3600000);
            if (hours == 0) {
                // 一小时以内
                long minutes = Math.max((now.getTimeInMillis() - dt.getTime()) / 60000, 1);
                time = minutes + "分钟前";
            } else {
                //一天内
                time = hours + "小时前";
            }
        } else {
            // Local days: each time is moved by its zone offset before counting whole days.
            long dtDay = (dt.getTime() + TimeZone.getDefault().getOffset(dt.getTime())) / 86400000;
            long nowDay = (now.getTimeInMillis() + TimeZone.getDefault().getOffset(now.getTimeInMillis())) / 86400000;
            // Example: 23:30 yesterday and now 00:10 shift to consecutive day numbers, so count is
            // 1 and the label is "昨天" even though only 40 minutes passed.
            int count = (int) (nowDay - dtDay);
            // Reached only when the formatted day strings differ but the shifted day numbers
            // agree; it then reuses the same-day wording.
            if (count == 0) {
                int hours = (int) ((now.getTimeInMillis() - dt.getTime()) / 3600000);
                if (hours == 0) {
                    // 一小时以内
                    long minutes = Math.max((now.getTimeInMillis() - dt.getTime()) / 60000, 1);
                    time = minutes + "分钟前";
                } else {
                    //一天内
                    time = hours + "小时前";
                }
            } else if (count == 1) {
                time = "昨天";
            } else if (count == 2) {
                time = "前天";
            } else if (count > 2 && count <= 10) {
                time = count + "天前";
            } else if (count > 10) {
                time = dayFormat.get().format(dt);
            } else {
                // A negative count, meaning dt lies on a later day than now, yields an empty
                // string.
                time = "";
            }
        }
        return time;
    }

    /**
     * False for unparsable input; a time later today also counts as today, since only the day
     * strings are compared.
     */
    static  public boolean isToday(String dateTime) {
        Date dt = parseDateTime(dateTime);
        Date now = new Date();
        return (dt != null) && dayFormat.get().format(now).equals(dayFormat.get().format(dt));
    }

    static public long getTodayNumber() {
        Calendar now = Calendar.getInstance();
        // Dropping the dashes turns "yyyy-MM-dd" into the digits yyyyMMdd, so a later day always
        // gives a larger number while the year has four digits.
        return Long.parseLong(dayFormat.get().format(now.getTime()).replace("-", ""));
    }

    /********判断字符串 *********/

    // 判断是否是空字符串
    public static boolean isBlank(String docStr) {
        // The empty-string check is only a shortcut; the loop below would also return true for it.
        if ((docStr == null) || ("".equals(docStr))) {
            return true;
        }
        int len = docStr.length();
        for (int i = 0; i < len; i++) {
            // Only space, tab, CR and LF (codes 32, 9, 13, 10) count as blank; any other
            // character, including other Unicode whitespace, makes the string non-blank.
            switch (docStr.charAt(i)) {
                case 32:
                case 9:
                case 13:
                case 10:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    static public boolean isEmail(String email) {
        return (email == null) || (email.trim().length() == 0) ? false : emailPattern.matcher(email).matches();
    }

    /********类型转换*********/

    static public int parseIntOr(String str, int defInt) {
        try {
            // No trimming: " 5", "5.0", null and values beyond int range such as "3000000000" all
            // return defInt.
            return Integer.parseInt(str);
        } catch (Exception ignore) {
            return defInt;
        }
    }

    static public int toInt(Object x) {
        if (x == null) {
            return 0;
        } else {
            // Goes through toString, so Integer 7 gives 7, but Double 7.0 becomes "7.0" and gives
            // 0.
            return parseIntOr(x.toString(), 0);
        }
    }

    static public long parseLong(String str) {
        try {
            // Any failure returns 0, which callers cannot tell apart from a real "0".
            return Long.parseLong(str);
        } catch (Exception ignore) {
            return 0;
        }
    }

    static  public boolean parseBool(String str) {
        try {
            // True only for "true" in any letter case; null and every other text give false.
            return Boolean.parseBoolean(str);
        } catch (Exception ignore) {
            return false;
        }
    }


    /*******************读取stream流动的字符串*********************/
    static public String readStream(InputStream is) {
        // Lines are joined with no separator, so "a\nb" comes back as "ab"; the reader uses the
        // platform default charset.
        StringBuffer buf = new StringBuffer();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        try {
            String line = br.readLine();
            while (line != null) {
                buf.append(line);
                line = br.readLine();
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is still returned.
            e.printStackTrace();
        } finally {
            // The caller's stream is always closed here, so it cannot be reused after this call.
            try {
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException ioException) {
            }
        }
        return buf.toString();
    }



    /**
     * 从字符串中获取数字
     */
    static public String extractDigits(String text) {
        // Keeps ASCII digits in their order, for example "A12-3b" gives "123"; a null text throws
        // NullPointerException.
        char[] chars = text.toCharArray();
        StringBuilder digits = new StringBuilder();
        for (char ch : chars) {
            if (ch >= '0' && ch <= '9') {
                digits.append(ch);
            }
        }
        return digits.toString();
    }

    static public boolean isDigits(String text) {
        // An empty string returns true because the loop never runs; only ASCII 0 to 9 count.
        char[] chars = text.toCharArray();
        for (char c : chars) {
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }


    static public DecimalFormat createPriceFormat() {
        // At least two and at most three decimals: 2 formats as "2.00", and 0.125 as "0.125".
        return new DecimalFormat("0.00#");
    }

    static public DecimalFormat createMoneyFormat(boolean allDigits) {
        // Always exactly two decimals and no grouping separators: 1234.5 formats as "1234.50".
        return new DecimalFormat("#############0.00");
    }

    /**
     * 时间戳转换
     **/
    public static String formatTimestampMinute(String timestamp) {
        // A new formatter on each call, so no per-thread copy is needed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The input is seconds since the epoch and is scaled to milliseconds; non-numeric text
        // throws NumberFormatException, which is not caught.
        long lt = Long.valueOf(timestamp);
        Date date = new Date(lt * 1000);
        return sdf.format(date);
    }

    public static String formatTimestampDay(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long lt = Long.valueOf(timestamp);
        Date date = new Date(lt * 1000);
        return sdf.format(date);
    }

    public static boolean containsSpecialChar(String str) {
        // The class holds ASCII and full-width punctuation; find() is true if any one of them
        // appears anywhere, while spaces, "-", "_" and "\" are not in the set.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 过滤特殊字符
     */
    public static String removeSpecialChars(String str) throws PatternSyntaxException {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        // Each listed character is removed first, then outer whitespace is trimmed: " a,b! " gives
        // "ab".
        return Pattern.compile(regEx).matcher(str).replaceAll("").trim();
    }

    public static String createImageFilePath() {
        Date curDate = new Date();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Names have one-second resolution, so two calls within the same second return the same
        // path.
        return Environment.getExternalStorageDirectory() + "/" + sDateFormat.format(curDate) + ".jpg";
    }

    /**
     * 将文件转换成Base64编码的字符串
     */
    public static String encodeFileBase64(String path) {
        // A null path, a missing file or any read error all yield "", the same result as an empty
        // file.
        if (path == null) return "";
        String base64 = "";
        try {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            // Base64.DEFAULT wraps its output with line breaks, which decodeBase64 accepts because
            // it uses the same flag.
            base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return base64;
    }

    public static byte[] decodeBase64(String input) {
        // Android's Base64.decode throws IllegalArgumentException on malformed input.
        return Base64.decode(input, Base64.DEFAULT);
    }


    public static int parseInteger(String src) {
        int dest = 0;
        // Null and "" return 0 straight away; other unparsable text also gives 0, after the stack
        // trace is printed.
        if (src == null || "".equals(src)) return dest;
        try {
            dest = Integer.valueOf(src);
        }catch(Exception e) {
            e.printStackTrace();
            return dest;
        }
        return dest;
    }

    public static Spanned fromResourceHtml(Context context, String src, int resId) {

        String srcText = context.getResources().getString(resId);
        // Every "*" is replaced, not only the first: "共*元" with src "5" becomes "共<font
        // color='red'>5</font>元" before the HTML is parsed.
        srcText = srcText.replace("*", "<font color='red'>" + src + "</font>");
        return Html.fromHtml(srcText);
    }

    public static String getFormattedString(Context context, int resId, String src) {
        String srcText = context.getString(resId);
        // The same "*" slot as fromResourceHtml, filled with plain text and no HTML.
        srcText = srcText.replace("*", src);
        return srcText;
    }
}
