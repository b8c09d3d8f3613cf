package com.bralanix.uilibrary.photoalbum.entity;

/**
 * 功能：单选时传给确认页面的图片
 * The single pick that the picker hands to /ui/single_preview_photo (as JSON, through ARouter's
 * withObject).
 */
public class TransmitPhoto {

    private Photo photo;

    public TransmitPhoto(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }
}
