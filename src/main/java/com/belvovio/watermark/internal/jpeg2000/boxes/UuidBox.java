package com.belvovio.watermark.internal.jpeg2000.boxes;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.util.TypeHelper;

/**
 * Represents a UUID JPEG2000 signed box.
 * Inner the {@link DataBox} with a data which can be loaded or generated
 */
public class UuidBox extends DataBox {
    private Guid uuid = null;

    /**
     * Note: Due the lack of property support data access via getUuidContent() method
     */
    protected byte[] uuidData;

    /**
     * Initializes a new instances of {@link UuidBox} with specified type and content
     * @param boxType {@link int int} value. Box type.
     * @param data {@link byte}[] value. Data of the box.
     */
    public UuidBox(int boxType, byte[] data) {
        // DataBox.data stays null; the payload is kept split into uuid and uuidData instead.
        super(boxType);

        // The first 16 bytes of the payload are the UUID; the rest is content.
        final int headerLength = 16;
        if (data == null) {
            throw new ArgumentNullException("boxData");
        }

        // Payloads shorter than 16 bytes are rejected. Exactly 16 bytes give empty content.
        if (data.length < headerLength) {
            throw new ImageFormatException(ErrorCodes.format("Invalid UUID box contents length = {0}", new Object[]{TypeHelper.toText(data.length)}));
        }

        byte[] localUuid = new byte[headerLength];

        SystemArray.copy(SystemArray.wrap(data), SystemArray.wrap(localUuid), localUuid.length);
        uuid = new Guid(localUuid);

        // Content is whatever follows the UUID; e.g. 100 payload bytes leave 84 content bytes.
        uuidData = new byte[data.length - localUuid.length];

        SystemArray.copy(SystemArray.wrap(data), localUuid.length, SystemArray.wrap(uuidData), 0, uuidData.length);
    }

    /**
     * Gets the {@link Guid} UUID which defines content of the box
     * @return {@link Guid}
     */
    public Guid getUuid() {
        if (uuid != null) {
            // Each call returns uuid.copy() rather than the stored element.
            return uuid.copy();
        }

        throw new ImageFormatException("There is no UUID value");
    }

    /**
     * Content of the bytes
     * @return {@link byte}[]
     */
    public byte[] getUuidContent() {
        // Returns the content without the 16-byte UUID; XmpBox's override puts the UUID in front.
        return uuidData;
    }
}
