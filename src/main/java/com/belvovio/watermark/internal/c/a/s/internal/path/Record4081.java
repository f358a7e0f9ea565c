package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The AnimationInfoAtom record (MS-PPT 2.13.24, type 4081, 0x0FF1): the dim colour (a ColorIndexStruct:
 * red, green, blue, index), the flags (reverse 0x1, automatic 0x4, sound 0x10, stop sound 0x40, play
 * 0x100, synchronous 0x400, hide 0x1000, animate background 0x4000; 16 bits, then 16 unused), the
 * sound id, the delay, the order, the slide count, six one-byte build and effect values and two
 * unused bytes, 28 bytes in all. The accessors
 * name the first three fill, style and weight.
 */
public class Record4081 extends PrimitiveBase {
    public Record4081() {
        super(4081);
    }

    private final byte[] body = new byte[28];

    /** The flags. */
    public int getFlags() {
        return (body[4] & 0xFF) | (body[5] & 0xFF) << 8;
    }

    /** The dim colour as an RGB colour (index 0xFE). */
    public void setFill(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color) {
        body[0] = color.getR();
        body[1] = color.getG();
        body[2] = color.getB();
        body[3] = (byte) 0xFE;
    }

    /** Sets the flags. */
    public void setStyle(int value) {
        body[4] = (byte) value;
        body[5] = (byte) (value >> 8);
    }

    /** Sets the sound id (soundIdRef). */
    public void setWeight(long value) {
        for (int i = 0; i < 4; i++) {
            body[8 + i] = (byte) (value >> (8 * i));
        }
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        int n = Math.min(length, body.length);
        reader.read(body, 0, n);
        reader.skipBytes(length - n);
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeBytes(body);
    }

    @Override
    public int getSize() {
        return body.length;
    }

    /** Sets the flags (= setStyle). */
    public void setFlags(int value) {
        setStyle(value);
    }

    /** Sets the delay before the animation, in milliseconds (delayTime). */
    public void setDelayTime(long value) {
        for (int i = 0; i < 4; i++) {
            body[12 + i] = (byte) (value >> (8 * i));
        }
    }

    /** Sets the order of the animation on the slide (orderID). */
    public void setOrderId(short value) {
        body[16] = (byte) value;
        body[17] = (byte) (value >> 8);
    }

    /** Sets the number of slides the media plays across (slideCount). */
    public void setSlideCount(int value) {
        body[18] = (byte) value;
        body[19] = (byte) (value >> 8);
    }

    /** Sets how the text is built (animBuildType). */
    public void setBuildType(byte value) {
        body[20] = value;
    }

    /** Sets the effect (animEffect). */
    public void setEffect(byte value) {
        body[21] = value;
    }

    /** Sets the effect's direction (animEffectDirection). */
    public void setEffectDirection(byte value) {
        body[22] = value;
    }

    /** Sets what follows the animation (animAfterEffect). */
    public void setAfterEffect(byte value) {
        body[23] = value;
    }
}
