/*
 * Reads the ResolutionInfo block from its first 16 bytes into a ResolutionInfoResource, and
 * ignores any further bytes. Each resolution is read as a pair of 16-bit halves made unsigned, and
 * each unit as a 16-bit value.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.psdresources;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources.MimeMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources.ResolutionInfoResource;
import com.belvovio.watermark.internal.engine.drawing.graphics.codecs.imageformats.ResourceFormatException;
import com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging.ResourceLoader;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;

/**
 * Loads the ResolutionInfo resource (ID 1005, Adobe Photoshop File Format): horizontal
 * resolution (16.16 fixed point), its display unit, the width display unit, vertical resolution,
 * its display unit, the height display unit; 16 bytes, big-endian.
 */
public class ResolutionInfoLoader implements ResourceLoader {
    /**
     * The resource ID this loader answers to.
     */
    public int getId() {
        return 1005;
    }

    @Override
    public ResourceBlock load(byte[] dataBytes) {
        if (dataBytes == null) {
            throw new ArgumentException("dataBytes");
        }
        // The resource is built before the length check so the format exception can carry it.
        ResolutionInfoResource resource = new ResolutionInfoResource();
        if (dataBytes.length < 16) {
            throw new ResourceFormatException("The resolution info resource is too short.", resource);
        }
        // Masking with 0xFFFF keeps each half unsigned: bytes 00 48 00 00 give 72 and 0, and FF FF
        // gives 65535 whatever sign toInt16 returns.
        resource.setHorizontalResolution(new MimeMessage(BigEndianConverter.toInt16(dataBytes, 0) & 0xFFFF, BigEndianConverter.toInt16(dataBytes, 2) & 0xFFFF));
        // The two horizontal units follow the resolution pair at offsets 4 and 6; the vertical
        // fields repeat the same layout at offsets 8 to 14.
        resource.setHResDisplayUnit(BigEndianConverter.toInt16(dataBytes, 4));
        resource.setWidthDisplayUnit(BigEndianConverter.toInt16(dataBytes, 6));
        resource.setVerticalResolution(new MimeMessage(BigEndianConverter.toInt16(dataBytes, 8) & 0xFFFF, BigEndianConverter.toInt16(dataBytes, 10) & 0xFFFF));
        resource.setVResDisplayUnit(BigEndianConverter.toInt16(dataBytes, 12));
        resource.setHeightDisplayUnit(BigEndianConverter.toInt16(dataBytes, 14));
        return resource;
    }
}
