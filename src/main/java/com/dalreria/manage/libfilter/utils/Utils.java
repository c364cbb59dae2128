/*
 * Builds a single-choice agent picker bound to a text view, and a wrapping row layout manager for
 * flow-style lists. buildingFilter puts an "all agents" entry with a null id first, then turns
 * every agent into an option keyed by its id string. It opens the picker with the text view's
 * current label. On selection it writes the chosen label back into the text view and reports the
 * agent id and name to the caller, or two nulls for the "all" entry.
 */
package com.dalreria.manage.libfilter.utils;

import android.content.Context;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dalreria.manage.libcommon.listeners.OptionListener;
import com.dalreria.manage.libcommon.mvvm.bean.OptionModel;
import com.dalreria.manage.libcommon.utils.OptionSelect;
import com.dalreria.manage.libfilter.bean.AgentGroupBean;
import com.dalreria.manage.libfilter.bean.BuildingList;

import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.ui.BaseActivity;

public class Utils {

    /**
     * Callback for the picked agent; both arguments are null when the "all agents" entry is
     * chosen.
     */
    public interface getAgentTypeListener {
        void agentTypeListener(Long agentId, String dagentName);
    }

    public static void buildingFilter(BaseActivity mContext, TextView buildingText, List<AgentGroupBean> agents, getAgentTypeListener listener) {
        List<BuildingList> mOptions = new ArrayList<>();
        // This entry's id is null, and "" + null below yields the text "null", which is how
        // onOptionSelect recognises it.
        mOptions.add(new BuildingList("全部代理商", null));
        for (AgentGroupBean agent : agents) {
            mOptions.add(new BuildingList(agent.agentName, agent.agentId));
        }
        final OptionSelect select = new OptionSelect(mContext);
        List<OptionModel> mOptionList = new ArrayList<>();
        for (int i = 0; i < mOptions.size(); i++) {
            // String concatenation turns the Long id into decimal text, e.g. 42 becomes "42", and
            // a null id into "null".
            mOptionList.add(new OptionModel("" + mOptions.get(i).buildingType, mOptions.get(i).buildingName));
        }
        select.setOptionSelects(mOptionList, false);
        select.setOnOptionListener(new OptionListener() {
            @Override
            public void onOptionSelect(int position, String dictID, String dictValue) {
                buildingText.setText(dictValue);
                // Any other dictID is parsed back into the Long id, so it must be the numeric text
                // produced above.
                if ("null".equals(dictID)) {
                    listener.agentTypeListener(null, null);
                } else {
                    listener.agentTypeListener(Long.parseLong(dictID), dictValue);
                }
            }
        });
        // The picker is opened with the label currently shown, which after an earlier pick is that
        // option's name.
        select.show(buildingText.getText().toString());

    }

    //创建流式布局的FlexboxLayoutManager
    public static FlexboxLayoutManager getFlexboxLayoutManager(Context context) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        //设置主轴排列方式
        manager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        manager.setFlexWrap(FlexWrap.WRAP);
        //设置子元素在主轴上的对齐方式
        manager.setJustifyContent(JustifyContent.FLEX_START);
        return manager;
    }
}
