/*
 * Declares countPoint, a single no-argument operation returning nothing, for implementers to
 * supply.
 */
package ry.chartlibrary.linehepler

interface CountLinePoints {
    fun countPoint()
}
