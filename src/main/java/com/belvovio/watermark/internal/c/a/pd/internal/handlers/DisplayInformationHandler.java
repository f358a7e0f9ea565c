/*
 * Splits the resource data into fixed-size records and reads one channel from each, keeping the
 * raw bytes as well.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ResourceBlockException;
import com.belvovio.watermark.internal.c.a.pd.internal.io.BigEndianBitConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ResourceBlockDataHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.DisplayInfoBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceBlock;

/**
 * Reads the display information resource (id 1007, 0x03EF): one 14-byte DisplayInfo structure an
 * alpha channel.
 */
public class DisplayInformationHandler extends ResourceBlockDataHandler {
    private static final int ENTRY_SIZE = 14;

    @Override
    public int getResourceId() {
        return 1007;
    }

    @Override
    public ResourceBlock createBlock(byte[] data) {
        // Empty data passes this check and gives zero channels. Any remainder, such as 15 bytes,
        // is rejected.
        if (data.length % ENTRY_SIZE != 0) {
            throw new ResourceBlockException("The display information resource is not a whole number of entries.", null);
        }
        DisplayInfoBlock.Channel[] channels = new DisplayInfoBlock.Channel[data.length / ENTRY_SIZE];
        for (int i = 0; i < channels.length; i++) {
            // Inside a record, bytes 0-1 are a signed value, bytes 2-9 are four unsigned 16-bit
            // colour components, bytes 10-11 are a signed value and byte 12 is one byte; byte 13
            // is not read.
            int pos = i * ENTRY_SIZE;
            int[] color = new int[4];
            for (int c = 0; c < 4; c++) {
                // For the second record of 28 bytes, pos is 14, so the components are read at
                // offsets 16, 18, 20 and 22.
                color[c] = BigEndianBitConverter.toUInt16(data, pos + 2 + 2 * c);
            }
            channels[i] = new DisplayInfoBlock.Channel(BigEndianBitConverter.toInt16(data, pos), color,
                    BigEndianBitConverter.toInt16(data, pos + 10), data[pos + 12]);
        }
        return new DisplayInfoBlock(data, channels);
    }
}
