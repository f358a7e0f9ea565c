package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.Command;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.ObjectContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources;

/**
 * Makes the content operators of the commands read from a content stream.
 */
public final class OperatorFactory {

    private OperatorFactory() {
    }

    /**
     * The operator that the command stands for, numbered index.
     */
    public static ContentOperator create(int index, Command command) {
        return ContentOperator.create(index, command);
    }

    /**
     * The operator that the command stands for, not yet numbered (index -1, as the text writers
     * pass it).
     */
    public static ContentOperator create(Command command) {
        return create(-1, command);
    }

    /**
     * Gives the operator the document whose content holds it.
     */
    public static void initialize(ContentOperator operator, PdfDocument document) {
        operator.setParent(document);
    }

    /**
     * What the document of a content is told of its fonts through (its callback context, which
     * raises the font substitution notice), or null where the content belongs to no document.
     */
    public static CallbackContext getFontTracker(ObjectContext context) {
        Annotation owner = context instanceof PdfDocument ? ((PdfDocument) context).getRoot().getOwner() : null;
        return owner instanceof PdfDocument2 ? ((PdfDocument2) owner).getCallbackContext() : null;
    }

    /**
     * Whether the document of a content wants to know of the fonts replaced in it: someone listens
     * to its font substitution notice.
     */
    public static boolean isTracking(ObjectContext context) {
        CallbackContext tracker = getFontTracker(context);
        return tracker != null && tracker.hasListeners();
    }

    /**
     * Tells the document of a content that text shown in a font of the resources is now shown in
     * another; nothing where the font stays the same.
     */
    public static void replaceFont(ObjectContext context, FontBase font, FontBase replacement, PdfResources resources) {
        CallbackContext tracker = getFontTracker(context);
        if (tracker == null || font == null || replacement == null || font == replacement) {
            return;
        }
        PdfDictionary owner = resources != null ? resources.getResourceDictionary() : null;
        tracker.fontReplaced(new PdfFont(owner, font), new PdfFont(owner, replacement));
    }
}
