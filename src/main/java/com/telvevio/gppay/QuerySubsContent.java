/*
 * Result codes 400 to 406 for a subscription query, in a range apart from the payment codes, plus
 * the two request paths used for that query.
 */
package com.telvevio.gppay;

public class QuerySubsContent {
    public static final int QUERY_SUCESSED = 400;//查询成功
    public static final int QUERY_FAIL = 401;//查询失败
    public static final int QUERY_NETWORK_ERROR = 402;//查询网络异常
    public static final int QUERY_SERVICE_ERROR = 403;//查询服务器异常
    public static final int QUERY_DATA_ERROR = 404;//查询失败,返回数据出错
    public static final int QUERY_TOKEN_ERROR = 405;//查询失败,token有问题
    public static final int QUERY_ID_ERROR = 406;//查询失败，传入的subId有问题
    /**
     * The two paths differ only in their first segment.
     */
    public static final String QUERY_SUBS_PATH = "/globalpay/gpSubcription";//old
    public static final String QUERY_SUBS_PATH_NEW = "/platformPay/gpSubcription";//new

}
