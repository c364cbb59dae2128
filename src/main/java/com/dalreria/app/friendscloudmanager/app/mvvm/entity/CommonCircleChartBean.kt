/*
 * Serializable holder for one chart segment: a name, total text, a float proportion, a data string
 * and optional colour ints, with four constructors.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity

import com.dalreria.app.friendscloudmanager.app.emun.ChartColor
import java.io.Serializable

class CommonCircleChartBean : Serializable {
    var proporte: Float = 0f
    var total: String? = null
    var name: String? = null
    /**
     * No constructor sets color, so it stays null until assigned.
     */
    var color: ChartColor? = null
    var dataStr: String? = null
    var fetchColor: Int = 0       // 背景色
    /**
     * This stays 0 unless the six-argument constructor is used.
     */
    var fetchEndColor: Int = 0       // 背景色
    /**
     * Both colour ints stay 0 here.
     */
    constructor(name: String, total: String, proporte: Float,dataStr :String) {
        this.total = total
        this.proporte = proporte
        this.name = name
        this.dataStr = dataStr
    }
    constructor(name: String, total: String, proporte: Float,dataStr :String,fetchColor :Int) {
        this.total = total
        this.proporte = proporte
        this.name = name
        this.dataStr = dataStr
        this.fetchColor = fetchColor
    }
    constructor(name: String, total: String, proporte: Float,dataStr :String,fetchColor :Int,fetchEndColor : Int) {
        this.total = total
        this.proporte = proporte
        this.name = name
        this.dataStr = dataStr
        this.fetchColor = fetchColor
        this.fetchEndColor = fetchEndColor

    }
    /**
     * All fields keep their defaults here: 0 for the numbers and null for the rest.
     */
    constructor() {

    }
}
