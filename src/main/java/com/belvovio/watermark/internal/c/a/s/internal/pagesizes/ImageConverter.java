package com.belvovio.watermark.internal.c.a.s.internal.pagesizes;

import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.imageformat.TiffHeaderReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ImageData;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.util2.StreamUtils;

/**
 * Keeps image data that passes a structural check for its format and
 * re-encodes any other image; data that cannot be loaded is replaced
 * by the no-image bytes.
 */
public class ImageConverter {

    /** Encode a loaded {@link ImageData} into bytes. */
    public static byte[] encodeImage(ImageData image) {
        ByteArrayStream stream = new ByteArrayStream();
        switch (image.getFormat()) {
            case 4:
            case 5:
            case 8:
                image.save(stream, image.getFormat());            // save in its own format
                break;
            case 7:
                // Format 7 is written as format 5 (PNG).
                image.save(stream, 5);
                break;
            default:
                image.saveDefault(stream, 100);
                break;
        }
        return StreamUtils.readAllBytes(stream);
    }

    /**
     * Returns the data unchanged when it passes the check for its format;
     * otherwise re-encodes it, or returns the no-image bytes when it
     * cannot be loaded.
     */
    public static byte[] normalizeImage(byte[] data) {
        // Data that passes its format check comes back as the same array, not a copy.
        if (isCompliant(data))
            return data;

        // Any RuntimeException from loading or encoding yields the no-image bytes instead of
        // propagating.
        try {
            ImageData image = new ImageData(data);
            try {
                return encodeImage(image);
            } finally {
                // Disposal runs even when encoding throws.
                if (image != null) image.dispose();
            }
        } catch (RuntimeException ex) {
            return StreamUtils.getNoImageBytes();
        }
    }

    /**
     * Only formats 4, 5 and 8 can pass unchanged; every other format is always re-encoded.
     */
    private static boolean isCompliant(byte[] data) {
        switch (ImageFormatDetector.detectFormat(data)) {
            case 4:  // JPEG
                return isJpeg(data);
            case 5:  // PNG
                return isPng(data);
            case 8:
                return isWellFormed(data);
            default:
                return false;
        }
    }

    /**
     * True once an APP0, APP1, APP2, APP13 or APP14 marker appears before any start-of-frame
     * marker; false on a frame marker first or a length that runs out of data.
     */
    public static boolean isJpeg(byte[] data) {
        ByteArrayStream stream = new ByteArrayStream(data);
        try {
            StreamReader reader = new StreamReader(stream);

            // The first two bytes are read past without being checked.
            reader.readUInt16();                       // start-of-image marker
            int segment = reader.readUInt16();         // first segment marker

            while (true) {
                // A start-of-frame marker (other than 0xFFC4 and 0xFFCC) before any application segment.
                if ((segment & 0xFFFF & 0xFFF0) == 0xFFC0 && (segment & 0xFFFF) != 0xFFC4 && (segment & 0xFFFF) != 0xFFCC) {
                    return false;
                }

                switch (segment) {
                    case 0xFFE0:         // APP0
                    case 0xFFE1:         // APP1
                    case 0xFFE2:         // APP2
                    case 0xFFED:         // APP13
                    case 0xFFEE:         // APP14
                        return true;
                    default:
                        // skip the segment by the length encoded in the next two bytes.
                        int length = reader.readUInt16() & 0xFFFF;
                        if (length < 2)
                            return false;
                        stream.seek(length - 2, 1);
                        // Two bytes must remain for the next marker read; this is also what ends
                        // the loop on data with no matching segment.
                        if (stream.getPosition() > stream.getLength() - 2)
                            return false;
                        segment = reader.readUInt16();
                        break;
                }
            }
        } finally {
            if (stream != null) stream.dispose();
        }

    }

    public static boolean isPng(byte[] data) {
        ByteArrayStream stream = new ByteArrayStream(data);
        try {
            StreamReader reader = new StreamReader(stream);

            // The signature bytes themselves are not compared here.
            stream.setPosition(8);    // Skip the 8-byte signature

            long length;
            String firstType = com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.empty;
            String lastType = com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.empty;

            // A chunk header needs 8 bytes, 4 for the length and 4 for the type. Shorter trailing
            // bytes are ignored.
            for (boolean first = true; stream.getPosition() <= stream.getLength() - 8; first = false) {
                length = reader.readUInt32();                                        // Get length (4 bytes)
                String type = com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.fromChars(reader.readChars(4));

                // Fetch type of first block.
                if (first) {
                    firstType = type;
                }

                // Fetch type of last block.
                lastType = type;

                // Skips the chunk data plus its 4-byte checksum. A length of 13 skips 17 bytes.
                stream.seek((length & 0xFFFFFFFFL) + 4 & 0xFFFFFFFFL, 1);    // Skip data and checksum
            }

            // The first chunk must be IHDR and the last complete chunk header read must be IEND.
            return "IHDR".equals(firstType) && "IEND".equals(lastType);
        } finally {
            if (stream != null) stream.dispose();
        }
    }

    public static boolean isWellFormed(byte[] data) {
        return new TiffHeaderReader(data).isValid();
    }

    /** Encode a drawn {@link com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImage} as PNG. */
    public static byte[] encodeImage(com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImage image) {
        ByteArrayStream stream = new ByteArrayStream();
        image.writeTo(stream, 5);
        return StreamUtils.readAllBytes(stream);
    }
}
