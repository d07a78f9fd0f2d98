/*
 * Requests the recommended list with only the base parameters and logs the combined URL first.
 * getRequestUrl returns null, so the logged string is the only place the query appears as one
 * string.
 */
package co.soltanor.market.net;

import android.util.Log;

import co.lvdou.framework.net.model.Params;
import co.lvdou.framework.net.model.Request;
import co.lvdou.framework.net.http.HttpRequest;
import co.lvdou.framework.net.http.StringCallback;

public class FetchRecommendTask extends AbstractHttpRequestBuilder {

    @Override
    public Request build(StringCallback cb) {
        Params params = getBaseParams();
        Log.d("kiwi", "推荐页请求地址" + combine(Constant.URL_RECOMMEND_LIST,params));
        return HttpRequest.executeWithParams(Constant.URL_RECOMMEND_LIST,params,cb);
    }

    @Override
    public String getRequestUrl() {
        return null;
    }
}
