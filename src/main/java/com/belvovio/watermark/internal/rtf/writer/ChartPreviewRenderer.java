package com.belvovio.watermark.internal.rtf.writer;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The picture of an embedded OpenDocument chart that has none of its own: the preview image that
 * the chart's package keeps (ODF 1.2 Part 3, 3.9: Thumbnails/thumbnail.png) becomes the shape's
 * image. A chart object whose data is no such package keeps its shape as it stands.
 */
final class ChartPreviewRenderer {
    private ChartPreviewRenderer() {
    }

    static void render(AutoShape shape) throws Exception {
        byte[] data = shape.getOleFormat().getObjectData();
        if (data == null || data.length < 4 || data[0] != 'P' || data[1] != 'K') {
            return;
        }
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if ("Thumbnails/thumbnail.png".equals(entry.getName())) {
                    com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream(zip.readAllBytes());
                    shape.getImageFormat().setImage(stream);
                    return;
                }
            }
        } finally {
            zip.close();
        }
    }
}
