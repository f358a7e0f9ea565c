/*
 * Reads and writes a document body element that holds at most one content child, chosen from six
 * kinds: text, drawing, presentation, spreadsheet, chart and image. parseContent picks the kind by
 * the child's local name and parses it into a ColorChoice2 that pairs the name with the object.
 * writeElement uses the stored name to cast the object and writes it under the "office" prefix.
 * createBody, exposed through getBodyDelegate, builds an empty body of the named kind and refuses
 * to replace an existing one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class OfficeBodyElement extends XmlElementBase {
    /**
     * Holds the single body child; its stored name is one of the six names in the table and
     * decides the cast when writing.
     */
    private ColorChoice2 body;
    private ColorChoice2.ElementFactory bodyDelegate;
    /**
     * The positions in this table are the case numbers in parseContent, writeElement and
     * createBody, so all three switches must change together with the order.
     */
    private static final NameTable elementNames = new NameTable("text", "drawing", "presentation", "spreadsheet", "chart", "image");

    @Override
    protected void parseContent(XmlReader reader) {
        boolean allowUndeclaredNamespaces = false;
        String rootName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        do {
            if (allowUndeclaredNamespaces && !reader.isNodeComplete() || reader.moveNext()) {
                // node type 15: end element
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName)) {
                    return;
                }
                allowUndeclaredNamespaces = false;
                // node type 1: element
                if (reader.getNodeType() == 1) {
                    // Matching by local name accepts a body child under any namespace prefix.
                    switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each recognised child overwrites the body field, so if several appear,
                        // only the last is kept and written.
                        body =
                        ColorChoice2.create("text", new TextContentElement(reader));
                        continue;
                    case 1:
                        body =
                        ColorChoice2.create("drawing", new DrawingContentElement(reader));
                        continue;
                    case 2:
                        body =
                        ColorChoice2.create("presentation", new PresentationContentElement(reader));
                        continue;
                    case 3:
                        body =
                        ColorChoice2.create("spreadsheet", new SpreadsheetContentParser(reader));
                        continue;
                    case 4:
                        body =
                        ColorChoice2.create("chart", new ChartElementHandler(reader));
                        continue;
                    case 5:
                        body =
                        ColorChoice2.create("image", new FrameElement4(reader));
                        continue;
                    // Unrecognised children are skipped, and the flag keeps the next pass from
                    // stepping past the node where the skip left the reader.
                    default:
                        reader.skipNode();
                        allowUndeclaredNamespaces = true;
                        continue;
                    }
                }

            } else {

                return;
            }
        } while (true);
    }

    private void parseAttributes(XmlReader reader) {
    }

    public OfficeBodyElement(XmlReader reader) {
        initFromReader(reader);
    }

    public OfficeBodyElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // The factory forwards to createBody, so bodies created through the delegate are stored on
        // this element.
        bodyDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public ColorChoice2 createElement(String rootName) {
                return createBody(rootName);
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OfficeBodyContentElementData.AddBodyInternal(System.String)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String rootName) {
        writer.writeStartElement(prefix, rootName, null);
        if (body != null) {
            // Each body is cast to the type chosen by its stored name, and it is written with the
            // "office" prefix and that same name as its element name. A null body writes an empty
            // element.
            switch (elementNames.indexOf(body.getName())) {
            case 0:
                ((TextContentElement) body.getValue()).writeElement("office", writer, body.getName());
                break;
            case 1:
                ((DrawingContentElement) body.getValue()).writeElement("office", writer, body.getName());
                break;
            case 2:
                ((PresentationContentElement) body.getValue()).writeElement("office", writer, body.getName());
                break;
            case 3:
                ((SpreadsheetContentParser) body.getValue()).writeElement("office", writer, body.getName());
                break;
            case 4:
                ((ChartElementHandler) body.getValue()).writeElement("office", writer, body.getName());
                break;
            case 5:
                ((FrameElement4) body.getValue()).writeElement("office", writer, body.getName());
                break;
            }
        }
        writer.writeEndElement();
    }

    /// <summary>
    /// Gets the body delegate.
    /// </summary>
    /// <value> The body delegate.</value>
    public final ColorChoice2.ElementFactory getBodyDelegate() {
        // Returns the factory built in initDelegates; calling createElement on it with a name such
        // as "chart" sets this element's body.
        return bodyDelegate;
    }

    /**
     * <summary>
     * Create the body element.
     * </summary>
     * <param name="rootName">Name of the body.</param>
     */
    private ColorChoice2 createBody(String rootName) {
        // Only one body is allowed, so a second creation request throws instead of replacing the
        // first.
        if (body != null) {
            throw new BaseException("Body already is initialized.");
        }
        // For example, "spreadsheet" gives index 3 and creates an empty SpreadsheetContentParser.
        // Any name outside the six throws "Wrong element: " followed by that name.
        switch (elementNames.indexOf(rootName)) {
        case 0:
            body = ColorChoice2.create("text", new TextContentElement());
            break;
        case 1:
            body = ColorChoice2.create("drawing", new DrawingContentElement());
            break;
        case 2:
            body = ColorChoice2.create("presentation", new PresentationContentElement());
            break;
        case 3:
            body = ColorChoice2.create("spreadsheet", new SpreadsheetContentParser());
            break;
        case 4:
            body = ColorChoice2.create("chart", new ChartElementHandler());
            break;
        case 5:
            body = ColorChoice2.create("image", new FrameElement4());
            break;
        default:
            throw new BaseException(StringHelper.concatAll("Wrong element: ", rootName));
        }
        return body;
    }

    /// <summary>
    /// Gets the body.
    /// </summary>
    /// <value> The body.</value>
    public final ColorChoice2 getBody() {
        // Returns the current body pair, or null when no body was parsed or created.
        return body;
    }
}
