/*
 * Holds the request endpoints as constants, each built by appending a path to one shared prefix,
 * so changing the prefix moves every endpoint at once. The request builders in this package pass
 * these strings to the HTTP layer or to combine.
 */
package co.soltanor.market.net;

/**
 * 封装请求的Url常量
 *
 */
public final class  Constant {

    /**
     * Shared scheme and host; every other constant in this class is this string followed by a
     * path.
     */
    public static final String URL_DEFAULT_PREFIX = "http://api.lockstore.example";
    /**
     * 推荐界面列表请求的URL
     */
    public static final String URL_RECOMMEND_LIST = URL_DEFAULT_PREFIX + "/data/live/lockdata/list/new?";
    /**
     * 获取分类列表标签的URL
     */
    public static final String URL_CLASSIFY_LIST = URL_DEFAULT_PREFIX + "/data/live/lockdata/types";
    /**
     * 精品页面请求URL
     */
    public static final String URL_GREAT_LIST = URL_DEFAULT_PREFIX + "/data/live/lockdata/randlist";
    /**
     * 根据搜索条件返回结果的URL
     */
    public static final String URL_SEARCH_RESULT_LIST = URL_DEFAULT_PREFIX + "/data/live/lockdata/s";
    /**
     * 返回某个分类结果列表的数据
     */
    public static final String URL_CLASSIFY_RESULT_LIST = URL_DEFAULT_PREFIX + "/data/live/lockdata/typelist";

    /**
     * 详情请求的URL
     */
    public static final String URL_LOCK_DETAIL = URL_DEFAULT_PREFIX + "/data/live/lockdata/detail";
    /**
     * 提交意见反馈内容
     */
    public static final String URL_ADVICE_URL = URL_DEFAULT_PREFIX + "/show/feedback.json";

    /**
     * 广告显示次统计
     */
    public static final String ADSHOW = URL_DEFAULT_PREFIX + "/ad/showstat?";

    /**
     * 广告点击次统计
     */
    public static final String ADCLICK = URL_DEFAULT_PREFIX + "/ad/clickstat?";
}
