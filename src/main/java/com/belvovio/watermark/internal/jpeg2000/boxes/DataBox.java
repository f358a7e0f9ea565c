package com.belvovio.watermark.internal.jpeg2000.boxes;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Represents a data JPEG2000 signed box.
 */
public class DataBox extends Box {
    private int boxType;

    /**
     * Note: Due the lack of property support data access via getData() method
     */
    protected byte data[];

    /**
     * Creates an new instance of {@link DataBox} with the specified type and data
     * @param type {@link int} value. Type of the box.
     * @param data {@link byte}[] value. Data of the box.
     */
    public DataBox(int type, byte[] data) {
        // A null array is rejected before anything is stored, so a box built here always has a
        // data array.
        if (data == null) {
            throw new ArgumentNullException("boxData");
        }

        boxType = type;
        // The box keeps its own copy of the bytes, so later changes to the caller's array do not
        // alter what writeTo emits.
        this.data = new byte[data.length];
        SystemArray.copy(SystemArray.wrap(data), SystemArray.wrap(this.data), data.length);
    }

    /**
     * Creates an new instance of {@link DataBox} with the specified type
     * @param type {@link int} value. Type of the box.
     */
    public DataBox(int type) {
        // Data is left null here; getData returns null unless a subclass sets data or overrides
        // getData.
        boxType = type;
    }

    /**
     * Gets type of the box
     * @return {@link int}
     */
    @Override
    protected int getType()
    {
        return boxType;
    }

    /**
     * Gets data of the box
     * @return {@link byte}[]
     */
    @Override
    protected byte[] getData() {
        // Returns the internal array, so changes made by callers change the box contents.
        return data;
    }
}
