/*
 * Writes the PDF document catalog as an indirect dictionary object and then writes each object it
 * references. The constructor always creates the page tree and the outlines, and in PDF/A mode
 * also the output intent and the XMP metadata. The AcroForm and the viewer preferences are created
 * lazily by their getters, so they are written only if something has called those getters. accept
 * writes the catalog dictionary with references to these objects, closes it, and then calls accept
 * on each referenced object, so every reference placed in the dictionary has a matching object
 * written after it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.core.export.system.internal.forms.AcroForm;

public class  DocumentCatalog  extends PdfResourceObject
{

    @Override
    public   void accept(PdfObjectWriter writer)
    {
        // The page object is begun before the catalog itself, through getCachedPage from the base
        // class.
        writer.beginObject(getCachedPage());
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/Catalog");

        writer.writeNameValue("/Pages", pages.getReference());
        
//		Table of contents.

        writer.writeNameValue("/Outlines", outlines.getReference());
        if (!outlines.hasEntries())
            writer.writeNameValue("/PageMode", "/UseOutlines");

        if (viewerPreferences != (Border2)null)
            writer.writeNameValue("/ViewerPreferences", viewerPreferences.getReference());

        // Layout code 0 maps to /SinglePage in PdfNameTables, so the default is never written; for
        // example, code 2 writes /PageLayout /TwoColumnLeft.
        if (pageLayout != 0)
            writer.writeNameValue("/PageLayout", PdfNameTables.pageLayoutName(pageLayout));

        // Page mode code 3 is /FullScreen. In that case getViewerPreferences creates the object if
        // it is absent and enables it, so the non-null check further down then writes it after the
        // catalog.
        if (pageMode != 0)
        {
            writer.writeNameValue("/PageMode", PdfNameTables.pageModeName(pageMode));

            if (getPageMode() == 3)
                getViewerPreferences().setEnabled(true);
        }
        if (hasAcroForm())
            writer.writeNameValue("/AcroForm", getAcroForm().getReference());

        if (document.isPdfA())
        {
            writer.writeNameValue("/Metadata", metadata.getReference());
            // /OutputIntents is written with a blank value so that the inline one-element array
            // that follows becomes its value. The ICC profile is a separate object, referenced by
            // /DestOutputProfile.
            writer.writeNameValue("/OutputIntents", " ");
            writer.writeRaw("[");
            writer.beginDictionary();
            writer.writeNameValue("/Type", "/OutputIntent");
            writer.writeNameString("/Info", "sRGB IEC61966-2.1", true);
            writer.writeNameValue("/S", "/GTS_PDFA1");
            writer.writeNameString("/OutputConditionIdentifier", "Custom", true);
            writer.writeNameValue("/DestOutputProfile", outputIntent.getReference());
            writer.endDictionary();
            writer.writeRaw("]");
        }
        // The catalog is closed before any referenced object is written, because indirect PDF
        // objects follow one another and do not nest.
        writer.endDictionary();
        writer.endObject();

        if (viewerPreferences != (Border2)null)
            viewerPreferences.accept(writer);

        if (hasAcroForm())
            getAcroForm().accept(writer);

        pages.accept(writer);
        outlines.accept(writer);
        if (document.isPdfA())
        {
            outputIntent.accept(writer);
            metadata.accept(writer);
        }
    }

    private int pageLayout = 0;
    private int pageMode = 0;
    private Border2 viewerPreferences;
    private final AttributeIndex pages;
    private final Outlines outlines;
    private OutputIntent outputIntent;
    private XmpMetadata metadata;

    public final AttributeIndex getPages()
    {
        return pages;
    }

    public final AcroForm getAcroForm()
    {
        if (acroForm == (AcroForm)null)
            acroForm = new AcroForm(document);

        return acroForm;
    }

    private AcroForm acroForm;

    /**
     * Reads the field directly, because calling getAcroForm here would create a form as a side
     * effect.
     */
    private boolean hasAcroForm()
    {
        return acroForm != null;
    }

    public final Border2 getViewerPreferences()
    {
        if (viewerPreferences == (Border2)null)
            viewerPreferences = new Border2(document);

        return viewerPreferences;
    }

    public final int getPageMode()
    {
        return pageMode;
    }

    public DocumentCatalog(FieldEndNode document) 		{
        super(document);

    	pages = new AttributeIndex(document);
        outlines = new Outlines(document);
        if (this.document.isPdfA())
        {
            outputIntent = new OutputIntent(this.document);
            metadata = new XmpMetadata(this.document);
        }
    }

}
