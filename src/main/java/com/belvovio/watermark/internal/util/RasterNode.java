package com.belvovio.watermark.internal.util;

/**
 * An image placed on the page: its top left corner and size (packed floats), the image file bytes
 * and their format code (the codes of FormatNames). A node made over another image keeps it, so
 * a drawing that fails can fall back to the image it was made from.
 */
public class RasterNode extends MimeMessage {
    private final long location;
    private final long size;
    private final int imageType;
    private RasterNode source;
    private boolean failed;
    private java.util.ArrayList effects;

    public RasterNode(long location, long size, byte[] imageBytes, int imageType) {
        this.location = location;
        this.size = size;
        this.imageType = imageType;
        setImageBytes(imageBytes);
    }

    public RasterNode(long location, long size, byte[] imageBytes) throws Exception {
        this(location, size, imageBytes, ImageFormatDetector.detectFormat(imageBytes));
    }

    /** A node drawing the other image's bytes in its place, keeping it as its source. */
    public RasterNode(RasterNode source, byte[] imageBytes, int imageType) {
        this(source.location, source.size, imageBytes, imageType);
        this.source = source;
        setClipMode(source.getClipMode());
    }

    public long getLocation() {
        return location;
    }

    public long getOffset() {
        return location;
    }

    public long getSize() {
        return size;
    }

    /** The node's rectangle: its corner and size. */
    public BoundsRect getBounds() {
        return new BoundsRect(location, size);
    }

    /**
     * The per-pixel effects drawn on the image, in order (ImageFilter.Effect items), or null
     * where there are none.
     */
    public java.util.ArrayList getEffects() {
        return effects;
    }

    public void setEffects(java.util.ArrayList value) {
        this.effects = value;
    }

    public int getImageType() {
        return imageType;
    }

    /** The format code of the bytes drawn. */
    public int getFormatInfo() throws Exception {
        return ImageFormatDetector.detectFormat(getImageBytes());
    }

    /** The node whose bytes are drawn. */
    public MimeMessage getImageSource() {
        return this;
    }

    public boolean isFailed() {
        return failed;
    }

    public void markFailed(boolean value) {
        this.failed = value;
    }

    /** The image the node was made from; the node itself where it was made from bytes. */
    public static RasterNode unwrap(RasterNode node) {
        return node.source != null ? node.source : node;
    }

    /** Draws a metafile image through the image loader: its picture as nodes, under the renderer. */
    public void renderWith(ScriptVisitor renderer, ImageLoader loader) throws Exception {
        GroupNode group = loader.loadImage(this, new ParseState(loader.getSettings()));
        if (group != null) {
            group.accept(renderer);
        }
    }

    @Override
    public void accept(ScriptVisitor visitor) throws Exception {
        visitor.leave(this);
    }

    @Override
    public Node copyNode() {
        RasterNode copy = new RasterNode(location, size, getImageBytes(), imageType);
        copyTo(copy);
        copy.setClipMode(getClipMode());
        copy.source = source;
        copy.failed = failed;
        copy.effects = effects != null ? new java.util.ArrayList(effects) : null;
        return copy;
    }
}
