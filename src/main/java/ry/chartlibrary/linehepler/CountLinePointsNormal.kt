/*
 * Implements CountLinePoints; its countPoint body is empty, so calls do nothing.
 */
package ry.chartlibrary.linehepler

class CountLinePointsNormal : CountLinePoints {

    override fun countPoint() {
    }
}
