package com.belvovio.watermark.internal.imaging.base.core;

/**
 * The version of the imaging engine, as its messages name it. No file gives the number, so it is
 * empty.
 */
public final class VersionInfo {
    public static final String ASSEMBLY_VERSION = "";
    /** The product version the documents written name: the assembly version. */
    public static final String PRODUCT_VERSION = ASSEMBLY_VERSION;

    private VersionInfo() {
    }
}
