/*
 * Builds modal confirmation dialogs on BaseDialog.Builder from a title, message text and one or
 * two button labels. The public show and showExplain overloads all funnel into the private show
 * with a message gravity: centered for show and left-aligned for showExplain. Overloads without a
 * Context use RxActivityTool.currentActivity(). A null left label picks the single-button layout;
 * otherwise a cancel button is added. showTreaty uses its own layout, in which the message's last
 * ten characters become a link to the privacy page. None of the dialogs can be cancelled, and each
 * button dismisses its dialog before calling the matching OnClickBtn method.
 */
package com.dalreria.senior.manager.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalreria.app.lib_widget.R;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;

import org.prinolor.android.utils.RxActivityTool;

/**
 * 提示dialog 弹框
 *
 */
public class PopoutPromptDialog {

	public static void show(Context context, String title, String toast,
							 String rightBtnName, OnClickBtn onClickBtn) {
		// The null left label selects the single-button layout.
		show(context, title, toast, null, rightBtnName, onClickBtn);
	}

	public static void show(String title, String toast,
							 String leftBtnName, String rightBtnName, OnClickBtn onClickBtn) {
		// The dialog is attached to whichever activity RxActivityTool reports as current.
		show(RxActivityTool.currentActivity(), title, toast, leftBtnName, rightBtnName, onClickBtn);
	}

	public static void show(Context context, String title, String toast, String leftBtnName,
							 String rightBtnName, OnClickBtn onClickBtn) {
		show(context, title, toast, leftBtnName, rightBtnName, Gravity.CENTER, onClickBtn);
	}

	// 用户协议弹框
	public static void showTreaty(Context context, String title, String toast,
								  String rightBtnName, OnClickBtn onClickBtn) {
		BaseDialog.Builder builder = new BaseDialog.Builder(context);
		builder.setContentView(R.layout.dialog_confirm_treaty);
		builder.setText(R.id.tv_warning, title);
		TextView textView = builder.getContentView().findViewById(R.id.tv_toast);
		// Without LinkMovementMethod the link span would not react to taps. For a 30-character
		// message the span covers indices 20 to 30, so the toast needs at least ten characters.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// 末尾10个字符为协议链接
		textView.setText(new CustomSpannelString(toast, toast.length() - 10, toast.length(),
				Color.parseColor("#DBBD9D"), JConstant.getHttpUrl() + "privacy.html"));
		builder.setText(R.id.tv_confirm, rightBtnName);
		// The dialog is already closed when rightBtn runs, so the callback may open another
		// dialog.
		builder.setOnClickListener(R.id.tv_confirm, (BaseDialog dialog, View view) -> {
			dialog.dismiss();
			onClickBtn.rightBtn();
		});
		// The back key and outside taps do nothing, so the user has to press a button.
		builder.setCancelable(false);
		builder.show();
	}

	// 说明弹框
	public static void showExplain(String title, String toast, String rightBtnName, OnClickBtn onClickBtn) {
		showExplain(RxActivityTool.currentActivity(), title, toast, null, rightBtnName, onClickBtn);
	}

	// 说明弹框
	public static void showExplain(Activity activity, String title, String toast, String rightBtnName,
								   OnClickBtn onClickBtn) {
		showExplain(activity, title, toast, null, rightBtnName, onClickBtn);
	}

	// 说明弹框
	public static void showExplain(String title, String toast, String leftBtnName, String rightBtnName,
								   OnClickBtn onClickBtn) {
		showExplain(RxActivityTool.currentActivity(), title, toast, leftBtnName, rightBtnName, onClickBtn);
	}

	// 说明弹框
	public static void showExplain(Activity activity, String title, String toast, String leftBtnName,
								   String rightBtnName, OnClickBtn onClickBtn) {
		show(activity, title, toast, leftBtnName, rightBtnName, Gravity.LEFT, onClickBtn);
	}

	// 通用选择弹框
	public static void show(String title, String toast, String rightBtnName, OnClickBtn onClickBtn) {
		show(RxActivityTool.currentActivity(), title, toast, null, rightBtnName, onClickBtn);
	}

	// 通用选择弹框
	private static void show(Context context, String title, String toast, String leftBtnName,
							String rightBtnName, int gravity, OnClickBtn onClickBtn) {
		BaseDialog.Builder builder = new BaseDialog.Builder(context);
		UserManager.getInstance().getUserInfo();
		// With no left label there is no cancel button, so leftBtn is never invoked.
		if (leftBtnName == null) {
			builder.setContentView(R.layout.dialog_confirm_golden);
		} else {
			builder.setContentView(R.layout.dialog_confirm_cancel_golden);
			builder.setText(R.id.tv_cancel, leftBtnName);
			builder.setOnClickListener(R.id.tv_cancel, (BaseDialog dialog, View view) -> {
				dialog.dismiss();
				onClickBtn.leftBtn();
			});
		}
		builder.setText(R.id.tv_warning, title);
		builder.setText(R.id.tv_toast, toast);
		builder.setGravity(R.id.tv_toast, gravity);

		builder.setText(R.id.tv_confirm, rightBtnName);
		builder.setOnClickListener(R.id.tv_confirm, (BaseDialog dialog, View view) -> {
			dialog.dismiss();
			onClickBtn.rightBtn();
		});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Callers implement both methods, but leftBtn only fires for dialogs shown with a non-null
	 * left label.
	 */
	public interface OnClickBtn {
		void leftBtn();
		void rightBtn();
	}
}
