/*
 * Builds a request that sends the base parameters plus one fixed key-value pair to an endpoint
 * defined in this class, and can render the same query as a string.
 */
package co.soltanor.market.net;

import co.lvdou.framework.net.model.Params;
import co.lvdou.framework.net.model.Request;
import co.lvdou.framework.net.http.HttpRequest;
import co.lvdou.framework.net.http.StringCallback;
import co.soltanor.market.MyApplication;

public class ExecuteLikeTask extends AbstractHttpRequestBuilder {

    private static final String URL = "http://www.doexecute.com";

    @Override
    public Request build(StringCallback cb) {
        Params params = MyApplication.MY_SELF.getBaseParams();
        params.put("params","values");
        return HttpRequest.execute(URL, params, cb);
    }

    @Override
    public String getRequestUrl() {
        // The base parameters are fetched again and the same pair is added, so this string matches
        // what build sends.
        Params params = MyApplication.MY_SELF.getBaseParams();
        params.put("params","values");
        return combine(URL, params);
    }
}
