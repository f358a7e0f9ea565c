/*
 * Turns an image record into a positioned scene-graph group. The image bytes are rendered through
 * EmfRenderer at a packed size of 1000 by 1000, optionally shrunk, and stored in an ImageCache
 * keyed by those bytes. Each call then wraps the result of copyNode on the cached group, together
 * with a rectangle, in a new group. That group's transform maps the image bounds onto the record's
 * offset and size. Settings come from the parent FontRenderer.
 */
package com.belvovio.watermark.internal.util;

final class ImageLoader {
    private ImageCache imageCache;

    /**
     * Without shrink, rendered groups keep the size the renderer produced.
     */
    public ImageLoader(final FontRenderer parent) {
        this(parent, false, 0.0f);
    }

    private FontRenderer parent;
    private boolean shrink;
    private float threshold;

    public ImageLoader(final FontRenderer parent, final boolean shrink, final float threshold) {
        this.imageCache = new ImageCache();
        this.parent = parent;
        this.shrink = shrink;
        this.threshold = threshold;
    }

    public final FontSource getSettings() {
        return this.parent.getSettings();
    }

    public final GroupNode loadImage(final RasterNode image, final ParseState parseState2) throws Exception {
        // Rendering runs only on a cache miss; later calls with the same bytes reuse the stored
        // group.
        if (!imageCache.contains(image.getImageBytes(), null)) {
            final long size = Emf.packFloats(1000.0f, 1000.0f);
            final EmfRenderer renderer = EmfRenderer.create(image.getImageBytes(), parseState2);
            final GroupNode group1 = renderer.render(size, this.parent);
            // group2 is the same object as group1, so any shrinking changes the group that gets
            // cached.
            GroupNode group2 = group1;
            if (this.shrink && group2 != null) {
                float scale = 0.0f;
                final BoundsMeasure measure = new BoundsMeasure();
                measure.add(group2);
                scale = measure.getExtent();
                float factor;
                // An extent below the threshold gives factor 1 and no scaling; for example
                // threshold 500 and extent 1000 give factor 499/1000 = 0.499, the content is
                // scaled by 0.499 and the group transform by 1/0.499, about 2.004, to offset it.
                if (scale < this.threshold) {
                    factor = 1.0f;
                } else {
                    factor = (this.threshold - 1.0f) / scale;
                }
                if (!(factor >= 1.0f)) {
                    final ScaleOperation scaleOp = new ScaleOperation();
                    scaleOp.setPreserveAspect(true);
                    scaleOp.apply(group2, factor);
                    if (group2.getTransform() == null) {
                        group2.setTransform(new Matrix());
                    }
                    group2.getTransform().scale(1.0f / factor, 1.0f / factor, 0);
                }
            }
            this.imageCache.put(image.getImageBytes(), null, group1);
        }
        final GroupNode containerGuard = (GroupNode) this.imageCache.get(image.getImageBytes(), null);
        if (containerGuard == null) {
            return null;
        }
        // The transforms below are set on the new parentGuard, not on the cached group.
        final GroupNode containter = (GroupNode) containerGuard.copyNode();
        final GroupNode parentGuard = new GroupNode();
        parentGuard.add(containter);
        // Bounds start as the full 1000 by 1000 render area and are replaced by the clip mode's
        // result when the clip mode is not empty.
        BrushTransform bounds = new BrushTransform(0.0f, 0.0f, 1000.0f, 1000.0f);
        if (!ImageClipMode.isEmpty(image.getClipMode())) {
            bounds = image.getClipMode().apply(bounds);
        }
        parentGuard.add(PathNode.rectangle(bounds));
        parentGuard.setTransform(new Matrix());
        // Translate to the offset, scale by size over bounds, then shift by the negated bounds
        // origin; with bounds 0, 0, 1000, 1000 and a width of 200 the x scale is 0.2, so the
        // render area spans 200 units from the offset.
        parentGuard.getTransform().translate(Float.intBitsToFloat((int) image.getOffset()),
                PdfAImageWriter.upperFloat(image.getOffset()), 0);
        parentGuard.getTransform().scale(Float.intBitsToFloat((int) image.getSize()) / bounds.getWidth(),
                Emf.upperHalf(image.getSize()) / bounds.getHeight(), 0);
        parentGuard.getTransform().translate(-bounds.getX(), -bounds.getY(), 0);
        return parentGuard;
    }
}
