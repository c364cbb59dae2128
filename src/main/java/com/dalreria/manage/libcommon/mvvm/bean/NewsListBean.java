package com.dalreria.manage.libcommon.mvvm.bean;

import java.util.List;

/**
 * <pre>
 *     名称：NewsListBean
 * </pre>
 */

public class NewsListBean {
    /**
     * Articles of one list page.
     */
    public List<DailyDetailBean> list;
    /** 行业资讯 1点赞 2打赏  3最新 */
    public int autoFlag;

}
