package com.prinolor.android.lib.behavior.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 用户行为记录
 */
@Entity
data class Behavior(
    /**行为事件码*/
    var behaviorCode: String?,
    /**参数*/
    var parame: String?
) {
    /**id*/
    @PrimaryKey(autoGenerate = true)
    var id: Long=0

    /**行为id*/
    var behaviorId: String=""

    /**是否退出页面*/
    var pageEnd = 0
    /**是否上传*/
    var upload = 0
    /**app 标识*/
    var behaviorApp: String = ""
    /**角色类型*/
    var roleType: String = ""
    /**操作者ID*/
    var operatorId: String = ""
    /**行为操作开始时间*/
    var startTime: Long = 0
    /**行为操作停留时长*/
    var stayTime: Long = 0
    /**创建时间*/
    var createTime: Long = 0
    /**app版本号*/
    var verionApp: String = ""

     /**
      * Compares only behaviorCode and parame, so two stored records with different ids, times or
      * upload flags are equal when these two fields match.
      */
     override fun equals(other: Any?): Boolean {
         if (this === other) return true
         if (other !is Behavior) return false

         if (behaviorCode != other.behaviorCode) return false
         if (parame != other.parame) return false


         return true
     }


     override fun toString(): String {
        return "id:$id,behaviorId:$behaviorId,pageEnd:$pageEnd," +
                "upload:$upload,roleType:$roleType,operatorId:$operatorId," +
                "behaviorApp:$behaviorApp,"+
                "startTime:$startTime,stayTime:$stayTime,createTime:$createTime,parame:$parame," +
                "verionApp:$verionApp"
    }
}
