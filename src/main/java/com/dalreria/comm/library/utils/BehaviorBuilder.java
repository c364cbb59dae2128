/*
 * Collects key-value pairs in an insertion-ordered JSON object and serialises it in toString. A
 * repeated key replaces the earlier value in its original position, and null values are left out
 * of the text.
 */
package com.dalreria.comm.library.utils;

import com.alibaba.fastjson.JSONObject;

/** Builds the JSON parameter text of a tracked behaviour: Build().setParam(k, v)....toString(). */
public class BehaviorBuilder {
    private final JSONObject params = new JSONObject(true);

    public static BehaviorBuilder Build() {
        return new BehaviorBuilder();
    }

    public BehaviorBuilder setParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return params.toJSONString();
    }
}
