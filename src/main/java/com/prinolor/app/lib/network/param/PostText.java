/*
 * A JsonParam for a URL that also keeps a text; setText only stores it in this class's own field,
 * which getText returns.
 */
package com.prinolor.app.lib.network.param;

import rxhttp.wrapper.param.JsonParam;

/** A POST whose body is a given text (RxHttp param). */
public class PostText extends JsonParam {
    private String text;

    public PostText(String url) {
        super(url);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
