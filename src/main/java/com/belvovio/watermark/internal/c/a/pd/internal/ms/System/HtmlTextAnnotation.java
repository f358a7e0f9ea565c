package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.dotnet.port.ms.system.GarbageCollector;

/**
 * .NET GC calls under the name this code uses.
 */
public final class HtmlTextAnnotation {
    private HtmlTextAnnotation() {
    }

    /** GC.SuppressFinalize, as the runtime's GarbageCollector has it. */
    public static void suppressFinalize(Object obj) {
        GarbageCollector.suppressFinalize(obj);
    }
}
