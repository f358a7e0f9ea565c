package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class LengthPrefixedString {
    private byte[] data;

    public int getLength() {
        return LittleEndian.readInt32(this.data, 0);
    }

    public byte[] getData() {
        return this.data;
    }

    public LengthPrefixedString() {
        this.data = new byte[]{0, 0, 0, 0};
    }

    public LengthPrefixedString(byte[] data) {
        this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
    }

    @Override
    public String toString() {
        String str = Encoding.getUnicode().getString(this.data, 4, this.getLength());
        return StringHelper.trimEnd(str, '\u0000');
    }

    public void setText(String value) {
        value = StringHelper.trimEnd(value, '\u0000');
        int len = 4 + value.length() * 2 + 2;
        int mod = len % 4;
        if (mod != 0) {
            len = len - mod + 4;
        }

        this.data = new byte[len];
        System.arraycopy(Encoding.getUnicode().getBytes(value), 0, this.data, 4, value.length() * 2);
        LittleEndian.writeInt32(this.data, 0, len - 4);
    }
}
