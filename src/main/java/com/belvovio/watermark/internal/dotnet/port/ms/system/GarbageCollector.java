package com.belvovio.watermark.internal.dotnet.port.ms.system;

/** The garbage collector calls (.NET GC) the code makes. */
public final class GarbageCollector {
    private GarbageCollector() {
    }

    /**
     * .NET GC.SuppressFinalize: the object's finalizer need not run. Nothing here registers
     * finalizers, so there is nothing to drop.
     */
    public static void suppressFinalize(Object obj) {
    }
}
