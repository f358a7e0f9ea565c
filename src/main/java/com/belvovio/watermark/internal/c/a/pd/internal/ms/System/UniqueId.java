package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import java.util.UUID;

/** New unique identifiers, as .NET Guid.NewGuid: a random (version 4) UUID as text. */
public final class UniqueId {
    private UniqueId() {
    }

    public static String create() {
        return UUID.randomUUID().toString();
    }
}
