/*
 * Lazy singleton that holds the current MerchantBean. It loads the bean from preferences on first
 * use and copies the bean's token into JConstant. Login replaces the bean, logout resets it to one
 * that keeps only the account, and several setters change single fields. savaUser, saveUser,
 * setIsWxBind and logout write to preferences, while saveAccount, setRoleType and saveUser2 change
 * memory only until savaUser runs.
 */
package com.dalreria.senior.manager.lib.base.application.userinfo;

import com.dalreria.comm.library.common.JConstant;

import org.prinolor.android.utils.PreferenceUtils;
import org.prinolor.android.utils.RxDataTool;

public class UserManager {

    private static UserManager userManager = null;

    MerchantBean merchantInfo ;//用户信息

    private UserManager(){
        // A fresh bean is used when nothing is stored, so merchantInfo is not null after
        // construction; its token may be null when passed to JConstant.
        merchantInfo = PreferenceUtils.getObject(MerchantBean.class);
        if(merchantInfo == null){
            merchantInfo = new MerchantBean();
        }
        JConstant.setToken(merchantInfo.token);
    }
    public static UserManager getInstance(){
        if(userManager == null){
            synchronized (UserManager.class){
                if(userManager == null){
                    userManager = new UserManager();
                }
            }
        }
        return userManager;
    }

    public void savaUser(){
        PreferenceUtils.setObject(merchantInfo);
    }

    /**
     * 保存账号
     * @param account
     */
    public void saveAccount(String account){
        merchantInfo.account=account;
    }

    /**
     * 登陆后保存用户信息
     * @param merchantBean
     */
    public void saveUser(MerchantBean merchantBean){
        // The account held locally overwrites whatever account the incoming bean carried.
        merchantBean.account = this.merchantInfo.account;

        this.merchantInfo = merchantBean;
        // A null or empty token leaves JConstant's previous token in place.
        if(!RxDataTool.isNullString(merchantBean.token)){
            JConstant.setToken(merchantInfo.token);
        }
        savaUser();
    }

    public void saveUser2(UserManagerInfo managerInfo){
        // Changes the current bean in place and saves nothing to preferences; companyList goes
        // into marketingCompanyList.
        MerchantBean merchantBean = userManager.getUserInfo();
        merchantBean.developTaskSortList =  managerInfo.developTaskSortList;
        merchantBean.channelAmountSortList =  managerInfo.channelAmountSortList;
        merchantBean.channelSurveySortList =  managerInfo.channelSurveySortList;
        merchantBean.returnTaskSortList =  managerInfo.returnTaskSortList;

        merchantBean.newProductTaskSortList =  managerInfo.newProductTaskSortList;
        merchantBean.productTaskSortListSecond =  managerInfo.productTaskSortListSecond;

        merchantBean.marketingCompanyList =  managerInfo.companyList;
        merchantBean.isSupplement =  managerInfo.isSupplement;
        merchantBean.isHaveSub =  managerInfo.isHaveSub;

    }


    /**
     * 获取当前用户角色标签
     * @return
     */
    public int getRoleType(){
        return merchantInfo.currentUserRoleFlag;
    }



    /**
     * 退出登录
     */
    public void logout(){
        JConstant.setToken("");
        if (merchantInfo != null) {
            // The new bean keeps only the account and is saved, so the next start loads a
            // logged-out user whose account is still filled in.
            MerchantBean user = new MerchantBean();
            user.account = merchantInfo.account;
            merchantInfo = user;
            PreferenceUtils.setObject(merchantInfo);
        } else {
            merchantInfo = new MerchantBean();
        }
        // The watermark text and the stored "heards" value are also cleared.
        JConstant.setWatermarkStr("");
        PreferenceUtils.setValue("heards","");

    }

    /**
     * 是否登录
     * @return
     */
    public boolean isLogin(){
        // A token alone is not enough; the role flag must also be positive.
        return !RxDataTool.isNullString(merchantInfo.token) && getRoleType()>0;
    }

    /**
     * 绑定微信 标记
     * @param isWxBind
     * @param wxheadimgurl
     */
    public void setIsWxBind(boolean isWxBind,String wxheadimgurl){
        merchantInfo.bindStatus = isWxBind;
        merchantInfo.wxheadimgurl = wxheadimgurl;
        savaUser();
    }

    /**
     * 设置角色权限
     * @param currentUserRoleFlag
     * @param roleName
     */
    public void setRoleType(int currentUserRoleFlag,String roleName){
        // Changes memory only; call savaUser to persist it.
        merchantInfo.currentUserRoleFlag = currentUserRoleFlag;
        merchantInfo.roleName = roleName;
    }

    /**
     * 是否绑定
     * @return
     */
    public boolean getIsWxBind(){
        return merchantInfo.bindStatus;
    }



    public MerchantBean getUserInfo(){
        return merchantInfo;
    }
}
