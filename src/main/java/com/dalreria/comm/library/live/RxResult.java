package com.dalreria.comm.library.live;

/**
 * One answer of the backend: the parsed payload (a bean, a List of beans, a JSONObject, a String
 * or null for a bare success) and the server's message. beanClass is the class the request asked
 * for, so a view model can key the result even when a list is empty.
 */
public class RxResult {
    private Object result;
    private String msg;
    private Class<?> beanClass;

    public RxResult() {
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }

    public void setBeanClass(Class<?> beanClass) {
        this.beanClass = beanClass;
    }
}
