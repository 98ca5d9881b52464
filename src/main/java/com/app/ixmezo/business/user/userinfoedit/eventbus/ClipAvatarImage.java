/*
 * Carries the file path of a user's cropped avatar image as an event.
 */
package com.app.ixmezo.business.user.userinfoedit.eventbus;

/**
 * 用户裁剪好的头像事件
 */
public class ClipAvatarImage {

    public String imagePath;

    public ClipAvatarImage(String imagePath) {
        this.imagePath = imagePath;
    }
}
