package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 * 'TySh' block holding a text descriptor and a warp descriptor, each with versions, a class name,
 * a class ID and items, followed by the warp bounds.
 */
public class WarpResource extends TaggedBlock {

    private ClassId classId;
    private ClassId warpClassId;
    private String className;
    private int descriptorVersion;
    private short textVersion;
    /**
     * Written only when it holds exactly six values.
     */
    private double[] transformMatrix;
    private int bottom;
    private int right;
    private int top;
    private int left;
    private short version;
    private int warpDescriptorVersion;
    private short warpVersion;
    private String warpClassName;
    private ResourceBlock[] auxiliaryItems;
    private ResourceBlock[] mainItems;

    /**
     * Initializes a new instance of the {@link WarpResource} class.
     *
     * @param classID     Class ID of the resource.
     * @param warpClassID Warp class ID of the resource.
     */
    public WarpResource(ClassId classID, ClassId warpClassID) {
        // Both IDs are required, and their setters also reject null, so getLength and readContent
        // can use them without checks.
        if (classID == null)
            throw new ArgumentNullException("classID");

        if (warpClassID == null)
            throw new ArgumentNullException("warpClassID");

        this.classId = classID;
        this.warpClassId = warpClassID;
    }

    /**
     * Gets warp style settings.
     */
    public ResourceBlock[] getAuxiliaryItems() {
        return auxiliaryItems;
    }

    /**
     * Sets warp style settings.
     */
    public void setAuxiliaryItems(ResourceBlock[] value) {
        auxiliaryItems = value;
    }

    /**
     * Gets the name of warp class.
     */
    public String getWarpClassName() {
        return warpClassName;
    }

    /**
     * Sets the name of warp class.
     */
    public void setWarpClassName(String value) {
        warpClassName = value;
    }


    /**
     * Sets the warp class ID.
     */
    public void setWarpClassId(ClassId value) {
        if (value == null)
            throw new ArgumentNullException("value");
        warpClassId = value;
    }

    /**
     * Gets version of the warp style settings.
     */
    public short getWarpVersion() {
        return warpVersion;
    }

    /**
     * Sets version of the warp style settings.
     */
    public void setWarpVersion(short value) {
        warpVersion = value;
    }


    /**
     * Gets version of the warp descriptor.
     */
    public int getWarpDescriptorVersion() {
        return warpDescriptorVersion;
    }

    /**
     * Sets version of the warp descriptor.
     */
    public void setWarpDescriptorVersion(int value) {
        warpDescriptorVersion = value;
    }


    /**
     * Gets the version of blocks description.
     */
    public short getVersion() {
        return version;
    }

    /**
     * Sets the version of blocks description.
     */
    public void setVersion(short value) {
        version = value;
    }


    /**
     * Gets the left pixel for the warp region.
     */
    public int getLeft() {
        return left;
    }


    /**
     * Sets the left pixel for the warp region.
     */
    public void setLeft(int value) {
        left = value;
    }


    /**
     * Gets the top pixel for the warp region.
     */
    public int getTop() {
        return top;
    }

    /**
     * Sets the top pixel for the warp region.
     */
    public void setTop(int value) {
        top = value;
    }

    /**
     * Gets the right pixel for the warp region.
     */
    public int getRight() {
        return right;
    }

    /**
     * Sets the right pixel for the warp region.
     */
    public void setRight(int value) {
        right = value;
    }


    /**
     * Gets the bottom pixel for the warp region.
     */
    public int getBottom() {
        return bottom;
    }

    /**
     * Sets the bottom pixel for the warp region.
     */
    public void setBottom(int value) {
        bottom = value;
    }


    /**
     * Gets the transformation matrix that transforms
     * the type bounding box to the warp bounding box.
     */
    public double[] getTransformMatrix() {
        return transformMatrix;
    }

    /**
     * Sets the transformation matrix that transforms
     * the type bounding box to the warp bounding box.
     */
    public void setTransformMatrix(double[] value) {
        transformMatrix = value;
    }


    /**
     * Gets TextVersion of text descriptor block.
     */
    public short getTextVersion() {
        return textVersion;
    }

    /**
     * Sets the text version of the text descriptor block.
     */
    public void setTextVersion(short value) {
        textVersion = value;
    }


    /**
     * Gets version of text descriptor block.
     */
    public int getDescriptorVersion() {
        return descriptorVersion;
    }

    /**
     * Sets the version of text descriptor block.
     */
    public void setDescriptorVersion(int value) {
        descriptorVersion = value;
    }


    /**
     * Gets the class name of the descriptor.
     */
    public String getClassName() {
        return className;
    }

