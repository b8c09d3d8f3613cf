package com.bralanix.uilibrary.photoalbum.entity.eventbus;

/**
 * 功能：预览图的时候点击确认
 * 文件名：InPreviewConfirm
 */
public class InPreviewConfirm {
}
