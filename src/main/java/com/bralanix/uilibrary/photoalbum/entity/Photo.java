package com.bralanix.uilibrary.photoalbum.entity;

/**
 * 功能：相册中的一张图片
 * One photo of the album: its file path, whether it is picked and its number in the pick order,
 * and whether the preview strip shows it as the current one. A photo is equal only to itself.
 */
public class Photo {

    private String path;
    private boolean selected;
    private int selectNum;
    private boolean currentPreview;

    public Photo(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isCurrentPreview() {
        return currentPreview;
    }

    public void setCurrentPreview(boolean currentPreview) {
        this.currentPreview = currentPreview;
    }
}
