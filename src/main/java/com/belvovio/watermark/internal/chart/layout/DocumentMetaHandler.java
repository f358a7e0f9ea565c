/*
 * Moves document metadata between a DocumentProperties2 object and the document-meta element of a
 * package part, using the reader and writer that NodeBase supplies. readMeta scans the part, maps
 * each child element's name to a position in the metaKeys table and copies the matching value into
 * the properties. writeMeta builds a fresh MetaDocument from the properties and writes it back.
 * Both wrap their work in the base class's begin and end calls. The date, duration and
 * editing-cycle fields go through the ExtendedDocumentProperties subtype, so the object passed in
 * must be one.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DocumentStatistics;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.HyperlinkBehaviourElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.MetaDocument;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TemplateElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.UserDefinedElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.XlinkElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * For internal use only!
 */
class DocumentMetaHandler extends NodeBase {

    /**
     * The position of each name here is its case number in readMeta's switch, so inserting or
     * reordering names changes which setter a name reaches; for example "title" sits at index 1
     * and goes to setTitle.
     */
    private static final com.belvovio.watermark.internal.system.xml.NameTable metaKeys = new com.belvovio.watermark.internal.system.xml.NameTable(
            "generator", "title", "description", "subject", "keyword", "initial-creator",
            "creator", "printed-by", "creation-date", "date", "print-date", "template",
            "auto-reload", "hyperlink-behaviour", "language", "editing-cycles",
            "editing-duration", "document-statistic", "user-defined");

    /**
     * Reads until the reader is exhausted and handles only elements named document-meta at depth
     * 1; any other element is passed over, so a part without document-meta leaves meta unchanged.
     */
    final void readMeta(DocumentProperties2 meta) {
        beginRead();
        while (getReader().read()) {
            if (getReader().getDepth() == 1 && "document-meta".equals(getReader().getLocalName())) {
                // The MetaDocument is built from the reader positioned on document-meta, and its
                // parsed child elements are then walked in order; a repeated element name is
                // passed to the same setter again.
                MetaDocument doc = new MetaDocument(getReader());
                for (ColorChoice2 p : doc.getElements().getItems()) {
                    // Each value is cast to the type its element carries: String for the text
                    // fields, DateTime for the creation and print dates, Long for editing cycles
                    // and TimeSpan for the duration; a value of another type throws
                    // ClassCastException.
                    switch (metaKeys.indexOf(p.getName())) {
                        case 0: {
                            meta.setNameOfApplication((String) p.getValue());
                            break;
                        }
                        case 1: {
                            meta.setTitle((String) p.getValue());
                            break;
                        }
                        case 2: {
                            meta.setComments((String) p.getValue());
                            break;
                        }
                        case 3: {
                            meta.setSubject((String) p.getValue());
                            break;
                        }
                        case 4: {
                            meta.setKeywords((String) p.getValue());
                            break;
                        }
                        case 5: {
                            meta.setAuthor((String) p.getValue()); //initial
                            break;
                        }
                        case 6: {
                            meta.setLastSavedBy((String) p.getValue()); //creator
                            break;
                        }
                        case 7: { //printed-by
                            final String text = (String) p.getValue();
                            break;
                        }
                        // creation-date arrives already typed as DateTime and only needs toDate,
                        // unlike the modified date below.
                        case 8: { //creation-date
                            ((ExtendedDocumentProperties) meta).setCreationDate(((DateTime) p.getValue()).toDate());
                            break;
                        }
                        // The modified date arrives as text, matching writeMeta, which stores it
                        // as a formatted string rather than a typed date; it is parsed here with
                        // the invariant culture and the style value 16 before conversion.
                        case 9: { //date
                            ((ExtendedDocumentProperties) meta).setModifiedDate(DateTime.parse((String) p.getValue(),
                                    Culture.getInvariant(),
                                    16).toDate());
                            break;
                        }
                        case 10: { //print-date
                            ((ExtendedDocumentProperties) meta).setPrintDate(((DateTime) p.getValue()).toDate());
                            break;
                        }
                        case 11: {
                            final TemplateElement template = (TemplateElement) p.getValue();
                            break;
                        }
                        case 12: { //auto-reload
                            final XlinkElement link = (XlinkElement) p.getValue();
                            break;
                        }
                        case 13: { //hyperlink-behaviour
                            final HyperlinkBehaviourElement hyperlink = (HyperlinkBehaviourElement) p.getValue();
                            break;
                        }
                        case 14: { //language
                            final String lang = (String) p.getValue();
                            break;
                        }
                        case 15: {
                            // editing-cycles comes back as a Long and is narrowed with intValue,
                            // which undoes the unsigned widening done in writeMeta.
                            meta.setRevisionNumber(((Long) p.getValue()).intValue());
                            break;
                        }
                        case 16: { //editing-duration
                            ((ExtendedDocumentProperties) meta).setEditingDuration(((TimeSpan) p.getValue()).toDuration());
                            break;
                        }
                        case 17: { //document-statistic
                            final DocumentStatistics stat = (DocumentStatistics) p.getValue();

                            break;
                        }
                        case 18: { //user-defined
                            final UserDefinedElement ud = (UserDefinedElement) p.getValue();

                            break;
                        }
                        default:
                            // Reached for any index outside 0 to 18, so an element name that
                            // metaKeys does not map stops the whole read with a BaseException
                            // quoting that name.
                            throw new BaseException(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.concatAll("Unknown element \"", p.getName(), "\""));

                    }
                }
            }
        }
        endRead();
    }

