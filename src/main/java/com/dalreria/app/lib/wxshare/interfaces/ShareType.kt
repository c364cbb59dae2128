/*
 * Scene codes are shared companion vars rather than constants, so any caller can reassign them at
 * runtime.
 */
package com.dalreria.app.lib.wxshare.interfaces

class ShareType {
    companion object {
        /**
         * 微信好友
         */
        var  WXSceneSession = 0
        /**
         * 朋友圈
         */
        var  WXSceneTimeline = 1
        /**
         * 收藏
         */
        var  WXSceneFavorite = 2
    }
}
