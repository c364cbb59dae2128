/*
 * Shows a centred XPopup summarising an annual task from an AnnualTaskDetailBean. The popup
 * ignores outside touches and the back key, so the right-hand button of the title bar is the only
 * way to close it. On creation it copies the bean's totals and averages into text views and drives
 * two custom progress views from the bean's month and percentage strings.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.allen.library.SuperTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.AnnualTaskDetailBean;
import com.dalreria.senior.manager.app.one.R;

public class CustomProgressDialog {
    public static void show(AppCompatActivity context, AnnualTaskDetailBean bean) {
        // Both dismiss gestures are turned off, leaving the title bar's right button as the only
        // way to close the popup.
        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new CustomProgressDialogs(context, bean)).show();
    }

    private static class CustomProgressDialogs extends CenterPopupView {
        private AnnualTaskDetailBean bean;

        public CustomProgressDialogs(@NonNull Context context, AnnualTaskDetailBean bean) {
            super(context);
            this.bean = bean;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_annual_task_popu;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            SuperTextView superTextView = findViewById(R.id.stv_city_name);
            superTextView.setCenterString(bean.cityCompanyName);
            superTextView.setCenterTextIsBold(true);
            // The right-side text of the title bar acts as the close button.
            superTextView.setRightTvClickListener(() -> {
                dismiss();
            });
            TextView tvSumMoney = findViewById(R.id.tv_sum_money);
            tvSumMoney.setText(bean.totalObjectiveMoney);
            TextView tvAvgMoney = findViewById(R.id.tv_avg_money);
            tvAvgMoney.setText(bean.averageObjectiveMoney);
            TextView tvSumMoney2 = findViewById(R.id.tv_sum_money2);
            tvSumMoney2.setText(bean.totalContractMoney);
            TextView tvAvgMoney2 = findViewById(R.id.tv_avg_money2);
            tvAvgMoney2.setText(bean.averageContractMoney);
            FlowViewHorizontal flowViewHorizontal = findViewById(R.id.hflowview1);
            // nowMonth must be an integer string, or parseInt throws NumberFormatException. The
            // second argument sets 12 steps.
            flowViewHorizontal.setProgress(Integer.parseInt(bean.nowMonth), 12);
            FlowViewProgressBar flowViewProgressBar = findViewById(R.id.hflowview2);
            // percentage must parse as a float, or parseFloat throws NumberFormatException. It is
            // shown against the same 12-step scale.
            flowViewProgressBar.setProgress(Float.parseFloat(bean.percentage), 12);
        }
    }
}
