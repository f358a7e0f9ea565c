/*
 * Reads one Photoshop image resource block from a stream and turns it into a ResourceBlock.
 * readResourceBlock reads a 7-byte header holding the signature, ID and name length, checks the
 * signature, and reads the name with its padding. It then reads the 4-byte data size and the data,
 * and skips a pad byte when the size is odd. A static table keyed by resource ID chooses the
 * loader that builds the block from the data, and IDs not in the table go to a fallback loader.
 * The name and ID from the header are set on the result last, after the loader has built it.
 */
package com.belvovio.watermark.internal.c.a.i.t.imaging;

import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;
import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;
import com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging.ResourceLoader;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.core.engine.graphics.exceptions.imageformats.ImageFormatException2;
import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;
import com.belvovio.watermark.internal.c.a.i.t.psdresources.GridAndGuidesLoader;
import com.belvovio.watermark.internal.c.a.i.t.psdresources.ThumbnailLoader;
import com.belvovio.watermark.internal.c.a.i.t.psdresources.RawThumbnailLoader;
import com.belvovio.watermark.internal.core.engine.graphics.impl.psdresources.ResolutionInfoLoader;
import com.belvovio.watermark.internal.c.a.i.t.psdresources.ByteResourceLoader;
import com.belvovio.watermark.internal.core.engine.graphics.impl.psdresources.VersionInfoLoader;
import com.belvovio.watermark.internal.c.a.i.t.psdresources.TextResourceLoader;
import com.belvovio.watermark.internal.core.engine.graphics.impl.psdresources.FallbackResourceLoader;

public class ResourceBlockReader {
    /**
     * Maps boxed int resource IDs to loaders. It is filled once by the static block and read by
     * every call to readResourceBlock.
     */
    private static final Hashtable2 handlersById = new Hashtable2();
    private static final FallbackResourceLoader fallbackHandler = new FallbackResourceLoader();


    static {
        GridAndGuidesLoader gridAndGuides = new GridAndGuidesLoader();
        ThumbnailLoader thumbnail = new ThumbnailLoader();
        RawThumbnailLoader rawThumb = new RawThumbnailLoader();

        ResolutionInfoLoader resolutionInfo = new ResolutionInfoLoader();
        ByteResourceLoader resourceBinary = new ByteResourceLoader();
        VersionInfoLoader versionInfo = new VersionInfoLoader();
        TextResourceLoader resourceText = new TextResourceLoader();

        // Each loader is registered under the ID its own getId reports. Seven loaders are
        // registered here, and add is called once per loader.
        handlersById.add(TypeHelper.box(Integer.valueOf(gridAndGuides.getId())), gridAndGuides);
        handlersById.add(TypeHelper.box(Integer.valueOf(thumbnail.getId())), thumbnail);
        handlersById.add(TypeHelper.box(Integer.valueOf(rawThumb.getId())), rawThumb);

        handlersById.add(TypeHelper.box(Integer.valueOf(resolutionInfo.getId())), resolutionInfo);
        handlersById.add(TypeHelper.box(Integer.valueOf(resourceBinary.getId())), resourceBinary);
        handlersById.add(TypeHelper.box(Integer.valueOf(versionInfo.getId())), versionInfo);
        handlersById.add(TypeHelper.box(Integer.valueOf(resourceText.getId())), resourceText);
    }

    public static ResourceBlock readResourceBlock(StreamContainer stream) {
        if (stream == null) {
            throw new ArgumentException("stream");
        }

        // header: signature (4 bytes), resource ID (2 bytes), name length (1 byte)
        byte[] header = new byte[7];
        readHeaderBytes(stream, header, null);

        // The expected value 943868237 equals the 0x3842494D named in the message. Any other
        // signature stops reading before the name or data is touched.
        if (BigEndianConverter.toInt32(header, 0) != 943868237) {
            throw new ImageFormatException2("The resouce block signature is invalid. Expected: 0x3842494D", null);
        }

        short resourceId = BigEndianConverter.toInt16(header, 4);

        // the name is padded to make its length with the length byte even
        byte nameLength = header[6];
        // Padding keeps the length byte and name together at an even size. Length 0 reads one pad
        // byte, length 3 reads 3 bytes, and length 254 reads 255. Masking with 0xFF treats the
        // length byte as unsigned.
        byte nameTagLength = nameLength;
        if (((nameLength & 0xFF) + 1) % 2 != 0) {
            nameTagLength++;
        }

        byte[] nameBuffer = new byte[nameTagLength & 0xFF];
        readHeaderBytes(stream, nameBuffer, null);

        // The text is decoded with the default encoding from the unpadded name length, so the pad
        // byte never becomes part of the name.
        String name = Encoding.getDefault().getString(nameBuffer, 0, nameLength & 0xFF);

        byte[] sizeBuffer = new byte[4];
        readHeaderBytes(stream, sizeBuffer, null);
        int dataLength = BigEndianConverter.toInt32(sizeBuffer, 0);

        // the data size must not be negative
        if (dataLength < 0) {
            throw new ImageFormatException2("Incorrect resource block data size. Expected positive integer.", null);
        }


        // The data is read before the pad byte is skipped, so the stream ends just past the whole
        // block, ready for the next one.
        byte[] data = readBlockData(stream, dataLength);
        // data length is padded to make divisible by 2
        if (dataLength % 2 != 0) {
            // skip the pad byte from the current position
            stream.seek(1L, 1);
        }

        ResourceBlock block;
        // Unknown IDs still produce a block through the fallback loader instead of failing. Either
        // way the loader receives only the data bytes, without the header.
        if (handlersById.containsKey(TypeHelper.box(Integer.valueOf(resourceId)))) {
            block = ((ResourceLoader) handlersById.get(TypeHelper.box(Integer.valueOf(resourceId)))).load(data);
        } else {
            block = fallbackHandler.load(data);
        }
        // The loader sees only the data, so the name and ID from the header are set here on
        // whatever block it returned.
        block.setName(name);
        block.setID(resourceId);
        return block;
    }

    /**
     * Blocks of up to 64 KiB are read in one call through readHeaderBytes. Larger blocks are read
     * in chunks and only grow as bytes actually arrive. A read of zero or less throws, and a read
     * that fails is wrapped with its cause. A length of 0 returns an empty array.
     */
    private static byte[] readBlockData(StreamContainer stream, int dataLength) {
        final int chunkSize = 65536;
        if (dataLength <= chunkSize) {
            byte[] data = new byte[dataLength];
            readHeaderBytes(stream, data, null);
            return data;
        }

        // large blocks are read piecewise so the buffer grows only with the data actually present
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream(chunkSize);
        int remaining = dataLength;
        while (remaining > 0) {
            byte[] chunk = new byte[Math.min(remaining, chunkSize)];
            int count;
            try {
                count = stream.read(chunk);
            } catch (Exception ex) {
                throw new ImageFormatException2("Cannot load resource block header data.", null, ex);
            }
            if (count <= 0) {
                throw new ImageFormatException2("Cannot load resource block data. There is not enough bytes to read from stream.", null);
            }
            output.write(chunk, 0, count);
            remaining -= count;
        }
        return output.toByteArray();
    }

    /**
     * Wraps any exception from the read in ImageFormatException2, passing e as the related block
     * and the original exception as the cause. Every caller here passes null for e.
     */
    private static void readHeaderBytes(StreamContainer stream, byte[] buffer, ResourceBlock e) {
        try {
            stream.read(buffer);
        } catch (Exception ex) {
            throw new ImageFormatException2("Cannot load resource block header data.", e, ex);
        }
    }


}
