/*
 * Base for form field widget annotations, written as one dictionary object. It holds the page
 * reference, the field type from the subclass, a print flag of 4, the rectangle flipped into
 * bottom-up page coordinates, optional /Ff field flags and the name. Subclasses supply fieldType,
 * writeValue, which adds keys while the dictionary is open, and writeAppearance, which runs after
 * the object is closed. They may also override hiddenFlag.
 */
package com.belvovio.watermark.internal.core.export.system.internal.forms;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.CellFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfNameTables;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfResourceObject;

/**
 * Form Widget table
 */
public abstract class FormWidget extends PdfResourceObject
{
    private String partialName;
    private boolean locked;
    private FloatRectangle rect;
    /**
     * Used for both the /P reference and the height in the rectangle flip, so it must be set
     * before accept runs.
     */
    protected CellFormatter page;
    private int flags;

    protected FormWidget(com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode document)
    {
        super(document);
    }

    @Override
    public void accept(PdfObjectWriter writer)
    {
        // Writing annotation.
        writer.beginObject(getCachedPage());
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/Annot");
        writer.writeNameValue("/Subtype", "/Widget");
        writer.writeNameValue("/P", page.getReference());

        writer.writeNameValue("/FT", PdfNameTables.fieldTypeName(this.fieldType()));
        writer.writeNameInt("/F", 4);

        // Rectangle Y is measured from the page top and converted by page height minus y; for a
        // page height of 800 and y of 100, 700 is written.
        writer.writeNameRectangle("/Rect", new FloatRectangle(rect.getX(), page.getHeight() - rect.getY(), rect.getWidth(), rect.getHeight()).copy());

        // ORed into the field, so the bit stays set across repeated accept calls; an unlocked
        // widget contributes 1 and a locked one contributes 0.
        flags |= hiddenFlag();
        // /Ff is left out entirely when no bit is set.
        if (hasFlags())
        {
            writer.writeNameInt("/Ff", flags);
        }

        // Partial field name
        writer.writeNameHexString("/T", partialName);

        // Field value
        this.writeValue(writer);

        writer.endDictionary();
        writer.endObject();

        // Writing appearance.
        this.writeAppearance(writer);
    }

    protected abstract int fieldType();

    protected int hiddenFlag()
    {
        return this.locked ? 0 : 1;
    }

    protected abstract void writeValue(PdfObjectWriter writer);

    protected abstract void writeAppearance(PdfObjectWriter writer);

    private boolean hasFlags()
    {
        return this.flags != 0;
    }
}
