/*
 * Loads a JPEG 2000 image in two passes over the same stream. The first pass detects the format
 * and reads the codestream header into a TileContext through Jpeg2000Parser, failing with
 * Jpeg2000Exception if that read fails. The second pass, run only for format value 1, walks the
 * boxes to collect XMP metadata and colour-specification data. The header tile, colour space, XMP,
 * format, reader and a Jpeg2000Session are then combined by Jpeg2000Image.create, and the session
 * is linked back to the image it serves.
 */
package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.jpeg2000.Jpeg2000Image;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.jpeg2000parsing.Jpeg2000Parser;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.jpeg2000parsing.Jpeg2000Session;
import com.belvovio.watermark.internal.drawing.graphics.imaging.codecs.errors.Jpeg2000Exception;
import com.belvovio.watermark.internal.drawing.graphics.imaging.options.RenderOptions;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling.ContentOperationVisitor;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.StreamCursor;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.TileContext;
import com.belvovio.watermark.internal.jpeg2000.boxes.Box;
import com.belvovio.watermark.internal.jpeg2000.boxes.ColorSpecificationBox;
import com.belvovio.watermark.internal.jpeg2000.boxes.XmpBox;
import com.belvovio.watermark.internal.jpeg2000.boxreaders.BoxLoader;
import com.belvovio.watermark.internal.jpeg2000.boxreaders.BoxLoaderRegistry;
import com.belvovio.watermark.internal.xmp.XmpDocument;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.xmpparse.XmpParser;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Represents JPEG 2000 image loader
 *
 */
public class Jpeg2000Loader implements BlockElement {

    /**
     * Reads the image.
     *
     * @param stream The stream.
     * @param options The options.
     * @return Image
     */
    @Override
    public Image2 load(Stream stream, RenderContext options) {
        return this.readImage(stream, options);
    }

    private Image2 readImage(Stream stream, RenderContext options) {
        TileContext headerTile = new TileContext();
        int format = 0;
        stream.seek(0, 0);
        // readFormat returns its result through this one-element array; format stays 0 if it
        // writes nothing.
        int[] outv = new int[]{format};
        Jpeg2000Parser.readFormat(stream.getImageStream(), true, outv);
        format = outv[0];
        ImageStream cinfoStream = stream.getImageStream();
        StreamCursor streamCursor = new StreamCursor(cinfoStream, 1024 * 1024);
        Jpeg2000Parser parser = new Jpeg2000Parser(cinfoStream);
        // The reader may replace the header tile, so the local is reloaded from the array slot
        // before use.
        TileContext[] tileContextRef = new TileContext[]{headerTile};
        boolean readingHeaderStatus = parser.getReader().read(streamCursor, parser.getReader().getHeaderInfo(), tileContextRef);
        headerTile = tileContextRef[0];
        if (!readingHeaderStatus) {
            throw new Jpeg2000Exception("ERROR : failed to read the header");
        }

        // The session is created from the header state here but only gets its image and options
        // once the image exists below.
        Jpeg2000Session session = new Jpeg2000Session(headerTile, streamCursor, parser);
        // Rewinds so box detection starts at offset 0, independent of where header reading left
        // the stream.
        stream.seek(0, 0);
        ImageStream imageStream = stream.getImageStream();
        GenericList<Box> boxes = new GenericList<Box>();
        XmpDocument xmp = null;
        if (format == 1) {
            while (imageStream.getPosition() < imageStream.getLength()) {
                BoxLoader reader = BoxLoaderRegistry.detect(imageStream);
                if (reader != null) {
                    Box box = reader.read(imageStream);
                    boxes.addItem(box);
                    // Each XMP box is serialised and parsed again into an XmpDocument; if several
                    // appear, the last one wins.
                    if (TypeHelper.isInstanceOf(box, XmpBox.class)) {
                        String xmpText = ((XmpBox) box).getXmpMeta().serialize();
                        xmp = new XmpParser(xmpText).toXmpDocument();
                    }

                    if (TypeHelper.isInstanceOf(box, ColorSpecificationBox.class)) {
                        ImageStream cbox = ((ColorSpecificationBox) box).getStream();
                        // Colour-specification bytes are copied into the header tile only while it
                        // has no data, so the first box with a stream wins and data already
                        // present from the header is kept.
                        if (headerTile.getData() == null && cbox != null) {
                            byte[] data = ContentOperationVisitor.allocateBytes(cbox.getLength());
                            cbox.read(data, 0, data.length);
                            headerTile.setData(data);
                            headerTile.setLength(TypeHelper.toInt32(data.length, 9));
                        }
                    }
                }
            }

        }

        Jpeg2000Image image = Jpeg2000Image.create(headerTile,
                parser.getReader().getHeaderInfo().getColorSpace(),
                xmp,
                format,
                parser.getReader(),
                session);
        session.setImage(image);
        // Options are passed to the session only when they are RenderOptions; other RenderContext
        // types are not forwarded.
        if (TypeHelper.isInstanceOf(options, RenderOptions.class)) {
            session.setOptions((RenderOptions) options);
        }

        return image;

    }

}
