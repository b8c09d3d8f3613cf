package com.bralanix.uilibrary.photoalbum.entity;

import java.util.List;

/**
 * 功能：相册文件夹
 * A folder of the album with its photos (never empty) and whether the folder list marks it.
 */
public class Folder {

    private String name;
    private List<Photo> photoList;
    private boolean selected;

    public Folder(String name, List<Photo> photoList) {
        this.name = name;
        this.photoList = photoList;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
