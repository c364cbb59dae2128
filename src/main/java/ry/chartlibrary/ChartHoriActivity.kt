/*
 * Hides the system bars and reads the chart model from the Intent. It fills the title and
 * subheading, switches to the dark colours when asked, and hands the model to ChartLineView.
 */
package ry.chartlibrary

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import ry.chartlibrary.linehepler.ChartListModel
import ry.chartlibrary.utlis.FullScreenCloseUtil

/**
 * Landscape full-screen line chart that ChartUtils.toHoriFragment opens: the chart of "model" (the
 * ChartListModel as fastjson text); "isNormal" false gives the dark look.
 */
@Route(path = "/chart/hori_activity")
class ChartHoriActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        setContentView(R.layout.chart_activity_hori)
        // The "model" extra must hold the fastjson text of a ChartListModel; the fields below are
        // read from the parsed object.
        val model = JSON.parseObject(intent.getStringExtra("model"), ChartListModel::class.java)
        val title = findViewById<TextView>(R.id.title)
        val subheading = findViewById<TextView>(R.id.subheading)
        title.text = model.title
        subheading.text = model.subheading
        // A missing "isNormal" extra counts as true, which keeps the light layout colours.
        if (!intent.getBooleanExtra("isNormal", true)) {
            findViewById<View>(R.id.ll_parent).setBackgroundColor(Color.parseColor("#2d2d38"))
            title.setTextColor(Color.WHITE)
            subheading.setTextColor(Color.WHITE)
        }
        findViewById<ChartLineView>(R.id.chart).setData(model)
        // The close button hands this activity to FullScreenCloseUtil to leave full screen.
        findViewById<View>(R.id.end_fullScreen).setOnClickListener { FullScreenCloseUtil.close(this) }
    }
}
