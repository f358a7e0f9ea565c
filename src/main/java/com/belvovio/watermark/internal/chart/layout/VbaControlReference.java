package com.belvovio.watermark.internal.chart.layout;

/**
 * A reference of a VBA project to an ActiveX control library (MS-OVBA REFERENCECONTROL).
 */
public final class VbaControlReference {
    private final String name;

    VbaControlReference(String name) {
        this.name = name;
    }
}
