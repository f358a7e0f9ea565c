package com.belvovio.watermark.internal.jpeg2000.boxreaders;

import com.belvovio.watermark.internal.jpeg2000.boxes.DataBox;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.jpeg2000.boxes.Box;

/**
 * Generic box reader provides the loading of box of any type
 */
public class GenericBoxLoader extends BoxLoader {
    /**
     * Holds the type of the last box read; getType, and therefore matchesType, compare against it.
     */
    private int type;

    /**
     * Initializes a new instance of {@link GenericBoxLoader}
     */
    public GenericBoxLoader() {
        type = 0; // default
    }

    /**
     * Returns the type of the last read box, 0 before any box was read
     * @return {@link int}
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Reads data of box as {@link DataBox}
     * @param stream {@link ImageStream} source of data
     * @return {@link Box}
     */
    @Override
    protected Box readBox(ImageStream stream) {
        final int[] tempType = new int[] { type };
        long[] tempLength = new long[] { length };

        // The local length is the payload size. The field receives the total box length resolved
        // by readHeader.
        final long length = readHeader(stream, tempType, tempLength);

        // After a read, matchesType matches this box type. The registry checks this loader first,
        // so it then claims later boxes of that type.
        type = tempType[0];
        this.length = tempLength[0];

        // readHeader rejects payloads above Integer.MAX_VALUE, so this cast does not truncate.
        final byte[] data = new byte[(int)length];
        stream.read(data, 0, data.length);

        // Any box type becomes a plain DataBox holding its payload bytes.
        return new DataBox(getType(), data);
    }
}
