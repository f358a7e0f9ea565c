package com.belvovio.watermark.internal.c.a.i.t.pixelops;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/** Maps a point of logical units to device units through a playback state's transforms. */
public class PointMapper {
    private final EmfPlaybackState state;

    PointMapper(EmfPlaybackState state) {
        this.state = state;
    }

    public Color3 map(Color3 point) {
        java.awt.geom.Point2D p = state.getDeviceTransform().transform(new java.awt.geom.Point2D.Double(point.getX(), point.getY()), null);
        return new Color3(p.getX(), p.getY());
    }
}
