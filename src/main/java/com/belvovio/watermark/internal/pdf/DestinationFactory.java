package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * Reads the destination of a /Dest entry (ISO 32000-1, 12.3.2): an array is an explicit
 * destination, a name or string names one.
 */
final class DestinationFactory {
    private DestinationFactory() {
    }

    /**
     * The destination entry holds, or null when it holds none of these.
     */
    static DestinationBase parse(PdfEntry entry) {
        if (entry == null) {
            return null;
        }
        PdfEntry value = entry.getObject();
        if (value.getArray() != null) {
            return Destination.fromArray(value.getArray());
        }
        if (value.isName()) {
            return new NamedDestination(value.getName());
        }
        if (value.isString()) {
            return new NamedDestination(value.getString().getValue());
        }
        return null;
    }
}
