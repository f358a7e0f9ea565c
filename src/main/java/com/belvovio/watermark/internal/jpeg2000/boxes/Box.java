package com.belvovio.watermark.internal.jpeg2000.boxes;

import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.imaging.core.writers.DataWriter;
import com.belvovio.watermark.internal.imaging.core.writers.WriterSettings;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Represents an abstract JPEG2000 signed box of any type.
 */
public abstract class Box {
    /**
     * Gets type of the box
     * @return {@link int}
     */
    protected abstract int getType();

    /**
     * Gets data of the box
     * @return {@link byte}[]
     */
    protected abstract byte[] getData();

    /**
     * Writes the box header followed by the box data to the stream
     * @param stream {@link ImageStream} target of data
     * @param isTypeOnly when true, the length field of the header is written as 0
     */
    public void writeTo(ImageStream stream, boolean isTypeOnly)

    {
        byte[] boxData = getData();
        // The header's 32-bit length covers the 8 header bytes plus the payload; e.g. 100 data
        // bytes give a length of 108.
        if (boxData.length + 8 <= 0x100000000l)
        {
            long boxLength = boxData.length + 8;

            // With isTypeOnly the length becomes 0, which readHeader treats as a box running to
            // the end of the stream.
            boxLength = TypeHelper.toLong(isTypeOnly ? 0 : TypeHelper.toUInt32(boxLength, 11), 10);
            byte[] boxHeader = new byte[8];
            MemoryStream ms = new MemoryStream(boxHeader);
            try {
                DataWriter writer = new DataWriter(WriterSettings.createDefault(), ms);
                try {
                    // The length goes before the type, matching the order in which BoxLoader reads
                    // them: readLength, then readHeader.
                    writer.writeUInt32(TypeHelper.toUInt32(boxLength, 11));
                    writer.writeInt32(getType());
                } finally {
                    // The writer and the memory stream are disposed even if a write throws.
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }

            // The header is written before the payload; readers expect the payload right after the
            // type field.
            stream.write(boxHeader, 0, boxHeader.length);
        }
        else
        {
            long longBoxLength = boxData.length + 8;

            longBoxLength = TypeHelper.toLong(isTypeOnly ? 0 : TypeHelper.toUInt32(longBoxLength, 11), 10);
            // A type-only header keeps the 8-byte form with length 0; otherwise the header also
            // carries a 64-bit length, making 16 bytes.
            byte[] boxHeader = new byte[isTypeOnly ? 8 : 16];

            MemoryStream ms = new MemoryStream(boxHeader);
            try {
                DataWriter writer = new DataWriter(WriterSettings.createDefault(), ms);
                try {
                    if (isTypeOnly)
                    {
                        writer.writeUInt32(TypeHelper.toUInt32(longBoxLength, 11));
                        writer.writeInt32(getType());
                    }
                    else
                    {
                        // A length field of 1 tells readHeader that a 64-bit length follows the
                        // type field.
                        writer.writeUInt32(TypeHelper.toUInt32(1, 9));
                        writer.writeInt32(getType());
                        writer.writeUInt64(longBoxLength);
                    }
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }

            // write long header
            stream.write(boxHeader, 0, boxHeader.length);
        }

        //write data
        stream.write(boxData, 0, boxData.length);
    }
}
