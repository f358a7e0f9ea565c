package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.runtime.ListenerCollection;

/**
 * The part of a camera format that its values are built over: it carries the handlers told when
 * the camera changes on its side.
 */
final class CameraHolder
{
    final ListenerCollection<CameraChangeListener> listeners = new ListenerCollection<CameraChangeListener>();
    private final CameraFormat owner;

    CameraHolder(CameraFormat owner)
    {
        this.owner = owner;
    }

    CameraFormat getOwner()
    {
        return this.owner;
    }
}
