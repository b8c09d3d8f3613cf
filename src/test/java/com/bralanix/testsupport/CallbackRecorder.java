package com.bralanix.testsupport;

import com.bralanix.architecturelibrary.mvp.BaseCallback;

/**
 * A model's BaseCallback for tests: keeps what the model reports; awaitSuccess / awaitError idle
 * the main looper until the reply is in.
 */
public class CallbackRecorder<T> implements BaseCallback<T> {

    private boolean done;
    private T data;
    private String error;

    @Override
    public void onSuccess(T data) {
        this.data = data;
        done = true;
    }

    @Override
    public void onFailure(String errMsg) {
        onError(errMsg);
    }

    @Override
    public void onError(String errMsg) {
        error = errMsg;
        done = true;
    }

    @Override
    public void onComplete() {
    }

    public T awaitSuccess() {
        MainLooper.waitUntil(() -> done);
        if (error != null) {
            throw new AssertionError("model reported an error: " + error);
        }
        return data;
    }

    public String awaitError() {
        MainLooper.waitUntil(() -> done);
        if (error == null) {
            throw new AssertionError("model reported success: " + data);
        }
        return error;
    }
}
