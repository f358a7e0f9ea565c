/*
 * Reads and writes a layer section stored as big-endian binary data. load reads the section
 * length, then every layer record (bounds, channel table, blend signature, mask, blending ranges,
 * name, tagged blocks), then every channel's data in record order, then the global mask and the
 * trailing tagged blocks. save first has each non-empty layer pass its pixels through the private
 * ChannelWriter, which splits the colors into per-channel buffers and recompresses them. It then
 * writes the lengths from getLength, getLayersLength and getPadding, followed by the records, the
 * channel data, the padding, the global mask and the blocks. Both directions share the layer list,
 * the global mask, the tagged blocks and the absolute-alpha flag.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.psd.layers;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.shaded.core.pd.internal.drawing.ColorComponents;
import com.belvovio.watermark.internal.shaded.core.pd.internal.drawing.ColorConverter;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.psd.layers.BlendRange;
import com.belvovio.watermark.internal.psd.layers.ChannelInfo;
import com.belvovio.watermark.internal.psd.layers.Layer;
import com.belvovio.watermark.internal.psd.layers.LayerBlendingRanges;
import com.belvovio.watermark.internal.psd.layers.LayerDataBlock;
import com.belvovio.watermark.internal.psd.layers.LayerHeader;
import com.belvovio.watermark.internal.psd.layers.LayerMaskInfo;
import com.belvovio.watermark.internal.psd.layers.LayerSmallMaskInfo;
import com.belvovio.watermark.internal.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.psd.layers.TaggedBlockReader;
import com.belvovio.watermark.internal.shaded.core.pd.internal.taggedblocks.UnknownBlock;
import com.belvovio.watermark.internal.shaded.core.pd.internal.readers.ChannelReader;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.shaded.core.pd.internal.utils.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.channels.ChannelPipe;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BufferSink;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ChannelDataWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.PascalString;
import com.belvovio.watermark.internal.vendor.library.pd.internal.collections.ItemCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IntParser;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 * Contains information about the layers of an image.
 */
public class LayerInfo {
    /**
     * Layers in stream order. load appends them as records are read, and save writes all records
     * and then all channel data in this same order. Index i in the record pass therefore matches
     * index i in the channel-data pass.
     */
    private final GenericList<Layer> layers = new GenericList<Layer>();
    /**
     * Stays null when load found no global mask block of at least 13 bytes. In that case getLength
     * adds nothing for it and save writes 4 zero bytes in its place.
     */
    private LayerHeader globalMask;
    /**
     * Tagged blocks that follow the global mask. This stays null until load or setAdditionalInfo
     * sets it, and getLength and save both skip it while it is null.
     */
    private TaggedBlock[] additionalInfo;
    /**
     * load sets this when the stored layer count is negative. save negates the count again when it
     * is true.
     */
    private boolean absoluteAlpha;
    /**
     * Gets the length in bytes.
     */
    public int getLength() {
        // Everything depends on the layers part. If that part is 0, the result stays 0 and neither
        // the mask nor the blocks are counted.
        int length = getLayersLength();
        if (length > 0) {
            if (globalMask != null) {
                length += globalMask.getSize();
            }

            if (getAdditionalInfo() != null) {
                for (TaggedBlock block : getAdditionalInfo()) {
                    // Each block costs its data length plus a 12-byte header, rounded up to a
                    // multiple of 4. For example, a block of length 10 adds 22 and then 2 more,
                    // giving 24.
                    length += (block.getLength() + 12);
                    if (block.getLength() % 4 != 0) {
                        length += (4 - block.getLength() % 4);
                    }
                }
            }
            if (length > 0) {
                // The 8 bytes are added once whenever anything is present. For example, 92 bytes
                // of layers, no mask and that one 24-byte block give 116 + 8 = 124.
                length += 8;
            }
        }

        return length;
    }

