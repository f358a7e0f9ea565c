package com.belvovio.watermark.internal.jpeg2000.boxreaders;

import com.belvovio.watermark.internal.imaging.core.binary.ArrayComparer;
import com.belvovio.watermark.internal.imaging.core.constants.Signatures;
import com.belvovio.watermark.internal.jpeg2000.boxes.Box;
import com.belvovio.watermark.internal.jpeg2000.boxes.UuidBox;
import com.belvovio.watermark.internal.jpeg2000.boxes.XmpBox;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Uuid reader provides the data loading of the box UUID types
 * Media specific readers should inherit it when they handle UUID box payload to implement.
 * And new loaders should be registered in the {@link BoxLoaderRegistry}
 */
public class UuidBoxLoader extends BoxLoader {
    private int type;

    /**
     * Initializes a new instance of {@link UuidBoxLoader}
     */
    public UuidBoxLoader() {
        // The four ASCII characters 'uuid' read as a big-endian int.
        type = 1970628964; // 'uuid'
    }

    /**
     * Code of UUID box type
     * @return {@link int}
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Reads data of box as {@link UuidBox} or {@link XmpBox}
     * @param stream {@link ImageStream} source of data
     * @return {@link Box}
     */
    @Override
    protected Box readBox(ImageStream stream) {
        final int[] tempType = new int[] { type };
        long[] tempLength = new long[] { length };

        final long length = readHeader(stream, tempType, tempLength);

        type = tempType[0];
        this.length = tempLength[0];

        boolean isXmp = false;

        // The position is saved so that the UUID peek below can be undone.
        long position = stream.getPosition();

        // uuid matching
        if (length >= Signatures.UUID_BYTES.length) {
            byte[] uuid = new byte[Signatures.UUID_BYTES.length];
            // examine XMP
            stream.read(uuid, 0, uuid.length);
            // Only payloads that begin with Signatures.UUID_BYTES are parsed as XMP.
            if (ArrayComparer.arraysEqual(uuid, Signatures.UUID_BYTES)) {
                isXmp = true;
            }
        }

        // Rewinding keeps the 16 UUID bytes in data; UuidBox splits them off itself.
        stream.setPosition(position);

        byte[] data= new byte[(int)length];
        stream.read(data, 0, data.length);

        // UuidBox throws on payloads shorter than 16 bytes. XmpBox also parses the remaining bytes
        // as XMP.
        return isXmp ? new XmpBox(getType(), data) : new UuidBox(getType(), data);
    }
}
