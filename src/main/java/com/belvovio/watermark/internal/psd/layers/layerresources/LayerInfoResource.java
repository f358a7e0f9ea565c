/*
 * Writes an 'Lr16' layer information block: the tagged-block header, a count of layers, one record
 * per layer, and then every layer's channel data in the same layer order. The record for each
 * layer is built by writeLayer, which holds back a 4-byte length field and patches it once the
 * mask, extra info, name and tagged blocks have been written. Channel data is compressed into the
 * Slot's channels just before it is written, so writing changes the layers it is given.
 */
package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage.Slot;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.c.a.i.t.layers.LayerContainer;
import com.belvovio.watermark.internal.c.a.i.t.predictors.PixelCodec;
import com.belvovio.watermark.internal.c.a.i.t.predictors.Zip16Codec;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 * 'Lr16' layer information block.
 */
public class LayerInfoResource extends TaggedBlock implements LayerContainer
{
    /**
     * Set only by the constructor and returned unchanged by getLength; it is never recomputed from
     * the layers.
     */
    private final int dataLength;
    /**
     * Must be set before readContent, which reads its length straight away and fails with a
     * NullPointerException on null.
     */
    private Slot[] layers;

    /**
     * Initializes a new instance of the {@link LayerInfoResource} class.
     *
     * @param length The length of the block.
     */
    public LayerInfoResource(int length)
    {
        this.dataLength = length;
    }


    /**
     * Gets the Key Value ('Lr16').
     *
     * @return The Key Value
     */
    @Override
    public int getKey()
    {
        return 0x4C723136;
    }


    /**
     * Gets array of layers on the PSD image.
     */
    @Override
    public Slot[] getLayers()
    {
        return layers;
    }

    /**
     * Sets array of layers on the PSD image.
     */
    @Override
    public void setLayers(Slot[] layers)
    {
        this.layers = layers;
    }


    /**
     * Gets length of the block information.
     *
     * @return length of the block information.
     */
    @Override
    public int getLength()
    {
        return dataLength;
    }


    /**
     * Unique signature ('8BIM').
     *
     * @return Unique signature ('8BIM')
     */
    @Override
    public int getSignature()
    {
        return 0x3842494D;
    }

    /**
     * Writes the block to the stream.
     *
     * @param stream The stream to write data in.
     */
    @Override
    public void readContent(Stream stream, int options) {
        this.writeHeader(stream);

        Slot[] images = this.getLayers();
        // The count is cast to short, so it wraps for more than 32767 layers.
        final short layerCounts = (short) this.getLayers().length;

        stream.write(BigEndianConverter.toBytes(layerCounts));

        // All layer records come first; no channel data is written until every record is out.
        for (short layerIdx = 0; layerIdx < layerCounts; layerIdx++)
            writeLayer(stream, options, images[layerIdx]);



        for (int layerIdx = 0; layerIdx < layerCounts; layerIdx++)
        {
            int channelsCount = images[layerIdx].getChannels().length;
            for (int channelIdx = 0; channelIdx < channelsCount; channelIdx++) {

                if (images[layerIdx].getChannels()[channelIdx].getData() != null) {
                    // Each channel with data gets a new Zip16Codec sized by that layer's bytes per
                    // row.
                    PixelCodec codec = new Zip16Codec(null, images[layerIdx].getImageInfo().getBytesPerRow());
                    codec.setPixelData(images[layerIdx].getChannels()[channelIdx].getData());
                    // The compressed bytes replace the channel's data on the Slot itself, so the
                    // layer object is modified by this write.
                    images[layerIdx].getChannels()[channelIdx].setData(codec.getBytes());
                }

                // Channels whose data is null are still written, just without compression.
                images[layerIdx].getChannels()[channelIdx].write(stream);
            }

        }
    }

    private void writeLayer(Stream stream, int options, Slot layer)
    {
        stream.write(BigEndianConverter.toBytes(layer.getTop()));
        stream.write(BigEndianConverter.toBytes(layer.getLeft()));
        stream.write(BigEndianConverter.toBytes(layer.getBottom()));
        stream.write(BigEndianConverter.toBytes(layer.getRight()));

        // Caps the count written here at 9, so a layer with 12 channels is recorded as 9.
        int channelsCount = TypeHelper.min(Integer.valueOf(layer.getChannels().length), 9);
        stream.write(BigEndianConverter.toShortBytes(channelsCount));

        // Writes one ID and length pair per channel, stopping at 8 pairs at most.
        for (int channelIdx = 0; channelIdx < TypeHelper.min(Integer.valueOf(channelsCount), 8); channelIdx++)
        {
            stream.write(BigEndianConverter.toBytes(layer.getChannels()[channelIdx].getChannelID()));
            stream.write(BigEndianConverter.toBytes(layer.getChannels()[channelIdx].getLength()));
        }

        stream.writeByte((byte)0x38);    // 8
        stream.writeByte((byte)0x42);    // B
        stream.writeByte((byte)0x49);    // I
        stream.writeByte((byte)0x4D);    // M
        stream.write(BigEndianConverter.toBytes((int)layer.getBlendModeKey()));
        stream.writeByte((byte)0xff);    //opacity
        stream.writeByte((byte)0);        //clipping
        stream.writeByte((byte)0xa);        //flags
        stream.writeByte((byte)0x0);        //filler

        // Remembers where the extra-data length field starts so that it can be patched after the
        // variable-length parts are written.
        long positionStart = stream.getPosition();

        // placeholder for the extra data length, filled in below
        stream.write(new byte[4]);

        // The running length starts with the mask data size, or 0 when there is no mask; the 4
        // zero bytes written in that case are not counted.
        int layerMaskDataLength = layer.getMaskData() != null ? layer.getMaskData().getDataSize() : 0;
        if (layer.getMaskData() != null)
            layer.getMaskData().write(stream);
        else
            stream.write(BigEndianConverter.toBytes(0));

        if (layer.getAdditionalInfo() != null)
            layer.getAdditionalInfo().write(stream);
        else
            stream.write(BigEndianConverter.toBytes(0));

        // Adds the extra info length only when it exists, in the same way as the mask.
        layerMaskDataLength += layer.getAdditionalInfo() != null ? layer.getAdditionalInfo().getLength() : 0;

        // Pads the Pascal name to a multiple of 4; a returned length of 6 gets 2 zero bytes.
        int layerNameLength = PascalStringIO.writePascalString(stream, layer.getName());
        if (layerNameLength % 4 != 0)
            stream.write(new byte[4 - (layerNameLength % 4)]);

        // Counts the name's byte count in the default encoding, not the padded size just written.
        layerMaskDataLength += Encoding.getDefaultEncoding().getByteCount(layer.getName());


        if (layer.getTaggedBlocks() != null) {

            for (final TaggedBlock block : layer.getTaggedBlocks()) {

                // Each tagged block writes itself through readContent, using the same options.
                block.readContent(stream, options);
                int staggedBlockPadValue = block.getLength() % 4;
                // Adds the block's unpadded length, while the stream still receives the pad bytes;
                // a 10-byte block adds 10 and writes 2 pad bytes.
                layerMaskDataLength += block.getLength();
                if (staggedBlockPadValue != 0)
                    stream.write(new byte[4 - staggedBlockPadValue]);
            }
        }

        long positionEnd = stream.getPosition();
        // Seeks back to the placeholder, writes the length, then returns to the end so the next
        // record follows this one.
        stream.seek(positionStart, 0);
        stream.write(BigEndianConverter.toBytes(layerMaskDataLength));
        stream.seek(positionEnd, 0);
    }
}
