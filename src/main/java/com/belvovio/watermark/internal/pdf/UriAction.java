package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A URI action (ISO 32000-1, 12.6.4.7): /S /URI and the address /URI to resolve, an ASCII
 * string.
 */
public final class UriAction extends PdfAction {
    public UriAction(String uri) {
        PdfDictionary action = new PdfDictionary(null);
        action.put("Type", new PdfBoolean("Action"));
        action.put("S", new PdfBoolean("URI"));
        action.put("URI", new PdfReference(action, uri));
        setEngineDict(action);
    }

    UriAction(PdfDictionary action) {
        super(action);
    }

    /**
     * The address, or null when the action has none.
     */
    public String getUri() {
        PdfEntry uri = getEngineDict().get("URI");
        return uri == null || !uri.getObject().isString() ? null : uri.getObject().getString().getValue();
    }
}
