package com.bralanix.httplibrary.service;

import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.OssUploadUrlResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * FileName: OssService.java
 * Description: oss相关服务
 */

public interface OssService {
    /**
     * 获取oss上传信息
     */
    @GET("api/buyer/oss/upload/url")
    Observable<BaseResult<OssUploadUrlResult>> getOssUploadUrl();
}
