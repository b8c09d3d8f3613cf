/*
 * Declares two POST calls to the WeChat pay endpoints, the base path and its continue sub-path.
 * Each sends a RequestWeChatPayDetail body and returns a WeChatPayRequest wrapped in BaseResult,
 * following the same pattern as the Alipay service.
 */
package com.bralanix.httplibrary.service;

import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.httplibrary.entity.requestbody.RequestWeChatPayDetail;
import com.bralanix.httplibrary.entity.result.BaseResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * FileName: WeChatService.java
 * Description: 微信相关服务
 */

public interface WeChatService {

    @POST("api/buyer/pay/wx")
    Observable<BaseResult<WeChatPayRequest>> getWeChatPayDetail(@Body RequestWeChatPayDetail body);

    @POST("api/buyer/pay/wx/continue")
    Observable<BaseResult<WeChatPayRequest>> continueWeChatPay(@Body RequestWeChatPayDetail body);


}
