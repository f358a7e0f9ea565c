/*
 * Turns a stream into an SVG image. A document given at construction is wrapped as it is, and the
 * stream is not read. Otherwise the whole stream is read as text from its start with the default
 * encoding, parsed, and checked before it is wrapped.
 */
package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.c.a.i.t.svg.SvgParser;
import com.belvovio.watermark.internal.c.a.ms.d.io.StreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.svg.SvgDocumentImage;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes.StyleDocument;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * The loader of SVG images: the document the descriptor parsed, or, made without one, the
 * document the stream holds.
 */
public class MimeMessage implements BlockElement {
    private final StyleDocument document;

    public MimeMessage() {
        this(null);
    }

    public MimeMessage(StyleDocument document) {
        this.document = document;
    }

    @Override
    public Image2 load(Stream stream, RenderContext options) {
        StyleDocument svg = document;
        if (svg == null) {
            // Seeks to the start so the parser sees the whole document, wherever the stream's
            // position was on entry.
            stream.seekBegin();
            StreamReader reader = new StreamReader(stream, Encoding.getDefaultEncoding());
            try {
                svg = SvgParser.parseSvg(reader.readToEnd());
            } catch (RuntimeException e) {
                throw new ImageException("Cannot load the SVG image.", e);
            } finally {
                reader.dispose();
            }
            // A parse that succeeds but yields no elements is refused as well. A document given at
            // construction skips this check.
            if (svg.getElementCount() == 0)
                throw new ImageException("The stream holds no SVG document.");
        }
        return new SvgDocumentImage(svg);
    }
}
