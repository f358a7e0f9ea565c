package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The additional actions of a form field (ISO 32000-1, 12.6.3, Table 196: the AA entry of the
 * field dictionary): the JavaScript actions run when the user types (K), before the value is
 * shown (F), when it changes (V) and to recalculate it (C).
 */
public final class FieldActions {
    private final PdfDictionary field;

    FieldActions(PdfDictionary field) {
        this.field = field;
    }

    /** The action run on each keystroke or change of the value (K), or null. */
    public PdfAction getKeystrokeAction() {
        return getAction("K");
    }

    /** The action that formats the value before it is shown (F), or null. */
    public PdfAction getFormatAction() {
        return getAction("F");
    }

    /** The action that checks a new value (V), or null. */
    public PdfAction getValidateAction() {
        return getAction("V");
    }

    /** The action that recalculates the value when another field changes (C), or null. */
    public PdfAction getCalculateAction() {
        return getAction("C");
    }

    /** The action of the key in the AA dictionary, by its kind (PdfAction.create), or null. */
    private PdfAction getAction(String key) {
        PdfEntry actions = field == null ? null : field.get("AA");
        PdfDictionary additional = actions == null ? null : actions.getDictionary();
        PdfEntry action = additional == null ? null : additional.get(key);
        return action == null ? null : PdfAction.create(action.getDictionary());
    }
}
