/*
 * Holds relative endpoint paths for the home screen's requests as string constants. Interface
 * fields are implicitly public static final, so callers can refer to them directly or import them
 * statically.
 */
package com.dalreria.senior.manager.app.home.api;

public interface HttpPostService {
    //网络接口地址请在此定义

    /**
     * 年销售任务
     */
    String annualtask = "home/yeartask";

    /**
     * 价比分析
     */
    String getpriceratiobargraph = "home/getpriceratiobargraph";

    /**
     * 年销售任务详情
     */
    String annualtaskdetailed = "home/yeartaskdetailed";

    /**
     * 待出售
     */
    String waitforsale = "home/waitforsale";

    /**
     * 待出售下级客户列表
     */
    String waitforsalelist = "home/waitforsalelist";

    /**
     * 已签约
     */
    String subscriptionunsigned = "home/subscriptionunsigned";

    /**
     * 已签约下级客户列表
     */
    String subscriptionunsignedlist = "home/subscriptionunsignedlist";

    /**
     * 查询最新的每日签约率
     */
    String newestdaily = "daily/newestdaily";

    /**
     * This path sits under the polymsg prefix, while the other paths here use home or daily.
     */
    String newpolymsg = "polymsg/newpolymsg";

}
