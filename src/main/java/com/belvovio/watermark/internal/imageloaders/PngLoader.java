/*
 * Parses a PNG stream chunk by chunk into a PngImageInfo and a list of chunks, then builds a
 * PngImage once the end chunk arrives. After the signature check, each pass looks up a ChunkParser
 * in a shared registry under a class-wide lock, parses the chunk, and copies header, palette,
 * transparency, background, resolution, XMP and text data into imageInfo. Transparency handling
 * depends on the colour type recorded from the header chunk, so the header must be parsed before
 * any transparency chunk. The full chunk list, including the end chunk, goes to a PngDecodeContext
 * for later decoding; a stream that ends without an end chunk yields null.
 */
package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdata.PngChunkStream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdata.PngImageInfo;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngChromaticityChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngColorChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngEndChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngHeaderChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngMetadataChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngResolutionChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngTextChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngTransparencyChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngXmpChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunkparsers.ChunkParser;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunkparsers.ChunkParserRegistry;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdecoding.PngDecodeContext;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.png.PngImage;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ColorFactory;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.xmpparse.XmpParser;

public class PngLoader implements BlockElement
{
    /**
     * Eight bytes compared one by one against the start of every stream given to load.
     */
    public static final byte[] PNG_SIGNATURE = new byte[] { -119, 0x50, 0x4E, 0x47, 13, 10, 26, 10 };
    /**
     * Single monitor shared by all PngLoader instances; it serialises calls to
     * ChunkParserRegistry.find across threads.
     */
    public static final Object lock = new Object();

    public static byte[] getSignature()
    {
        return PNG_SIGNATURE;
    }

    /**
     * Reads eight bytes from the current position and returns false if any of them differs from
     * PNG_SIGNATURE; the loop does not stop early, and the stream is left past the bytes read,
     * where load begins parsing chunks.
     */
    public static boolean isPngSignature(Stream stream)
    {
        boolean result = true;
        byte[] buffer = new byte[8];
        stream.read(buffer, 0, buffer.length);
        byte[] sig = getSignature();
        for (int i = 0; i < 8; i++)
        {
            if (buffer[i] != sig[i])
            {
                result = false;
            }
        }
        return result;
    }

