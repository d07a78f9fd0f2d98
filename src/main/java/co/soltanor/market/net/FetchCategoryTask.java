/*
 * Requests the category label list with only the base parameters; getRequestUrl joins the same
 * endpoint and base parameters into one string, with nothing added.
 */
package co.soltanor.market.net;

import co.lvdou.framework.net.model.Request;
import co.lvdou.framework.net.http.HttpRequest;
import co.lvdou.framework.net.http.StringCallback;
import co.soltanor.market.MyApplication;

public class FetchCategoryTask extends AbstractHttpRequestBuilder {


    @Override
    public Request build(StringCallback cb) {
        return HttpRequest.execute(Constant.URL_CLASSIFY_LIST, MyApplication.MY_SELF.getBaseParams(), cb);
    }

    @Override
    public String getRequestUrl() {
        return combine(Constant.URL_CLASSIFY_LIST, MyApplication.MY_SELF.getBaseParams());
    }
}
