package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.system;

import com.belvovio.watermark.internal.imaging.base.core.VersionInfo;

/** The library as the documents it writes name it. */
public final class SystemInfo {
    private static final SystemInfo INSTANCE = new SystemInfo();

    private SystemInfo() {
    }

    public static SystemInfo getInstance() {
        return INSTANCE;
    }

    /** The library's version. */
    public String getVersion() {
        return VersionInfo.ASSEMBLY_VERSION;
    }
}