    @Override
    public Image2 load(Stream stream, RenderContext options) 
    {
        PngColorChunk ppc = null;
        stream.seekBegin();
        if (!isPngSignature(stream))
            throw new ExceptionMessage("Not a valid png image.");

        PngChunkStream chunkStream = new PngChunkStream(stream.getImageStream());
        GenericList<PngChunk> list = new GenericList<>();
        GenericList<PngMetadataChunk> metadataChunks = new GenericList<>();
        PngImageInfo imageInfo = new PngImageInfo();
        while (stream.getPosition() < stream.getLength())
        {
            ChunkParser parser;
            // Only the registry lookup is guarded by the shared lock; parsing itself runs outside
            // it.
            synchronized (lock)
            {
                parser = ChunkParserRegistry.find(chunkStream);
            }
            if (parser != null)
            {
                PngChunk pngChunk = parser.parse(chunkStream, options);
                // A null result is skipped: nothing is added to the list and imageInfo is
                // unchanged.
                if (pngChunk == null)
                    continue;
                list.addItem(pngChunk);
                // Header fields are copied first because later branches, such as transparency,
                // read the colour type from imageInfo.
                if (TypeHelper.isInstanceOf(pngChunk, PngHeaderChunk.class))
                {
                    PngHeaderChunk ph = (PngHeaderChunk) pngChunk;
                    imageInfo.setWidth(ph.getWidth());
                    imageInfo.setHeight(ph.getHeight());
                    imageInfo.setBitDepth(ph.getBitDepth());
                    imageInfo.setInterlace(ph.getInterlace());
                    imageInfo.setColorType(ph.getColorType());
                }
                if (TypeHelper.isInstanceOf(pngChunk, PngColorChunk.class))
                {
                    ppc = (PngColorChunk) pngChunk;
                    imageInfo.setPalette(ppc.getPalette());
                }
                // For colour type 3 the chunk bytes are converted through the colour chunk seen
                // last, and only when at least one byte differs from 255; a chunk made entirely of
                // 255 bytes records no transparency.
                if (TypeHelper.isInstanceOf(pngChunk, PngTransparencyChunk.class) && imageInfo.getColorType() == 3)
                {
                    boolean transparent = false;
                    for (byte i : ((PngTransparencyChunk) pngChunk).getData())
                    {
                        if (TypeHelper.unsignedValue(i, 6) != 255)
                        {
                            transparent = true;
                            break;
                        }
                    }

                    if (transparent)
                    {
                        imageInfo.setTransparency(ppc.readTransparency(((PngTransparencyChunk) pngChunk).getData()));
                    }
                }
                // Colour types 0 and 2 carry one transparent colour instead: the flag is set
                // before the length is checked, and a wrong length throws ImageException.
                if (TypeHelper.isInstanceOf(pngChunk, PngTransparencyChunk.class) && (imageInfo.getColorType() == 0 || imageInfo.getColorType() == 2))
                {
                    PngTransparencyChunk ptc = ((PngTransparencyChunk) pngChunk);
                    imageInfo.setHasTransparency(true);
                    switch (imageInfo.getColorType())
                    {
                    case 2:
                        // Six bytes form three big-endian 16-bit samples for R, G and B; for
                        // example bytes 0x00 0xFF give 255 for that channel.
                        byte[] align = ptc.getData();
                        if (align.length != 6)
                        {
                            throw new ImageException(ErrorCodes.INVALID_DATA, new ImageFormatException("Corrupt transparency chunk."));
                        }
                        imageInfo.setTransparentColor(ColorFactory.fromRgb(
                                (int)(align[0] & 0xff) << 8 | (int)(align[1] & 0xff), // R
                                (int)(align[2] & 0xff) << 8 | (int)(align[3] & 0xff), // G
                                (int) (align[4] & 0xff) << 8 | (int) (align[5] & 0xff)) // B
                                .toColor());
                        break;
                    case 0:
                        // Two bytes form one big-endian 16-bit gray value used for all three
                        // channels; for example bytes 0x01 0x00 give 256.
                        byte[] colorData = ptc.getData();
                        if (colorData.length != 2)
                        {
                            throw new ImageException(ErrorCodes.INVALID_DATA, new ImageFormatException("Corrupt transparency chunk."));
                        }
                        short gray = (short)((TypeHelper.unsignedValue(colorData[0], 6) << 8) | TypeHelper.unsignedValue(colorData[1], 6));
                        imageInfo.setTransparentColor(ColorFactory.fromRgb(gray, gray, gray).toColor());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException();
                    }
                }
                if (TypeHelper.isInstanceOf(pngChunk, PngChromaticityChunk.class))
                {
                    // The chunk's single value is turned into a gray background colour and the
                    // background flag is set.
                    PngChromaticityChunk pgc = (PngChromaticityChunk) pngChunk;
                    imageInfo.setHasBackground(true);
                    imageInfo.setBackground(ColorFactory.fromGray(pgc.getValue()).toColor());
                }
                if (TypeHelper.isInstanceOf(pngChunk, PngResolutionChunk.class))
                {
                    PngResolutionChunk pr = TypeHelper.castTo(pngChunk, PngResolutionChunk.class);
                    // Example: 2835 pixels per metre divided by 39.3701 is about 72.0, which
                    // rounds to 72.
                    imageInfo.setHasResolution(true);
                    // pixels per metre to dots per inch
                    imageInfo.setResolutionX(MathUtil.round(((double)pr.getX() / 39.3701)));
                    imageInfo.setResolutionY(MathUtil.round(((double)pr.getY() / 39.3701)));
                }
                if (TypeHelper.isInstanceOf(pngChunk, PngXmpChunk.class))
                {
                    PngXmpChunk pxmp = TypeHelper.castTo(pngChunk, PngXmpChunk.class);
                    // The chunk's data is parsed into an XmpDocument; a later XMP chunk replaces
                    // an earlier one.
                    imageInfo.setXmp(new XmpParser(pxmp.getData()).toXmpDocument());
                }
                if (TypeHelper.isInstanceOf(pngChunk, PngTextChunk.class))
                {
                    PngTextChunk ptext = TypeHelper.castTo(pngChunk, PngTextChunk.class);
                    // Only the text stored under key "G" is kept, and each text chunk overwrites
                    // the value set by the previous one.
                    imageInfo.setTextInfo(ptext.getText().get("G"));
                }
                if (TypeHelper.isInstanceOf(pngChunk, PngMetadataChunk.class))
                {
                    PngMetadataChunk pmc = (PngMetadataChunk) pngChunk;
                    metadataChunks.addItem(pmc);
                }
                // The end chunk finishes loading at once: the image is created from imageInfo and
                // a decode context over every chunk gathered so far in stream order, then
                // initialised with the same imageInfo.
                if (TypeHelper.isInstanceOf(pngChunk, PngEndChunk.class))
                {
                    PngImage img = PngImage.create(imageInfo, new PngDecodeContext(imageInfo, list.toArray(new PngChunk[] {}), options));
                    img.initialize(imageInfo);
                    return img;
                }
                continue;
            }
            else
            {
                // No parser matched, so the chunk stream is moved on by its offset plus eight to
                // let the next pass look at later bytes.
                chunkStream.seek(chunkStream.getOffset() + 8, 1);
            }
        }
        // Reached only when the stream runs out before an end chunk.
        return null;
    }
}
