package com.bralanix.httplibrary.service;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.httplibrary.entity.result.BaseResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * FileName: AddressService.java
 * Description: 地址相关服务
 */

public interface AddressService {

    /**
     * 获取地址列表
     * @return 地址列表
     */
    @GET("api/buyer/addresses")
    Observable<BaseResult<List<AddressEntity>>> getAddressList();

    /**
     * 新增地址
     * @return 新增的地址
     */
    @POST("api/buyer/addresses")
    Observable<BaseResult<AddressEntity>> addAddress(@Body AddressEntity addressBody);

    /**
     * 删除地址
     * @param id 地址id
     * @return 删除结果
     */
    @DELETE("api/buyer/addresses/{id}")
    Observable<BaseResult> deleteAddress(@Path("id") String id);

    /**
     * 编辑地址
     * @param addressBody 地址信息
     * @param id 地址id
     * @return 编辑结果
     */
    @PUT("api/buyer/addresses/{id}")
    Observable<BaseResult> editAddress(@Body AddressEntity addressBody, @Path("id") String id);

}
