/*
 * A SignatureWarningBase with a fixed message about signed presentations; it adds no state and
 * also implements Marker.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.chart.layout.Marker;

public final class SignedPresentationException extends SignatureWarningBase implements Marker {
    public SignedPresentationException() {
        super("Reading signed presentation. Signature will be lost during processing.");
    }
}
