package com.belvovio.watermark.internal.c.a.i.t.plus;

import com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget;
import com.belvovio.watermark.internal.c.a.i.t.pixelops.EmfPlaybackDevice;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

import java.awt.geom.AffineTransform;

/**
 * The EMF+ state of a metafile's playback: the objects its EMF+ records define and the EMF+
 * world transform, which last for the whole metafile, and the records of the comment block being
 * played, bound to the device the EMF records are played on.
 */
public class PlusStateTracker {
    private final EmfPlaybackDevice device;
    private final ParseContext context = new ParseContext();
    private final AffineTransform worldTransform = new AffineTransform();
    private RenderTarget target;
    private java.io.ByteArrayOutputStream pendingObject;
    private int pendingFlags;
    private int pendingTotalSize;

    public PlusStateTracker(EmfPlaybackDevice device) {
        this.device = device;
        this.target = new RenderTarget(context, worldTransform);
    }

    public EmfPlaybackDevice getDevice() {
        return device;
    }

    public ParseContext getContext() {
        return context;
    }

    /** Starts an empty block; the objects and the world transform stay. */
    public void reset() {
        target = new RenderTarget(context, worldTransform);
    }

    public RenderTarget getTarget() {
        return target;
    }

    /**
     * The chunks of a continued EmfPlusObject record (MS-EMFPLUS 2.3.5.1, continue bit set) read so
     * far, which may span several comments; null while none is being joined.
     */
    public java.io.ByteArrayOutputStream getPendingObject() {
        return pendingObject;
    }

    public void setPendingObject(java.io.ByteArrayOutputStream value, int flags, int totalSize) {
        pendingObject = value;
        pendingFlags = flags;
        pendingTotalSize = totalSize;
    }

    /** The flags of the continued object's first chunk. */
    public int getPendingFlags() {
        return pendingFlags;
    }

    /** The object's total size that its chunks give. */
    public int getPendingTotalSize() {
        return pendingTotalSize;
    }
}