    /**
     * Sets the class name of the descriptor.
     */
    public void setClassName(String value) {
        className = value;
    }


    /**
     * Sets the class ID.
     */
    public void setClassId(ClassId value) {
        if (value == null)
            throw new ArgumentNullException("value");

        classId = value;
    }

    /**
     * Unique signature ('8BIM').
     *
     * @return Unique signature ('8BIM')
     */
    @Override
    public int getSignature() {
        return 0x3842494D;
    }


    /**
     * Gets the Key Value ('TySh').
     *
     * @return The Key Value
     */
    @Override
    public int getKey() {
        return 0x54795368;
    }


    /**
     * Gets length of the {@link WarpResource} block.
     *
     * @return Length of the {@link WarpResource} block.
     */
    @Override
    public int getLength() {
        // The 78 fixed bytes are version 2, matrix 48, text version 2, descriptor version 4, warp
        // version 2, warp descriptor version 4 and four bounds 16. Each added 4 is an item count.
        int length = 78 +
                PascalStringIO.measurePascalString(this.getClassName())
                + 4
                + classId.getLength()
                + PascalStringIO.measurePascalString(this.getWarpClassName())
                + 4
                + warpClassId.getLength();

        if (this.getMainItems() != null) {
            for (ResourceBlock res : this.getMainItems()) {
                // Null entries add nothing to the length.
                if (res != null)
                    length += res.getLength();
            }
        }

        if (this.getAuxiliaryItems() != null) {
            for (ResourceBlock res : this.getAuxiliaryItems()) {
                if (res != null)
                    length += res.getLength();
            }
        }

        // Rounded up to a multiple of 4, matching the padding written by readContent; 130 becomes
        // 132.
        if (length % 4 != 0) {
            length += 4 - (length % 4);
        }

        return length;
    }

    // Specifies main class items of the descriptor.
    public ResourceBlock[] getMainItems() {
        return mainItems;
    }

    /**
     * Sets main items
     */
    public void setMainItems(ResourceBlock[] value) {
        mainItems = value;
    }

    /**
     * Writes the block to the stream.
     *
     * @param stream The stream to write data in.
     */
    @Override
    public void readContent(Stream stream, int options) {
        this.writeHeader(stream);
        // Offset taken after the header, so the padding depends only on the block body.
        long block_start_position = stream.getPosition();
        stream.write(BigEndianConverter.toBytes(this.getVersion()));

        // Anything other than six values is replaced by 48 zero bytes, six 8-byte doubles, so the
        // layout keeps its size.
        if (this.getTransformMatrix() != null && this.getTransformMatrix().length == 6) {
            for (double value : this.getTransformMatrix()) {
                stream.write(BigEndianConverter.toBytes(value));
            }
        } else {
            stream.write(new byte[48]);
        }

        stream.write(BigEndianConverter.toBytes(this.getTextVersion()));
        stream.write(BigEndianConverter.toBytes(this.getDescriptorVersion()));

        PascalStringIO.writeUnicodeString(stream, this.getClassName());
        classId.write(stream);

        if (this.getMainItems() != null) {
            // Item count, then each item's class ID and content.
            stream.write(BigEndianConverter.toBytes(this.getMainItems().length));

            for (ResourceBlock block : this.getMainItems()) {
                block.write(stream);
            }
        } else {
            // A null item array is written as a count of zero.
            stream.write(new byte[4]);
        }

        stream.write(BigEndianConverter.toBytes(this.getWarpVersion()));
        stream.write(BigEndianConverter.toBytes(this.getWarpDescriptorVersion()));

        PascalStringIO.writeUnicodeString(stream, this.getWarpClassName());
        warpClassId.write(stream);

        if (this.getAuxiliaryItems() != null) {
            stream.write(BigEndianConverter.toBytes(this.getAuxiliaryItems().length));

            for (ResourceBlock block : this.getAuxiliaryItems()) {
                block.write(stream);
            }

        } else {
            stream.write(new byte[4]);
        }

        // Bounds go in left, top, right, bottom order.
        stream.write(BigEndianConverter.toBytes(this.getLeft()));
        stream.write(BigEndianConverter.toBytes(this.getTop()));
        stream.write(BigEndianConverter.toBytes(this.getRight()));
        stream.write(BigEndianConverter.toBytes(this.getBottom()));

        // pad the block to a multiple of 4 bytes
        if ((stream.getPosition() - block_start_position) % 4 != 0) {
            // A 130-byte body gets 2 zero bytes.
            stream.write(new byte[(int) ((4 - (stream.getPosition() - block_start_position) % 4))]);
        }
    }
}
