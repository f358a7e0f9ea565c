/*
 * Parses the start of an image data section lazily: read consumes only the 2-byte big-endian
 * compression method, checks it against CompressionMethod, and stores the stream, the position
 * just after that field, a copy of the header, a content reader built from the header's color mode
 * and bit depth, and a palette from the load options. decode later hands all of this to
 * ChannelEncoderRegistry.encode with the requested rectangles, so the stream given to read must
 * still be usable when decode runs. write emits only the compression method, and only for raw or
 * RLE.
 */
package com.belvovio.watermark.internal.c.a.i.t.psdimage;

import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.engine.drawing.graphics.formats.psd.CompressionMethod;
import com.belvovio.watermark.internal.engine.drawing.graphics.formats.psd.PsdHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.system.EnumUtil;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelEncoderRegistry;
import com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging.ContentStream;
import com.belvovio.watermark.internal.core.engine.system.internal.drawing.DecodedImage;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 Represents the psd ImageData section.
*/
public class ImageDataSection {
    /**
     Gets the compression method.
     
     @return The compression method: 0 for raw data, 1 for RLE, 2 for ZIP without prediction, 3 for ZIP with prediction.
    */
    private short compressionMethod;
    public short getCompressionMethod() {
        return compressionMethod;
    }
    public void setCompressionMethod(short value) {
        compressionMethod = value;
    }

    /**
     * Set only by read; decode checks it, so an instance not produced by read decodes to null.
     */
    private Stream stream;
    private Pen colorData;
    private long position;
    private PsdHeader header;
    private ContentStream reader;

    public static ImageDataSection read(Stream stream, PsdHeader psdHeader, LoadOptions loadOptions) {

        if (stream == null) {
            throw new ArgumentException("stream");
        }
        if (psdHeader == null) {
            throw new ArgumentException("psdHeader");
        }

        ImageDataSection imageData = new ImageDataSection();
        // Read the compression method; the image data is decoded later from the remembered position
        byte[] buffer = new byte[2];
        // Fewer than two bytes means the compression method itself is missing.
        if (stream.read(buffer) != buffer.length)
            throw new ImageFormatException("Image Data section is corrupt. The compression method cannot be determined.");
        short compression = BigEndianConverter.readShort(buffer, 0);
        if (!EnumUtil.isDefined(CompressionMethod.class, TypeHelper.toObject(compression)))
            throw new ImageFormatException("Image Data section is corrupt. The specified compression method is not valid. The valid values are: Raw image data = 0; RLE = 1; ZIP without prediction = 2; ZIP with prediction = 3.");
        imageData.compressionMethod = compression;
        // The reader is built from the values at read time; changing the compression method later
        // through the setter does not rebuild it.
        imageData.reader = new ContentStream(psdHeader.getColorMode(), imageData.getCompressionMethod(), psdHeader.getBitDepth());
        // Copying keeps decoding unaffected by later changes to the caller's header object.
        imageData.header = psdHeader.copy();
        imageData.colorData = PsdHelper.readPalette(loadOptions);
        // The remembered offset marks where the encoded data starts; decode passes it along with
        // the stream instead of relying on the stream's position at that later time.
        imageData.position = stream.getPosition();
        imageData.stream = stream;
        return imageData;
    }

    public DecodedImage decode(Rectangle imageRectangle, Rectangle visibleRectangle, RenderContext status) {
        DecodedImage result = null;
        if (stream != null) {
            result = ChannelEncoderRegistry.encode(reader, stream, position, header, colorData, imageRectangle, visibleRectangle, status);
        }
        return result;
    }

    public void write(Stream stream) {
        if (stream == null) {
            throw new ArgumentException("stream");
        }

        // Cases 0 and 1 fall through to break; any other value, including the ZIP methods that
        // read accepts, is refused before anything is written.
        switch (compressionMethod) {
            case 0:
            case 1:
                break;
            default:
                throw new NotSupportedException("Only RAW and RLE data storage are supported.");
        }

        stream.write(BigEndianConverter.getBytes(compressionMethod));
    }
}