    /**
     * Text fields are written only when non-null and non-empty; the three dates, editing-cycles
     * and editing-duration are always written, so their getters must return non-null values or a
     * NullPointerException follows.
     */
    final void writeMeta(DocumentProperties2 meta) {
        beginWrite();
        final MetaDocument doc = new MetaDocument();
        doc.getRoot().clear();

        if (!com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(meta.getNameOfApplication())) {
            doc.getElements().add(ColorChoice2.createText("generator", meta.getNameOfApplication()));
        }
        if (!com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(meta.getTitle())) {
            doc.getElements().add(ColorChoice2.createText("title", meta.getTitle()));
        }
        if (!com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(meta.getComments())) {
            doc.getElements().add(ColorChoice2.createText("description", meta.getComments()));
        }
        if (!com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(meta.getSubject())) {
            doc.getElements().add(ColorChoice2.createText("subject", meta.getSubject()));
        }
        if (!com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(meta.getKeywords())) {
            doc.getElements().add(ColorChoice2.createText("keyword", meta.getKeywords()));
        }
        if (!com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(meta.getAuthor())) {
            doc.getElements().add(ColorChoice2.createText("initial-creator", meta.getAuthor()));
        }
        if (!com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(meta.getLastSavedBy())) {
            doc.getElements().add(ColorChoice2.createText("creator", meta.getLastSavedBy()));
        }
        // Element names follow metaKeys, so readMeta maps each written element back to the setter
        // it came from; creation-date and print-date are written as typed dates, while date is
        // written as text.
        doc.getElements().add(ColorChoice2.createDate("creation-date", ((ExtendedDocumentProperties) meta).getCreationDate().toDate()));
        // The modified date is formatted with a fixed pattern, and readMeta parses it back with
        // DateTime.parse.
        doc.getElements().add(ColorChoice2.createText("date", com.belvovio.watermark.internal.system.xml.LongConverter.format(((ExtendedDocumentProperties) meta).getModifiedDate().toDate(), "yyyy-MM-ddTHH:mm:ss.fffffffK")));
        doc.getElements().add(ColorChoice2.createDate("print-date", ((ExtendedDocumentProperties) meta).getPrintDate().toDate()));
        // The mask widens the int revision number as unsigned, so -1 is written as 4294967295 and
        // readMeta's intValue turns it back into -1.
        doc.getElements().add(ColorChoice2.createLong("editing-cycles", meta.getRevisionNumber() & 0xffffffffL));
        doc.getElements().add(ColorChoice2.createDuration("editing-duration", ((ExtendedDocumentProperties) meta).getEditingDuration().toDuration()));
        // Writes everything under one element named document-meta, the same name readMeta looks
        // for at depth 1, before endWrite finishes the part.
        doc.writeElement(null, getWriter(), "document-meta");

        endWrite();
    }

    /**
     * Binds the handler to one package part; this form and the FrameFormat form differ only in
     * what NodeBase receives alongside the part.
     */
    public DocumentMetaHandler(com.belvovio.watermark.internal.c.a.s.internal.packaging.OpcPart part, com.belvovio.watermark.internal.c.a.s.internal.packaging.OpcPartFactory factory) {
        super(part, factory);
    }

    /**
     * OdpLoader uses this form, passing its LoadContext.
     */
    public DocumentMetaHandler(com.belvovio.watermark.internal.c.a.s.internal.packaging.OpcPart part, FrameFormat context) {
        super(part, context);
    }
}
