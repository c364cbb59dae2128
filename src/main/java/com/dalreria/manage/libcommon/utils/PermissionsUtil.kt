/*
 * Wraps two actions that need a runtime permission: placing a phone call and saving a bitmap to
 * storage. Each entry point casts the Context to FragmentActivity, so any other Context throws
 * ClassCastException, and asks RxPermissions for a single permission. The result is handled in
 * three ways. A grant performs the action. A denial that still allows asking shows a prompt whose
 * right button opens this app's system settings page. Any other denial shows a failure toast.
 * saveNetPhoto downloads an image first and then hands it to savePhoto, so that save also passes
 * the storage check.
 */
package com.dalreria.manage.libcommon.utils

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.permissions.RxPermissions
import com.dalreria.manage.libcommon.listeners.OnSuccessListener
import com.dalreria.senior.manager.lib.widget.PopoutPromptDialog
import com.dalreria.senior.manager.lib.widget.PopoutPromptDialog.OnClickBtn
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.interfaces.DownLoadResult
import org.prinolor.android.utils.RxDataTool

object PermissionsUtil {

    fun callPhone(context: Context, phoneNum: String) {
        // requestEach emits one Permission result per requested permission, and only one is
        // requested here.
        RxPermissions(context as FragmentActivity).requestEach(Manifest.permission.CALL_PHONE)
            .subscribe { permission ->
                if (permission.granted) { // 用户已经同意该权限
                    // The number is checked only after the grant, so an empty number still
                    // triggers the permission prompt before the error toast.
                    if (RxDataTool.isNullString(phoneNum)) {
                        Toast.makeText(context, "电话号码错误", Toast.LENGTH_LONG).show()
                        return@subscribe
                    }

                    // ACTION_CALL dials at once without the dialer's own confirmation, so this
                    // dialog is the user's only chance to cancel.
                    val dialog = AlertDialog.Builder(context)
                    dialog.setTitle(" 是否拨打电话！")
                    dialog.setMessage(phoneNum)
                    dialog.setPositiveButton("拨打") { dialog, which ->
                        dialog.dismiss()
                        context.startActivity(
                            Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:$phoneNum")
                            )
                        )
                    }
                    dialog.setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                    }
                    dialog.create().show()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // The left button only reports the failure. The right button sends the user to
                    // settings to grant the permission by hand.
                    PopoutPromptDialog.show(
                        "拨打失败",
                        "无电话权限，请在设置中开启",
                        "取消",
                        "确定",
                        object : OnClickBtn {
                            override fun leftBtn() {
                                Toast.makeText(context, "拨打失败", Toast.LENGTH_LONG).show()
                            }

                            override fun rightBtn() {
                                val intent = Intent()
                                // This flag lets startActivity work even from a non-activity
                                // context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                // A package URI carrying this app's package name selects the app's
                                // own details page.
                                intent.data = Uri.fromParts(
                                    "package",
                                    (context as FragmentActivity).packageName, null
                                )
                                context.startActivity(intent)
                            }
                        })
                } else { // 用户拒绝了该权限，并且选中『不再询问』
                    Toast.makeText(context, "拨打失败", Toast.LENGTH_LONG).show()
                }
            }
    }

    fun saveNetPhoto(context: Context, picUrl: String) {
        // Download progress is ignored. A failed download only shows a toast, and nothing is
        // saved.
        HttpUtils.downloadBitmap(
            picUrl,
            object : DownLoadResult<Bitmap> {
                override fun Progress(progress: Int, currentSize: Long, totalSize: Long) {
                }

                override fun onError(e: Throwable) {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show()
                }

                override fun onNext(bitmap: Bitmap) {
                    // Passing a null listener means callers of saveNetPhoto get no path back;
                    // their only feedback is the toast.
                    savePhoto(context, bitmap, null)
                }
            })
    }

    fun savePhoto(
        context: Context,
        bitmap: Bitmap,
        successListener: OnSuccessListener?
    ) {
        RxPermissions(context as FragmentActivity).requestEach(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            .subscribe { permission ->
                if (permission.granted) { //用户已经同意该权限
                    // The path returned here decides whether the success toast appears.
                    val path =
                        ImageUtils.screenshot(
                            context,
                            bitmap
                        )
                    if (!RxDataTool.isNullString(path)) {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show()
                    }
                    // The listener runs whether or not the path passed the check above, so it must
                    // cope with a path that produced no toast.
                    successListener?.onSuccess(path)
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // This uses the same three-way handling as callPhone, with storage wording in
                    // place of calling.
                    PopoutPromptDialog.show(
                        "保存失败",
                        "无存储权限，请在设置中开启",
                        "取消",
                        "确定",
                        object : OnClickBtn {
                            override fun leftBtn() {
                                Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show()
                            }

                            override fun rightBtn() {
                                val intent = Intent()
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                intent.data = Uri.fromParts(
                                    "package",
                                    (context as FragmentActivity).packageName, null
                                )
                                context.startActivity(intent)
                            }
                        })
                } else { //用户拒绝了该权限，并且选中『不再询问』
                    Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show()
                }
            }
    }
}
