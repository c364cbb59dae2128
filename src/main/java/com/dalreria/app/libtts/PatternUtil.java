/*
 * Text helpers for feeding the synthesizer. getSpiltMessage breaks a message into pieces sized by
 * byte count. It uses spiltString, which relies on getIndex and getBytesByIndex to cut a prefix at
 * a byte budget, and then pads short pieces with spaces. getSpeechSynthesizeBagList splits with
 * SPLITNUM and wraps each piece in a SpeechSynthesizeBag, and getTextFromHtml strips markup from
 * text before it is spoken.
 */
package com.dalreria.app.libtts;

import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizeBag;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public class PatternUtil {

    /**
     * Public and mutable; this is the byte budget getSpeechSynthesizeBagList passes to
     * getSpiltMessage.
     */
    public static int SPLITNUM = 120;

    /**
     * 返回累计字节数首次达到len的下标，达不到时返回-1
     */
    private static int getIndex(String[] array, int num, int len) {
        int x = 0;
        int backNum = 0;
        for (; x < num; x++) {
            // getBytes() uses the platform default charset, which is UTF-8 on Android. For
            // example, with "a","b","中" and len 3, the running total goes 1, 2, 5, so index 2 is
            // returned.
            backNum += array[x].getBytes().length;
            if (backNum >= len) {
                return x;
            }
        }
        return -1;
    }

    /**
     * Joins the bytes of elements 0 through num inclusive and returns null when num exceeds the
     * array length.
     */
    private static byte[] getBytesByIndex(String[] array, int num) {
        if (num > array.length) {
            return null;
        }
        int x = 0;
        int total = 0;
        // The size is num + 1 because the index from getIndex is inclusive; a num of -1 gives an
        // empty result.
        byte[][] bytes = new byte[num + 1][];
        for (; x < bytes.length; x++) {
            bytes[x] = array[x].getBytes();
            total += bytes[x].length;
        }
        int i = 0;
        int num1 = 0;
        byte[] back = new byte[total];//初始化要返回的数组
        for (; i < bytes.length; i++) {//遍历二维数组
            int lens = bytes[i].length;
            for (int k = 0; k < lens; k++) {//遍历二维数组里面存的一维数组
                back[num1] = bytes[i][k];
                num1++;
            }
        }
        return back;
    }

    /**
     * 拆分字符串
     *
     * @param str 要进行拆分的字符串
     * @param len 要拆分的长度
     */
    private static String spiltString(String str, int len) {
        // Bad input returns a sentinel string instead of throwing, so callers receive that text as
        // a piece.
        if (str == null) {
            return "String is null";
        }
        //原始数据
        String[] arr = null;
        int bytes_length = str.getBytes().length;
        if (len <= 0 || len > bytes_length) {
            return "out of index for this string";
        }
        int iDataNum = 0;
        //数组的长度
        arr = new String[str.length()];
        // iDataNum is always 1, so each UTF-16 char becomes its own element.
        for (int i = 0; i < str.length(); i = i + iDataNum) {
            iDataNum = 1;
            arr[i] = str.substring(i, i + iDataNum);
        }

        int index = getIndex(arr, arr.length, len);//获取临界值,例返回数组下标3,那么下标3的占两个字节，下标0,1,2占一个字节 len为奇数的话
        // The element that crosses the budget is included, so "ab中c" with len 4 returns "ab中",
        // which is 5 bytes.
        byte[] relBytes = getBytesByIndex(arr, index);
        //截取的结果
        String resultStr = null;
        if (relBytes == null) {
            resultStr = "error";
        } else {
            resultStr = new String(relBytes);
        }

        return resultStr;
    }

    public static String[] getSpiltMessage(String message, int length) throws UnsupportedEncodingException {
        String msg = message;
        int s = 0;
        int digit = msg.getBytes("UTF-8").length;
        // Starting slot count; for example, 250 bytes with length 120 gives 3. The array can grow
        // further down.
        int num = digit / length + 1;
        String[] strs = new String[num];
        if (digit > length) {
            for (int i = 0; i < strs.length; i++) {
                StringBuffer currStr = new StringBuffer();
                // Rebuilds the text already taken by joining earlier pieces and skipping any that
                // equal the literal "null".
                for (int index = 0; index < i; index++) {
                    if (!"null".equals(strs[index])) {
                        currStr.append(strs[index]);
                    }
                }
                s = msg.indexOf(currStr.toString());
                s = s == -1 ? 0 : s;
                // Finds where that text starts (0 if absent) and moves past it, except when the
                // joined text is exactly 4 chars long.
                s = s + (currStr.toString().length() == 4 ? 0 : currStr.toString().length());
                String currStr2 = s == 0 ? msg : msg.substring(s);
                if (currStr2.getBytes().length > length) {
                    if (i == strs.length - 1) {
                        // When the last slot would still be over budget, one slot is added, and
                        // the loop condition re-reads the length, so it runs again.
                        strs = Arrays.copyOf(strs, strs.length + 1);
                    }
                    strs[i] = spiltString(currStr2, length);
                    if (strs[i].getBytes("UTF-8").length > length) {
                        // If spiltString overshot the budget, the last 9 characters are dropped.
                        strs[i] = strs[i].substring(0, strs[i].length() - 9);
                    }
                } else {
                    strs[i] = currStr2;
                }
            }
        } else {
            strs[0] = msg;
        }
        // Pieces shorter than length in UTF-8 bytes are padded with spaces; a 100-byte piece at
        // length 120 gets 20 spaces.
        for (int i = 0; i < strs.length; i++) {
            if (strs[i] != null) {
                if (strs[i].getBytes("UTF-8").length < length) {
                    StringBuffer ks = new StringBuffer();
                    for (int k = 0; k < (length - strs[i].getBytes("UTF-8").length); k++) {
                        ks.append(" ");
                    }
                    strs[i] += ks.toString();
                }
            }
        }
        for (String string : strs) {
        }
        return strs;
    }

    public static String getTextFromHtml(String originStr) {
        // 去除HTML标签、实体以及回车、换行符、制表符
        if (TextUtils.isEmpty(originStr)) return "";
        // Script and style blocks are removed with their contents before generic tags, so their
        // inner text is not kept. Entities are deleted, not decoded.
        return originStr.replaceAll("<script[^>]*?>[\\s\\S]*?<\\/script>", "").replaceAll("<style[^>]*?>[\\s\\S]*?<\\/style>", "").replaceAll("<[^>]+>", "").replaceAll("\\t|\r|\n", "").replaceAll("&nbsp;", "").replaceAll("&[^;]+;", "");
    }

    public static SpeechSynthesizeBag getSpeechSynthesizeBag(String source, String id) {
        SpeechSynthesizeBag speechSynthesizeBag = new SpeechSynthesizeBag();
        speechSynthesizeBag.setText(source);
        speechSynthesizeBag.setUtteranceId(id);
        return speechSynthesizeBag;
    }

    public static ArrayList<SpeechSynthesizeBag> getSpeechSynthesizeBagList(String source)
            throws UnsupportedEncodingException {
        String[] msgList = PatternUtil.getSpiltMessage(source, PatternUtil.SPLITNUM);
        ArrayList<SpeechSynthesizeBag> list = new ArrayList<>();
        for (int i = 0; i < msgList.length; i++) {
            // Plain index ids lack MySyntherizer's batch prefix, so every finish event for these
            // chunks goes straight to its UI listener.
            list.add(PatternUtil.getSpeechSynthesizeBag(msgList[i], String.valueOf(i)));
        }
        return list;
    }
}
