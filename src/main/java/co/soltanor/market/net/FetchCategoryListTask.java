/*
 * Builds a paged request for the items of one category. The type id and page come from the
 * constructor, the page size is fixed at 10, and all three are added as strings to the base
 * parameters.
 */
package co.soltanor.market.net;

import android.util.Log;

import co.lvdou.framework.net.model.Params;
import co.lvdou.framework.net.model.Request;
import co.lvdou.framework.net.http.HttpRequest;
import co.lvdou.framework.net.http.StringCallback;

public class FetchCategoryListTask extends AbstractHttpRequestBuilder {
    /**
     * 分类的标签id
     */
    private int _typeId;
    private int _page;
    /**
     * pageSize 每页的数量
     */
    private int _pagesize = 10;

    public FetchCategoryListTask(int typeId, int page) {
        _typeId = typeId;
        _page = page;
    }

    @Override
    public Request build(StringCallback cb) {
        Params params = getBaseParams();
        /**
         * 请求参数如下typeid.p.pagesize
         */
        params.put("typeid", _typeId + "");
        params.put("p", _page + "");
        params.put("pagesize", _pagesize + "");
        // Only logs the combined URL; the request itself is sent through executeWithParams, not
        // through this string.
        Log.d("kiwi", "分类列表请求地址: 分类的类型为：" + _typeId + "===="+combine(Constant.URL_CLASSIFY_RESULT_LIST, params));
        return HttpRequest.executeWithParams(Constant.URL_CLASSIFY_RESULT_LIST, params, cb);
    }

    @Override
    public String getRequestUrl() {
        // Gives no URL string, so callers of getRequestUrl receive null for this task.
        return null;
    }
}
