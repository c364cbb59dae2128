/*
 * Adapts the common library's OptionSelect to this module's OptionModel and listener types. Every
 * call is forwarded to the single library instance created with the activity. Options are
 * converted field for field, and the listener is bridged by a method reference.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.OptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 单项选择器，用公共库的选择器显示本模块的选项
 */
public class OptionSelect {

    public interface OptionSelectLinsenter {
        void onOptionSelect(int position, String value, String name);
    }

    private final com.dalreria.manage.libcommon.utils.OptionSelect select;

    public OptionSelect(AppCompatActivity activity) {
        select = new com.dalreria.manage.libcommon.utils.OptionSelect(activity);
    }

    public void setOptionSelects(List<OptionModel> optionModels, boolean isAll) {
        List<com.dalreria.manage.libcommon.mvvm.bean.OptionModel> models = new ArrayList<>();
        // A null list is sent as an empty list, not as null.
        if (optionModels != null) {
            for (OptionModel model : optionModels) {
                models.add(new com.dalreria.manage.libcommon.mvvm.bean.OptionModel(model.getValue(), model.getName()));
            }
        }
        select.setOptionSelects(models, isAll);
    }

    public void setOnOptionListener(OptionSelectLinsenter listener) {
        // Each library callback calls the given listener with the same position, value and name.
        select.setOnOptionListener(listener::onOptionSelect);
    }

    public void show(String select) {
        this.select.show(select);
    }

    public void show(String select, int width) {
        this.select.show(select, width);
    }
}