    /**
     * Returns zero bytes that round (sum of record sizes + 2) up to a multiple of 4. Records of 50
     * and 37 bytes give 89, so 3 bytes are returned. save writes them after all channel data.
     */
    public byte[] getPadding() {
        int layersSize = 0;
        if (layers.size() > 0) {
            Iterator<Layer> iterator = layers.iterator();
            try {
                while (iterator.hasNext()) {
                    Layer layer = iterator.next();
                    layersSize += layer.getRecordSize();
                }
            } finally {
                // The iterator is disposed in finally when it is Disposable, so this also happens
                // if a record size throws.
                if (TypeConverter.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            if (layersSize > 0) {
                // Two bytes for the layer count field, added only when the records have some size.
                layersSize += 2;
            }
        }

        int padding = 0;
        if (layersSize % 4 != 0) {
            padding = 4 - layersSize % 4;
        }

        return new byte[padding];
    }

    /**
     * Gets the size of the layers info section.
     */
    public int getLayersLength() {
        // Uses the same sum as getPadding, but adds the padding to it. Records of 50 and 37 bytes
        // give 89 + 3 = 92, and no layers give 0.
        int layersSize = 0;
        if (layers.size() > 0) {
            Iterator<Layer> iterator = layers.iterator();
            try {
                while (iterator.hasNext()) {
                    Layer layer = iterator.next();
                    layersSize += layer.getRecordSize();
                }
            } finally {
                if (TypeConverter.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            if (layersSize > 0) {
                layersSize += 2;
            }
        }

        if (layersSize % 4 != 0) {
            layersSize += 4 - layersSize % 4;
        }

        return layersSize;
    }

    public Layer[] getLayers() {
        return layers.toArray(new Layer[]{});
    }

    public void setLayers(Layer[] layers) {
        // The list is replaced, not appended to. A null array leaves it empty.
        this.layers.clear();
        if (layers != null) {
            this.layers.addRange(SystemArray.toList(layers));
        }

    }

    /**
     * Gets the layer info additional information.
     */
    public TaggedBlock[] getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(TaggedBlock[] value) {
        additionalInfo = value;
    }

    public boolean getAbsoluteAlpha() {
        return absoluteAlpha;
    }

    public void setAbsoluteAlpha(boolean value) {
        absoluteAlpha = value;
    }

    /**
     * The stream must sit at the section's 4-byte length. A length below 4 returns an empty
     * LayerInfo with no blocks. InvalidDataException is thrown for a negative channel count, a
     * signature mismatch, a length past the stream's end, an oversized layer, or packed data
     * shorter than its row table.
     */
    public static LayerInfo load(DataStream stream, int version, ImageInfo imageInfo, CodecOptions codecOptions) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        LayerInfo info = new LayerInfo();
        long startPosition = stream.getPosition();
        int size = BigEndianConverter.readInt32(PascalString.readBytes(stream, 4), 0);
        // The stored size does not include its own 4-byte field. A section starting at 100 with
        // size 500 therefore ends at 604.
        long endOfSection = startPosition + size + 4;
        if (size >= 4) {
            long layerInfoStart = stream.getPosition();
            int layerInfoSize = BigEndianConverter.readInt32(PascalString.readBytes(stream, 4), 0);
            // The layer part needs at least 2 bytes for the count. A smaller size skips all
            // records and channel data, and reading goes on with the global mask.
            if (layerInfoSize >= 2) {
                long layersEndPosition = layerInfoStart + layerInfoSize + 4;
                int layerCount = BigEndianConverter.readInt16(PascalString.readBytes(stream, 2), 0);
                // A negative count only sets the flag; its magnitude is the number of records. For
                // example, -3 gives absoluteAlpha true and 3 layers.
                info.setAbsoluteAlpha(layerCount < 0);
                layerCount = MathHelper.abs((short) layerCount);
                // Channel data lengths from the records, kept per layer index in channel order.
                // The second pass needs them because channel data comes only after all records.
                GenericDictionary<Integer, ItemCollection<Integer>> layerLengths = new GenericDictionary<Integer, ItemCollection<Integer>>();
                for (int i = 0; i < layerCount; i++) {
                    Layer layer = new Layer(imageInfo, codecOptions);
                    // The 18 bytes hold four 32-bit bounds at offsets 0, 4, 8 and 12 and a 16-bit
                    // channel count at 16.
                    byte[] bits = PascalString.readBytes(stream, 18);
                    layer.setTop(BigEndianConverter.readInt32(bits, 0));
                    layer.setLeft(BigEndianConverter.readInt32(bits, 4));
                    layer.setBottom(BigEndianConverter.readInt32(bits, 8));
                    layer.setRight(BigEndianConverter.readInt32(bits, 12));
                    int numberOfChannels = BigEndianConverter.readInt16(bits, 16);
                    if (numberOfChannels < 0) {
                        throw new InvalidDataException("The layer channel count is invalid.");
                    }
                    // Each channel entry takes 6 bytes, so 10 channels need 60 remaining bytes.
                    // The check runs before the array is allocated.
                    checkLength(stream, (long) numberOfChannels * 6);
                    ChannelInfo[] channels = new ChannelInfo[numberOfChannels];
                    layerLengths.set_Item(i, new ItemCollection<Integer>());
                    ItemCollection<Integer> layerBytes = layerLengths.get(i);
                    for (int j = 0; j < numberOfChannels; j++) {
                        byte[] channelInfo = PascalString.readBytes(stream, 6);
                        ChannelInfo channel = new ChannelInfo();
                        // Each channel entry is 6 bytes: the 16-bit channel ID and a 32-bit data
                        // length.
                        channel.setChannelId(BigEndianConverter.readInt16(channelInfo, 0));
                        // Only the length goes into layerLengths; the ChannelInfo keeps the ID.
                        layerBytes.addItem(BigEndianConverter.readInt32(channelInfo, 2));
                        channels[j] = channel;
                    }
                    layer.setChannels(channels);
                    // The 16 bytes hold the signature at 0 (checked against the layer's own), the
                    // key at 4, opacity, clipping, flags and filler at 8 to 11, and the extra data
                    // size at 12.
                    byte[] signatureBits = PascalString.readBytes(stream, 16);
                    if (layer.getSignature() != BigEndianConverter.readInt32(signatureBits, 0)) {
                        String exeptionString = Strings.format(
                                "The blend mode signature was unexpected. 0x{0}",
                                new Object[]{IntParser.format(BigEndianConverter.readInt32(signatureBits, 0), "x")});
                        throw new InvalidDataException(exeptionString);
                    }
                    // Masking with 0xffffffffL keeps the key as an unsigned 32-bit value in a
                    // long.
                    layer.setKey(BigEndianConverter.readUInt32(signatureBits, 4) & 0xffffffffL);
                    layer.setOpacity(signatureBits[8]);
                    layer.setClipping(signatureBits[9]);
                    layer.setFlags(signatureBits[10]);
                    layer.setFiller(signatureBits[11]);
                    int exDataSize = BigEndianConverter.readInt32(signatureBits, 12);
                    // With a size of 0 or less, the layer gets no mask, ranges, name or blocks,
                    // and is added with only what has been read so far.
                    if (exDataSize > 0) {
                        checkLength(stream, exDataSize);
                        // Saved so the seek after the tagged blocks places the stream exactly at
                        // the next record, however many bytes the parsing used.
                        long endOfExData = stream.getPosition() + exDataSize;
                        long maskDataLength = BigEndianConverter.readUInt32(PascalString.readBytes(stream, 4), 0);
                        // Only mask lengths 20 and 36 are parsed, and exactly that many bytes are
                        // read. Any other value, including 0, is skipped by that many bytes.
                        if ((maskDataLength & 0xffffffffL) == 0x00000014 || (maskDataLength & 0xffffffffL) == 0x00000024) {
                            LayerDataBlock maskInfo;
                            byte[] mask_bits;
                            if ((maskDataLength & 0xffffffffL) == 0x00000014) {
                                maskInfo = new LayerSmallMaskInfo();
                                mask_bits = PascalString.readBytes(stream, 20);
                            } else {
                                maskInfo = new LayerMaskInfo();
                                mask_bits = PascalString.readBytes(stream, 36);
                            }

                            // Both mask forms share the first 18 bytes: four bounds, the default
                            // color and the flags.
                            maskInfo.setTop(BigEndianConverter.readInt32(mask_bits, 0));
                            maskInfo.setLeft(BigEndianConverter.readInt32(mask_bits, 4));
                            maskInfo.setBottom(BigEndianConverter.readInt32(mask_bits, 8));
                            maskInfo.setRight(BigEndianConverter.readInt32(mask_bits, 12));
                            maskInfo.setDefaultColor(mask_bits[16]);
                            maskInfo.setFlags(mask_bits[17]);
                            if ((maskDataLength & 0xffffffffL) == 0x00000014) {
                                // The 20-byte form ends with 2 padding bytes at 18. The 36-byte
                                // form has real flags and a real default color at 18 and 19 and
                                // real bounds at 20, 24, 28 and 32.
                                TypeConverter.cast(maskInfo, LayerSmallMaskInfo.class).setPadding(BigEndianConverter.readInt16(mask_bits, 18));
                            } else {
                                TypeConverter.cast(maskInfo, LayerMaskInfo.class).setRealFlags(mask_bits[18]);
                                TypeConverter.cast(maskInfo, LayerMaskInfo.class).setRealDefaultColor(mask_bits[19]);
                                TypeConverter.cast(maskInfo, LayerMaskInfo.class).setRealTop(BigEndianConverter.readInt32(mask_bits, 20));
                                TypeConverter.cast(maskInfo, LayerMaskInfo.class).setRealLeft(BigEndianConverter.readInt32(mask_bits, 24));
                                TypeConverter.cast(maskInfo, LayerMaskInfo.class).setRealBottom(BigEndianConverter.readInt32(mask_bits, 28));
                                TypeConverter.cast(maskInfo, LayerMaskInfo.class).setRealRight(BigEndianConverter.readInt32(mask_bits, 32));
                            }

                            layer.setMaskData(maskInfo);
                        } else {
                            // seek origin 1 is relative to the current position, 0 is from the beginning
                            stream.seek(maskDataLength, 1);
                        }

                        long blendingSize = BigEndianConverter.readUInt32(PascalString.readBytes(stream, 4), 0);
                        // Lengths below 8 are skipped as a whole, so 0 skips nothing.
                        if ((blendingSize & 0xffffffffL) >= 8) {
                            checkLength(stream, blendingSize);
                            long endOfBlendingRanges = stream.getPosition() + blendingSize;
                            byte[] blending_bits = PascalString.readBytes(stream, 8);
                            LayerBlendingRanges blendingRanges = new LayerBlendingRanges();
                            blendingRanges.setCompositeRange(new BlendRange());
                            blendingRanges.getCompositeRange().setBlackPoint(BigEndianConverter.readInt32(blending_bits, 0));
                            blendingRanges.getCompositeRange().setWhitePoint(BigEndianConverter.readInt32(blending_bits, 4));
                            // The channel range count comes from the bytes left after the 8-byte
                            // composite range, using integer division. For example, a size of 40
                            // leaves 32 bytes, which gives 4 channel ranges.
                            int rangeCount = (int) ((endOfBlendingRanges - stream.getPosition()) / 8);
                            BlendRange[] ranges = new BlendRange[rangeCount];
                            for (int j = 0; j < ranges.length; j++) {
                                byte[] range_bits = PascalString.readBytes(stream, 8);
                                BlendRange range = new BlendRange();
                                range.setBlackPoint(BigEndianConverter.readInt32(range_bits, 0));
                                range.setWhitePoint(BigEndianConverter.readInt32(range_bits, 4));
                                ranges[j] = range;
                            }
                            blendingRanges.setChannelRanges(ranges);
                            layer.setBlendingRanges(blendingRanges);
                        } else {
                            stream.seek(blendingSize, 1);
                        }

                        // The name is read right after the blending ranges, before any tagged
                        // block.
                        layer.setName(PascalString.readString(stream));
                        GenericList<TaggedBlock> blocks = new GenericList<TaggedBlock>();
                        // Twelve bytes is the block header that the fallback below reads. When
                        // fewer bytes are left, the loop ends and the seek to endOfExData passes
                        // over them.
                        while (endOfExData - stream.getPosition() >= 12) {
                            TaggedBlock block = TaggedBlockReader.readBlock(stream.getBaseStream(), version);
                            // A null from readBlock means the header is read here and the block's
                            // bytes are kept as an UnknownBlock.
                            if (block == null) {
                                byte[] blockBits = PascalString.readBytes(stream, 12);
                                block = new UnknownBlock(BigEndianConverter.readInt32(blockBits, 0), BigEndianConverter.readInt32(blockBits, 4));
                                int blockLength = BigEndianConverter.readInt32(blockBits, 8);
                                checkLength(stream, blockLength);
                                TypeConverter.cast(block, UnknownBlock.class).setData(PascalString.readBytes(stream, blockLength));
                            }
                            blocks.addItem(block);
                            // Block data is padded to a multiple of 4, so a length of 5 skips 3
                            // bytes.
                            if (block.getLength() % 4 != 0) {
                                stream.seek(4 - block.getLength() % 4, 1);
                            }
                        }
                        layer.setBlocks(blocks.toArray(new TaggedBlock[]{}));
                        stream.seek(endOfExData, 0);
                    }
                    info.layers.addItem(layer);
                }
                // Second pass: channel data is stored after all records, layer by layer, with each
                // layer's channels in the order of its channel table.
                for (int i = 0; i < layerCount; i++) {
                    Layer layer = info.layers.get(i);
                    // Bytes per row for the image's bit count. The decoded data is sized as height
                    // times this value.
                    int rawLayerBytes = layer.getRowSize(imageInfo.getBitsCount());
                    if (layer.getChannels() != null && layer.getChannels().length > 0) {
                        for (int j = 0; j < layer.getChannels().length; j++) {
                            ChannelInfo channel = layer.getChannels()[j];
                            // The 2 bytes in front of each channel's data are its compression,
                            // and the switch below decodes by that value.
                            channel.setCompression(BigEndianConverter.readInt16(PascalString.readBytes(stream, 2), 0));
                            long startOfData = stream.getPosition();
                            // The length in the record includes the 2-byte compression field just
                            // read, so 1026 leaves 1024 bytes. A stored length below 2 gives a
                            // negative value, which checkLength rejects.
                            int channelDataLength = layerLengths.get(i).get(j) - 2;
                            checkLength(stream, channelDataLength);
                            // The raw bytes are kept for every channel, whatever its compression.
                            channel.setRawData(PascalString.readBytes(stream, channelDataLength));
                            long end_of_data = stream.getPosition();
                            // Decoding works on the raw copy, not the stream. Restoring
                            // end_of_data afterwards makes the next channel start right after this
                            // one's bytes.
                            stream.seek(startOfData, 0);
    
                            ChannelReader dataReader = new ChannelReader(channel.getRawData());
                            // Channels of other compressions keep only their raw bytes and get no
                            // decoded data.
                            switch (channel.getCompression()) {
                                case 0:
                                    // Compression 0 takes height * row bytes straight from the raw
                                    // data. checkedDataSize rejects a product beyond int range.
                                    channel.setData(dataReader.readBytes(0, checkedDataSize(layer.getHeight(), rawLayerBytes)));
                                    break;
                                case 1:
                                    int dataSize = checkedDataSize(layer.getHeight(), rawLayerBytes);
                                    // The raw data must hold one 2-byte entry per row, so a height
                                    // of 100 needs at least 200 bytes.
                                    if ((long) layer.getHeight() * 2 > channel.getRawData().length) {
                                        throw new InvalidDataException("The channel data is too short.");
                                    }
                                    channel.setData(new byte[dataSize]);
                                    int[] list = new int[layer.getHeight()];
                                    long bufIndex = 0;
                                    // Reading the entries moves bufIndex to height * 2, which is
                                    // where the packed rows begin.
                                    for (int k = 0; k < list.length; k++) {
                                        list[k] = dataReader.readInt16(bufIndex);
                                        bufIndex += 2;
                                    }
                                    MemoryStream dataStream = new MemoryStream(channel.getRawData(), (int)bufIndex, channel.getRawData().length - (int)bufIndex);
                                    try {
                                        // All rows are unpacked from one shared dataStream, so row
                                        // k continues where row k-1 stopped. Each row is written
                                        // at k * width in the channel data.
                                        for (int k = 0; k < layer.getHeight(); k++) {
                                            int idx = k * layer.getWidth();
                                            ChannelInfo.unpackBits(dataStream, channel.getData(), idx, rawLayerBytes);
                                        }
                                    } finally {
                                        if (dataStream != null) {
                                            dataStream.dispose();
                                        }
                                    }
                                    break;
                            }
                            stream.seek(end_of_data, 0);
                        }
                    }
                }

                // After the channel data, the stream jumps to the end given by the layer info
                // size, so any bytes left in that part are not parsed.
                stream.seek(layersEndPosition, 0);
            }
            // The global mask part starts with its own 4-byte size.
            int ex_data_size = BigEndianConverter.readInt32(PascalString.readBytes(stream, 4), 0);
            // Only sizes of at least 13 are parsed.
            if (ex_data_size > 0 && ex_data_size >= 13) {
                LayerHeader globalMask = new LayerHeader();
                // The 13 bytes are mapped in this order: top, bottom, right, channel count, left,
                // blend mode, then flags in the last byte.
                byte[] mask_bits = PascalString.readBytes(stream, 13);
                globalMask.setTop(BigEndianConverter.readInt16(mask_bits, 0));
                globalMask.setBottom(BigEndianConverter.readInt16(mask_bits, 2));
                globalMask.setRight(BigEndianConverter.readInt16(mask_bits, 4));
                globalMask.setChannelCount(BigEndianConverter.readInt16(mask_bits, 6));
                globalMask.setLeft(BigEndianConverter.readInt16(mask_bits, 8));
                globalMask.setBlendMode(BigEndianConverter.readInt16(mask_bits, 10));
                globalMask.setFlags(mask_bits[12]);
                // The rest of the block is skipped, so a size of 20 skips 7 bytes.
                stream.seek(ex_data_size - 13, 1);
                info.globalMask = globalMask;
            }

            GenericList<TaggedBlock> list = new GenericList<TaggedBlock>();
            // The remaining bytes up to the section end are read as tagged blocks, using the same
            // fallback and 4-byte padding as the per-layer blocks.
            while (stream.getPosition() < endOfSection) {
                TaggedBlock block = TaggedBlockReader.readBlock(stream.getBaseStream(), version);
                if (block == null) {
                    byte[] blockBits = PascalString.readBytes(stream, 12);
                    block = new UnknownBlock(BigEndianConverter.readInt32(blockBits, 0), BigEndianConverter.readInt32(blockBits, 4));
                    int blockLength = BigEndianConverter.readInt32(blockBits, 8);
                    checkLength(stream, blockLength);
                    TypeConverter.cast(block, UnknownBlock.class).setData(PascalString.readBytes(stream, blockLength));
                }

                list.addItem(block);
                if (block.getLength() % 4 != 0) {
                    stream.seek(4 - block.getLength() % 4, 1);
                }
            }
            // This is set even when no block was read, so after load with a size of at least 4 the
            // array is never null.
            info.setAdditionalInfo(list.toArray(new TaggedBlock[]{}));
        }

        return info;
    }

    /**
     * Throws when the length is negative or larger than the bytes left. At position 90 of 100, a
     * length of 12 throws and a length of 10 passes.
     */
    private static void checkLength(DataStream stream, long length) {
        if (length < 0 || length > stream.getLength() - stream.getPosition()) {
            throw new InvalidDataException("The data length exceeds the stream size.");
        }
    }

    /**
     * The product is computed in a long. For example, 100000 * 30000 = 3000000000 is above
     * Integer.MAX_VALUE and throws.
     */
    private static int checkedDataSize(int height, int rowSize) {
        long size = (long) height * rowSize;
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new InvalidDataException("The layer size is invalid.");
        }
        return (int) size;
    }

    /**
     * Receives a layer's pixels from Layer.loadPixels and rebuilds each channel's raw data from
     * them. The color split follows imageHeader's color mode, while the colorMode field only feeds
     * getRowSize during compression.
     */
    private static class ChannelWriter implements BlockElement {

        private final int colorMode;
        private final CodecOptions palette;
        private final ImageInfo imageHeader;
        private Layer layer;

        public ChannelWriter(Layer layer, int colorMode, CodecOptions palette, ImageInfo imageHeader) {
            this.layer = layer;
            this.colorMode = colorMode;
            this.palette = palette;
            this.imageHeader = imageHeader;
        }

        @Override
        public void process(Rectangle2 rect, int[] colors, Point2 clipPoint1, Point2 clipPoint2) {
            // With a null layer the call does nothing and leaves all channels as they were.
            if (layer != null) {
                // Buffers are keyed by each channel's ID. The color switch fills
                // keys 0 to 3 and -1, and each buffer holds width * height bytes, so colors must
                // not be longer than that.
                GenericDictionary<Short, byte[]> channelData = new GenericDictionary<Short, byte[]>();
                // One buffer is made per channel, keyed by channel ID. The allocation check throws
                // before the buffer is added if BreakType.allocate returns null.
                for (int k = 0; k < layer.getChannels().length; k++) {
                    if (BreakType.allocate(rect.getWidth() * rect.getHeight()) == null) {
                        throw new InvalidDataException("Can not allocate memory for channels storing");
                    }

                    channelData.addItem(layer.getChannels()[k].getChannelId(), new byte[rect.getWidth() * rect.getHeight()]);
                }

                // Each color's index is also its position in every channel buffer.
                for (int position = 0; position < colors.length; position++) {
                    double L = 0;
                    double A = 0;
                    double B = 0;
                    double x = 0;
                    double y = 0;
                    double z = 0;
                    switch (imageHeader.getColorMode()) {
                        case 1:
                        case 8:
                            // Modes 1 and 8 keep bits 16 to 23, so 0xFF336699 stores 0x33 in
                            // channel 0.
                            channelData.get((short) 0)[position] = (byte) ((colors[position] >> 16) & 0xff);
                            break;
                        case 2:
                            // Mode 2 stores the index that palette.toIndex gives for the color,
                            // cut to its low 8 bits.
                            int index = palette.toIndex(colors[position]);
                            channelData.get((short) 0)[position] = (byte) (index);
                            break;
                        case 3:
                            channelData.get((short) 0)[position] = (byte) ((colors[position] >> 16) & 0xff);
                            channelData.get((short) 1)[position] = (byte) ((colors[position] >> 8) & 0xff);
                            // Mode 3 sends bits 16 to 23, 8 to 15 and 0 to 7 to channels 0, 1 and
                            // 2. For example, 0xFF336699 gives 0x33, 0x66 and 0x99.
                            channelData.get((short) 2)[position] = (byte) (colors[position] & 0xff);
                            break;
                        case 4:
                        case 7:
                            // Modes 4 and 7 convert through RgbToCmyk. Channel 3 gets the fourth
                            // component in mode 4 and 0 in mode 7.
                            ColorComponents cmyk = ColorConverter.convert(ColorConverter.fromArgb(colors[position]).RgbToCmyk()).getComponents();
                            channelData.get((short) 0)[position] = cmyk.getFirst();
                            channelData.get((short) 1)[position] = cmyk.getSecond();
                            channelData.get((short) 2)[position] = cmyk.getThird();
                            if (imageHeader.getColorMode() == 4) {
                                channelData.get((short) 3)[position] = cmyk.getFourth();
                            } else {
                                channelData.get((short) 3)[position] = 0;
                            }
                            break;
                        case 9:
                            // Mode 9 uses one-element arrays as output parameters for toXyz and
                            // toLab; the values put into them are overwritten.
                            x = 0;
                            double[] xPtr = new double[] { x };
                            y = 0;
                            double[] yPtr = new double[] { y };
                            z = 0;
                            double[] zPtr = new double[] { z };
                            this.toXyz((byte) ((colors[position] >> 16) & 0xff), (byte) ((colors[position] >> 8) & 0xff), (byte) (colors[position] & 0xff), xPtr, yPtr, zPtr);
                            x = xPtr[0];
                            y = yPtr[0];
                            z = zPtr[0];
                            byte[] lPtr = new byte[] { (byte) L };
                            byte[] aPtr = new byte[] { (byte) A };
                            byte[] bPtr = new byte[] { (byte) B };
                            this.toLab(x, y, z, lPtr, aPtr, bPtr);
                            L = lPtr[0];
                            A = aPtr[0];
                            B = bPtr[0];

                            // The Lab results are cast to byte, which keeps their low 8 bits.
                            channelData.get((short) 0)[position] = (byte) L;
                            channelData.get((short) 1)[position] = (byte) A;
                            channelData.get((short) 2)[position] = (byte) B;
                            break;
                    }

                    if (channelData.containsKey((short) -1)) {
                        // Alpha comes from the top 8 bits and is stored only when the layer has
                        // channel -1. For example, 0x80123456 gives 0x80.
                        channelData.get((short) -1)[position] = (byte) ((colors[position] >> 24) & 0xff);
                    }
                }

                for (int k = 0; k < layer.getChannels().length; k++) {
                    ChannelInfo ch = layer.getChannels()[k];
                    // Cleared first, so channels whose compression is neither 0 nor 1 end with no
                    // raw data.
                    ch.setRawData(null);
                    // The local named compression holds the channel ID, which is the key of this
                    // channel's buffer. The switch itself goes by the channel's compression.
                    short compression = ch.getChannelId();
                    switch (ch.getCompression()) {
                        case 0:
                            // With compression 0, the buffer itself becomes the raw data.
                            ch.setRawData(channelData.get((short) compression));
                            break;
                        case 1:
                            DataStream channelStream = new DataStream(new MemoryStream());
                            BufferSink[] dataBuffer = null;
                            BufferSink[] packedBuffer = null;
                            try {
                                int rowSize = layer.getRowSize(colorMode);
                                int size = ChannelPipe.calculateSize(rowSize, layer.getHeight());
                                // Two bytes per row for the row table, the same height * 2 entries
                                // that load reads before the packed rows.
                                int packBufSize = layer.getHeight() * 2;
                                BufferSink[] buffer = new BufferSink[] { null };
                                BufferSink[] tempF = new BufferSink[] { null };
                                // allocateBuffers fills the one-element arrays: buffer[0] becomes
                                // temp and tempF[0] becomes packed.
                                ChannelDataWriter.allocateBuffers(packBufSize, size, buffer, tempF);
                                BufferSink temp = buffer[0];
                                BufferSink packed = tempF[0];
                                byte[] data = channelData.get((short) compression);
                                ChannelPipe pipe = new ChannelPipe(size, rowSize, layer.getHeight(), layer.getHeight(), packed, temp);
                                pipe.write(data, 0, data.length);
                                // Temp is written before packed, then every byte of channelStream
                                // becomes the raw data. The finally block disposes the stream even
                                // if compression throws.
                                temp.writeTo(channelStream);
                                packed.writeTo(channelStream);
                                ch.setRawData(channelStream.readBytes(0, channelStream.getLength()));
                            } finally {
                                if (channelStream != null) {
                                    channelStream.dispose();
                                }
                            }
                            break;
                    }
                }
            }
        }

        /**
         * Applies the standard sRGB curve: values at or below 0.04045 are divided by 12.92, and
         * larger ones become ((v + 0.055) / 1.055) ^ 2.4. The results are scaled to 0 to 100 and
         * multiplied by the matrix. Masking with 0xff reads byte 200 as 200, not -56. White (255,
         * 255, 255) gives about 95.05, 100 and 108.9.
         */
        private void toXyz(byte R, byte G, byte B, double[] x, double[] y, double[] z) {
            double norR = (R & 0xff) / 255.0F;
            double norG = (G & 0xff) / 255.0F;
            double norB = (B & 0xff) / 255.0F;
            if (norR > 0.04045) {
                norR = MathHelper.pow(((norR + 0.055) / 1.055), 2.4f);
            } else {
                norR = norR / 12.92;
            }

            if (norG > 0.04045) {
                norG = MathHelper.pow(((norG + 0.055) / 1.055), 2.4);
            } else {
                norG = norG / 12.92;
            }

            if (norB > 0.04045) {
                norB = MathHelper.pow(((norB + 0.055) / 1.055), 2.4);
            } else {
                norB = norB / 12.92;
            }

            norR *= 100;
            norG *= 100;
            norB *= 100;
            x[0] = (norR * 0.4124 + norG * 0.3576 + norB * 0.1805);
            y[0] = (norR * 0.2126 + norG * 0.7152 + norB * 0.0722);
            z[0] = (norR * 0.0193 + norG * 0.1192 + norB * 0.9505);
        }

        /**
         * Divides by the white point 95.047, 100 and 108.883. Each ratio t then becomes its cube
         * root above 0.008856, or 7.787t + 16/116 otherwise. The results give L = 116fy - 16, a =
         * 500(fx - fy) and b = 200(fy - fz). White gives L of 100 with a and b near 0. The casts
         * keep the low 8 bits, so an a of 150 becomes -106.
         */
        private void toLab(double x, double y, double z, byte[] L, byte[] A, byte[] B) {
            double Xnew = x / 95.047;
            double Ynew = y / 100.0;
            double Znew = z / 108.883;

            if (Xnew > 0.008856) {
                Xnew = MathHelper.pow(Xnew, 1.0f / 3.0f);
            } else {
                Xnew = ((7.787 * Xnew) + (16.0f / 116));
            }

            if (Ynew > 0.008856) {
                Ynew = MathHelper.pow(Ynew, (1.0f / 3.0f));
            } else {
                Ynew = ((7.787 * Ynew) + (16.0f / 116));
            }

            if (Znew > 0.008856) {
                Znew = MathHelper.pow(Znew, (1.0f / 3.0f));
            } else {
                Znew = ((7.787 * Znew) + (16.0f / 116));
            }

            double lval = 116 * Ynew - 16;
            L[0] = (byte) lval;
            double aval = (500 * (Xnew - Ynew));
            A[0] = (byte) aval;
            double bval = (200 * (Ynew - Znew));
            B[0] = (byte) bval;
        }
    }

    /**
     * Every layer's channels are rebuilt through ChannelWriter before anything is written. Layers
     * whose width and height are both 0 keep their channel data as it is.
     */
    public void save(DataStream stream, int version, int colorMode, CodecOptions palette, ImageInfo imageHeader) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        for (int layerNumber = 0; layerNumber < layers.size(); layerNumber++) {
            Layer layer = layers.get(layerNumber);
            if (layer.getWidth() == 0 && layer.getHeight() == 0) {
                continue;
            }

            ChannelWriter channelWriter = new ChannelWriter(layer, colorMode, palette, imageHeader);
            layer.loadPixels(new Rectangle2(0, 0, layer.getWidth(), layer.getHeight()), channelWriter);
        }

        // The section length comes first. When it is 0, these 4 bytes are all that is written.
        stream.write(BigEndianConverter.getBytes(getLength()));
        if (getLength() > 0) {
            stream.write(BigEndianConverter.getBytes(getLayersLength()));

            // The count is cast to short and negated when absoluteAlpha is set, matching the sign
            // test in load.
            short rvLayerCount = (short) layers.size();
            if (getAbsoluteAlpha()) {
                rvLayerCount *= -1;
            }
            stream.write(BigEndianConverter.getBytes(rvLayerCount));
            // All records are written first and all channel data after them, the same two-pass
            // order that load reads.
            for (int i = 0; i < layers.size(); i++) {
                Layer layer = layers.get(i);
                layer.writeLayer(stream, version, colorMode);
            }

            for (int i = 0; i < layers.size(); i++) {
                Layer layer = layers.get(i);
                // The channel count is read as unsigned 16-bit, and channels are written in array
                // order.
                if ((layer.getChannelCount() & 0xffff) > 0) {
                    for (int j = 0; j < (layer.getChannelCount() & 0xFFFF); j++) {
                        ChannelInfo ch = layer.getChannels()[j];
                        ch.writeData(stream);
                    }
                }
            }

            // The padding from getPadding goes after all channel data. Then comes the global mask,
            // or 4 zero bytes when there is none.
            stream.write(getPadding());
            if (globalMask != null) {
                globalMask.writeTo(stream);
            } else {
                stream.write(new byte[4]);
            }

            if (getAdditionalInfo() != null) {
                for (TaggedBlock block : getAdditionalInfo()) {
                    block.writeTo(stream, version);
                    // Zeros pad each block to a multiple of 4. A length of 10 gets 2 zeros,
                    // matching what getLength counts.
                    int padding = block.getLength() % 4;
                    if (padding != 0) {
                        int zeros = 4 - padding;
                        stream.write(new byte[zeros]);
                    }
                }
            }
        }
    }
}
