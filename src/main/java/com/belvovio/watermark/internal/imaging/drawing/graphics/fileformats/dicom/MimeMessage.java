package com.belvovio.watermark.internal.imaging.drawing.graphics.fileformats.dicom;

import com.belvovio.watermark.internal.core.drawing.graphics.formats.dicom.DicomImage;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * A DICOM message as its image loaders read it: the image it holds and the data it was read from.
 */
public class MimeMessage {
    private final DicomImage imageInfo;
    private final DataSource dataSource;

    public MimeMessage(DicomImage imageInfo, ImageStream stream) {
        this.imageInfo = imageInfo;
        this.dataSource = new DataSource(stream);
    }

    public DicomImage getImageInfo() {
        return imageInfo;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** The data a message was read from. */
    public static class DataSource {
        private final ImageStream stream;

        public DataSource(ImageStream stream) {
            this.stream = stream;
        }

        public ImageStream getStream() {
            return stream;
        }
    }
}
