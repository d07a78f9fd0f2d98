package co.soltanor.market.net;

import co.lvdou.framework.net.model.Params;
import co.lvdou.framework.net.model.Request;
import co.lvdou.framework.net.http.HttpRequest;
import co.lvdou.framework.net.http.StringCallback;
import co.soltanor.market.MyApplication;

public class FetchDetailTask extends AbstractHttpRequestBuilder {

    /**
     * This is the same address as Constant.URL_LOCK_DETAIL but written out separately, so a prefix
     * change must be made in both places.
     */
    private static final String URL = "http://api.lockstore.example/data/live/lockdata/detail";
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
        // lockid is put as a long, while the other tasks turn their values into strings first.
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
