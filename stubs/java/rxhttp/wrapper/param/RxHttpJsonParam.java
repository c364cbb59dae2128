// Stand-in for RxHttp's generated rxhttp.wrapper.param.RxHttpJsonParam (RxHttp is not served):
// the wrapper of a JsonParam that the shipped RxHttpPostText extends (it reads the field param).
package rxhttp.wrapper.param;

public class RxHttpJsonParam {
    protected JsonParam param;

    public RxHttpJsonParam(JsonParam param) {
        this.param = param;
    }
}
