package com.bralanix.httplibrary.service;

import com.bralanix.cjsbasebusinesslibrary.entity.VersionInfo;
import com.bralanix.httplibrary.entity.result.BaseResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * FileName: VersionService.java
 * Description: 版本相关服务
 */

public interface VersionService {
    /**
     * 检查版本更新
     * @return 版本信息
     */
    @GET("api/v1/app/version/{deviceType}")
    Observable<BaseResult<VersionInfo>> checkVersionUpdate(@Path("deviceType") String deviceType, @Query("versionNum") int nowVersionNum);
}
