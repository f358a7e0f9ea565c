package com.belvovio.watermark.internal.c.a.s.internal.pagesizes;

import com.belvovio.watermark.internal.imageformat.Hashing;

/**
 * Puts the images that XAML markup refers to where the document keeps them.
 */
public interface ImageLoader {
    /**
     * The image of the bytes as the document keeps it, cropped to the crop rectangle where one is
     * given (null or empty for none): the URI the markup refers to it by, and its size.
     */
    LoadedImage loadImage(byte[] bytes, Hashing crop);
}
