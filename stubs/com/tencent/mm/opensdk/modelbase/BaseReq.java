/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a sign-in, payment and share service
 * that cannot be had here: a request the app sends to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    /**
     * 1 sign-in, 2 message or share, 5 payment.
     */
    public abstract int getType();
}
