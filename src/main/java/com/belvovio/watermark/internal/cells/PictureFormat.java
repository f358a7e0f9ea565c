package com.belvovio.watermark.internal.cells;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

/**
 * The picture a custom marker is drawn with: its bytes and the image read from them.
 */
class PictureFormat {
    private final PictureData picture;
    private PictureImage image;

    PictureFormat(PictureData picture) {
        this.picture = picture;
    }

    PictureData getPicture() {
        return picture;
    }

    /**
     * The image of the picture, read once; null where no reader of the JDK reads it.
     */
    PictureImage getImage() throws IOException {
        if (image == null && picture != null && picture.getData() != null) {
            BufferedImage read = ImageIO.read(new ByteArrayInputStream(picture.getData()));
            if (read != null) {
                image = new PictureImage(read);
            }
        }
        return image;
    }
}
