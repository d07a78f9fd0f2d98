/*
 * Reports one ad event for an ad id. The event kind chooses between the click and show statistics
 * endpoints, and the id is added to the base parameters. getInstance logs the kind and then calls
 * the constructor, which ignores its Context argument.
 */
package co.soltanor.market.net;

import android.content.Context;
import android.util.Log;

import co.lvdou.framework.net.model.Params;
import co.lvdou.framework.net.model.Request;
import co.lvdou.framework.net.http.HttpRequest;
import co.lvdou.framework.net.http.StringCallback;

/**
 * 广告统计信息相关
 */
public class SubmitAdCount extends AbstractHttpRequestBuilder {
    private String id;
    /**
     * Defaults to SHOW, but the constructor always overwrites it, even with null.
     */
    private AdCount adCount = AdCount.SHOW;

    public SubmitAdCount(Context context, String id,AdCount adCount) {
        this.id = id;
        this.adCount = adCount;
    }
    public static SubmitAdCount getInstance(Context context, String id,AdCount adCount){
        if (adCount==AdCount.SHOW) {
            Log.d("by","统计广告显示");
        } else {
            Log.d("by","统计广告点击");
        }
        return new SubmitAdCount(context, id, adCount);
    }

    @Override
    public Request build(StringCallback cb) {
        // Only CLICK picks the click endpoint; SHOW and a null kind both go to the show endpoint.
        String adCountUrl = adCount == AdCount.CLICK ? Constant.ADCLICK : Constant.ADSHOW;
        Params params = getBaseParams();
        params.put("id", id);
        return HttpRequest.executeWithParams(adCountUrl, params, cb);
    }

    @Override
    public String getRequestUrl() {
        return null;
    }

    public enum  AdCount{
        CLICK, SHOW
    }
}
