/*
 * Stores an image width and height, set through the constructor or sizeMaker.
 */
package com.weltalia.cloth.entity;

import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * 图片长宽大小
 */
public class ImageSize {

    public static ImageSize sizeMaker(int w, int h) {
        return new ImageSize(w, h);
    }

    public int width;
    public int height;

    public ImageSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public ImageSize() {
    }

    @Override
    public String toString() {
        // Prints the width and height between fixed text pieces, closed by a brace.
        return StringFogRuntime.b(new byte[]{}) + width + StringFogRuntime.b(new byte[]{}) + height + "}";
    }
}
