/*
 * Generic callback interface with success, failure, error and completion notifications.
 */
package com.bralanix.architecturelibrary.mvp;

/**
 * 基础的callback接口
 */
public interface BaseCallback<T> {

    void onSuccess(T data);

    void onFailure(String errMsg);

    void onError(String errMsg);

    void onComplete();
}
