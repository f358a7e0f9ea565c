/*
 * Writes the interactive form dictionary as its own PDF object, then writes every registered
 * widget as a separate object after it. accept opens the object and dictionary, then adds
 * /SigFlags once setDefaultAppearance has run. It then adds the /Fields array from buildFieldList
 * and the /DR font resources, closes the dictionary and hands the writer to each FormWidget.
 * Widgets and fonts are sorted lists keyed by string. Both the field array and the widget output
 * walk the same value order, so the references in /Fields match the order the widgets are written.
 */
package com.belvovio.watermark.internal.core.export.system.internal.forms;

import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.core.export.system.internal.appearance.AppearanceContext;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.FontResource;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfResourceObject;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfStreamWriter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util2.StringDictionary;

import java.util.Iterator;

/**
 * AcroForm table
 */
public class AcroForm extends PdfResourceObject
{
    /**
     * Becomes true only in setDefaultAppearance; while true, accept writes /SigFlags 2 and
     * buildFieldList appends defaultAppearance inside the field array.
     */
    private boolean needAppearances;
    private String defaultAppearance;
    /**
     * Keyed by string; the sorted value order sets both the /Fields reference order and the order
     * in which widget objects follow the form object.
     */
    private final SortedList<String, FormWidget> annotations = new SortedList<String, FormWidget>();
    /**
     * Written under /DR /Font by writeFontResources; when empty, no /DR key is written at all.
     */
    private final SortedList<String, FontResource> fonts = new StringDictionary<>();

    public AcroForm(FieldEndNode doc)
    {
        super(doc);
    }

    @Override
    public void accept(PdfObjectWriter writer)
    {
        writer.beginObject(this);
        writer.beginDictionary();

        if (needAppearances)
        {
            writer.writeNameInt("/SigFlags", 2);
        }

        // List of fields
        writer.writeNameValue("/Fields", buildFieldList());

        // The default resources for form widgets.
        writeFontResources(writer, "/DR");

        writer.endDictionary();
        writer.endObject();

        // The widgets are written only after endObject, so each one becomes its own object rather
        // than being nested in the form dictionary.
        Iterator iterator = annotations.getValueCollectionView().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((FormWidget) iterator.next()).accept(writer);
            }
        }
        finally
        {
            // Runs in finally, so the iterator is released even if a widget's accept throws; only
            // iterators that implement Disposable are disposed.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public final void writeFontResources(PdfStreamWriter writer, String name)
    {
        // With no fonts it returns before writing the name, so no key is left without a value.
        if (fonts.size() == 0)
        {
            return;
        }

        writer.writeRaw(name);
        writer.beginDictionary();
        writer.writeRaw("/Font");
        writer.beginDictionary();
        Iterator iterator = fonts.getValueCollectionView().iterator();
        try
        {
            while (iterator.hasNext())
            {
                FontResource f = (FontResource) iterator.next();
                // Each font becomes one entry keyed by its resource name with a slash prefix, for
                // example resource name F1 gives "/F1" mapped to that font's reference.
                writer.writeNameValue(StringHelper.format("/{0}", f.getResourceName()), f.getReference());
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // The two closes match the /Font dictionary and then the outer named dictionary, in
        // reverse order of opening.
        writer.endDictionary();
        writer.endDictionary();
    }

    public final void setDefaultAppearance(AppearanceContext ac)
    {
        // ac must be non-null because its getDefaultAppearance is read; a later call overwrites
        // the stored string, and the flag stays true.
        needAppearances = true;
        defaultAppearance = ac.getDefaultAppearance();
    }

    // Builds the array of field references.
    private String buildFieldList()
    {
        // For widgets with references r1 and r2 and no default appearance the result is "[ r1 r2
        // ]"; with no widgets it is "[  ]".
        TextBuilder b = new TextBuilder();

        b.append("[ ");
        Iterator iterator = annotations.getValueCollectionView().iterator();
        try
        {
            while (iterator.hasNext())
            {
                b.append(((FormWidget) iterator.next()).getReference());
                b.append(" ");
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // The appearance string goes after the last reference and before the closing bracket,
        // followed by its own space.
        if (needAppearances)
        {
            b.append(defaultAppearance);
            b.append(" ");
        }

        b.append(" ]");

        return b.toString();
    }
}
