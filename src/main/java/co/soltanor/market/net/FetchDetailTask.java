/*
 * Requests the detail of one item by its long id, sent as the lockid parameter with the base
 * parameters. getRequestUrl builds the same parameter set and joins it to the detail endpoint.
 */
package co.soltanor.market.net;

import co.lvdou.framework.net.model.Params;
import co.lvdou.framework.net.model.Request;
import co.lvdou.framework.net.http.HttpRequest;
import co.lvdou.framework.net.http.StringCallback;
import co.soltanor.market.MyApplication;

public class FetchDetailTask extends AbstractHttpRequestBuilder {

    private static final String URL = Constant.URL_LOCK_DETAIL;
    /**
     * 该数据的唯一标示
     */
    private long lockId;

    public FetchDetailTask(long lockId) {
        this.lockId = lockId;
    }

    @Override
    public Request build(StringCallback cb) {
        Params params = MyApplication.MY_SELF.getBaseParams();
        // The id goes in as a long, unlike the list tasks, which turn their numbers into strings
        // first.
        params.put("lockid",lockId);
        return HttpRequest.execute(URL, params, cb);
    }

    @Override
    public String getRequestUrl() {
        Params params = MyApplication.MY_SELF.getBaseParams();
        params.put("lockid",lockId);
        return combine(URL, params);
    }
}
