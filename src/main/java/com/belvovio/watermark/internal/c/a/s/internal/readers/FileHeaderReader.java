package com.belvovio.watermark.internal.c.a.s.internal.readers;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.FileHeader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntTriple;
import com.belvovio.watermark.internal.c.a.s.internal.common.ObjectList;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * Reads a logical colour space with an ANSI (MS-WMF 2.2.2.11 LogColorSpace): signature, version, size, colour
 * space type, intent, the three CIEXYZ endpoints (FXPT2DOT30 values), the red, green and blue
 * gamma, and a file name of 260 bytes, ended by its first null character.
 */
public class FileHeaderReader {
    public Object read(BinaryReader reader) {
        FileHeader result = new FileHeader();
        result.setSignature(reader.readUInt32());
        result.setVersion(reader.readUInt32());
        result.setExtra(reader.readUInt32());
        result.setPlanes(reader.readInt32());
        result.setBitCount(reader.readInt32());
        ObjectList endpoints = new ObjectList();
        for (int i = 0; i < 3; i++) {
            IntTriple xyz = new IntTriple();
            xyz.setFirst(reader.readInt32());
            xyz.setSecond(reader.readInt32());
            xyz.setThird(reader.readInt32());
            endpoints.addItem(xyz);
        }
        result.setPalette(endpoints);
        result.setCompression(reader.readInt32());
        result.setClrUsed(reader.readInt32());
        result.setClrImportant(reader.readInt32());
        String name = Encoding.getASCII().getString(reader.readBytes(260));
        int end = name.indexOf('\0');
        result.setName(end < 0 ? name : name.substring(0, end));
        return result;
    }
}
