/*
 * Shows a news list from NewsViewModel and can read items aloud, one at a time or in sequence.
 * initView wires the list and header controls, then fetchData asks the view model for the list.
 * The NewsListBean observer in dataObserver replaces datas, and in the flag "0" mode with
 * isPlayAll set it starts playAll. The click handlers and speech callbacks share datas, index and
 * isPlayAll, and each item's isCheck marks the one being spoken. Opening an unread item sets
 * shouldReset, so onResume reloads the list on return.
 */
package com.dalreria.senior.manager.app.message.ui

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.listeners.OnSuccessListener
import com.dalreria.manage.libcommon.mvvm.bean.DailyDetailBean
import com.dalreria.manage.libcommon.mvvm.bean.NewsListBean
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.VoiceUtils
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.adapter.NewsListAdapter
import com.dalreria.senior.manager.app.message.listeners.onCheckListener
import com.dalreria.senior.manager.app.message.model.NewsViewModel
import com.dalreria.senior.manager.lib.widget.SwitchButton
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.message_fragment_news.*
import org.prinolor.android.utils.RxDataTool

/**
 * @Description 今日要闻
 */
class NewsFragment : BaseUINewFragment<NewsViewModel>() {

    /**
     * Whether items are spoken in sequence; it starts from the arguments and is cleared whenever
     * the user plays or opens a single item.
     */
    var isPlayAll = false
    /**
     * Position in datas of the item that play() is speaking during play-all.
     */
    var index = 0

    var datas = arrayListOf<DailyDetailBean>()
    var mAdapter: NewsListAdapter? = null
    var flag: String? = null

