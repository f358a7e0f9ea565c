package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Arrays;

/**
 * The images of a presentation: each image (its bytes) is held once, so the pictures and fills
 * that show the same image share it.
 */
final class ImageCollection {
    private final Presentation presentation;
    private final ResizableList<ImageContainer> images = new ResizableList<ImageContainer>();

    ImageCollection(Presentation presentation) {
        this.presentation = presentation;
    }

    int size() {
        return images.size();
    }

    /** The image of these bytes: the one the presentation holds, else a new one added to it. */
    ImageContainer addImage(byte[] data) {
        for (ImageContainer image : images) {
            if (Arrays.equals(image.getCacheData(), data)) {
                return image;
            }
        }
        ImageContainer image = new ImageContainer(data);
        image.setParent(presentation);
        images.addItem(image);
        return image;
    }

    /** The image of the stream's bytes (from its start to its end), as {@link #addImage(byte[])}. */
    ImageContainer addImageFromStream(Stream stream) {
        return addImage(stream.toBytes());
    }
}
