/*
 * Builds a GraphicsPath from a TableHeader record by combining its owner data with a
 * byte-per-entry dash pattern. The pen, brush and region converters all call convertPen to get
 * path geometry.
 */
package com.belvovio.watermark.internal.emfplus.convert;

import com.belvovio.watermark.internal.c.a.s.internal.geometry.CharArrayFactory;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Entry;
import com.belvovio.watermark.internal.c.a.s.internal.layout.NibblePair;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ScalarRecord;
import com.belvovio.watermark.internal.c.a.s.internal.layout.TableHeader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class EmfPlusPenConverter {

    public static GraphicsPath convertPen(TableHeader penData) {
        byte[] dashPattern = encodeDashPattern(penData.getItems());

        ArrayUtil data = penData.getOwner();
        // Tests bit 0x800 of the header flags. The result goes to CharArrayFactory.create along
        // with the data.
        boolean isDotted = ((penData.getFlags() & 2048) > 0);

        return new GraphicsPath(CharArrayFactory.create(data, isDotted, false), dashPattern);
    }


    /**
     * The output has one byte per entry, in order. A NibblePair gives the low 8 bits of its packed
     * value, and any other entry is cast to ScalarRecord and gives the low 8 bits of its value, so
     * a packed 0x1234 becomes 0x34.
     */
    private static byte[] encodeDashPattern(Entry[] dashPattern) {
        byte[] buf = new byte[dashPattern.length];
        int i = 0;
        for (Entry element : dashPattern) {
            if (element instanceof NibblePair) {
                NibblePair dword = (NibblePair) dashPattern[i];
                int value = (dword.getPacked() & 0xFF);
                buf[i] = (byte) value;
            } else {
                ScalarRecord word = (ScalarRecord) dashPattern[i];
                int value = (word.getValue() & 0xFF);
                buf[i] = (byte) value;
            }
            i++;
        }

        return buf;
    }

}
