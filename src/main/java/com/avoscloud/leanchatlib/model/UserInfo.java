package com.avoscloud.leanchatlib.model;

/**
 * 聊天用户的显示信息：名字和头像，由 ChatManagerAdapter.getUserInfoById 提供。
 */
public class UserInfo {

    /**
     * Either field may be null; it reaches the rooms table as is.
     */
    private String username;
    private String avatarUrl;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
