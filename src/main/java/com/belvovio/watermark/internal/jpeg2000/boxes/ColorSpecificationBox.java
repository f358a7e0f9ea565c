package com.belvovio.watermark.internal.jpeg2000.boxes;

import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.imaging.core.writers.DataWriter;
import com.belvovio.watermark.internal.imaging.core.writers.WriterSettings;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Represents a color specification JPEG2000 signed box.
 * Inner the {@link DataBox} with the 'colr' box type
 * Provides image data generation content and loading of it
 */
public class ColorSpecificationBox extends DataBox {
    private ImageStream restricted;
    private int method = 0;
    /**
     * Used as the color space when no value is given.
     */
    private int colorSpace = 16;

    /**
     * Initializes a new instances of {@link ColorSpecificationBox}
     */
    public ColorSpecificationBox()
    {
        this(16);
    }

    /**
     * Initializes a new instances of {@link ColorSpecificationBox} with specified color space
     * @param colorSpace {@link int}
     */
    public ColorSpecificationBox(int colorSpace)
    {
        // 'colr' box type
        super(1668246642, createColorSpaceData(colorSpace));
        this.colorSpace = colorSpace;
        // Method 1 marks a color space stored as a number rather than as a stream of restricted
        // data.
        method = 1;
    }

    /**
     * Initializes a new instances of {@link ColorSpecificationBox} with specified type and data
     * @param boxType {@link int int} value. Box type.
     * @param data {@link byte}[] value. Data of the box.
     */
    public ColorSpecificationBox(int boxType, byte[] data)
    {
        super(boxType, data);

        // At least 7 bytes are needed: the method byte, two further bytes, and a 4-byte color
        // space at offset 3. This also applies to method 2.
        if (this.data.length < 7)
        {
            throw new ImageFormatException(ErrorCodes.format("Invalid length of box data {0}", new Object[]{TypeHelper.toText(this.data.length)}));
        }

        // The first byte selects the method. Only 1 and 2 are accepted; anything else throws.
        method = TypeHelper.convertInt(this.data[0], 6);
        switch (method)
        {
            case 1:
            {
                // The color space is read big-endian from bytes 3 to 6. Bytes 1 and 2 are not
                // used.
                colorSpace = TypeHelper.convertInt(BigEndianConverter.readUInt32(this.data, 3), 10);
                break;
            }

            case 2:
            {
                // For method 2, everything after the 3-byte prefix is exposed through getStream;
                // colorSpace keeps its default of 16.
                restricted = new MemoryStream(this.data, 3, this.data.length - 3);
                break;
            }

            default:
            {
                throw new ImageFormatException(ErrorCodes.format("Invalid method identifier value {0}", new Object[]{TypeHelper.toText(method)}));
            }
        }
    }

    /**
     * Gets the {@link MemoryStream} which contains the restricted data
     * @return {@link MemoryStream}
     */
    public ImageStream getStream() {
        // Returns null unless the box was parsed with method 2.
        return restricted;
    }

    /**
     * Creates the array of data for color specification box
     * @param colorSpace {@link int int} value. Color space.
     * @return {@link byte}[]
     */
    public static byte[] createColorSpaceData(int colorSpace)
    {
        // Only zero is rejected; any other value is written as given.
        if (colorSpace == 0)
        {
            throw new ImageFormatException(ErrorCodes.format("Invalid color space {0}", new Object[]{TypeHelper.toText(colorSpace)}));
        }

        // The leading 1 is the method byte that the parsing constructor reads at offset 0.
        byte[] valueBuffer = new byte[] { 1, 0, 0 };
        long value = colorSpace;

        MemoryStream ms = new MemoryStream(valueBuffer);

        try
        {
            DataWriter writer = new DataWriter(WriterSettings.createDefault(), ms);
            try
            {
                writer.writeUInt32(value);
            }
            finally
            {
                if (writer != null)
                {
                    writer.dispose();
                }
            }

            // The array is taken before the finally block disposes the stream.
            return ms.toArray();
        }
        finally
        {
            if (ms != null)
            {
                ms.dispose();
            }
        }

    }
}