    override fun initView() {
        super.initView()
        // Both arguments come from newInstance, and flag picks which of the two header setups
        // below is used.
        flag = getAString("flag")
        isPlayAll = getBoolean("isPlayAll")
        mEmptyLayout.setErrorClickListener {
            mEmptyLayout.showLoading()
            fetchData()
        }
        mAdapter = NewsListAdapter(datas)

        // When isNullString reports no flag, the list gets pull-to-refresh and a link to the flag
        // "0" list; otherwise it gets the auto-play switch and the play-all box.
        if (RxDataTool.isNullString(flag)) {
            mEmptyLayout.setMode(2)
            mEmptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefresh() {
                    fetchData()
                }

                override fun onRefreshLoadMore() {

                }

            })
            val tvMore: TextView? = view?.findViewById(R.id.tvTodayMore)
            tvMore?.setOnClickListener {
                clickTodayNews()
            }
        } else {
            mEmptyLayout.setMode(0)
            val box: SwitchButton? =view?.findViewById(R.id.switchBtn)
            box?.setOnClickListener {
                // The switch state is saved as 1 or 0, and if the save reports failure the box is
                // flipped back, undoing the user's tap.
                mViewModel.saveAutoPlay(if (switchBtn?.isChecked!!) 1 else 0, object : onCheckListener {
                    override fun onIsSuccess(isSuccess: Boolean) {
                        if (!isSuccess) {
                            var box: SwitchButton? = view?.findViewById(R.id.switchBtn)
                            box?.isChecked = !switchBtn?.isChecked!!
                        }
                    }
                })
            }

            var checkAll = view?.findViewById<CheckBox>(R.id.ckAllPlay)
            checkAll?.isChecked = isPlayAll
            // Ticking starts sequential playback from the first item; unticking clears every
            // item's check and stops speech.
            view?.findViewById<CheckBox>(R.id.ckAllPlay)?.setOnClickListener {
                isPlayAll = ckAllPlay!!.isChecked
                if (ckAllPlay!!.isChecked) {
                    playAll()
                } else {
                    setAllCheckFalse()
                    VoiceUtils.getInstance().stop()
                }
            }
        }

        mEmptyLayout.setAdapter(mAdapter)

        mAdapter?.setOnItemClickListener { _, _, position ->
            var bean = datas[position]
            // Opening an unread item sets shouldReset, so onResume fetches the list again when the
            // user returns.
            if (bean.isRead == 0) {
                shouldReset = true
            }
            var bundle = Bundle()
            bundle.putString("infoId", bean.infoId)
            bundle.putInt("moduleType", 2)
            bundle.putString("title",bean.title)
            // Opening a detail page cancels play-all and unticks its box.
            isPlayAll = false
            view?.findViewById<CheckBox>(R.id.ckAllPlay)?.isChecked = false
            clickDailyDetail(bundle,bean.infoId)

        }
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            var listBean = datas[position]
            when (view.id) {
                R.id.cbFollow -> {
                    // The follow state is flipped before the request and flipped back in the
                    // callback if addrule reports failure, so the row updates at once.
                    listBean.isAttention = if (listBean.isAttention == 0) 1 else 0
                    mAdapter?.adaperNotifyDataSetChanged()
                    mViewModel.addrule(listBean.typeId, listBean.isAttention, object : onCheckListener {
                        override fun onIsSuccess(isSuccess: Boolean) {
                            if (!isSuccess) {
                                listBean.isAttention = if (listBean.isAttention == 0) 1 else 0
                                mAdapter?.adaperNotifyDataSetChanged()
                            }
                        }
                    })
                }
                R.id.ckPlayVoice -> {
                    // Only one item may be checked, so all others are cleared and play-all is
                    // cancelled before this item is spoken; when speech ends the item is unchecked
                    // again.
                    setAllCheckFalse()
                    var box = view as CheckBox
                    listBean.isCheck = box.isChecked
                    mAdapter?.notifyDataSetChanged()
                    isPlayAll = false
                    this@NewsFragment.view?.findViewById<CheckBox>(R.id.ckAllPlay)?.isChecked = false
                    if (box.isChecked) {
                        VoiceUtils.getInstance().runSpeak(listBean.getParseContent()) {
                            listBean.isCheck = false
                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        VoiceUtils.getInstance().stop()
                    }

                }
            }

        }


        mEmptyLayout.showLoading()
        fetchData()
    }

    /**
     * Clears all checks, resets index to 0 and checks the first item, which play() requires before
     * it will speak.
     */
    private fun playAll() {
        setAllCheckFalse()
        mAdapter?.adaperNotifyDataSetChanged()
        // Nothing to play while the list is empty or not yet loaded.
        if (datas.isEmpty()) return
        datas[0].isCheck = true
        index = 0
        play()
    }

    @BehaviorClick(code = "qy-0152")
    fun clickTodayNews() {
        val bundle=Bundle()
        // The "0" flag opens the list in its auto-play mode.
        bundle.putString("flag", "0")
        startActivityToFragment(
            TodayNewsFragment::class.java,bundle
        )
    }

    /**
     * Opens the detail page and returns a string built by BehaviorBuilder with infoId as its
     * parameter.
     */
    @BehaviorClick(code = "qy-0153")
    fun clickDailyDetail(bundle:Bundle,infoId: String):String{
        startActivityToFragment(DailyDetailFragment::class.java, bundle)
        return BehaviorBuilder.Build().setParam("infoId",infoId).toString()
    }

    override fun dataObserver() {
        super.dataObserver()
        // Each result replaces datas wholesale; the header follows flag, and in flag "0" mode the
        // switch is set from autoFlag == 1.
        registerObserver(NewsListBean::class.java).observe(this, Observer<NewsListBean> {
            mEmptyLayout.showView()
            mEmptyLayout.onRefreshComplete()
            rlHeader.visibility = View.VISIBLE
            if ("0" == flag) {
                rlNewsTodayHeader.visibility = View.GONE
                rlAutoPlayHeader.visibility = View.VISIBLE
                val box: SwitchButton? =view?.findViewById(R.id.switchBtn)
                box?.isChecked = it.autoFlag == 1
            } else {
                rlNewsTodayHeader.visibility = View.VISIBLE
                rlAutoPlayHeader.visibility = View.GONE
            }
            datas.clear()
            if (it.list.size > 0) {
                datas.addAll(it.list)
            }
            mAdapter?.adaperNotifyDataSetChanged()
            if (datas.size == 0) {
                mEmptyLayout.showEmpty()
            } else {
                // A fresh list that arrives with isPlayAll still set restarts playback from the
                // first item.
                if ("0" == flag && isPlayAll) {
                    playAll()
                }
            }
        })
    }

    fun fetchData() {
        mViewModel.getNewslist(flag,false)
    }

    /**
     * Speaks datas[index] only while isPlayAll holds, index is in range and that item is checked.
     * When the callback value is "0" before the last item, it moves the check to the next item and
     * calls itself. For a list of 3, items 0, 1 and 2 are spoken in turn, and after item 2 both
     * isPlayAll and the box are cleared. Any other value before the last item ends the chain with
     * isPlayAll still set.
     */
    fun play() {
        view?.findViewById<CheckBox>(R.id.ckAllPlay)?.isChecked = isPlayAll
        if (isPlayAll && index <= datas.size - 1 && datas.get(index).isCheck) {
            VoiceUtils.getInstance().runSpeak(datas[index].getParseContent(), object : OnSuccessListener {
                override fun onSuccess(value: String) {
                    datas[index].isCheck = false
                    mAdapter?.adaperNotifyDataSetChanged()
                    if ("0" == value && index < datas.size - 1) {
                        index++
                        datas[index].isCheck = true
                        mAdapter?.adaperNotifyDataSetChanged()
                        play()
                    } else if (index == datas.size - 1) {
                        isPlayAll = false
                        view?.findViewById<CheckBox>(R.id.ckAllPlay)?.isChecked = false
                    }
                }
            })
        }
    }

    override fun reset() {
        fetchData()
    }

    fun setAllCheckFalse() {
        for (item in datas) {
            item.isCheck = false
        }
    }


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.message_fragment_news
    }

    override fun onResume() {
        super.onResume()
        // isAdded keeps the reload from running when the fragment is not attached, and shouldReset
        // is cleared first so one return causes only one fetch.
        if (isAdded && shouldReset) {
            shouldReset = false
            fetchData()
        }
    }

    override fun showError(state: Int, msg: String) {
        mEmptyLayout.onRefreshComplete()
        // State 1 replaces the list with the error view, whose click handler shows loading and
        // retries; any other state only shows a toast.
        if (state == 1) {
            mEmptyLayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    companion object {
        /**
         * Packs flag and isPlayAll into the arguments that initView reads back.
         */
        fun newInstance(flag: String,isPlayAll: Boolean): NewsFragment {
            var fragment = NewsFragment()
            var bundle = Bundle()
            bundle.putString("flag", flag)
            bundle.putBoolean("isPlayAll",isPlayAll)
            fragment.arguments = bundle
            return fragment
        }
    }

}
