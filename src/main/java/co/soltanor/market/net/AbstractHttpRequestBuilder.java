package co.soltanor.market.net;

import co.lvdou.framework.net.model.Params;
import co.lvdou.framework.net.model.Request;
import co.lvdou.framework.net.http.StringCallback;
import co.soltanor.market.MyApplication;

/**
 * Http请求抽象工厂类，扩展实现不同的Http请求类
 */
public abstract class AbstractHttpRequestBuilder {

    /**
     * Each subclass supplies its own url and parameters and hands the callback on to the request
     * it returns.
     */
    public abstract Request build(StringCallback cb);
    /**
     * 获取当前请求的url
     * @return　当前请求的url
     */
    public abstract String getRequestUrl();

    /**
     * 将url和参数组合成url的字符串
     * @param url 自行指定请求的url
     * @param params 请求参数封装
     * @return　Http请求参数url
     */
    protected String combine(String url, Params params) {
        // Concatenation turns a null url into "null" instead of throwing. The text of
        // params.toString() follows a single "?", so url "a" with "x=1" gives "a?x=1".
        return url + "?" + params.toString();
    }

    protected Params getBaseParams() {
        return MyApplication.MY_SELF.getBaseParams();
    }
}
