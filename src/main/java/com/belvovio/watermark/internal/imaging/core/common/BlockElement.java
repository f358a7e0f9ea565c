package com.belvovio.watermark.internal.imaging.core.common;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/** .NET Guid.NewGuid: a new random UUID. */
public final class BlockElement {
    private BlockElement() {
    }

    public static Guid randomUuid() {
        return Guid.newGuid();
    }
}
