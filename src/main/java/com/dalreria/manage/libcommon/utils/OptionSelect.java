/*
 * Wraps a wheel-style option picker so a screen can load a list of OptionModel entries, show their
 * names, and receive the chosen index, code and name. setOptionSelects fills a shared name list
 * and keeps the model list. The listener set by setOnOptionListener maps a picked index back to
 * that model list. show opens the picker only after names have been loaded, so setOptionSelects
 * must be called first.
 */
package com.dalreria.manage.libcommon.utils;

import androidx.appcompat.app.AppCompatActivity;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.dalreria.manage.libcommon.listeners.OptionListener;
import com.dalreria.manage.libcommon.mvvm.bean.OptionModel;

import java.util.ArrayList;
import java.util.List;

public class OptionSelect {

    /**
     * Handed to the picker at construction and refilled in place, so it must stay index-aligned
     * with optionModels.
     */
    private List<String> stringList = new ArrayList<>();
    private List<OptionModel> optionModels;

    OptionPicker optionPicker;

    public OptionSelect(AppCompatActivity activity){
        optionPicker = new OptionPicker(activity, stringList);
        optionPicker.setOffset(3);
        optionPicker.setTopBackgroundColor(0xffe8cbad);
        optionPicker.setTopHeight(50);
        optionPicker.setSelectedIndex(1);
        optionPicker.setTextSize(20);
        optionPicker.setLineSpaceMultiplier(2.5f);
        optionPicker.setCancelTextColor(0xffffffff);
        optionPicker.setSubmitTextColor(0xffffffff);
        optionPicker.setPressedTextColor(0xffffffff);
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setRatio(0);
        config.setColor(0xffcdcdcd);
        optionPicker.setDividerConfig(config);
        optionPicker.setTextColor(0xffe8cbad, 0xff666666);
    }

    public void setOnOptionListener(OptionListener listener) {
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (optionModels!=null){
                    // The index lookup relies on names and models sharing the same order; picking
                    // an inserted leading entry yields an empty code.
                    String code = optionModels.get(index).getCode();
                    listener.onOptionSelect(index, code, item);
                }

            }
        });
    }

    public void setOptionSelects(List<OptionModel> optionModels,boolean isAll) {
        stringList.clear();
        this.optionModels = optionModels;
        // On null or empty input the names stay cleared, so a later show call opens nothing.
        if (optionModels != null && optionModels.size() > 0) {
            if(isAll){
                // The entry is added to the caller's own list, so passing the same list again
                // prepends another one.
                optionModels.add(0, new OptionModel("", "全部"));
            }
            for (OptionModel model : optionModels) {
                stringList.add(model.getName());
            }
            optionPicker.setItems(stringList);
        }
    }



    public void show(String select,int width){
        if(stringList.size()>0){
            optionPicker.setWidth(width);
            // The preselection is matched against item names, not codes.
            optionPicker.setSelectedItem(select);
            optionPicker.show();
        }
    }


    public void show(String select){
        if(stringList.size()>0){
            optionPicker.setSelectedItem(select);
            optionPicker.show();
        }
    }


    /**
     * Works like the two-argument version but uses a caller-chosen label for the leading entry.
     */
    public void setOptionSelects(List<OptionModel> optionModels, boolean isAll, String allName) {
        stringList.clear();
        this.optionModels = optionModels;
        if (optionModels != null && optionModels.size() > 0) {
            if(isAll){
                optionModels.add(0, new OptionModel("", allName));
            }
            for (OptionModel model : optionModels) {
                stringList.add(model.getName());
            }
            optionPicker.setItems(stringList);
        }
    }


}
