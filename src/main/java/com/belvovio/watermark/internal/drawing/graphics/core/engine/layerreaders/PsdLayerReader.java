/*
 * Parses an embedded layer-information block into a list of Slot layer records and wraps it in a
 * layer resource. All layer records come first; channel image data for every layer then follows in
 * the same layer and channel order. The bitDepth given at construction sets each record's color
 * depth, picks the zip codec and the row byte count, and selects the result type. Only 16 and 32
 * are accepted where a codec or a result type is created.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.psd.layers.BlendRange;
import com.belvovio.watermark.internal.imaging.psd.layers.BlendingRanges;
import com.belvovio.watermark.internal.imaging.psd.layers.ChannelData;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage.Slot;
import com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers.LayerMaskData;
import com.belvovio.watermark.internal.imaging.psd.layers.LayerRecord;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlockReader;
import com.belvovio.watermark.internal.psd.layers.layerresources.LayerInfoResource;
import com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers.layerresources.LayerInfoResource32;
import com.belvovio.watermark.internal.psd.layers.layerresources.RawLayerResource;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ParseUtils;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.predictors.PixelCodec;
import com.belvovio.watermark.internal.c.a.i.t.predictors.Zip16Codec;
import com.belvovio.watermark.internal.c.a.i.t.predictors.Zip32Codec;
import com.belvovio.watermark.internal.c.a.i.t.layers.LayerContainer;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class PsdLayerReader {

    /**
     * The default of 32 is replaced by the only constructor, so the value always comes from the
     * caller.
     */
    private int bitDepth = 32;

    /**
     * Initializes a new instance of the {@link PsdLayerReader} with predetermined file's bit depth.
     *
     * @param bitDepth bit depth of the file
     */
    public PsdLayerReader(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    /**
     * Takes the int at offset 8 of the first twelve bytes as the layer-info length; the eight
     * bytes before it are not kept. This needs s to be positioned at the very start of the block.
     */
    protected TaggedBlock readResource(Stream s, int blockSize) {
        // reading tagged block's data

        int layerInfoLength = BigEndianConverter.toInt32(PascalStringIO.readBytes(s, 12), 8);

        // The layer count is a signed 16-bit value, and a negative count is rejected. Example:
        // bytes FF FF give -1 and throw.
        short layerCount = BigEndianConverter.toInt16(PascalStringIO.readBytes(s, 2), 0);

        if (layerCount < 0) {
            throw new ImageFormatException("Invalid layer count.");
        }

        Slot[] layers = new Slot[layerCount];

        // Reading layer records
        for (int k = 0; k < layerCount; k++) {
            // A null record leaves that array slot unset.
            Slot layerRecord = readLayerRecord(s);
            if (layerRecord != null) {
                layers[k] = layerRecord;
            }
        } // end for layers

        // Reading channel image data

        for (int k = 0; k < layerCount; k++) {
            // Channel lengths recorded in the layer headers tell how many bytes each channel's
            // data occupies here.
            final int channelsLength = layers[k].getChannels().length;
            for (int i = 0; i < channelsLength; i++) {

                // Each channel's data starts with a two-byte compression method. That field is
                // included in the recorded length, which is why only length minus 2 bytes follow.
                // Example: length 1026 leaves 1024 data bytes.
                final byte[] compressionMethodData = PascalStringIO.readBytes(s, 2);

                layers[k].getChannels()[i].setCompressionMethod(BigEndianConverter.toInt16(compressionMethodData, 0));

                final byte[] data = PascalStringIO.readBytes(s, layers[k].getChannels()[i].getLength() - 2);

                layers[k].getChannels()[i].setData(data);

                // Only method 3 is decoded, into a freshly sized mask buffer. Other methods keep
                // just the raw bytes that were read.
                if (layers[k].getChannels()[i].getCompressionMethod() == 3) {
                    final PixelCodec decompressor = createDecompressor(bitDepth, data, layers[k].getImageInfo().getBytesPerRow());

                    // The size is the row byte count for the raster and bit depth times the raster
                    // height, computed as a long. It is checked against the int range before the
                    // array is allocated.
                    final long targetSize = PascalStringIO.getRowByteCount(layers[k].getImageInfo().getBytesPerRow(), bitDepth) * layers[k].getImageInfo().getBytesPerRow().getHeight();

                    if (targetSize < 0 || targetSize > Integer.MAX_VALUE) {
                        throw new ImageFormatException("Invalid channel mask size.");
                    }

                    layers[k].getChannels()[i].setMaskData(new byte[(int)targetSize]);

                    decompressor.decode(layers[k].getChannels()[i].getMaskData());
                }

            } // end for channels reading
        } // end for channels

        return createResourceSection(bitDepth, layerInfoLength, layers);
    }

    /**
     * Bit depth 16 selects Zip16Codec and 32 selects Zip32Codec. Any other depth throws.
     */
    private static PixelCodec createDecompressor(int bitDepth, byte[] source, RasterInfo rasterInfo) {
        PixelCodec result = null;

        switch (bitDepth) {
            case 16:
                result = new Zip16Codec(source, rasterInfo);
                break;
            case 32:
                result = new Zip32Codec(source, rasterInfo);
                break;
            default:
                throw new ImageFormatException("Zip decompression only declared for 32 and 16 bit channels");
        }

        return result;
    }

    /**
     * Bit depth 16 creates a LayerInfoResource and 32 a LayerInfoResource32, and the layers are
     * then attached through LayerContainer. Any other depth throws before anything is attached.
     */
    private static TaggedBlock createResourceSection(int bitDepth, int layerInfoLength, Slot[] layers) {
        TaggedBlock result = null;

        switch (bitDepth) {
            case 16:
                result = new LayerInfoResource(layerInfoLength);
                break;
            case 32:
                result = new LayerInfoResource32(layerInfoLength);
                break;
            default:
                throw new ImageFormatException("Can create only Lr32 and Lr16 embedded resources");
        }

        ((LayerContainer) result).setLayers(layers);

        return result;
    }

    /**
     * The fixed eighteen-byte header holds the top, left, bottom and right bounds as big-endian
     * int32 values, followed by an unsigned 16-bit channel count. Each channel then takes six
     * bytes: an int16 id and an int32 data length. Example: three channels consume 18 header bytes
     * plus 18 channel bytes.
     */
    private Slot readLayerRecord(Stream s) {
        final Slot layerRecord = new Slot();

        layerRecord.getColorDepth().setValue((short) bitDepth);
        final byte[] data = PascalStringIO.readBytes(s, 18);
        layerRecord.setTop(BigEndianConverter.toInt32(data, 0));
        layerRecord.setLeft(BigEndianConverter.toInt32(data, 4));
        layerRecord.setBottom(BigEndianConverter.toInt32(data, 8));
        layerRecord.setRight(BigEndianConverter.toInt32(data, 12));


        layerRecord.setChannelInfo(new ChannelData[BigEndianConverter.toUInt16(data, 16)]);

        for (int i = 0; i < layerRecord.getChannels().length; i++) {
            final ChannelData channelData = new ChannelData();

            final byte[] tmp = PascalStringIO.readBytes(s, 6);

            channelData.setChannelID(BigEndianConverter.toInt16(tmp, 0));
            channelData.setLength(BigEndianConverter.toInt32(tmp, 2));

            layerRecord.getChannels()[i] = channelData;
        }

        final byte[] signature = PascalStringIO.readBytes(s, 4);
        if (TypeHelper.toInt32(signature[0], 6) != '8'
                && TypeHelper.toInt32(signature[1], 6) != 'B'
                && TypeHelper.toInt32(signature[2], 6) != 'I'
                && TypeHelper.toInt32(signature[3], 6) != 'M') {
            throw new ImageFormatException("Wrong signature");
        }

        // The four-byte blend mode key is stored as one big-endian int.
        layerRecord.setBlendModeKey(BigEndianConverter.toInt32(PascalStringIO.readBytes(s, 4), 0));

        final byte[] opacityClippingFlags = PascalStringIO.readBytes(s, 3);
        byte opacity = opacityClippingFlags[0];
        byte clipping = opacityClippingFlags[1];
        byte flags = opacityClippingFlags[2];

        // Five bytes are read and the unsigned 32-bit value starting at their second byte is the
        // extra-data length. extraBase marks the position right after that field, and the later
        // length checks are measured from it.
        long extraLength = BigEndianConverter.toUInt32(PascalStringIO.readBytes(s, 5), 1);
        int extraBase = (int) s.getImageStream().getPosition();

        final int layerMaskDataSize = BigEndianConverter.toInt32(PascalStringIO.readBytes(s, 4), 0);

        // The end position is computed before the 18 fixed bytes are read, and the stream is then
        // moved there. Any further mask bytes are skipped this way. Example: size 20 reads 18
        // bytes and skips 2.
        if (layerMaskDataSize > 0) {
            long s1 = s.getImageStream().getPosition() + layerMaskDataSize;

            LayerRecord layerMask = new LayerMaskData();
            final byte[] lmdRect = PascalStringIO.readBytes(s, 18);

            layerMask.setTop(BigEndianConverter.toInt32(lmdRect, 0));
            layerMask.setLeft(BigEndianConverter.toInt32(lmdRect, 4));
            layerMask.setBottom(BigEndianConverter.toInt32(lmdRect, 8));
            layerMask.setRight(BigEndianConverter.toInt32(lmdRect, 12));
            layerMask.setDefaultColor(lmdRect[16]);
            layerMask.setFlags(TypeHelper.toByte(lmdRect[17], 6));

            layerRecord.setMaskData(layerMask);

            s.getImageStream().setPosition(s1);
        }

        final BlendingRanges blendingRanges = new BlendingRanges();

        final int blendingRangesSize = BigEndianConverter.toInt32(PascalStringIO.readBytes(s, 4), 0);

        // The first eight bytes hold the composite range as black and white int32 points. The
        // channel range count is the ceiling of size divided by 8, minus one. Example: size 40
        // gives 5 minus 1, so 4 channel ranges of eight bytes each.
        if (blendingRangesSize > 0) {

            blendingRanges.setCompositeRange(new BlendRange());

            final byte[] rangeData = PascalStringIO.readBytes(s, 8);

            blendingRanges.getCompositeRange().setBlackPoint(BigEndianConverter.toInt32(rangeData, 0));
            blendingRanges.getCompositeRange().setWhitePoint(BigEndianConverter.toInt32(rangeData, 4));

            final int channelRangesCount = TypeHelper.toInt32(MathUtil.ceiling(ParseUtils.divide(TypeHelper.toDecimal(blendingRangesSize, 9), TypeHelper.toDecimal(8, 9)).toDouble()), 15) - 1;

            GenericList<BlendRange> channelRanges = new GenericList<BlendRange>();

            for (int i = 0; i < channelRangesCount; i++) {
                final byte[] channelRangeData = PascalStringIO.readBytes(s, 8);

                final BlendRange channelRange = new BlendRange();

                channelRange.setBlackPoint(BigEndianConverter.toInt32(channelRangeData, 0));
                channelRange.setWhitePoint(BigEndianConverter.toInt32(channelRangeData, 4));

                channelRanges.addItem(channelRange);
            }

            blendingRanges.setChannelRanges((BlendRange[]) channelRanges.toArray(new BlendRange[0]));
        }

        layerRecord.setBlendingRanges(blendingRanges);

        // The layer name is read after the blending ranges because it follows them in the extra
        // data.
        layerRecord.setName(PascalStringIO.readPaddedPascalString(s));
        // advanced layer info

        int advLength = TypeHelper.toInt32(extraLength, 10) - ((int) s.getImageStream().getPosition() - extraBase);

        // Each pass recomputes consumed as the current position minus extraBase. Blocks keep being
        // read while that value is below advLength.
        GenericList<TaggedBlock> resources = new GenericList<TaggedBlock>();
        for (int consumed = 0; consumed < advLength; consumed = (int) s.getImageStream().getPosition() - extraBase) {
            // A null result means no registered reader took the block, so the raw fallback below
            // parses it.
            TaggedBlock resource = TaggedBlockReader.readBlock(s.getImageStream(), 5);
            if (resource == null) {
                // Handling unregistered resource

                // reading and checking signature
                byte[] tmp = PascalStringIO.readBytes(s, 4);
                if ((TypeHelper.toInt32(tmp[0], 6) != '8'
                        && TypeHelper.toInt32(tmp[1], 6) != 'B'
                        && TypeHelper.toInt32(tmp[2], 6) != 'I'
                        && TypeHelper.toInt32(tmp[3], 6) != 'M')
                        ||
                        ((TypeHelper.toInt32(tmp[0], 6) != '8'
                                && TypeHelper.toInt32(tmp[1], 6) != 'B'
                                && TypeHelper.toInt32(tmp[2], 6) != '6'
                                && TypeHelper.toInt32(tmp[3], 6) != '4'))) {
                    return null;
                }

                // The raw block is read as a four-byte key, then eight bytes: the int at offset 0
                // goes to the RawLayerResource constructor and the int at offset 4 is the payload
                // size. That many bytes then become its data.
                int key = BigEndianConverter.toInt32(tmp, 0);
                byte[] data1 = PascalStringIO.readBytes(s, 8);
                int size = BigEndianConverter.toInt32(data1, 4);
                resource = new RawLayerResource(key, BigEndianConverter.toInt32(data1, 0));
                TypeHelper.cast(resource, RawLayerResource.class).setData(PascalStringIO.readBytes(s, size));
            }

            resources.addItem(resource);
        }

        layerRecord.setTaggedBlocks((TaggedBlock[]) resources.toArray(new TaggedBlock[0]));

        // Whatever is left of the extra-data length is skipped with origin 1, so the next record
        // starts where extraLength says this one ends. When nothing is left, or the blocks read
        // past the end, no seek happens.
        advLength = TypeHelper.toInt32(extraLength, 10) - ((int) s.getImageStream().getPosition() - extraBase);

        if (advLength > 0) {
            s.seek(advLength, 1);
        }

        return layerRecord;
    }
}
