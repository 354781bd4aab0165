/*
 * Callback contract for like and share actions on the item at a given position.
 */
package com.albevio.artmall.listener;

/**
 * 点赞、分享接口
 */
public interface LikeAndShareListener {
    void like(int position);
    void share(int position);
}
