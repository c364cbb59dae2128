/*
 * Static helpers that take the last word of a camel-case name, join integers with commas, split a
 * list into fixed-size chunks, and drop a TextView's right-hand icon.
 */
package com.dalreria.senior.manager.app.channel.utils;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.prinolor.android.utils.RxDataTool;

public class DataUtil {

    private static Pattern humpPattern = Pattern.compile("[A-Z]");

    /**
     * 驼峰转下划线
     * @param str
     */
    public static String humpToLine(String str) {
        // An underscore goes in before each capital letter, and only the last part after splitting
        // on '_' is returned. So 'userName' becomes 'user_Name' and yields 'Name', while 'abc' has
        // no capitals and yields 'abc'.
        Matcher matcher = humpPattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, "_" + matcher.group(0));
        }
        matcher.appendTail(sb);
        String[] strArr = sb.toString().split("_");
        return strArr[strArr.length - 1];
    }

    /**
     * 集合转特定字符串
     * @param list
     */
    public static String listToString(List<Integer> list) {
        // A null list gives an empty result, and [1, 2, 3] gives '1,2,3' with no trailing comma.
        StringBuffer sb = new StringBuffer();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1) {
                    sb.append(list.get(i).toString());
                    sb.append(",");
                }
                else {
                    sb.append(list.get(i).toString());
                }
            }
        }
        return sb.toString();

    }

    /**
     * 拆分集合
     * @param <T>       泛型对象
     * @param list      待拆分集合
     * @param pageSize  每部分长度
     */
    public static <T> ArrayList<ArrayList<T>> partList(List<T> list, int pageSize) {
        // Returns null rather than an empty list for a null or empty list, or for a pageSize below
        // 1.
        if (list == null || list.size() == 0 || pageSize <= 0) {
            return null;
        }
        ArrayList<ArrayList<T>> result = new ArrayList<ArrayList<T>>();
        int listSize = list.size();
        // Dividing and adding one can produce an extra pass. Five items in chunks of 2 give [0,1],
        // [2,3] and [4]. Four items also loop three times, and the third chunk stays empty, so the
        // size check drops it.
        int page = list.size() / pageSize + 1;
        for (int i = 0; i < page; i++) {
            ArrayList<T> newlist = new ArrayList<T>();
            for (int j = i * pageSize; j < pageSize * (i + 1); j++) {
                if (j < listSize) {
                    newlist.add(list.get(j));
                }
            }
            if (newlist.size() > 0) {
                result.add(newlist);
            }
        }
        return result;
    }

    /**
     * 清除textView图标
     * @param textView   textView控件
     * @param string    判断字符串是否为空
     */
    public static void setDrawableRight(TextView textView,String string){
        // Index 2 of getCompoundDrawables is the right drawable; the reset keeps only the left one
        // and clears top and bottom too.
        if(RxDataTool.isNullString(string)){
            if(textView.getCompoundDrawables()[2] != null){
                textView.setCompoundDrawables(textView.getCompoundDrawables()[0], null, null, null);
            }
        }
    }
}
