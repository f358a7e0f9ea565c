/*
 * Writes a document's glossary as the part glossary/document.xml. createMainDocumentPart registers
 * the part under the main office document part. writeBody opens the w:glossaryDocument and
 * w:docParts wrappers and visits the glossary document, and writeDocPart emits one w:docPart with
 * its properties and body. All output goes through the inherited XmlWriter, so the element starts
 * and ends in each method must stay balanced.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.common.PackagePart;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

final class GlossaryDocumentWriter extends DocxWriterBase
{
    GlossaryDocumentWriter(final DocumentSaveContext context) {
        super(context, context.getDocument().getGlossaryDocument(), context.getSettings());
    }
    
    @Override
    protected final PackagePart createMainDocumentPart() throws Exception {
        // The office document part is looked up first, so that the new glossary part is related
        // from it with the glossary relationship type.
        PackagePart part = this.getPackage().findPart(null, this.getRelationshipTypes().getOfficeDocumentRelType());
        part = this.getPackage().addPart(part, "glossary/document.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.document.glossary+xml", this.getRelationshipTypes().getGlossaryDocumentRelType());
        return part;
    }
    
    @Override
    protected final void writeBody() throws Exception {
        final XmlWriter writer = this.getWriter();
        writer.startDocument("w:glossaryDocument");
        writer.startElement("w:docParts");
        // Passing this writer as the visitor is what produces the doc part elements, which is why
        // they land inside w:docParts before it is closed.
        this.getDocument().accept(this);
        writer.endElement();
        writer.endDocument();
    }
    
    @Override
    public final int writeDocPart(final DocPart docPart) throws Exception {
        this.getWriter().startElement("w:docPart");
        final XmlWriter writer = this.getWriter();
        writer.startElement("w:docPartPr");
        writer.startElement("w:name");
        writer.writeBoolAttribute("w:decorated", docPart.isDecorated());
        writer.writeAttribute("w:val", docPart.getName());
        writer.endElement();
        writer.writeValElement("w:style", docPart.getStyle());
        writer.startElement("w:category");
        writer.writeValElement("w:name", docPart.getCategory());
        writer.writeValElement("w:gallery", EnumMapper.galleryToString(docPart.getGallery()));
        writer.endElement();
        // A type of 0 writes no w:types element at all.
        if (docPart.getType() != 0) {
            writer.startElement("w:types");
            // Type 7 stands for all types at once.
            if (docPart.getType() == 7) {
                writer.writeOnOffAttribute("all", true);
            }
            else {
                writer.writeValElement("w:type", EnumMapper.typeToString(docPart.getType()));
            }
            writer.endElement();
        }
        writer.startElement("w:behaviors");
        writer.writeValElement("w:behavior", EnumMapper.behaviorToString(docPart.getBehavior()));
        writer.endElement();
        writer.writeValElement("w:description", docPart.getDescription());
        // An empty GUID is left out; any other GUID is written in upper case.
        if (!docPart.getGuid().equals(Guid.EMPTY)) {
            writer.writeValElement("w:guid", docPart.getGuid().toString("B").toUpperCase());
        }
        // Closes w:docPartPr. The w:docPart element stays open until w:docPartBody has been
        // written and closed.
        writer.endElement();
        this.getWriter().startElement("w:docPartBody");
        this.writeBlockContent((BlockElement)docPart);
        this.getWriter().endElement();
        this.getWriter().endElement();
        return 1;
    }
}
