/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a sign-in, payment and share service
 * that cannot be had here: a shared file. The stand-in's WeChat reads no content, so the file is
 * not kept.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXFileObject implements WXMediaMessage.IMediaObject {

    public void setFilePath(String filePath) {
    }

    public void setContentLengthLimit(int contentLengthLimit) {
    }
}
