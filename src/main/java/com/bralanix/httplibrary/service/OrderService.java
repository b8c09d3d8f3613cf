package com.bralanix.httplibrary.service;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.httplibrary.entity.requestbody.RequestCreateOrder;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.OrderListResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * FileName: OrderService.java
 * Description: 订单相关服务
 */

public interface OrderService {

    /**
     * 获取订单列表
     * @param page 页数
     * @return 订单列表
     */
    @GET("api/buyer/orders")
    Observable<BaseResult<OrderListResult>> getOrderList(@Query("page") int page);


    /**
     * 获取订单详情
     * @param orderId 订单编号
     * @return 订单详情
     */
    @GET("api/buyer/orders/{orderId}")
    Observable<BaseResult<OrderEntity>> getOrderDetail(@Path("orderId") String orderId);

    /**
     * 是否拥有订单
     */
    @GET("api/buyer/orders/hasOrder")
    Observable<BaseResult<Boolean>> isHasOrder();

    /**
     * 确认收货
     */
    @POST("api/buyer/orders/{orderId}/finish")
    Observable<BaseResult> confirmOrder(@Path("orderId") String orderId);

    /**
     * 退款申请
     */
    @POST("api/buyer/orders/{orderId}/refund")
    Observable<BaseResult> refundOrder(@Path("orderId") String orderId);

    /**
     * 新建订单
     */
    @POST("api/buyer/orders")
    Observable<BaseResult<OrderEntity>> createOrder(@Body RequestCreateOrder body);

}
