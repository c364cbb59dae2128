// Stand-in for RxHttp's rxhttp.wrapper.param.JsonParam (RxHttp is not served): a request param for
// a URL; only what the app's PostText (its subclass) needs.
package rxhttp.wrapper.param;

public class JsonParam {
    protected final String url;

    public JsonParam(String url) {
        this.url = url;
    }
}
