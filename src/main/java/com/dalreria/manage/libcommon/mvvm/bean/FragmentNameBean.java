/*
 * Process-wide holder for a fragment name and push extras, created lazily on first getInstance.
 * setInstance can replace or clear the shared instance, and after it is set to null the next
 * getInstance builds a fresh one.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

/**
 * <pre>
 *     名称：FragmentNameBean
 * </pre>
 */
public class FragmentNameBean {
    private static FragmentNameBean mName;
    private FragmentNameBean(){

    }
    public static FragmentNameBean getInstance(){
        if(mName==null){
            synchronized (FragmentNameBean.class){
                if(mName==null){
                    mName=new FragmentNameBean();
                }
            }
        }
        return mName;
    }
    /**
     * 跳转的fragment名称
     */
    public String fragmentName;

    public JpushExtraBean jpushExtra;

    public static void setInstance(FragmentNameBean mName) {
        FragmentNameBean.mName = mName;
    }


}
