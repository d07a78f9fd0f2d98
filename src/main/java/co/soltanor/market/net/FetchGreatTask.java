/*
 * Builds a paged request for the featured list. The page from the constructor and a fixed page
 * size of 10 are added as strings to the base parameters.
 */
package co.soltanor.market.net;

import android.util.Log;

import co.lvdou.framework.net.model.Params;
import co.lvdou.framework.net.model.Request;
import co.lvdou.framework.net.http.HttpRequest;
import co.lvdou.framework.net.http.StringCallback;

/**
 * 精品请求
 */
public class FetchGreatTask extends AbstractHttpRequestBuilder {
    private int _page;
    /**
     * pageSize 每页的数量
     */
    private int _pagesize = 10;

    public FetchGreatTask(int page) {
        this._page = page;
    }

    @Override
    public Request build(StringCallback cb) {
        Params params = getBaseParams();
        params.put("p", _page + "");
        params.put("pagesize", _pagesize + "");
        // Only logs the URL; getRequestUrl returns null, so this log line is the only place the
        // query appears as one string.
        Log.d("kiwi", "精品页面请求地址" + combine(Constant.URL_GREAT_LIST, params));
        return HttpRequest.executeWithParams(Constant.URL_GREAT_LIST, params, cb);
    }

    @Override
    public String getRequestUrl() {
        return null;
    }
}
