/*
 * Holds a codec byte, a pad byte and a count along with a LabeledFlag state. It is built either as
 * a default or from a triple in an int array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bilevel;

import com.belvovio.watermark.internal.c.a.s.internal.codecs.CodecType;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.LabeledFlag;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class Header {
    private final LabeledFlag state = new LabeledFlag();
    private byte codec;
    private byte pad;
    private int count;

    private Header(byte codec, byte pad, int count, LabeledFlag flag) {
        this.codec = codec;
        this.pad = pad;
        this.count = count;
        flag.copyTo(state);
    }

    /**
     * The default has codec 12, pad 0, count 0 and a flagged state with no label.
     */
    public static Header createDefault() {
        LabeledFlag flag = new LabeledFlag();
        flag.flagged = true;
        flag.label = null;
        return new Header((byte) 12, (byte) 0, 0, flag.copy());
    }

    public byte getCodec() {
        return codec;
    }

    public byte getPad() {
        return pad;
    }

    public int getCount() {
        return count;
    }

    /**
     * Reads triple number index from values; codec and pad keep only their low 8 bits, so 300
     * would become 44.
     */
    public static Header fromArray(int[] values, int index) {
        int i1 = index * 3;
        byte codec = (byte) values[i1];
        byte pad = (byte) values[i1 + 1];
        int count = values[i1 + 2];
        LabeledFlag flag = new LabeledFlag();
        flag.flagged = true;
        return new Header(codec, pad, count, flag.copy());
    }


    @Override
    public String toString() {
        return StringHelper.concatObjects(
                EnumHelper.getEnumName(CodecType.class, codec), count);
    }

}
