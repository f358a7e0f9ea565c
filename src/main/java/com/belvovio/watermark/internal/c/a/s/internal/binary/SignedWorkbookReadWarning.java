/*
 * Warning with a fixed message saying that reading a signed workbook loses its signature.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

public final class SignedWorkbookReadWarning extends SignatureWarningBase {
    public SignedWorkbookReadWarning() {
        super("Reading signed workbook. Signature will be lost during processing.");
    }
}
