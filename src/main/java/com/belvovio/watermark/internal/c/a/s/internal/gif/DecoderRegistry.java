package com.belvovio.watermark.internal.c.a.s.internal.gif;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.gif.io.ApplicationExtensionReader;
import com.belvovio.watermark.internal.gif.io.CommentExtensionReader;
import com.belvovio.watermark.internal.gif.io.GraphicsControlExtensionReader;
import com.belvovio.watermark.internal.gif.io.ImageDescriptorReader;
import com.belvovio.watermark.internal.gif.io.PlainTextExtensionReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Class that holds registered block decoders.
 */
public class DecoderRegistry {
    /**
     * Filled once during static initialization. Order matters, because detection walks the list
     * from the end.
     */
    private static final ResizableList<BlockDecoder> decoders = new ResizableList<BlockDecoder>();

    static {
        // block loaders
        decoders.addItem(new ImageDescriptorReader());

        // extension loaders
        decoders.addItem(new ApplicationExtensionReader());
        decoders.addItem(new CommentExtensionReader());
        decoders.addItem(new GraphicsControlExtensionReader());
        decoders.addItem(new PlainTextExtensionReader());
    }

    /**
     * Method to detect currently registered block decoders.
     *
     * @param stream The stream.
     * @return The block decoder or {@code null} if decoder for the stream
     *         cannot be detected.
     */
    public static BlockDecoder detectDecoder(Stream stream) {
        // Stays null when no decoder accepts the data.
        BlockDecoder decoder = null;
        SubStream s = new SubStream(stream);
        try {

            // The last registered decoder is tried first, so extension readers come before
            // ImageDescriptorReader. The first decoder that accepts the data wins.
            for (int i = decoders.size() - 1; i >= 0; i--) {
                BlockDecoder d = decoders.get_Item(i);

                // move back to beginning of stream stream to allow decoder read the stream
                // from start
                s.rewind();
                if (d.canDecode(s)) {
                    decoder = d;
                    break;
                }
            }

            // Undoes the probing reads before the chosen decoder is returned.
            s.rewind();
            return decoder;
        } finally {
            if (s != null) {
                s.dispose();
            }
        }
    }
}
