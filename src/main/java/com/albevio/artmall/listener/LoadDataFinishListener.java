/*
 * Single no-argument callback whose name signals that a data load has finished.
 */
package com.albevio.artmall.listener;

public interface LoadDataFinishListener {
    void isFinish();
}
