/*
 * Turns resource bytes into an XmpMetadataResource by decoding the whole array as one string in
 * the default encoding and parsing it with XmpParser. Null input is rejected, and an empty array
 * returns a resource with no XMP set.
 */
package com.belvovio.watermark.internal.c.a.i.t.psdresources;

import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;
import com.belvovio.watermark.internal.engine.drawing.graphics.formats.psd.resources.XmpMetadataResource;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.encodingio.EncodedStreamHelper;
import com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging.ResourceLoader;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.xmpparse.XmpParser;

public class TextResourceLoader implements ResourceLoader {

    public int getId() {
        return 1060;
    }

    @Override
    public ResourceBlock load(byte[] dataBytes) {

        if (dataBytes == null) {
            throw new ArgumentException("dataBytes");
        }
        XmpMetadataResource resource = new XmpMetadataResource();
        if (dataBytes.length > 0) {
            EncodedStreamHelper helper = new EncodedStreamHelper(Encoding.getDefaultEncoding());
            MemoryStream dataStream = new MemoryStream(dataBytes);
            // The memory stream is disposed in the finally block, so it is released even when
            // decoding or XMP parsing throws; that exception still reaches the caller.
            try {
                String value = helper.readString(dataStream, dataBytes.length);
                XmpParser parser = new XmpParser(value);
                resource.setXmp(parser.parse());
            } finally {
                dataStream.dispose();
            }
        }

        return resource;
    }


}
