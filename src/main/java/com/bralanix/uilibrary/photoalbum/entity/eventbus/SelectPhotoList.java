/*
 * Carries a list of selected photos as an event payload. The constructor and setter store the
 * given list reference without copying it, so later changes to that list are seen through the
 * getter.
 */
package com.bralanix.uilibrary.photoalbum.entity.eventbus;

import com.bralanix.uilibrary.photoalbum.entity.Photo;

import java.util.List;

/**
 * 功能：所选照片列表
 * 文件名：SelectPhotoList
 */
public class SelectPhotoList {

    private List<Photo> selectPhotoList;

    public SelectPhotoList(List<Photo> selectPhotoList) {
        this.selectPhotoList = selectPhotoList;
    }

    public List<Photo> getSelectPhotoList() {
        return selectPhotoList;
    }

    public void setSelectPhotoList(List<Photo> selectPhotoList) {
        this.selectPhotoList = selectPhotoList;
    }
}
