/*
 * Converts a JSON chart response into ChartListModel objects for the full-screen curves view. It
 * finds JSONObject entries whose keys match, parses each into a CustomVisitTrendBean via setData,
 * then assigns line colors with setColor. When oneColor is false it also applies the dark style
 * from setNotNormal. getBuilder later feeds a model's series and colors into a LineBuilder, so it
 * must run after colors are set.
 */
package com.dalreria.senior.manager.app.achievement.utils;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.senior.manager.app.achievement.mvvm.entity.ChartListModel;
import com.dalreria.senior.manager.app.achievement.widget.SuitCurvesLinesFullScreenView;

import java.util.HashMap;
import java.util.List;

import org.prinolor.android.utils.RxDataTool;

import ry.chartlibrary.bean.CustomVisitTrendBean;

public class LinesHandleUtil {


  public static SuitCurvesLinesFullScreenView.LineBuilder getBuilder(ChartListModel model) {
    SuitCurvesLinesFullScreenView.LineBuilder lineBuilder = new SuitCurvesLinesFullScreenView.LineBuilder();
    // The series and colors are paired by index, so getColors() needs at least as many entries as
    // there are series.
    for (int a = 0; a < model.getDatas().size(); a++) {
      lineBuilder.add(model.getDatas().get(a), model.getColors()[a]);
    }
    return lineBuilder;
  }

  /**
   * @param response  返回数据
   * @param titles    每个model的标题
   * @param hintTitle 副标题
   * @param oneColor  true 一根线对应一个颜色 否则每根线对应两个颜色
   * @param keys      用于匹配数据的关键字
   * @param upColor   文字颜色
   * @param downColor 圆点颜色
   * @param colors    线的颜色
   */
  public static HashMap<String,ChartListModel> handleData(RxResult response, List<String> titles,String
      hintTitle, boolean oneColor,List<String> keys,int[] upColor,int[] downColor, int... colors) {
    // A null result yields an empty map. The titles list must be at least as long as keys.
    JSONObject rx = (JSONObject) response.getResult();
    HashMap<String,ChartListModel> listHashMap=new HashMap<>();

    if (rx != null) {
      for (int a=0;a<keys.size();a++){
        //创建一个model
        ChartListModel model = new ChartListModel();
        model.setTitle(titles.get(a));//设置title;
        model.setSubheading(hintTitle);
        model.setTextColors(upColor);
        for (String str : rx.keySet()) {//根据搜索字符串返回数据 放到对应model中

          // Matching is by substring, so a key such as "sale" also matches "saleTotal". JSONObject
          // values become series, and String values become the total text.
          if (rx.get(str) instanceof JSONObject&&str.contains(keys.get(a))) {
            setData(model, rx, str);
          }
          if (rx.get(str) instanceof String&&str.contains(keys.get(a))) {
            model.setOneTotal(rx.get(str).toString());
          }

        }
        //        切换颜色了
        setColor(model,oneColor,colors);
        // Only the two-color style gets the dark theme and the dot colors.
        if (!oneColor){
          setNotNormal(model);
          model.setCircletColors(downColor);
        }
        // A duplicate key in keys replaces the earlier model in the map.
        listHashMap.put(keys.get(a),model);
      }
    }
    return listHashMap;
  }
  //设置颜色
  private static void setColor(ChartListModel model,boolean oneColor,int... colors){
    // The color array has one slot per series. In two-color mode series h takes colors[2h] and
    // colors[2h+1], so 3 series need 6 colors.
    int[][] cc = new int[model.getDatas().size()][];
    for (int h = 0; h < model.getDatas().size(); h++) {
      int[] c;
      if (oneColor) {//设置单颜色线
        c = new int[]{colors[h]};
      } else {
        c = new int[]{colors[h * 2], colors[h * 2 + 1]};
      }
      cc[h] = c;
    }

    model.setColors(cc);
  }
  private static void setData(ChartListModel model,JSONObject rx,String str){
    // OrderedField keeps the JSON field order while parsing the bean.
    CustomVisitTrendBean bean = JSON.parseObject(rx.getString(str),
        CustomVisitTrendBean.class, Feature.OrderedField);
    model.setData(bean.listInfo);
    model.setOneNames(bean.name);
    model.setOneUnitNames(bean.unitName);
    //设置刻度
    model.setMax(bean.maxValue);
  }

  private  static void setNotNormal(ChartListModel model){
    // Fixed colors and display flags give the dark two-color chart style.
    model.bgrColor = Color.parseColor("#2d2d38");
    model.YTextColor = Color.parseColor("#999999");
    model.selectLineColor = Color.parseColor("#24242e");
    model.roundRectColor = Color.parseColor("#24242e");
    model.selectTextColor = Color.parseColor("#24242e");
    model.isShowRecTime = true;
    model.isShowTtext = false;
    model.isRecTextBold = true;
    model.isCircleNormal = true;
    model.isSetTextColors = true;
  }
  public static ChartListModel handleData(RxResult response, String title, String hintTitle,
      boolean oneColor, int... colors) {
    // An empty filter string is passed, so series are not filtered by key name.
    return handleData(response, title, hintTitle, oneColor, "", colors);

  }
  /**
   * @param response  返回数据
   * @param title     标题
   * @param hintTitle 副标题
   * @param oneColor  true 一根线对应一个颜色 否则每根线对应两个颜色
   * @param json      过滤条件 为空的时候不过滤返回数据
   * @param colors    线的颜色
   * @return 图表数据
   */
  public static ChartListModel handleData(RxResult response, String title, String hintTitle,
      boolean oneColor, String json, int... colors) {
    // When the result is null the model carries only its title and subheading, and no colors are
    // set.
    JSONObject rx = (JSONObject) response.getResult();
    //创建一个model
    ChartListModel model = new ChartListModel();
    model.setTitle(title);//设置title;
    model.setSubheading(hintTitle);
    //获取数据
    if (rx != null) {
      for (String str : rx.keySet()) {//根据搜索字符串返回数据 放到对应model中
        if (rx.get(str) instanceof JSONObject) {
          if (RxDataTool.isNullString(json)) {
            setData(model, rx, str);

          } else {
            if (str.contains(json)) {
              setData(model, rx, str);
            }
          }
        }
        if (rx.get(str) instanceof String) {
          // Every String value in the response is appended to texts, whatever its key.
          model.texts.add(rx.getString(str));
        }
      }
      setColor(model, oneColor, colors);
      //      切换颜色了
      if (!oneColor) {
        setNotNormal(model);
      }
    }
    return model;
  }

}
