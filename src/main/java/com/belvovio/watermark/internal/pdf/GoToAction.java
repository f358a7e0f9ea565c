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

    /**
     * An action that goes to the page of that number (1 for the first), fitted in the window: an
     * explicit destination that names the page by its number (Destination.create), so the page
     * need not be made yet.
     */
    public GoToAction(int pageNumber) {
        this(Destination.create(pageNumber, 1));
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
