/*
 * Wraps a PostText parameter in the JSON request builder; setText writes the text into that
 * parameter and returns this for chaining.
 */
package rxhttp.wrapper.param;

import com.prinolor.app.lib.network.param.PostText;

public class RxHttpPostText extends RxHttpJsonParam {

    public RxHttpPostText(PostText param) {
        super(param);
    }

    public RxHttpPostText setText(String text) {
        ((PostText) param).setText(text);
        return this;
    }
}
