/*
 * Builds a paged search request. The keyword and page come from the constructor, the page size is
 * fixed at 10, and all three are added as strings to the base parameters.
 */
package co.soltanor.market.net;

import co.lvdou.framework.net.model.Params;
import co.lvdou.framework.net.model.Request;
import co.lvdou.framework.net.http.HttpRequest;
import co.lvdou.framework.net.http.StringCallback;
import co.soltanor.market.MyApplication;

public class FetchSearchTask extends AbstractHttpRequestBuilder {
    private int _page;
    private int _pageSize = 10;
    private String _keyword;
    public FetchSearchTask(String keyword,int page) {
        this._keyword = keyword;
        this._page = page;
    }

    @Override
    public Request build(StringCallback cb) {
        Params params = MyApplication.MY_SELF.getBaseParams();
        params.put("p",_page+"");
        params.put("pagesize",_pageSize+"");
        // Appending an empty string turns a null keyword into the text "null" rather than passing
        // a null reference.
        params.put("keyword",_keyword+"");
        return HttpRequest.executeWithParams(Constant.URL_SEARCH_RESULT_LIST, params, cb);
    }

    @Override
    public String getRequestUrl() {
        return null;
    }
}
