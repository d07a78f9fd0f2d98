/*
 * Submits feedback. The content and contact text given to the constructor are added to the base
 * parameters and sent to the feedback endpoint. getRequestUrl repeats the same puts, so its string
 * matches what build sends.
 */
package co.soltanor.market.net;

import android.util.Log;

import co.lvdou.framework.net.model.Params;
import co.lvdou.framework.net.model.Request;
import co.lvdou.framework.net.http.HttpRequest;
import co.lvdou.framework.net.http.StringCallback;

/**
 * 提交意见反馈详细
 */
public class ObtainAdviceDetailTask extends AbstractHttpRequestBuilder {

    private final String mContent;
    private final String mAddress;

    public ObtainAdviceDetailTask(String content, String address) {
        mContent = content;
        mAddress = address;
    }

    @Override
    public Request build(StringCallback cb) {
        Params params = getBaseParams();
        // The values go in as given, with no empty string appended, so a null field is passed to
        // put as a null reference.
        params.put("content",mContent);
        params.put("contact",mAddress);
        Log.d("kiwi","意见反馈请求地址" + combine(Constant.URL_ADVICE_URL,params));
        return HttpRequest.executeWithParams(Constant.URL_ADVICE_URL,params,cb);
    }

    @Override
    public String getRequestUrl() {
        Params params = getBaseParams();
        params.put("content",mContent);
        params.put("contact",mAddress);
        return combine(Constant.URL_ADVICE_URL,params);
    }
}
