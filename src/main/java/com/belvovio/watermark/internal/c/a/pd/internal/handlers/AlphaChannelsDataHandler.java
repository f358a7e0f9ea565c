package com.belvovio.watermark.internal.c.a.pd.internal.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ResourceBlockException;
import com.belvovio.watermark.internal.c.a.pd.internal.io.BigEndianBitConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ResourceBlockDataHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.AlphaNamesBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceBlock;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Unicode alpha channel names resource (id 1045, 0x0415): a series of Unicode strings,
 * each a 4-byte count of UTF-16 code units followed by them, big-endian; a trailing zero code unit
 * is no part of the name.
 */
public class AlphaChannelsDataHandler extends ResourceBlockDataHandler {
    @Override
    public int getResourceId() {
        return 1045;
    }

    @Override
    public ResourceBlock createBlock(byte[] data) {
        List<String> names = new ArrayList<String>();
        int pos = 0;
        while (pos + 4 <= data.length) {
            int count = BigEndianBitConverter.toInt32(data, pos);
            pos += 4;
            if (count < 0 || count > (data.length - pos) / 2) {
                throw new ResourceBlockException("A Unicode alpha channel name runs past its resource.", null);
            }
            int length = count;
            if (length > 0 && BigEndianBitConverter.toUInt16(data, pos + 2 * (length - 1)) == 0) {
                length--;
            }
            names.add(new String(data, pos, 2 * length, StandardCharsets.UTF_16BE));
            pos += 2 * count;
        }
        return new AlphaNamesBlock(data, names.toArray(new String[0]));
    }
}
