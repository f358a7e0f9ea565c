/*
 * Holds a package's document-level metadata, a set of text fields plus three timestamps, and moves
 * it between XML and fields. parseContent matches each child by local name, so the prefix a child
 * uses does not change which field it fills; text fields are built from readText and the dates are
 * parsed with the invariant culture. An empty string and DateTime.minValue both mean absent:
 * initDefaults puts every field into that state, and writeElement emits only fields that differ
 * from it. The date fields are single instances that parsing, setters and defaults copy into
 * rather than replace.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class CorePropertiesPart extends XmlElementBase {
    private String category;
    private String contentStatus;
    private String contentType;
    /**
     * Each date field object is created once here and afterwards only overwritten through copyTo,
     * so a reference obtained from a getter keeps pointing at the live field.
     */
    private DateTime created = new DateTime();
    private String creator;
    private String description;
    private String keywords;
    private String lastModifiedBy;
    private DateTime lastPrinted = new DateTime();
    private DateTime modified = new DateTime();
    private String revision;
    private String subject;
    private String title;

    @Override
    protected void parseContent(XmlReader reader) {
        // The qualified name is captured before anything else so the loop can recognise the
        // element's own end.
        String currElName = reader.getName();
        skipAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skipRead = false;

        // skipElement() already moved the reader on, so no extra read is needed then
        while (skipRead && !reader.isClosed() || reader.read()) {
            skipRead = false;
            if (!(reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), currElName))) {
                break;
            }

            if (reader.getNodeType() == 1) {
                // Case numbers line up with the positions in knownNames, for example 9 is
                // lastModifiedBy and 14 is title.
                switch (knownNames.indexOf(reader.getLocalName())) {

                    case 0:
                        // Every text field follows this pattern: readText gives the first piece,
                        // an empty element stops there, and otherwise reading goes on and each
                        // further readText result is appended until the reader sits on a node of
                        // type 15.
                        category = reader.readText();
                        if (reader.isEmptyElement()) {
                            // continue acts on the outer while loop, so the next node is read
                            // normally with skipRead still false.
                            continue;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            category = StringHelper.concat(category, reader.readText());
                        }
                        break;
                    case 1:
                        contentStatus = reader.readText();
                        if (reader.isEmptyElement()) {
                            continue;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            contentStatus = StringHelper.concat(contentStatus, reader.readText());
                        }
                        break;
                    case 2:
                        contentType = reader.readText();
                        if (reader.isEmptyElement()) {
                            continue;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            contentType = StringHelper.concat(contentType, reader.readText());
                        }
                        break;
                    case 3:
                        // Moves onto the element's content and parses its value with the invariant
                        // culture; the result is copied into the existing created instance rather
                        // than assigned.
                        reader.read();
                        DateTime.parse(reader.getValue(), CultureInfo.getInvariant(), 16).copyTo(created);
                        break;
                    case 4:
                        creator = reader.readText();
                        if (reader.isEmptyElement()) {
                            continue;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            creator = StringHelper.concat(creator, reader.readText());
                        }
                        break;
                    case 5:
                        description = reader.readText();
                        if (reader.isEmptyElement()) {
                            continue;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            description = StringHelper.concat(description, reader.readText());
                        }
                        break;
                    // identifier, language and version are recognised names with no field behind
                    // them; they are skipped whole, and skipRead stops the loop from reading past
                    // the node skipElement left the reader on.
                    case 6:
                    case 8:
                    case 15:
                        reader.skipElement();
                        skipRead = true;
                        break;
                    case 7:
                        keywords = reader.readText();
                        if (reader.isEmptyElement()) {
                            continue;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            keywords = StringHelper.concat(keywords, reader.readText());
                        }
                        break;
                    case 9:
                        lastModifiedBy = reader.readText();
                        if (reader.isEmptyElement()) {
                            continue;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            lastModifiedBy = StringHelper.concat(lastModifiedBy, reader.readText());
                        }
                        break;
                    case 10:
                        // Parsed the same way as created, with the result copied into lastPrinted.
                        reader.read();
                        DateTime.parse(reader.getValue(), CultureInfo.getInvariant(), 16).copyTo(lastPrinted);
                        break;
                    case 11:
                        reader.read();
                        DateTime.parse(reader.getValue(), CultureInfo.getInvariant(), 16).copyTo(modified);
                        break;
                    case 12:
                        revision = reader.readText();
                        if (reader.isEmptyElement()) {
                            continue;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            revision = StringHelper.concat(revision, reader.readText());
                        }
                        break;
                    case 13:
                        subject = reader.readText();
                        if (reader.isEmptyElement()) {
                            continue;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            subject = StringHelper.concat(subject, reader.readText());
                        }
                        break;
                    case 14:
                        title = reader.readText();
                        if (reader.isEmptyElement()) {
                            continue;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            title = StringHelper.concat(title, reader.readText());
                        }
                        break;
                    // Any child outside knownNames is skipped whole.
                    default:
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void skipAttributes(XmlReader reader) {

    }

    public CorePropertiesPart(XmlReader reader) {
        initFromReader(reader);
    }

    public CorePropertiesPart() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Each text field starts as the empty string, the value writeElement treats as absent.
        category = "";
        contentStatus = "";
        contentType = "";
        // Each date default is a copy of DateTime.minValue, the value writeElement tests against,
        // so a part left at these defaults writes only the root element and its namespace
        // declarations.
        unsetDate.copyTo(created);
        creator = "";
        description = "";
        keywords = "";
        lastModifiedBy = "";
        defaultLastPrinted.copyTo(lastPrinted);
        defaultModified.copyTo(modified);
        revision = "";
        subject = "";
        title = "";
    }


    @Override
    protected void initDelegates() {
    }


    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elName) {
        // The root always uses the cp prefix and the core-properties namespace; the nsPrefix
        // argument is not used.
        writer.writeStartElement("cp", elName, "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");

        // Declares the dc, dcterms, dcmitype and xsi prefixes on the root, which the child element
        // names and the xsi:type attributes below rely on.
        writer.writeAttributeString("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        writer.writeAttributeString("xmlns", "dcterms", null, "http://purl.org/dc/terms/");
        writer.writeAttributeString("xmlns", "dcmitype", null, "http://purl.org/dc/dcmitype/");
        writer.writeAttributeString("xmlns", "xsi", null, "http://www.w3.org/2001/XMLSchema-instance");

        // Children go out in a fixed order, title, category, contentStatus, contentType, creator,
        // description, keywords, lastModifiedBy, revision, lastPrinted, created, modified,
        // subject, independent of the order they were read in; each text child is written only
        // when its field is not the empty string.
        if (!"".equals(title)) {
            writer.writeElementString(StringHelper.concatAll("dc:", "title"), title);
        }

        if (!"".equals(category)) {
            writer.writeElementString(StringHelper.concatAll("cp:", "category"), category);
        }

        if (!"".equals(contentStatus)) {
            writer.writeElementString(StringHelper.concatAll("cp:", "contentStatus"), contentStatus);
        }

        if (!"".equals(contentType)) {
            writer.writeElementString(StringHelper.concatAll("cp:", "contentType"), contentType);
        }

        if (!"".equals(creator)) {
            writer.writeElementString(StringHelper.concatAll("dc:", "creator"), creator);
        }

        if (!"".equals(description)) {
            writer.writeElementString(StringHelper.concatAll("dc:", "description"), description);
        }

        if (!"".equals(keywords)) {
            writer.writeElementString(StringHelper.concatAll("cp:", "keywords"), keywords);
        }

        if (!"".equals(lastModifiedBy)) {
            writer.writeElementString(StringHelper.concatAll("cp:", "lastModifiedBy"), lastModifiedBy);
        }

        if (!"".equals(revision)) {
            writer.writeElementString(StringHelper.concatAll("cp:", "revision"), revision);
        }

        // lastPrinted is written as plain element text with millisecond precision and no xsi:type
        // attribute, unlike created and modified.
        if (DateTime.notEquals(lastPrinted, DateTime.minValue)) {
            writer.writeElementString(StringHelper.concatAll("cp:", "lastPrinted"), LongConverter.format(lastPrinted.copy(), "yyyy-MM-ddTHH:mm:ss.fff"));
        }

        if (DateTime.notEquals(created, DateTime.minValue)) {
            // created and modified are written as dcterms elements carrying xsi:type
            // dcterms:W3CDTF, formatted to whole seconds with a trailing Z in the pattern.
            writer.writeStartElement("dcterms", "created", null);
            writer.writeAttributeString("xsi", "type", null, "dcterms:W3CDTF");
            writer.writeString(LongConverter.format(created.copy(), "yyyy-MM-ddTHH:mm:ssZ"));
            writer.writeEndElement();
        }

        if (DateTime.notEquals(modified, DateTime.minValue)) {
            writer.writeStartElement("dcterms", "modified", null);
            writer.writeAttributeString("xsi", "type", null, "dcterms:W3CDTF");
            writer.writeString(LongConverter.format(modified.copy(), "yyyy-MM-ddTHH:mm:ssZ"));
            writer.writeEndElement();
        }

        if (!"".equals(subject)) {
            writer.writeElementString(StringHelper.concatAll("dc:", "subject"), subject);
        }

        writer.writeEndElement();
    }

    public final String getCategory() {
        return category;
    }

    /**
     * Any string is stored as given; only the empty string makes writeElement leave the category
     * element out.
     */
    public final void setCategory(String value) {
        category = value;
    }

    public final String getContentStatus() {
        return contentStatus;
    }

    public final void setContentStatus(String value) {
        contentStatus = value;
    }

    public final String getContentType() {
        return contentType;
    }

    public final void setContentType(String value) {
        contentType = value;
    }

    /**
     * Returns the stored instance itself, not a separate object.
     */
    public final DateTime getCreated() {
        return created;
    }

    /**
     * Copies value into the existing created instance instead of replacing the reference; value
     * must be non-null since copyTo is called on it.
     */
    public final void setCreated(DateTime value) {
        value.copyTo(created);
    }

    public final String getCreator() {
        return creator;
    }

    public final void setCreator(String value) {
        creator = value;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    public final String getKeywords() {
        return keywords;
    }

    public final void setKeywords(String value) {
        keywords = value;
    }

    public final String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public final void setLastModifiedBy(String value) {
        lastModifiedBy = value;
    }

    public final DateTime getLastPrinted() {
        return lastPrinted;
    }

    public final void setLastPrinted(DateTime value) {
        value.copyTo(lastPrinted);
    }

    public final DateTime getModified() {
        return modified;
    }

    public final void setModified(DateTime value) {
        value.copyTo(modified);
    }

    public final String getRevision() {
        return revision;
    }

    public final void setRevision(String value) {
        revision = value;
    }

    public final String getSubject() {
        return subject;
    }

    public final void setSubject(String value) {
        subject = value;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }

    /**
     * These shared static defaults are only copied into the per-instance fields by initDefaults,
     * so the fields never alias them.
     */
    static final DateTime unsetDate = DateTime.minValue.copy();
    static final DateTime defaultLastPrinted = DateTime.minValue.copy();
    static final DateTime defaultModified = DateTime.minValue.copy();

    /**
     * The order matters: each name's index is its case number in parseContent, so inserting a name
     * shifts every later case.
     */
    private static final NameTable knownNames = new NameTable(
            "category",
            "contentStatus",
            "contentType",
            "created",
            "creator",
            "description",
            "identifier",
            "keywords",
            "language",
            "lastModifiedBy",
            "lastPrinted",
            "modified",
            "revision",
            "subject",
            "title",
            "version"
    );
}
