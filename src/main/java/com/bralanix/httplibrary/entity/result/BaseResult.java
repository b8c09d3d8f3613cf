package com.bralanix.httplibrary.entity.result;

/**
 * FileName: BaseResult.java
 * Description: 接口返回体: {"success": true|false, "resultMsg": "...", "data": T}
 */
public class BaseResult<T> {
    private boolean success;
    private String resultMsg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getData() {
        return data;
    }
}
