/*
 * Single-callback contract that receives a Context, an int code and a message.
 */
package com.dalreria.senior.manager.lib.base.interfaces;

import android.content.Context;

public interface TokenOutListener {
    void onCall(Context context,int code,String msg);
}
