/*
 * Emits a PDF named action as the /A entry of the dictionary being written, with factories for the
 * fixed navigation names.
 */
package com.belvovio.watermark.internal.core.engine.output.pdf.actions;

import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.system.ErrorCodes;

class Slot extends FieldEndNode {
    private final String destination;

    public Slot(String destination) {
        this.destination = destination;
    }

    @Override
    public void write(PdfObjectWriter context) {
        // The key comes before the dictionary it labels; for nextPage the output is /A holding
        // /Type /Action, /S /Named and /N /NextPage.
        context.writeKey("/A");
        context.beginDictionary();
        context.writeEntry("/Type", "/Action");
        context.writeEntry("/S", "/Named");
        // The name gets a leading slash, so goBack writes /N /GoBack.
        context.writeEntry("/N", ErrorCodes.concat(new String[]{"/", this.destination}));
        context.endDictionary();
    }

    public static Slot nextPage() {
        return new Slot("NextPage");
    }

    public static Slot prevPage() {
        return new Slot("PrevPage");
    }

    public static Slot firstPage() {
        return new Slot("FirstPage");
    }

    public static Slot lastPage() {
        return new Slot("LastPage");
    }

    public static Slot goBack() {
        return new Slot("GoBack");
    }
}
