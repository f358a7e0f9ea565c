package com.belvovio.watermark.internal.core.imaging.api.impl.dicomsyntax;

import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Reads the values of a DICOM data set in the byte order of its transfer syntax (DICOM PS3.5,
 * 7.3): bytes, unsigned 16- and 32-bit integers, character strings and 16-bit words.
 */
public interface EmbeddedList {
    byte readByte(ImageStream reader);

    int readUInt16(ImageStream reader);

    int readUInt32(ImageStream reader);

    /** The 16-bit (size 2) or 32-bit integer held in the four bytes. */
    int unpackInt(byte[] bytes, int size);

    String readString(int length, ImageStream reader);

    byte[] readWords(int length, ImageStream reader);
}
