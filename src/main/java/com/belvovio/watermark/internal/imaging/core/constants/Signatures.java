package com.belvovio.watermark.internal.imaging.core.constants;

/** Byte signatures of image file parts. */
public final class Signatures {
    /**
     * The UUID of the JPEG 2000 'uuid' box that carries XMP (XMP Specification Part 3, JPEG 2000):
     * BE7ACFCB-97A9-42E8-9C71-999491E3AFAC, in the order of the file.
     */
    public static final byte[] UUID_BYTES = {
        (byte) 0xBE, (byte) 0x7A, (byte) 0xCF, (byte) 0xCB, (byte) 0x97, (byte) 0xA9, (byte) 0x42, (byte) 0xE8,
        (byte) 0x9C, (byte) 0x71, (byte) 0x99, (byte) 0x94, (byte) 0x91, (byte) 0xE3, (byte) 0xAF, (byte) 0xAC
    };

    private Signatures() {
    }
}
