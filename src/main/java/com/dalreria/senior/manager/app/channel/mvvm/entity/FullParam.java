/*
 * Query parameters for the full marketing request. The defaults are flag 1, page 1, timeType 5 and
 * no progress indicator.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

public class FullParam {
    public Integer flag=1;//1首页跳转 不传0
    public String sort;
    public String order;
    public int pageIndex = 1;
    public String companyId;       //查询的分行Id
    public String startTime;
    public String endTime;
    public Integer timeType=5;//1今天2昨天3本周 5 自定义 0 不传递
    public Integer subType;//1分行进入查看公司--公司进入分行节点，其余不传  2经纪人行--公司进入查看分行--分行进入查看经纪人车次
    public Boolean isShowProgress = false;

}
