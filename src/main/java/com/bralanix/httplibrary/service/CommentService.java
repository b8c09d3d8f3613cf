package com.bralanix.httplibrary.service;

import com.bralanix.httplibrary.entity.requestbody.RequestCommentShop;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.CommentListResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * FileName: CommentService.java
 * Description: 评价相关服务
 */

public interface CommentService {

    /**
     * 获取评论列表
     * @param isPic 是否显示有图
     * @param page 页数
     * @param pageSize 页码大小
     * @param shopId 店铺ID
     * @return 评论列表
     */
    @GET("api/buyer/shops/comments")
    Observable<BaseResult<CommentListResult>> getCommentList(@Query("isPic") int isPic, @Query("page") int page, @Query("pageSize") int pageSize, @Query("shopId") String shopId);

    /**
     * 获取配送标签
     */
    @GET("api/buyer/shops/comments/delivery/label")
    Observable<BaseResult<List<String>>> getDeliveryLabel();

    /**
     * 保存评论
     * @param comment 评论实体
     */
    @POST("api/buyer/shops/comments")
    Observable<BaseResult> saveComment(@Body RequestCommentShop comment);

    /**
     * 删除评论
     * @param id 评论id
     */
    @DELETE("api/buyer/shops/comments/{id}")
    Observable<BaseResult> deleteComment(@Path("id") String id);
}
