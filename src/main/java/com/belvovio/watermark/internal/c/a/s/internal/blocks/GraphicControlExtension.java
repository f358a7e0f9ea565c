package com.belvovio.watermark.internal.c.a.s.internal.blocks;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.gif.AbstractBlock;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.util.TypeUtils;

//The Graphic Control Extension specifies the disposal method and delay time of the following graphic block.
//  In addition, in case of showing in transparent mode, index of the color that will be considered as transparent can be also defined with this extension.

public class GraphicControlExtension extends AbstractBlock {

    /**
     * Input flag mask.
     */
    private static final byte InputMask = 0x02;
    /**
     * Transparent color mask.
     */
    private static final byte TransparentColorMask = 0x01;
    private int delayTime;
    private byte packedFields;
    private byte transparentColorIndex;

    //constructors
    public GraphicControlExtension() {
    }

    /**
     * The raw flags are stored as given, with no check on the disposal bits.
     */
    public GraphicControlExtension(byte packedFields, int delayTime, byte transparentColorIndex) {
        this.packedFields = packedFields;
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
    }

    public GraphicControlExtension(int delayTime, boolean transparentColorExists, byte transparentColorIndex, boolean waitForUserInput, int disposalMethod) {
        this.packedFields = buildPackedFields(transparentColorExists, waitForUserInput, disposalMethod);
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
    }

    // public properties
    public byte getTransparentColorIndex() {
        return transparentColorIndex;
    }

    /**
     * Bit 0 of the packed fields is the transparent color flag.
     */
    public boolean hasTransparentColor() {
        return (TypeUtils.cast(packedFields, 6) & TransparentColorMask) > 0;
    }

    /**
     * Only bit 0 changes, and the block is marked only when the flags actually differ, so setting
     * the current value has no effect.
     */
    public void setTransparentColor(boolean transparent) {
        byte flags = this.packedFields;
        if (transparent) flags = (byte) (TypeUtils.cast(flags, 6) | TransparentColorMask);
        else flags = (byte) (TypeUtils.cast(flags, 6) & 0xfe);

        if (TypeUtils.cast(Byte.valueOf(this.packedFields), 6) != TypeUtils.cast(Byte.valueOf(flags), 6)) {
            this.packedFields = flags;
            setSkipped(true);
        }
    }

    /**
     * Bit 0 marks transparency, bit 1 user input, and bits 2 to 4 the disposal method. For
     * example, transparent with disposal 2 gives 1 | (2 << 2) = 0x09. Values above 7 do not fit in
     * three bits and are rejected.
     */
    public static byte buildPackedFields(boolean transparentColorExists, boolean waitForUserInput, int disposalMethodOrNone) {
        //build the Packed Fields bit mask
        byte packed = 0;
        if (transparentColorExists) packed = (byte)1;
        if (waitForUserInput) packed = (byte) (TypeUtils.cast(packed, 6) | InputMask);
        byte disposalMethod = (byte) disposalMethodOrNone;
        if (TypeUtils.cast(disposalMethod, 6) > 7) {
            throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
        }

        return (byte) (TypeUtils.cast(packed, 6) | TypeUtils.cast(TypeUtils.mask(TypeUtils.cast(disposalMethod, 6) << 2, 9), 6));
    }

    @Override
    public void writeBlock(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        //Block Size
        // The Block Size field specifies the number of bytes in the "block" following this byte, up to, but not including the 'Block Terminator' field.
        // Consequently the Block Size field should have no value other than 04 for this extension block.


        //write the block header (introducer and label)
        stream.writeByte((byte) 33); // Extension Introducer. Identifies the beginning of an extension block, this field contains the fixed value 21 hex.
        stream.writeByte((byte) -7); // Graphic Control Label. Identifies this block as a Graphic Control Extension Block. This field contains the fixed value F9 hex.

        stream.writeByte((byte) 4); // Block Size field. The number of bytes in the block. In this version of GIF, this value fixed to 04 hex.
        stream.writeByte(packedFields); // packed fields

        byte[] bytes = BitConverter.toBytes((short) delayTime); // delay time
        stream.write(bytes, 0, bytes.length);

        stream.writeByte(transparentColorIndex); // transparent color index

        stream.writeByte((byte) 0); // Block Terminator. This zero-length data block marks the end of the Graphic Control Extension Block.
    }
}
