/*
 * Constants shared by the Google Play payment code: two stored-data names, the result codes handed
 * back to the game, key names, an activity request code and the report codes sent to the server.
 * Result codes are grouped by hundreds: 1xx success, 2xx failure, 9xx setup problems, with 303 for
 * the server's duplicate-order answer.
 */
package com.telvevio.gppay;

public class PayContent {
    /**
     * Two string names kept together; the second names a saved order id.
     */
    public static final String SP_NAME = "save_gp";
    public static final String SAVE_ORDERID = "save_orderid";
    //************************************************************
//Google->游戏客户端    游戏客户端->oss
// 支付返回给游戏侧的返回码
    public static final int PAY_SUCESSED = 100;                 //google支付成功
    public static final int PAY_SUCESSED_RECOVERY = 101;       //找回之前的google订单
    public static final int PAY_SUCESSED_NOCONSUME = 102;       //找回之前未消耗的订阅信息 (不做订单补发)
    /**
     * 303 is listed with the successes although it falls outside the 1xx block.
     */
    public static final int PAY_SERVICE_ORDEREXISTED = 303;       //oss返回订单已存在


    /**
     * 200 is the catch-all failure code, and its own note warns that payment may still arrive
     * after a network error.
     */
    public static final int PAY_FAILED = 200;                   //google支付失败 其它，或网络异常有可能会到账
    public static final int PAY_FAILED_NETERROR = 201;          //google支付由于网络原因
    public static final int PAY_FAILED_SEVERERROR = 202;        //google支付由于服务器原因
    public static final int PAY_FAILED_DATAERROR = 203;         //google支付由于商品数据问题
    public static final int PAY_FAILED_CANCEL = 204;            //玩家主动取消支付
    public static final int PAY_FAILED_ONEPAYING = 205;         //有其它订单在支付中
    public static final int PAY_FAILED_GPEXCIPTION = 290;         //google支付异常

    /**
     * 9xx codes describe problems before any purchase starts; 904 carries no note.
     */
    public static final int PAY_INIT_FAILED_NOGP = 900;         //google 商店不可用
    public static final int PAY_INIT_FAILED_EXCEPTION = 901;   //google初始化失败  异常
    public static final int PAY_INIT_GETPRODUCT_FAILED = 902;  //google拉取商品信息失败
    public static final int PAY_NOT_INITED = 903;               //google pay未初始化
    public static final int PAY_FAILED_OTHER = 904;




    public static final String ORDER_JSON_KEY = "orderJson";

    public static final String PRICE_COUNT_KEY = "count";

    /**
     * A fixed request code lets a returned activity result be matched to this payment request.
     */
    public static final int ACTIVITY_REQUEST_CODE = 1001;

    /**
     * 292 belongs to the 2xx failure range even though it is declared here.
     */
    public static final int PAY_FAILED_REPEAT = 292;         //有相同Orderid订阅的没有过期 请等待过期后重新订阅
//************************************************************

    //************************************************************
//客户端 ->oss的支付上报
    public static final int REPORT_GPPAY_SUCESSED = 1;//上报 上报到第三方成功
    public static final int REPORT_GPPAY_FAILED = 2;//上报 上报到第三方失败
    public static final int REPORT_VERIFY_SUCESSED = 3;//上报 第三方验证成功
    public static final int REPORT_VERIFY_FAILED = 4;//上报 第三方验证失败
    public static final int REPORT_RECOVERY_ACTION = 5;//主动找回google订单
    public static final int REPORT_RECOVERY_NOCONSUME = 6;//找回历史未消耗的订阅订单 不做订单发货

}
