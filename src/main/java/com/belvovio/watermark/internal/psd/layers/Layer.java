/*
 * Represents a Photoshop layer as a raster image and writes its bounds, blend settings, channel
 * headers, mask, blending ranges, name and tagged blocks as one layer record. getRecordSize and
 * getExtraDataSize predict the byte counts that writeLayer produces, so any change to what
 * writeLayer writes must be matched in those sizes. Width and height come from the bounds (right
 * minus left, bottom minus top), and setSize keeps the bounds in step. Channel bytes live in two
 * buffers: update copies data into raw data, which is what gets sized and written, and
 * commitChannelData copies the other way.
 */
package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.UnsupportedLayerException;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.ImageData;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.text.TextEncoding;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.PascalString;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

public class Layer extends RasterImage2 {
    private String name;
    private int top;
    private int left;

    public int getChannelCount() {
        int channelCount = 0;

        if (getChannels() != null) {
            // Masked to 16 bits because writeLayer stores the count as a short; an array of 3
            // channels gives 3.
            channelCount = getChannels().length & 0xFFFF;
        }

        return channelCount;
    }
    private ChannelInfo[] channels;

    public ChannelInfo[] getChannels() {
        return channels;
    }

    public void setChannels(ChannelInfo[] value) {
        channels = value;
    }

    private TaggedBlock[] blocks;

    public TaggedBlock[] getBlocks() {
        return blocks;
    }

    public void setBlocks(TaggedBlock[] value) {
        blocks = value;
    }

    private long key;

    /// <summary>
    /// Gets the blend mode key.
    /// </summary>
    public long getKey() {
        return key;
    }

    public void setKey(long value) {
        key = value;
    }

    private byte opacity;

    /// <summary>
    /// Gets the opacity.
    /// </summary>
    ///   
    /// <value>The opacity</value>
    public byte getOpacity() {
        return opacity;
    }

    public void setOpacity(byte value) {
        opacity = value;
    }

    private byte clipping;

    /// <summary>
    /// Gets or sets the clipping.
    /// </summary>
    ///   
    /// <value>The clipping.</value>
    public byte getClipping() {
        return clipping;
    }

    public void setClipping(byte value) {
        clipping = value;
    }

