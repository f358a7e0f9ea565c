package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;

/**
 * Writes the VBA project part of a macro-enabled presentation (/ppt/vbaProject.bin): the
 * presentation's VBA project as its compound file ([MS-OVBA] 2.2).
 */
class VbaProjectWriter {
    void write(PackagePart part, Presentation presentation) {
        part.setBytes(presentation.getFactory().getProjectRecord().toBytes());
    }
}
