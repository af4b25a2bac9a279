// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): the media kinds a picker
// offers and the format photos are saved in.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_ALL = 0;
    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static String ofPNG() {
        return PNG;
    }
}
