/*
 * Builds chart models for curve views from a server result whose value is cast to a fastjson
 * object, and turns a model into a LineBuilder. Both handleData paths scan the object's keys:
 * nested objects go to setData, which parses them into CustomVisitTrendBean and copies the series,
 * names, units and max, and plain strings become totals or text rows. After the scan, setColor
 * assigns each line its colors, and the not-normal style (setNotNormal) is applied last, so it can
 * read the text colors already set on the model.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomVisitTrendBean;
import com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView;
import com.dalreria.comm.library.live.RxResult;

import java.util.HashMap;
import java.util.List;

import org.prinolor.android.utils.RxDataTool;

public class LinesHandleUtil {

    /**
     * Line i is drawn with colors[i], so getColors() must have at least as many entries as
     * getDatas().
     */
    public static SuitCurvesLinesFullScreenView.LineBuilder getBuilder(ChartListModel chartListModel){
        SuitCurvesLinesFullScreenView.LineBuilder builder = new SuitCurvesLinesFullScreenView.LineBuilder();
        for (int i = 0; i < chartListModel.getDatas().size(); i++) {//添加每条曲线
            builder.add(chartListModel.getDatas().get(i), chartListModel.getColors()[i]);
        }
        return builder;
    }
    //一图多行 构建数据
    public static HashMap<String,ChartListModel> handleData(RxResult result,List<String> titles, String subheadings, boolean isNormal, List<String> keyStr, int[] texts, int[] color, int... lineColors){
        JSONObject mResultObj = (JSONObject) result.getResult();
        HashMap<String, ChartListModel> models = new HashMap<>();
        if(mResultObj!=null){
            for(int m =0; m < keyStr.size(); m++){
                ChartListModel model = new ChartListModel();
                model.setTitle(titles.get(m));
                model.setSubheading(subheadings);
                model.setTextColors(texts);
                for (String mKey : mResultObj.keySet()) {
                    //如果获取到的参数是对象类型
                    if (mResultObj.get(mKey) instanceof JSONObject) {
                        //如果获取的对象key值包含指定参数
                        if(mKey.contains(keyStr.get(m))){
                            setData(model, mResultObj, mKey);
                        }
                    }
                    //如果获取的是String类型
                    if (mResultObj.get(mKey) instanceof String) {
                        if(mKey.contains(keyStr.get(m))){
                            // When several string keys match, the one reached last sets the total.
                            model.setOneTotal(mResultObj.get(mKey).toString());
                        }
                    }
                }
                //设置背景颜色 跟线颜色
                setColor(model,isNormal,lineColors);
                if(!isNormal){
                    //线不正常 设置背景
                    setNotNormal(model);
                    model.setCircletColors(color);
                }
                models.put(keyStr.get(m),model);
            }
        }
        return models;
    }

    /**
     * With isNormal each line gets one color, colors[i]. Otherwise it gets a pair: for two lines,
     * {A,B,C,D} becomes {{A,B},{C,D}}, so colors needs 2×lines entries. The line count comes from
     * model.getDatas().
     */
    private static void setColor(ChartListModel model, boolean isNormal, int... colors){
        int[][] lineColors =new int[model.getDatas().size()][];
        for(int i = 0; i < model.getDatas().size(); i++){
            int[] color;
            if(isNormal){
                color = new  int[]{colors[i]};
            }else{
                color = new  int[]{colors[i*2],colors[i*2+1]};
            }
            lineColors[i] =color;
        }
        model.setColors(lineColors);
    }

    private static void setData(ChartListModel model,JSONObject jsonObject,String data){
        // Feature.OrderedField keeps the nested object's fields in their JSON order while parsing.
        CustomVisitTrendBean trendBean = JSON.parseObject(jsonObject.getString(data),
                CustomVisitTrendBean.class,
                Feature.OrderedField);
        model.setData(trendBean.listInfo);
        model.setOneNames(trendBean.name);
        model.setOneUnitNames(trendBean.unitName);
        model.setMax(trendBean.maxValue);
    }

    private static void setNotNormal(ChartListModel model){
        model.bgrColor = Color.parseColor("#2d2d38");
        model.YTextColor = Color.parseColor("#999999");
        //设置选中线的颜色 最后一条线
        model.selectLineColor = model.textColors.get(model.textColors.size()-1);
        //图例背景颜色
        model.roundRectColor = Color.parseColor("#24242e");
        //图例字体颜色
        model.selectTextColor = Color.WHITE;
        //不显示时间
        model.isShowRecTime = false;
        //不显示标题
        model.isShowTtext = false;
        //图例文字加粗
        model.isRecTextBold = true;
        //默认实心点
        model.isCircleNormal = false;
        //设置自定义线颜色
        model.isSetTextColors = true;
    }
    //构建数据
    public static ChartListModel handleData(RxResult result,String title, String subheading, boolean isNormal, int... colors) {
        // An empty dataKey makes the scan below accept every nested object.
        return handleData(result,title,subheading,isNormal,"",colors);
    }

    public static ChartListModel handleData( RxResult result, String title, String subheading, boolean isNormal, String dataKey,int... colors) {
        JSONObject mResultObj = (JSONObject) result.getResult();
        ChartListModel model = new ChartListModel();

        make_US_ChartData_OneTitle(mResultObj, model, title, subheading, isNormal,dataKey,colors);
        return model;
    }

    private static void make_US_ChartData_OneTitle(JSONObject mResultObj, ChartListModel model, String title, String subheading, boolean isNormal,String dataKey,int[] colors) {
        model.setTitle(title);
        model.setSubheading(subheading);
        if(mResultObj!=null){
        // With a null result, only the title and subheading are set, and setColor and setNotNormal
        // are not called.
        for (String mKey : mResultObj.keySet()) {
            //如果获取到的参数是对象类型
            if (mResultObj.get(mKey) instanceof JSONObject) {
                //未指定key时取全部对象 否则只取key值包含指定参数的对象
                if(RxDataTool.isNullString(dataKey)){
                    setData(model, mResultObj, mKey);
                }else if(mKey.contains(dataKey)){
                    setData(model, mResultObj, mKey);
                }
            }
            //如果获取的是String类型
            if (mResultObj.get(mKey) instanceof String) {
                // Every string value is appended to texts in key iteration order, with no key
                // filter.
                model.texts.add(mResultObj.getString(mKey));
            }
        }
        setColor(model,isNormal,colors);
        if(!isNormal){
            //线不正常 设置背景
            setNotNormal(model);
        }
    }
    }

}
