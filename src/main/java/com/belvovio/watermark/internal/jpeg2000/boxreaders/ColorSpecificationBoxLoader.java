package com.belvovio.watermark.internal.jpeg2000.boxreaders;

import com.belvovio.watermark.internal.jpeg2000.boxes.Box;
import com.belvovio.watermark.internal.jpeg2000.boxes.ColorSpecificationBox;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Color specification reader provides the data loading for the 'colr' box type
 */
public class ColorSpecificationBoxLoader extends BoxLoader{
    private int type;

    /**
     * Initializes a new instance of {@link ColorSpecificationBoxLoader}
     */
    public ColorSpecificationBoxLoader() {
        // The four ASCII characters 'colr' read as a big-endian int.
        type = 1668246642; // 'colr'
    }

    /**
     * Code of Color Specification box type
     * @return {@link int}
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Reads data of box as {@link ColorSpecificationBox}
     * @param stream {@link ImageStream} source of data
     * @return {@link Box}
     */
    @Override
    protected Box readBox(ImageStream stream) {
        final int[] tempType = new int[] { type };
        long[] tempLength = new long[] { length };

        final long length = readHeader(stream, tempType, tempLength);

        // type is replaced with the type actually read; after a read, matchesType compares against
        // that type.
        type = tempType[0];
        this.length = tempLength[0];

        byte[] data = new byte[(int)length];
        stream.read(data, 0, data.length);

        // ColorSpecificationBox throws on payloads shorter than 7 bytes or with a method other
        // than 1 or 2.
        return new ColorSpecificationBox(type, data);
    }
}
