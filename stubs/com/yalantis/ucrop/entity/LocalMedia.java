// Stand-in for PictureSelector's LocalMedia (not served): one picked image.
package com.yalantis.ucrop.entity;

public class LocalMedia {

    private String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
