/*
 * Declares two POST calls to the Alipay pay endpoints, the base path and its continue sub-path.
 * Each sends a RequestAliPayDetail body and returns a string wrapped in BaseResult.
 */
package com.bralanix.httplibrary.service;

import com.bralanix.httplibrary.entity.requestbody.RequestAliPayDetail;
import com.bralanix.httplibrary.entity.result.BaseResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * FileName: AliService.java
 * Description: 支付宝相关服务
 */

public interface AliService {

    @POST("api/buyer/pay/ali")
    Observable<BaseResult<String>> getAliPayDetail(@Body RequestAliPayDetail body);

    @POST("api/buyer/pay/ali/continue")
    Observable<BaseResult<String>> continueAliPay(@Body RequestAliPayDetail body);
}
