package com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage;

import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.api.imaging.DataContainer;
import com.belvovio.watermark.internal.core.api.imaging.shared.predictors.AttributeIndex;
import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.imaging.psd.layers.BlendingRanges;
import com.belvovio.watermark.internal.imaging.psd.layers.ChannelData;
import com.belvovio.watermark.internal.imaging.psd.layers.LayerRecord;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;

/**
 * A layer of a PSD image: one layer record of the layer and mask information section (bounds,
 * channel information, blend mode key, opacity, clipping, flags, filler, layer mask data, blending
 * ranges, name, additional layer information) with the document header and data it belongs to.
 */
public class Slot {
    private PsdHeader header;
    private DataContainer dataContainer;
    private AttributeIndex attributeIndex;
    private int top;
    private int left;
    private int bottom;
    private int right;
    private ChannelData[] channelInfo;
    private long blendModeKey;
    private byte opacity;
    private byte clipping;
    private byte flags;
    private byte filler;
    private LayerRecord maskData;
    private BlendingRanges blendingRanges;
    private String name;
    private TaggedBlock[] taggedBlocks;
    private Slot linkedLayer;
    private boolean visibleInGroup = true;
    private final LayerImageInfo imageInfo = new LayerImageInfo();
    private final ColorDepth colorDepth = new ColorDepth();

    public Slot() {
    }

    public PsdHeader getHeader() {
        return header;
    }

    public void setHeader(PsdHeader value) {
        header = value;
    }

    public DataContainer getDataContainer() {
        return dataContainer;
    }

    public void setDataContainer(DataContainer value) {
        dataContainer = value;
    }

    public void setAttributeIndex(AttributeIndex value) {
        attributeIndex = value;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        top = value;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int value) {
        left = value;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int value) {
        bottom = value;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int value) {
        right = value;
    }

    /** The channel information of the record: one entry a channel, with its data. */
    public ChannelData[] getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelData[] value) {
        channelInfo = value;
    }

    /** The layer's channels, as its channel information holds them. */
    public ChannelData[] getChannels() {
        return channelInfo;
    }

    public long getBlendModeKey() {
        return blendModeKey;
    }

    public void setBlendModeKey(long value) {
        blendModeKey = value;
    }

    public byte getOpacity() {
        return opacity;
    }

    public void setOpacity(byte value) {
        opacity = value;
    }

    public byte getClipping() {
        return clipping;
    }

    public void setClipping(byte value) {
        clipping = value;
    }

    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte value) {
        flags = value;
    }

    public byte getFiller() {
        return filler;
    }

    public void setFiller(byte value) {
        filler = value;
    }

    /** The layer mask / adjustment layer data, or null when the record has none. */
    public LayerRecord getMaskData() {
        return maskData;
    }

    public void setMaskData(LayerRecord value) {
        maskData = value;
    }

    public BlendingRanges getBlendingRanges() {
        return blendingRanges;
    }

    public void setBlendingRanges(BlendingRanges value) {
        blendingRanges = value;
    }

    /**
     * The extra data that follows the mask data in the record: the layer blending ranges.
     */
    public BlendingRanges getAdditionalInfo() {
        return blendingRanges;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /** The additional layer information blocks of the record. */
    public TaggedBlock[] getTaggedBlocks() {
        return taggedBlocks;
    }

    public void setTaggedBlocks(TaggedBlock[] value) {
        taggedBlocks = value;
    }

    /** The bits of a channel sample, as the layer information block gives them. */
    public ColorDepth getColorDepth() {
        return colorDepth;
    }

    public Slot getLinkedLayer() {
        return linkedLayer;
    }

    public void setLinkedLayer(Slot value) {
        linkedLayer = value;
    }

    public boolean isVisibleInGroup() {
        return visibleInGroup;
    }

    public void setVisibleInGroup(boolean value) {
        visibleInGroup = value;
    }

    /** The raster properties of the layer, as its bounds give them. */
    public LayerImageInfo getImageInfo() {
        refresh();
        return imageInfo;
    }

    /** Brings the raster properties up to the bounds set. */
    public void refresh() {
        imageInfo.setRasterInfo(new RasterInfo(right - left, bottom - top));
    }
}
