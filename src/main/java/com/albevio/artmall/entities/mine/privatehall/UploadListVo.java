/*
 * Wraps a list of `UploadVo` entries under `images` on the `RootVo` base. The list is null until
 * it is set.
 */
package com.albevio.artmall.entities.mine.privatehall;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

public class UploadListVo extends RootVo {
    private List<UploadVo> images;

    public List<UploadVo> getImages() {
        return images;
    }

    public void setImages(List<UploadVo> images) {
        this.images = images;
    }
}
