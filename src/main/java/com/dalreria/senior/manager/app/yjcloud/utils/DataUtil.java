/*
 * Static helpers for list and text display: a wrapping row layout manager for flexbox lists, a
 * camel-case splitter that keeps only the last word, a comma joiner for integers, a list chunker
 * and a TextView drawable trimmer. The only shared state is the compiled uppercase pattern used by
 * humpToLine.
 */
package com.dalreria.senior.manager.app.yjcloud.utils;

import android.content.Context;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.prinolor.android.utils.RxDataTool;

public class DataUtil {

    /**
     * Matches a single ASCII uppercase letter; it is compiled once and reused by every humpToLine
     * call.
     */
    private static Pattern humpPattern = Pattern.compile("[A-Z]");

    /**
     * Items run left to right, wrap onto new lines when a row is full, and are packed from the
     * start of each line.
     */
    public static FlexboxLayoutManager getFlexboxLayoutManager(Context context) {
        //创建流水布局管理器
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
//设置主轴排列方式
        manager.setFlexDirection(FlexDirection.ROW);
//设置是否换行
        manager.setFlexWrap(FlexWrap.WRAP);
//设置子项对齐方式
        manager.setJustifyContent(JustifyContent.FLEX_START);
        return manager;
    }


    /**
     * 驼峰法转下划线命名，返回最后一段
     * @param name
     * @return
     */
    public static String humpToLine(String name){
        // Each uppercase letter gets a "_" in front of it, and the result is split on "_"; for
        // example "userNameId" becomes "user_Name_Id" and the method returns "Id". Underscores
        // already in the input also split it, and input with no capitals comes back whole.
        Matcher matcher = humpPattern.matcher(name);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, "_" + matcher.group(0));
        }
        matcher.appendTail(sb);
        String arr[] = sb.toString().split("_");
        return arr[arr.length-1];
    }


    /**
     * Joins the values with commas and no trailing comma, so [1, 2, 3] gives "1,2,3"; a null or
     * empty list gives "".
     */
    public static String listToString(List<Integer> productImg){
        StringBuffer buffer = new StringBuffer();
        if(productImg!=null && productImg.size()>0){
            for (int i = 0; i < productImg.size(); i++) {
                if(i!=productImg.size()-1){
                    buffer.append(productImg.get(i).toString());
                    buffer.append(",");
                }else{
                    buffer.append(productImg.get(i).toString());
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 集合按指定大小等分
     *
     * @param list       需要等分的List集合
     * @param pageSize   等分大小
     * @param <T>
     * @return 等分后的list集合
     */
    public static <T> ArrayList<ArrayList<T>> partList(List<T> list, int pageSize) {

        // Bad input gives null, not an empty list, so callers must check for null.
        if (list == null || list.size() == 0 || pageSize <= 0) {
            return null;
        }

        ArrayList<ArrayList<T>> dataResultLists = new ArrayList<>();
        int dataSize = list.size();

        // This count is one more than the number of full chunks; for 10 items with pageSize 4
        // there are 3 passes (4, 4, 2). For 8 items there are also 3 passes, but the third
        // collects nothing and is dropped by the size check below.
        int dataResultListSize = dataSize / pageSize + 1;

        for (int i = 0; i < dataResultListSize; i++) {
            ArrayList<T> dataResultList = new ArrayList<>();

            for (int j = i * pageSize, toIndex = (i + 1) * pageSize; j < toIndex; j++) {
                if (j < dataSize) {
                    dataResultList.add(list.get(j));
                }
            }

            if (dataResultList.size() > 0) {
                dataResultLists.add(dataResultList);
            }
        }
        return dataResultLists;
    }

    public static void setDrawableRight(TextView cs, String newText){
        // Index 2 of getCompoundDrawables is the right drawable. When the text is empty, only the
        // left drawable is kept and the top, right and bottom drawables are cleared.
        if (RxDataTool.isNullString(newText) && cs.getCompoundDrawables()[2] != null) {
            cs.setCompoundDrawables(cs.getCompoundDrawables()[0], null, null, null);
        }
    }
}
