package com.bralanix.uilibrary.photoalbum.entity.eventbus;

/**
 * 功能：在预览图中点击返回，刷新所选图片
 * 文件名：RefreshPhotoList
 */
public class RefreshPhotoList {
}
