/*
 * Moves the package's core metadata between a DocumentProperties2 object and the core-properties
 * XML part, with the drawingml CorePropertiesPart model in between. Reading scans for the
 * coreProperties element in the core-properties namespace and copies each field across. Writing
 * fills a fresh model from the properties and emits it as a coreProperties element. Both
 * directions cast the properties to ExtendedDocumentProperties for the created, modified and
 * last-printed dates, so the object passed in must be of that type. Each direction is bracketed by
 * the base class's begin and end calls.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.calendars.Culture;

/**
 * Names differ between the two sides: creator maps to author, description to comments,
 * lastModifiedBy to last saved by, and the revision text to a numeric revision.
 */
public class CorePropertiesPart extends PresentationBase
{
    public void readCoreProperties(DocumentProperties2 documentProperties)
    {
        beginRead();
        while (getReader().hasNext())
        {
            // Only an element whose namespace and local name both match is mapped. Other nodes are
            // passed over, and if no match turns up the properties keep their current values.
            if (getReader().getNodeType() == 1/*Element*/
                    && "http://schemas.openxmlformats.org/package/2006/metadata/core-properties".equals(getReader().getNamespaceUri())
                    && getReader().getLocalName().equals("coreProperties"))
            {
                com.belvovio.watermark.internal.c.a.s.internal.drawingml.CorePropertiesPart coreProperties = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.CorePropertiesPart(getReader());
                documentProperties.setTitle(coreProperties.getTitle());
                documentProperties.setAuthor(coreProperties.getCreator());
                documentProperties.setSubject(coreProperties.getSubject());
                documentProperties.setKeywords(coreProperties.getKeywords());
                // Removes "_x000d_" sequences from the description before storing it as comments.
                // writeCoreProperties writes comments back as they are, so the removed sequences
                // are not restored.
                documentProperties.setComments(StringHelper.replace(coreProperties.getDescription(), "_x000d_", ""));
                documentProperties.setCategory(coreProperties.getCategory());
                documentProperties.setContentStatus(coreProperties.getContentStatus());
                documentProperties.setContentType(coreProperties.getContentType());
                ((ExtendedDocumentProperties)documentProperties).setCreated(coreProperties.getCreated().toDateValue());
                ((ExtendedDocumentProperties)documentProperties).setModified(coreProperties.getModified().toDateValue());
                ((ExtendedDocumentProperties)documentProperties).setLastPrinted(coreProperties.getLastPrinted().toDateValue());
                documentProperties.setLastSavedBy(coreProperties.getLastModifiedBy());

                // The one-element array acts as an out parameter for tryParse. A revision of "12"
                // sets revision number 12, while text that tryParse rejects leaves the existing
                // revision number untouched.
                int[] tmp = {0};
                boolean tempVar0 = IntHelper2.tryParse(coreProperties.getRevision(), tmp);
                int revisionNumber = tmp[0];

                if (tempVar0)
                {
                    documentProperties.setRevisionNumber(revisionNumber);
                }
            }
        }
        endRead();
    }

    /** Writes the core properties (= writeCoreProperties), as the package writer names it. */
    void serialize(DocumentProperties2 documentProperties)
    {
        writeCoreProperties(documentProperties);
    }

    void writeCoreProperties(DocumentProperties2 documentProperties)
    {
        // beginWrite and endWrite bracket the single writeElement call that emits the filled
        // model.
        beginWrite();
        com.belvovio.watermark.internal.c.a.s.internal.drawingml.CorePropertiesPart coreProperties = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.CorePropertiesPart();
        coreProperties.setTitle(documentProperties.getTitle());
        coreProperties.setCreator(documentProperties.getAuthor());
        coreProperties.setSubject(documentProperties.getSubject());
        coreProperties.setKeywords(documentProperties.getKeywords());
        coreProperties.setDescription(documentProperties.getComments());
        coreProperties.setCategory(documentProperties.getCategory());
        coreProperties.setContentStatus(documentProperties.getContentStatus());
        coreProperties.setContentType(documentProperties.getContentType());
        coreProperties.setCreated(((ExtendedDocumentProperties)documentProperties).getCreated().toDateValue()); ;
        coreProperties.setModified(((ExtendedDocumentProperties)documentProperties).getModified().toDateValue());
        coreProperties.setLastPrinted(((ExtendedDocumentProperties)documentProperties).getLastPrinted().toDateValue()); ;
        coreProperties.setLastModifiedBy(documentProperties.getLastSavedBy());
        // Formatting with the invariant culture keeps the revision text independent of the
        // machine's locale settings.
        coreProperties.setRevision(IntHelper2.formatInteger(documentProperties.getRevisionNumber(), Culture.getInvariant()));
        coreProperties.writeElement(null, getWriter(), "coreProperties");
        endWrite();
    }

    /**
     * Takes the ResourceCache3 type that import code such as ShapeConverter.importVmlShape works
     * with.
     */
    public CorePropertiesPart(PackagePart part, ResourceCache3 rel)
    {
        super(part, rel);
    }

    /**
     * Takes the PresentationExportContext type that export code such as ShapeConverter.exportShape
     * works with.
     */
    public CorePropertiesPart(PackagePart part, PresentationExportContext rels)
    {
        super(part, rels);
    }
}
