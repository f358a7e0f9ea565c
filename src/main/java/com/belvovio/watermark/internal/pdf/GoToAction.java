package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * A go-to action (ISO 32000-1, 12.6.4.2): /S /GoTo and the destination /D to jump to.
 */
public final class GoToAction extends PdfAction {
    /**
     * An action that goes to an explicit destination of this document.
     */
    public GoToAction(Destination destination) {
        PdfDictionary action = new PdfDictionary(null);
        action.put("Type", new PdfBoolean("Action"));
        action.put("S", new PdfBoolean("GoTo"));
        action.put("D", (PdfEntry) destination.getArray());
        setEngineDict(action);
    }

    GoToAction(PdfDictionary action) {
        super(action);
    }

    /**
     * The destination /D names, or null.
     */
    public DestinationBase getDestination() {
        return DestinationFactory.parse(getEngineDict().get("D"));
    }
}
