/*
 * Reads resource data as a chain of length-prefixed names until the bytes run out. Each name is
 * decoded with the shared name encoding. The raw bytes are kept together with the names.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ResourceBlockException;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ResourceBlockDataHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.AlphaNamesBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.text.TextEncoding;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the alpha channel names resource (id 1006, 0x03EE): a series of Pascal strings, one a
 * channel.
 */
public class AlphaChannelsHandler extends ResourceBlockDataHandler {
    @Override
    public int getResourceId() {
        return 1006;
    }

    @Override
    public ResourceBlock createBlock(byte[] data) {
        List<String> names = new ArrayList<String>();
        int pos = 0;
        // Empty data gives a block with no names.
        while (pos < data.length) {
            // The length byte is read unsigned, so a name can be 0 to 255 bytes long.
            int length = data[pos] & 0xFF;
            // For example, a length byte of 3 needs 3 more bytes and moves pos on by 4; if fewer
            // bytes remain, the whole resource is rejected.
            if (pos + 1 + length > data.length) {
                throw new ResourceBlockException("An alpha channel name runs past its resource.", null);
            }
            names.add(TextEncoding.getNameEncoding().getString(data, pos + 1, length));
            pos += 1 + length;
        }
        return new AlphaNamesBlock(data, names.toArray(new String[0]));
    }
}
