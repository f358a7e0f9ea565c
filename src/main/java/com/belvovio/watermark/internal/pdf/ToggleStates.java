package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;

/**
 * Class presents pair of the toggle states.
 */
public final class ToggleStates {

    private int on;
    private int off;

    /**
     * Gets the on state.
     *
     * @return The on state.
     */
    public int getOn() {
        return on;
    }

    /**
     * Gets the off state.
     *
     * @return The off state.
     */
    public int getOff() {
        return off;
    }

    /**
     * Initializes a new instance of the {@link ToggleStates} class.
     *
     * @param on The State that will be used as 'Selected'.
     * @param off The State that will be used as 'Deselected'.
     */
    public ToggleStates(int on, int off) {
        this.on = on;
        this.off = off;
    }

    /**
     * Create PDF array of toggle states.
     *
     * @param document The document.
     */
    PdfArray createStateArray(PdfDocument document) {
        // Always two entries, on first and off second; equal values give two identical entries.
        PdfArray allStates = new PdfArrayImpl(document);
        allStates.addAll(new PdfEntry[]{new PdfNameValue(on), new PdfNameValue(off)});
        return allStates;
    }
}
