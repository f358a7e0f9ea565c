package com.belvovio.watermark.internal.compat.platform.system.internal.imageio;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * A category of encoder parameters (.NET System.Drawing.Imaging.Encoder), known by its GDI+ GUID.
 * The image encoder reads QUALITY as the save flag, whose values 18 (multi-frame), 20 (flush),
 * 21, 22 and 23 (the next frame in time, resolution or page) drive a multi-frame save, so it
 * carries the save flag's GUID.
 */
public final class Encoder {
    public static final Encoder QUALITY = new Encoder(new Guid("292266fc-ac40-47bf-8cfc-a85b89a655de"));

    private final Guid guid;

    public Encoder(Guid guid) {
        this.guid = guid;
    }

    public Guid getGuid() {
        return guid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Encoder && Guid.areEqual(guid, ((Encoder) other).guid);
    }

    @Override
    public int hashCode() {
        return guid.hashCode();
    }
}
