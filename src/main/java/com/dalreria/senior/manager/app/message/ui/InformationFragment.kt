package com.dalreria.senior.manager.app.message.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.manage.libcommon.ui.base.BaseMainFragment
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.model.InformationViewModel

@Route(path = "/message/InformationFragment")
class InformationFragment : BaseMainFragment<InformationViewModel>() {
    override fun setCreatedLayoutViewId() = R.layout.message_fragment_information

    override fun initView() {
        // Adds the news list as a child when the container does not already hold one.
        if (childFragmentManager.findFragmentById(R.id.rlContainer) == null) {
            childFragmentManager.beginTransaction().add(R.id.rlContainer, NewsListFragment()).commit()
        }
    }
}
