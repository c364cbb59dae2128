/*
 * A progress dialog using the view_progress layout, whose message can be replaced through setMsg.
 * The text is only stored until bindViews runs, so it must be set before then.
 */
package com.dalreria.senior.manager.lib.widget;

import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import org.prinolor.android.R;
import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.view.ProgressDialogUtil;

/**
 * 进度框
 *
 */

public class ProgressDialogView extends ProgressDialogUtil {

	private String msg;

	public ProgressDialogView(Context context) {
		super(context);
	}

	// 布局id
	@Override
	protected int getLayoutId() {
		return R.layout.view_progress;
	}

	// 显示提示文字
	@Override
	protected void bindViews(Window window) {
		TextView message = window.findViewById(R.id.textViewMessage);
		// A null or empty message leaves the layout's own text in place.
		if (!RxDataTool.isNullString(msg)) {
			message.setText(msg);
		}
	}

	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
