package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.decoding;

import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.CodingParams;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.streams.StreamAdapter;

/**
 * The decoding of one JPEG 2000 stream: its decoder and the coding parameters (the decode area)
 * set for it.
 */
public class FieldEndNode {
    private final Jpeg2000Codec decoder;
    private final CodingParams codingParams = new CodingParams();

    public FieldEndNode(StreamAdapter stream) {
        this.decoder = new Jpeg2000Codec(stream);
    }

    public Jpeg2000Codec getDecoder() {
        return decoder;
    }

    public CodingParams getCodingParams() {
        return codingParams;
    }
}
