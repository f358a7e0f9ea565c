/*
 * Holds document-level properties read from and written to an extended-properties XML part.
 * parseContent fills text, number and flag fields from child elements, and writeElement emits them
 * under a fixed default namespace, declaring a vt prefix when it is not yet bound. Empty text
 * other than Company and flags at -1 are not written, while the int counters are written
 * unconditionally. HeadingPairs and TitlesOfParts are nested elements that parsing sets directly
 * and that callers can create at most once each through the adder delegates. Several recognised
 * names are skipped during parsing, so they are neither kept nor written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ExtendedProperties extends AnimationElement {
    private String template;
    private String manager;
    private String company;
    private String presentationFormat;
    /**
     * These counters are parsed with parseInt and written on every call to writeElement, so one
     * never set is emitted as 0.
     */
    private int paragraphs;
    private int slides;
    private int notes;
    /**
     * Holds an unsigned 32-bit value in a long, where 4294967295 from initDefaults means absent.
     */
    private long totalTime;
    private int hiddenSlides;
    private int mmClips;
    /**
     * Three-state flag used the same way by scaleCrop, linksUpToDate, sharedDoc and
     * hyperlinksChanged: -1 is not written, 1 is written as 1, and any other value as 0.
     */
    private byte scaleCrop;
    private HeadingPairsElement headingPairs;
    private TitlesOfPartsElement titlesOfParts;
    private byte linksUpToDate;
    private byte sharedDoc;
    private String hyperlinkBase;
    private byte hyperlinksChanged;
    private String application;
    private String appVersion;
    private HeadingPairsElement.Adder headingPairsDelegate;
    private HeadingPairsElement.Setter setHeadingPairsDelegate;
    private TitlesOfPartsElement.Adder titlesOfPartsDelegate;
    private TitlesOfPartsElement.Setter setTitlesOfPartsDelegate;
    /**
     * The positions are the case labels in parseContent, so the order must be kept. Names at
     * positions 3, 4, 5, 7, 18, 21, 23 and 26 are recognised only so they can be skipped.
     */
    private static final NameTable knownPropertyNames = new NameTable("Template", "Manager", "Company", "Pages", "Words", "Characters", "PresentationFormat", "Lines", "Paragraphs", "Slides", "Notes", "TotalTime", "HiddenSlides", "MMClips", "ScaleCrop", "HeadingPairs", "TitlesOfParts", "LinksUpToDate", "CharactersWithSpaces", "SharedDoc", "HyperlinkBase", "HLinks", "HyperlinksChanged", "DigSig", "Application", "AppVersion", "DocSecurity");


    /**
     * Stops at the end node carrying the starting local name and gathers text from text children.
     * After a skip, it re-examines the node where skip left the reader instead of advancing.
     * readAttributes here reads nothing, so only child elements fill fields.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String parent = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // Set after each skip, so the next check of the loop condition does not call next() while
        // reader.isEndOfElement() is false.
        boolean isEndOfElement = false;
        // node type 1 is an element start, 15 an element end
        while ((isEndOfElement && !reader.isEndOfElement() || reader.next()) &&
               (reader.getNodeType()!= 15 || !StringHelper.equals(reader.getLocalName(), parent))) {
            isEndOfElement = false;
            if (reader.getNodeType() != 1)
                continue;

            switch (knownPropertyNames.indexOf(reader.getLocalName())) {
                case 0: {
                    // Keeps the start node's text, then, unless the element is empty, appends each
                    // following node's text until the first end node.
                    template = reader.getText();
                    if (reader.isEmptyElement())
                        continue;

                    while (reader.getNodeType()!= 15) {
                        reader.next();
                        template = StringHelper.concat(template, reader.getText());
                    }
                }
                continue;
                case 1: {
                    manager = reader.getText();
                    if (reader.isEmptyElement())
                        continue;

                    while (reader.getNodeType()!= 15) {
                        reader.next();
                        manager = StringHelper.concat(manager, reader.getText());
                    }
                }
                continue;
                case 2: {
                    company = reader.getText();
                    if (reader.isEmptyElement())
                        continue;

                    while (reader.getNodeType()!= 15) {
                        reader.next();
                        company = StringHelper.concat(company, reader.getText());
                    }
                }
                continue;
                // Pages, Words and Characters are skipped with their subtree, so they are dropped
                // and writeElement never writes them.
                case 3:
                    reader.skip();
                    isEndOfElement = true;
                    break;
                case 4:
                    reader.skip();
                    isEndOfElement = true;
                    break;
                case 5:
                    reader.skip();
                    isEndOfElement = true;
                    break;
                case 6: {
                    presentationFormat = reader.getText();
                    if (reader.isEmptyElement())
                        continue;

                    while (reader.getNodeType()!= 15) {
                        reader.next();
                        presentationFormat = StringHelper.concat(presentationFormat, reader.getText());
                    }
                }
                continue;
                case 7:
                    reader.skip();
                    isEndOfElement = true;
                    break;
                case 8: {
                    // Moves one node into the element and parses getAttributeValue of that node as
                    // an int. The walk then resumes from that node.
                    reader.next();
                    paragraphs = LongConverter.parseInt(reader.getAttributeValue());
                }
                continue;
                case 9: {
                    reader.next();
                    slides = LongConverter.parseInt(reader.getAttributeValue());
                }
                continue;
                case 10: {
                    reader.next();
                    notes = LongConverter.parseInt(reader.getAttributeValue());
                }
                continue;
                case 11: {
                    reader.next();
                    // Masked to the low 32 bits as a non-negative long, which matches the
                    // 4294967295 absent marker.
                    totalTime = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                }
                continue;
                case 12: {
                    reader.next();
                    hiddenSlides = LongConverter.parseInt(reader.getAttributeValue());
                }
                continue;
                case 13: {
                    reader.next();
                    mmClips = LongConverter.parseInt(reader.getAttributeValue());
                }
                continue;
                case 14: {
                    reader.next();
                    // parseBoolean yields the byte flag that writeElement turns back into 1 or 0.
                    scaleCrop = parseBoolean(reader.getAttributeValue());
                }
                continue;
                case 15: {
                    // Parsed in place. A second HeadingPairs replaces the first, with none of the
                    // one-only check that addHeadingPairs applies.
                    headingPairs = new HeadingPairsElement(reader);
                }
                continue;
                case 16: {
                    // Parsed in place like HeadingPairs, so a later TitlesOfParts replaces an
                    // earlier one.
                    titlesOfParts = new TitlesOfPartsElement(reader);
                }
                continue;
                case 17: {
                    reader.next();
                    linksUpToDate = parseBoolean(reader.getAttributeValue());
                }
                continue;
                case 18:
                    reader.skip();
                    isEndOfElement = true;
                    break;
                case 19: {
                    reader.next();
                    sharedDoc = parseBoolean(reader.getAttributeValue());
                }
                continue;
                case 20: {
                    hyperlinkBase = reader.getText();
                    if (reader.isEmptyElement())
                        continue;

                    while (reader.getNodeType()!= 15) {
                        reader.next();
                        hyperlinkBase = StringHelper.concat(hyperlinkBase, reader.getText());
                    }
                }
                continue;
                case 21:
                    reader.skip();
                    isEndOfElement = true;
                    break;
                case 22: {
                    reader.next();
                    hyperlinksChanged = parseBoolean(reader.getAttributeValue());
                }
                continue;
                case 23:
                    reader.skip();
                    isEndOfElement = true;
                    break;
                case 24: {
                    application = reader.getText();
                    if (reader.isEmptyElement())
                        continue;

                    while (reader.getNodeType()!= 15) {
                        reader.next();
                        application = StringHelper.concat(application, reader.getText());
                    }
                }
                continue;
                case 25: {
                    appVersion = reader.getText();
                    if (reader.isEmptyElement())
                        continue;

                    while (reader.getNodeType()!= 15) {
                        reader.next();
                        appVersion = StringHelper.concat(appVersion, reader.getText());
                    }
                }
                continue;
                case 26:
                    reader.skip();
                    isEndOfElement = true;
                    break;
                // Unknown elements are skipped with their subtree, the same as the recognised
                // names that are not kept.
                default:
                    reader.skip();
                    isEndOfElement = true;
                    break;

            }
        }
    }

    private void readAttributes(XmlReader reader) {

    }

    /**
     * Builds the properties by handing the reader to the base class's initFromReader.
     */
    public ExtendedProperties(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds empty properties through the base class's initEmpty.
     */
    public ExtendedProperties() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Empty strings and -1 flags are the not-set markers that writeElement checks, and
        // totalTime uses 4294967295. The int counters keep the Java default of 0.
        template = "";
        manager = "";
        company = "";
        presentationFormat = "";
        totalTime = 4294967295L;
        scaleCrop = -1;
        linksUpToDate = -1;
        sharedDoc = -1;
        hyperlinkBase = "";
        hyperlinksChanged = -1;
        application = "";
        appVersion = "";
    }

    @Override
    protected void initDelegates() {
        // The adder delegates forward to addHeadingPairs and addTitlesOfParts, while the setter
        // delegates only report their identifier.
        headingPairsDelegate = new HeadingPairsElement.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ExtendedPropertiesElementData.AddHeadingPairsInternal()";
            }


            @Override
            public HeadingPairsElement addHeadingPairs() {
                return ExtendedProperties.this.addHeadingPairs();
            }
        };
        setHeadingPairsDelegate = new HeadingPairsElement.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ExtendedPropertiesElementData.SetHeadingPairsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.prext_CT_VectorVariantElementData)";
            }

        };
        titlesOfPartsDelegate = new TitlesOfPartsElement.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ExtendedPropertiesElementData.AddTitlesOfPartsInternal()";
            }


            @Override
            public TitlesOfPartsElement addTitlesOfParts() {
                return ExtendedProperties.this.addTitlesOfParts();
            }
        };
        setTitlesOfPartsDelegate = new TitlesOfPartsElement.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ExtendedPropertiesElementData.SetTitlesOfPartsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.prext_CT_VectorLpstrElementData)";
            }

        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Ignores ns and writes the element with no prefix in the fixed extended-properties namespace.
     * The vt declaration is added only when that namespace has no prefix in scope, so a writer
     * that already declared it gets no second declaration.
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement("", localName, "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes") == null)
            writer.writeAttributeNs("xmlns", "vt", null, "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");

        if (!"".equals(template))
            writeTextElement("", writer, "Template", template, false);

        if (!"".equals(manager))
            writeTextElement("", writer, "Manager", manager, false);

        // Company is written even when empty, giving an empty Company element, whereas the other
        // text fields are left out when empty.
        writeTextElement("", writer, "Company", company, false);
        if (!"".equals(presentationFormat))
            writeTextElement("", writer, "PresentationFormat", presentationFormat, false);

        // The counters are written unconditionally; for example, a Paragraphs value that was never
        // set comes out as 0.
        writeTextElement("", writer, "Paragraphs", LongConverter.formatInt(paragraphs), false);
        writeTextElement("", writer, "Slides", LongConverter.formatInt(slides), false);
        writeTextElement("", writer, "Notes", LongConverter.formatInt(notes), false);
        // Compared on the raw long, so only exactly 4294967295 is left out; for example, 3600 is
        // written as 3600.
        if (totalTime != 4294967295L)
            writeTextElement("", writer, "TotalTime", LongConverter.formatLong(totalTime), false);

        writeTextElement("", writer, "HiddenSlides", LongConverter.formatInt(hiddenSlides), false);
        writeTextElement("", writer, "MMClips", LongConverter.formatInt(mmClips), false);
        // Writes 1 only for the value 1; any other set value writes 0.
        if (scaleCrop != -1)
            writeTextElement("", writer, "ScaleCrop", (scaleCrop == 1) ? "1" : "0", false);

        if (headingPairs != null)
            headingPairs.writeElement("", writer, "HeadingPairs");

        if (titlesOfParts != null)
            titlesOfParts.writeElement("", writer, "TitlesOfParts");

        if (linksUpToDate != -1)
            writeTextElement("", writer, "LinksUpToDate", (linksUpToDate == 1) ? "1" : "0", false);

        if (sharedDoc != -1)
            writeTextElement("", writer, "SharedDoc", (sharedDoc == 1) ? "1" : "0", false);

        if (!"".equals(hyperlinkBase))
            writeTextElement("", writer, "HyperlinkBase", hyperlinkBase, false);

        if (hyperlinksChanged != -1)
            writeTextElement("", writer, "HyperlinksChanged", (hyperlinksChanged == 1) ? "1" : "0", false);

        if (!"".equals(application))
            writeTextElement("", writer, "Application", application, false);

        if (!"".equals(appVersion))
            writeTextElement("", writer, "AppVersion", appVersion, false);

        writer.writeEndElement();
    }

    /**
     * Exposes the adder through which callers create the single HeadingPairs child.
     */
    public final HeadingPairsElement.Adder getHeadingPairsDelegate() {
        return headingPairsDelegate;
    }

    /**
     * Creates and keeps an empty HeadingPairs. A second call, or a call after parsing already set
     * it, throws BaseException.
     */
    private HeadingPairsElement addHeadingPairs() {
        if (headingPairs != null) {
            throw new BaseException("Only one <headingPairs> element can be added.");
        }
        headingPairs = new HeadingPairsElement();
        return headingPairs;
    }


    /**
     * Exposes the adder through which callers create the single TitlesOfParts child.
     */
    public final TitlesOfPartsElement.Adder getTitlesOfPartsDelegate() {
        return titlesOfPartsDelegate;
    }

    /**
     * Creates and keeps an empty TitlesOfParts. A second call, or a call after parsing already set
     * it, throws BaseException.
     */
    private TitlesOfPartsElement addTitlesOfParts() {
        if (titlesOfParts != null) {
            throw new BaseException("Only one <titlesOfParts> element can be added.");
        }
        titlesOfParts = new TitlesOfPartsElement();
        return titlesOfParts;
    }

    public final String getTemplate() {
        return template;
    }

    /**
     * Setting an empty string makes writeElement leave Template out.
     */
    public final void setTemplate(String value) {
        template = value;
    }

    public final String getManager() {
        return manager;
    }

    public final void setManager(String value) {
        manager = value;
    }

    public final String getCompany() {
        return company;
    }

    public final void setCompany(String value) {
        // Whatever is set here is written, even an empty string.
        company = value;
    }

    public final String getPresentationFormat() {
        return presentationFormat;
    }

    public final void setPresentationFormat(String value) {
        presentationFormat = value;
    }


    public final void setParagraphs(int value) {
        paragraphs = value;
    }


    public final void setSlides(int value) {
        slides = value;
    }


    public final void setNotes(int value) {
        notes = value;
    }

    public final long getTotalTime() {
        return totalTime;
    }

    /**
     * Passing 4294967295 makes writeElement leave TotalTime out; any other value is written.
     */
    public final void setTotalTime(long value) {
        totalTime = value;
    }


    public final void setHiddenSlides(int value) {
        hiddenSlides = value;
    }


    public final void setMMClips(int value) {
        mmClips = value;
    }

    public final byte getScaleCrop() {
        return scaleCrop;
    }

    /**
     * Pass -1 to leave ScaleCrop unwritten or 1 to write 1; any other value writes 0.
     */
    public final void setScaleCrop(byte value) {
        scaleCrop = value;
    }

    public final byte getLinksUpToDate() {
        return linksUpToDate;
    }

    /**
     * Follows the same three-state convention as setScaleCrop.
     */
    public final void setLinksUpToDate(byte value) {
        linksUpToDate = value;
    }

    public final byte getSharedDoc() {
        return sharedDoc;
    }

    public final void setSharedDoc(byte value) {
        sharedDoc = value;
    }

    public final String getHyperlinkBase() {
        return hyperlinkBase;
    }

    /**
     * Setting an empty string makes writeElement leave HyperlinkBase out.
     */
    public final void setHyperlinkBase(String value) {
        hyperlinkBase = value;
    }


    /**
     * Follows the same three-state convention as setScaleCrop.
     */
    public final void setHyperlinksChanged(byte value) {
        hyperlinksChanged = value;
    }

    public final String getApplication() {
        return application;
    }

    public final void setApplication(String value) {
        application = value;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    /**
     * Setting an empty string makes writeElement leave AppVersion out.
     */
    public final void setAppVersion(String value) {
        appVersion = value;
    }
}