    private byte flags;

    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte value) {
        flags = value;
    }

    private byte filler;

    public byte getFiller() {
        return filler;
    }

    public void setFiller(byte value) {
        filler = value;
    }

    /**
     * Fixed blend mode signature, the same for every layer, which writeLayer writes just before
     * the key.
     */
    public int getSignature() {
        return 0x3842494D;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public void setTop(int value) {
        top = value;
    }

    public void setLeft(int value) {
        left = value;
    }

    private int bottom;

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int value) {
        bottom = value;
    }

    private int right;

    public int getRight() {
        return right;
    }

    public void setRight(int value) {
        right = value;
    }

    /// <summary>
    /// Gets the size of the row of specified bits per pixel.
    /// </summary>
    ///   
    /// <param name="depth">The depth, bits per pixel.</param>
    /// <returns>Size of a single row of bytes.</returns>
    public int getRowSize(int depth) {
        // Bytes per row for the given bits per pixel; any depth other than 1, 8, 16, 24 or 32
        // gives 0. For example, left 0 and right 10 at depth 24 give 30.
        int rowSize = 0;

        switch (depth) {
            case 1:
                rowSize = getWidth();
                break;

            case 8:
                rowSize = getWidth();
                break;
            case 16:
                rowSize = getWidth() * 2;
                break;
            case 24:
                rowSize = getWidth() * 3;
                break;
            case 32:
                rowSize = width * 4;
                break;
        }

        return rowSize;
    }

    /// <summary>
    /// Gets the size of the whole layer record.
    /// </summary>
    public int getRecordSize() {
        // Adds 34 for the record's fixed fields, 6 per channel header plus that channel's getSize,
        // and the extra data. Two channels of 100 raw bytes give 2 × (102 + 6) = 216, so the total
        // is 250 plus the extra data size.
        int size = 0;

        if ((getChannelCount() & 0xFFFF) > 0) {
            ChannelInfo[] channelList = channels;

            for (ChannelInfo channel : channelList) {
                size += channel.getSize() + 6;
            }
        }

        return 34 + size + getExtraDataSize();
    }

    public int getExtraDataSize() {
        // Adds the mask, blending ranges, padded name and tagged blocks to the base of 9, matching
        // what writeLayer writes after the extra-data length. With no mask, no ranges, no blocks
        // and an empty name, the name pads from 0 to 3, so the total is 12.
        int size = 9;

        if (getMaskData() != null) {
            size += getMaskData().getLength();
        }

        if (getBlendingRanges() != null) {
            size += getBlendingRanges().getSize();
        }

        if (getName() != null) {
            int nameSize = TextEncoding.getInstance().getByteCount(getName());

            // The name's length byte plus its bytes must fill whole 4-byte groups, as writeLayer
            // pads them. A 7-byte name needs no padding (7 + 1 = 8), and a 5-byte name counts as 7
            // so that 7 + 1 = 8.
            if ((nameSize + 1) % 4 != 0) {
                // Pad to a multiple of 4
                nameSize += 4 - (nameSize + 1) % 4;
            }

            size += nameSize;
        }

        if (getBlocks() != null) {
            for (TaggedBlock taggedBlock : getBlocks()) {
                // The 12 covers the signature, key and length that TaggedBlock.writeHeader writes,
                // and the data is padded to 4 bytes, so a block of length 10 counts 10 + 12 + 2 =
                // 24.
                size += taggedBlock.getLength() + 12;

                if (taggedBlock.getLength() % 4 != 0) {
                    size += 4 - taggedBlock.getLength() % 4;
                }
            }
        }

        return size;
    }
    private LayerDataBlock maskData;

    /// <summary>
    /// Gets the mask data.
    /// </summary>
    ///   
    /// <value>The mask data.</value>
    public LayerDataBlock getMaskData() {
        return maskData;
    }

    public void setMaskData(LayerDataBlock value) {
        maskData = value;
    }

    private LayerBlendingRanges blendingRanges;

    /// <summary>
    /// Gets the blending ranges.
    /// </summary>
    ///   
    /// <value>The blending ranges.</value>
    public LayerBlendingRanges getBlendingRanges() {
        return blendingRanges;
    }

    public void setBlendingRanges(LayerBlendingRanges value) {
        blendingRanges = value;
    }

    private int height;
    private int width;

    @Override
    public int getBitsPerPixel() {
        // Reads the depth from the shared image data, so setImageData must have been called first.
        ensureActive();

        return getImageData().getBitsPerPixel();
    }

    @Override
    public int getHeight() {
        // Derived from the bounds, not from the height field; setSize keeps the two equal.
        return bottom - top;
    }

    @Override
    public int getWidth() {
        return right - left;
    }

    private ImageData imageData;

    public ImageData getImageData() {
        return imageData;
    }

    /** Set by the image the layer is added to. */
    public void setImageData(ImageData value) {
        imageData = value;
    }


    public Layer() {
        this(new ImageInfo((short) 3), null);
    }

    public Layer(ImageInfo imageInfo, CodecOptions codecOptions) {

        // Sets the default blend mode key and an empty name. The name is never null after this,
        // because setName rejects null.
        key = 1852797549L;
        name = Strings.EMPTY;

        LayerLoader loader = new LayerLoader(this, codecOptions, imageInfo);

        applyBitmap(loader);
    }

    @Override
    public void save(String filePath, ExportOptions exportOptions) {
        // Checked before the base class writes anything, so an unexportable layer throws before
        // any output.
        checkExportable();

        super.save(filePath, exportOptions);
    }

    @Override
    public void save(Stream stream, ExportOptions exportOptions, Rectangle2 boundsRectangle) {
        checkExportable();

        super.save(stream, exportOptions, boundsRectangle.copy());
    }

    /// <summary>
    /// Save a layer as a raster image, using the specified file path, ExportOptions
    /// object to specify the rasterization options, and a rectangle that represents all of
    /// the drawable area of the layer.
    /// </summary>
    ///   
    /// <param name="filePath">The path of the file to write to.</param><param name="exportOptions">Specifies all the options necessary for the
    /// rasterization operation.</param><param name="boundsRectangle">A rectangle that represents the total
    /// raster area of the layer.</param>
    @Override
    public void save(String filePath, ExportOptions exportOptions, Rectangle2 boundsRectangle) {
        checkExportable();

        super.save(filePath, exportOptions, boundsRectangle.copy());
    }

    void checkExportable() {
        // Rejects a layer whose bottom or right bound is 0, whose name is exactly "<Layer group>",
        // or which carries mask data.
        if (getBottom() == 0 || getRight() == 0 || Strings.equals(name, "<Layer group>") || maskData != null) {
            throw new UnsupportedLayerException(
                    "Current layer can not be exported to raster format. This could be caused by one of the reasons: it is grouping layer, it is mask layer.");
        }
    }

    /**
     * The name shown for the layer (its Pascal string name).
     */
    public void setDisplayName(String value) {
        setName(value);
    }

    /**
     * Brings the record in step with the channels' pixel data: each channel's data is what is
     * written and counted in its header.
     */
    public void update() {
        // Each channel's raw data, which ChannelInfo.getSize counts and writeData writes, is
        // replaced by its data array, so call this before sizing or writing the record.
        if (channels == null) {
            return;
        }
        for (ChannelInfo channel : channels) {
            channel.setRawData(channel.getData());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        // Rejecting null lets getExtraDataSize and writeLayer rely on a string.
        // PascalString.checkLength runs before the value is stored.
        if (value == null) {
            throw new ArgumentNullException("name");
        }

        PascalString.checkLength(value);
        name = value;
    }

    @Override
    protected void setSize(int width, int height) {
        // Bottom and right are recomputed from the current top and left, so set those first. With
        // top 10, left 5 and a size of 100 × 50, right becomes 105 and bottom becomes 60.
        this.width = width;
        this.height = height;
        bottom = top + this.height;
        right = left + this.width;
    }

    /// <summary>
    /// Commits the channel data.
    /// </summary>
    public void commitChannelData() {
        // The reverse of update: each channel's raw data becomes its data. channels must be
        // non-null here, because unlike update this method has no check.
        for (ChannelInfo channel : channels) {
            channel.setData(channel.getRawData());
        }
    }

    /// <summary>
    /// Writes to specified stream container the format is Layer record.
    /// </summary>
    ///   
    /// <param name="streamContainer">The stream container.</param><param name="psdVersion">The PSD version.</param><param name="channelBitsPerPixel">Bit depth of channel.</param>
    public void writeLayer(DataStream streamContainer, int psdVersion, int channelBitsPerPixel) {
        // Fields are written in layer-record order, big-endian, and their sizes must agree with
        // getRecordSize.
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer is empty");
        streamContainer.write(BigEndianConverter.toBytes(top));
        streamContainer.write(BigEndianConverter.toBytes(left));
        streamContainer.write(BigEndianConverter.toBytes(bottom));
        streamContainer.write(BigEndianConverter.toBytes(right));

        // Number of channels
        streamContainer.write(BigEndianConverter.toShortBytes(getChannelCount()));

        // Only each channel's id and size go here; this method does not write the channel image
        // data, which ChannelInfo.writeData writes.
        if ((getChannelCount() & 0xFFFF) > 0) {
            ChannelInfo[] channelList = getChannels();

            for (ChannelInfo channel : channelList) {
                channel.writeHeader(streamContainer);
            }
        }

        // Blend mode signature
        streamContainer.write(BigEndianConverter.toBytes(getSignature()));

        //Blend mode key
        streamContainer.write(NumericBytes.toLongBytes(getKey()));

        streamContainer.write(getOpacity());
        streamContainer.write(getClipping());
        streamContainer.write(getFlags());
        streamContainer.write(getFiller());

        // The value from getExtraDataSize, counting every byte written after this field.
        streamContainer.write(BigEndianConverter.toBytes(getExtraDataSize()));

        if (getMaskData() != null) {
            getMaskData().writeHeader(streamContainer);
        } else {
            // An absent mask or blending-ranges section is written as a 4-byte zero length.
            streamContainer.write(new byte[4]);
        }

        if (getBlendingRanges() != null) {
            getBlendingRanges().writeTo(streamContainer);
        } else {
            streamContainer.write(new byte[4]);
        }

        // writeString returns the count of bytes it wrote, and the padding rounds that count up to
        // a multiple of 4, as getExtraDataSize assumes.
        int written = PascalString.writeString(streamContainer, name);
        if (written % 4 != 0) {
            streamContainer.write(new byte[4 - (written % 4)]);
        }

        if (getBlocks() != null) {
            for (TaggedBlock taggedBlock : getBlocks()) {
                // The padding is taken from getLength before the block is written, and the zero
                // bytes follow each block so its data fills whole 4-byte groups.
                int len = taggedBlock.getLength() % 4;

                taggedBlock.writeTo(streamContainer, psdVersion);

                if (len != 0) {
                    streamContainer.write(new byte[4 - len]);
                }
            }
        }
    }

    @Override
    public void save(Stream stream) {
        // Writes with the version and bits per pixel of the image data, which must be set. The
        // wrapper is disposed even if writing throws. This overload does not call checkExportable.
        ensureActive();

        DataStream streamContainer = new DataStream(stream);
        try {
            writeLayer(streamContainer, getImageData().getVersion(), getImageData().getBitsPerPixel());
        } finally {
            if (streamContainer != null)
                streamContainer.dispose();
        }
    }

    @Override
    protected void onDispose() {
        // Drops the reference to the shared image data before the base class disposes.
        imageData = null;
        super.onDispose();
    }

}
