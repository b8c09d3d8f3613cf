package com.bralanix.httplibrary.service;

import com.bralanix.cjsbasebusinesslibrary.entity.SystemEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityCategoryEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.LoopImageEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.NoticeEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ReserveTimeEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.SpecificationEntity;
import com.bralanix.httplibrary.entity.requestbody.RequestAddFeedback;
import com.bralanix.httplibrary.entity.requestbody.RequestShopListByIds;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.CollectionListResult;
import com.bralanix.httplibrary.entity.result.ShopInfoResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * FileName: ShopService.java
 * Description: 商家相关服务
 */

public interface ShopService {


    /**
     * 按店铺类型获取商家列表
     * @param lat           纬度
     * @param lng           经度
     * @param page          页数
     * @param pageSize      每页行数
     * @param range         范围
     * @param shopType      店铺类型
     * @return 商家列表返回体
     */
    @GET("api/buyer/shops")
    Observable<BaseResult<HomePageAllDataDetail.shopPageResult>> getShopListByType(@Query("lat") String lat,
                                                                                       @Query("lng") String lng,
                                                                                       @Query("page") int page,
                                                                                       @Query("pageSize") int pageSize,
                                                                                       @Query("range") int range,
                                                                                       @Query("shopType") int shopType);



    /**
     * 获取首页展示数据
     * @param district      所处地区
     * @param lat           纬度
     * @param lng           经度
     * @param page          页数
     * @param pageSize      每页行数
     * @param range         范围
     * @param sortType      排序方式
     * @return 首页数据
     */
    @GET("api/buyer/shops/index")
    Observable<BaseResult<HomePageAllDataDetail>> getHomePageDetail(@Query("district") String district,
                                                      @Query("lat") String lat,
                                                      @Query("lng") String lng,
                                                      @Query("page") int page,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("range") int range,
                                                      @Query("sortType") int sortType);

    /**
     * 根据id获取商家
     * @param shopId  商家ID
     * @return 商家信息
     */
    @GET("api/buyer/shops/{shopId}/info")
    Observable<BaseResult<ShopInfoResult>> getShopInfo(@Path("shopId") String shopId);

    /**
     * 根据IDs获取商家列表
     * @param body  商家数组
     * @return 商家列表
     */
    @POST("api/buyer/shops/ids")
    Observable<BaseResult<List<ShopEntity>>> getShopListByIds(@Body RequestShopListByIds body);


    /**
     * 获取商家在售商品列表
     * @param shopId  商家id
     * @return 商品列表
     */
    @GET("api/buyer/shops/{shopId}/commodities/")
    Observable<BaseResult<List<CommodityCategoryEntity>>> getCommodityListByShopId(@Path("shopId") String shopId);

    /**
     * 获取商品规格
     * @param commodityId  商品id
     * @return 规格列表
     */
    @GET("api/buyer/shops/commodities/{commodityId}/specs")
    Observable<BaseResult<List<SpecificationEntity>>> getSpecList(@Path("commodityId") String commodityId);

    /**
     * 获取商家预定信息
     * @param shopId  商家id
     * @return 预定信息
     */
    @GET("api/buyer/shops/{shopId}/reserveTime")
    Observable<BaseResult<ReserveTimeEntity>> getShopReserveTimeById(@Path("shopId") String shopId);

    /**
     * 获取系统配置
     * @return 系统配置
     */
    @GET("api/buyer/shops/config")
    Observable<BaseResult<SystemEntity>> getSystemConfig();

    /**
     * 获取常购商家 返回数组
     * @param lat  纬度
     * @param lng  经度
     * @return 店铺列表
     */
    @GET("api/buyer/shops/oftenBuy")
    Observable<BaseResult<List<ShopEntity>>> getOffenBuyShopList(@Query("lat") String lat, @Query("lng") String lng);

    /**
     * 获取系统公告
     * @param district  地区ID
     * @return 公告信息
     */
    @GET("api/buyer/notice")
    Observable<BaseResult<NoticeEntity>> getNotice(@Query("district") String district);

    /**
     * 获取广告轮播图
     * @param district  县级级地区编码
     * @param type      类型
     * @return 轮播图
     */
    @GET("api/buyer/loopImage")
    Observable<BaseResult<List<LoopImageEntity>>> getAdvertisement(@Query("district") String district, @Query("type") int type);


    /**
     * 搜索店铺
     * @param keyWord  关键字
     * @param lat  纬度
     * @param lng  经度
     * @param range  范围
     * @return 搜索店铺返回结果
     */
    @GET("api/buyer/search")
    Observable<BaseResult<List<ShopEntity>>> getSearchShopResultInAll(@Query("keyWord") String keyWord,
                                                       @Query("lat") String lat,
                                                       @Query("lng") String lng,
                                                       @Query("range") int range);


    /**
     * 搜索店铺
     * @param keyWord  关键字
     * @param lat  纬度
     * @param lng  经度
     * @param range  范围
     * @param shopType  店铺类型
     * @return 搜索店铺返回结果
     */
    @GET("api/buyer/search")
    Observable<BaseResult<List<ShopEntity>>> getSearchShopResultInType(@Query("keyWord") String keyWord,
                                                       @Query("lat") String lat,
                                                       @Query("lng") String lng,
                                                       @Query("range") int range,
                                                       @Query("shopTypeId") int shopType);

    /**
     * 收藏店铺
     *
     * @param shopId 店铺id
     * @return 收藏是否成功
     */
    @POST("api/buyer/shops/collect/{shopId}")
    Observable<BaseResult> collectShop(@Path("shopId") String shopId);

    /**
     * 获取收藏店铺列表
     * @param lat 纬度
     * @param lng 经度
     * @param page 页数
     * @param pageSize 每页行数
     * @return 收藏店铺列表
     */
    @GET("api/buyer/shops/collect")
    Observable<BaseResult<CollectionListResult>> getCollectionShopList(@Query("lat") String lat, @Query("lng") String lng, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * 取消收藏店铺
     *
     * @param shopId 店铺id
     * @return 取消收藏是否成功
     */
    @DELETE("api/buyer/shops/collect/{shopId}")
    Observable<BaseResult> cancelCollectShop(@Path("shopId") String shopId);

    /**
     * 添加意见反馈
     *
     * @return 反馈结果
     */
    @POST("api/buyer/feedback")
    Observable<BaseResult<String>> addFeedback(@Body RequestAddFeedback body);
}
