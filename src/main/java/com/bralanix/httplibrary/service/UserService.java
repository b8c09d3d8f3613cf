package com.bralanix.httplibrary.service;

import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.httplibrary.entity.requestbody.RequestLoginByPhone;
import com.bralanix.httplibrary.entity.requestbody.RequestLoginByWechat;
import com.bralanix.httplibrary.entity.result.BaseResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * FileName: UserService.java
 * Description: 用户相关服务
 */

public interface UserService {

    /**
     * 根据手机号和验证码登录
     * @param body 手机号和验证码
     * @return 用户信息
     */
    @POST("api/buyer/login")
    Observable<BaseResult<UserInfo>> loginByPhone(@Body RequestLoginByPhone body);

    /**
     * 根据手机号和验证码绑定微信登录
     * @param body 手机号和验证码
     * @return 用户信息
     */
    @POST("api/buyer/login/wx/bind/Phone")
    Observable<BaseResult<UserInfo>> bindPhone(@Body RequestLoginByPhone body);

    /**
     * 微信登录
     * @param body 微信所需信息
     * @return 用户信息
     */
    @POST("api/buyer/login/wx")
    Observable<BaseResult<UserInfo>> loginByWeChat(@Body RequestLoginByWechat body);

    /**
     * 更新token
     * @param refreshToken 刷新令牌
     * @return 返回新的用户信息
     */
    @PUT("user/api/v1/token")
    Observable<BaseResult<UserInfo>> refreshToken(@Query("refreshToken") String refreshToken);

    /**
     * 获取验证码
     * @param phone 手机号
     * @return 验证码
     */
    @GET("api/buyer/login/verifyCode")
    Observable<BaseResult<String>> getVerifyCode(@Query("phone") String phone);

    /**
     * 获取绑定验证码
     * @param phone 手机号
     * @return 验证码
     */
    @GET("api/buyer/login/wx/bind/Phone/verifyCode")
    Observable<BaseResult<String>> bindVerifyCode(@Query("phone") String phone);
}
