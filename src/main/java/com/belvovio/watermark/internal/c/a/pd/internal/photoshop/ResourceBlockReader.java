/*
 * Parses one image resource block from a stream, in order: the signature, the resource id, the
 * padded name and the size-prefixed data. A handler chosen by resource id then turns the data into
 * a ResourceBlock. Four ids have dedicated handlers registered at class initialization, and any
 * other id goes to the default handler. The handler builds the block from the data bytes alone,
 * and the name and id are set on it afterwards.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceBlock;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.text.TextEncoding;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.io.BigEndianBitConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ResourceBlockException;
import com.belvovio.watermark.internal.c.a.pd.internal.handlers.AlphaChannelsDataHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.handlers.AlphaChannelsHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.handlers.CaptionStringHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.handlers.DefaultResourceHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.handlers.DisplayInformationHandler;

/// <summary>
/// Reads Resource block data from stream.
/// </summary>
public class ResourceBlockReader {
    /**
     * Keyed by each handler's boxed resource id, so lookups must box the id the same way.
     */
    private static final GenericDictionary handlers = new GenericDictionary();

    private static final DefaultResourceHandler defaultHandler = new DefaultResourceHandler();

    static {
        CaptionStringHandler captionStringHandler = new CaptionStringHandler();
        AlphaChannelsHandler alphaChannelsHandler = new AlphaChannelsHandler();
        DisplayInformationHandler displayInformationHandler = new DisplayInformationHandler();
        AlphaChannelsDataHandler alphaChannelsDataHandler = new AlphaChannelsDataHandler();

        handlers.set_Item(TypeConverter.box(captionStringHandler.getResourceId()), captionStringHandler);
        handlers.set_Item(TypeConverter.box(alphaChannelsHandler.getResourceId()), alphaChannelsHandler);
        handlers.set_Item(TypeConverter.box(displayInformationHandler.getResourceId()), displayInformationHandler);
        handlers.set_Item(TypeConverter.box(alphaChannelsDataHandler.getResourceId()), alphaChannelsDataHandler);
    }

    public static ResourceBlock readBlock(DataStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Seven header bytes: four for the signature, two for the resource id and one for the name
        // length.
        byte[] buffer = new byte[7];

        readFully(stream, buffer, null);

        // 0x3842494D is the "8BIM" signature
        int signature = BigEndianBitConverter.toInt32(buffer, 0);
        if (signature != 943868237) {
            throw new ResourceBlockException("The resouce block signature is invalid. Expected: 0x3842494D", null);
        }

        // Read as a 16-bit value and narrowed back to short when it is set on the block.
        int resourceId = BigEndianBitConverter.toInt16(buffer, 4);
        byte resourceNameLength = buffer[6];
        byte resourceNameLengthWithPadding = resourceNameLength;
        // the length byte and the name together take an even number of bytes
        if (((resourceNameLength & 0xff) + 1) % 2 != 0) {
            resourceNameLengthWithPadding++;
        }

        // For example, name length 4 makes 5 bytes together with the length byte, so one padding
        // byte is added and 5 bytes are read. Length 255 needs no padding, so the byte counter
        // never wraps.
        byte[] nameBuffer = new byte[resourceNameLengthWithPadding & 0xff];
        readFully(stream, nameBuffer, null);
        // Only the real name length is decoded; the padding byte is dropped.
        String resourceName = TextEncoding.getNameEncoding().getString(nameBuffer, 0, resourceNameLength & 0xff);

        buffer = new byte[4];
        readFully(stream, buffer, null);
        int resourceDataSize = BigEndianBitConverter.toInt32(buffer, 0);
        if (resourceDataSize < 0) {
            throw new ResourceBlockException("Incorrect resource block data size. Expected positive integer.", null);
        }

        // The size is checked against the bytes left in the stream before any allocation, so a
        // corrupt size cannot request a huge array.
        if (resourceDataSize > remainingLength(stream)) {
            throw new ResourceBlockException("Incorrect resource block data size. The size exceeds the stream length.", null);
        }

        byte[] resourceData = new byte[resourceDataSize];
        readFully(stream, resourceData, null);

        // The data is padded to an even length as well, so one byte is skipped from the current
        // position.
        if (resourceDataSize % 2 != 0) {
            stream.seek(1L, 1);
        }

        ResourceBlockDataHandler handler;
        ResourceBlock block;
        if (handlers.containsKey(TypeConverter.box(resourceId))) {
            handler = (ResourceBlockDataHandler) handlers.get_Item(TypeConverter.box(resourceId));
            block = handler.createBlock(resourceData);
        } else {
            handler = defaultHandler;
            block = handler.createBlock(resourceData);
        }

        block.setName(resourceName);
        // Set after creation, so every handler, including the default one, gets the name and id in
        // the same way.
        block.setId((short) resourceId);
        return block;
    }

    private static long remainingLength(DataStream stream) {
        // Measures what is left by seeking to the end and then back to the saved position, leaving
        // the caller's position unchanged.
        long position = stream.getPosition();
        stream.seek(0L, 2);
        long end = stream.getPosition();
        stream.seek(position, 0);
        return end - position;
    }

    private static void readFully(DataStream stream, byte[] buffer, ResourceBlock resourceBlock) {
        try {
            // A PdfException from the read surfaces as a ResourceBlockException. Every call here
            // passes a null block, so the exception carries no block.
            stream.read(buffer);
        } catch (PdfException e) {
            throw new ResourceBlockException("Cannot load resource block header data.", resourceBlock, e);
        }
    }
}
