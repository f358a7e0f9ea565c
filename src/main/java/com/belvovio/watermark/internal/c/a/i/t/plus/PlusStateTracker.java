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
}
