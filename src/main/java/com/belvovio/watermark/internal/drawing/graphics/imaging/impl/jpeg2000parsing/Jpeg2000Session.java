/*
 * Holds the state of decoding one JPEG 2000 image so that parsing and rendering code can share it:
 * the header, stream cursor and parser are fixed at construction, while the image and render
 * options are set later and stay null until then.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.jpeg2000parsing;

import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.StreamCursor;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.TileContext;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.jpeg2000.Jpeg2000Image;
import com.belvovio.watermark.internal.drawing.graphics.imaging.options.RenderOptions;

/**
 * The decoding of one JPEG 2000 image: the header read, the stream, the parser, the image it
 * serves and its options.
 */
public class Jpeg2000Session {
    private final TileContext header;
    private final StreamCursor cursor;
    private final Jpeg2000Parser parser;
    private Jpeg2000Image image;
    private RenderOptions options;

    /**
     * No argument is checked for null; each is stored as given.
     */
    public Jpeg2000Session(TileContext header, StreamCursor cursor, Jpeg2000Parser parser) {
        this.header = header;
        this.cursor = cursor;
        this.parser = parser;
    }

    public TileContext getHeader() {
        return header;
    }

    public StreamCursor getCursor() {
        return cursor;
    }

    public Jpeg2000Parser getParser() {
        return parser;
    }

    public Jpeg2000Image getImage() {
        return image;
    }

    public void setImage(Jpeg2000Image value) {
        image = value;
    }

    public RenderOptions getOptions() {
        return options;
    }

    /**
     * Replaces the options for every later read of this session; the object is stored, not copied.
     */
    public void setOptions(RenderOptions value) {
        options = value;
    }
}
