/*
 * Keeps one XML element's database table attributes together with an ordered mix of
 * connection-resource child elements and text runs, and writes it back out. parseContent reads the
 * attributes, then turns each connection-resource child into an HrefElement and each text node
 * into its own "_TEXT" item, all in one children list that keeps document order. A single
 * NameTable serves both sides: index 0 and index 7 name the child kinds, and indices 1 to 6 name
 * the attributes. writeElement writes only the attributes that differ from their sentinel
 * defaults, then replays children in order, and createChild (reached through childFactory) adds
 * empty children of either kind.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Element with database table attributes and mixed connection-resource and text children.
 */
public class DatabaseTableElement extends XmlElementBase {
    private String tableName;
    /**
     * 0 means absent; the int is converted to and from text with CommandKind.
     */
    private int tableType;
    private String databaseName;
    private String numFormat;
    /**
     * Three states: -1 means absent; when it is written, 1 becomes "true" and any other value
     * "false".
     */
    private byte numLetterSync;
    /**
     * Only the low 32 bits are kept, and 0xFFFFFFFF is the sentinel for absent; for example, a
     * parsed 4294967301 (0x100000005) is masked to 5, and a parsed 4294967295 is then treated as
     * absent when written.
     */
    private long value;


    /**
     * Holds connection-resource elements and text items in the order they were read or created;
     * writeElement writes them in this order.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * Built in initDelegates; createElement passes the name on to createChild, so elements made
     * through the factory land in this instance's children.
     */
    private ColorChoice2.ElementFactory childFactory;

    @Override
    protected void parseContent(XmlReader parser) {
        String uname = parser.getName();
        readAttributes(parser);
        if (parser.isEmpty()) {
            return;
        }
        // Set after skipElement, which has already moved the reader on; while it is set and the
        // reader is not at an end, the condition short-circuits and skips the hasMore call.
        boolean wasRead = false;
        // node type 15 is the end element, 1 a start element
        while ((wasRead && !parser.isEndOfElement() || parser.hasMore())
                && (parser.getNodeType() != 15 || !StringHelper.equals(parser.getName(), uname))) {
            wasRead = false;
            if (parser.getNodeType() == 1) {
                // Child elements are matched by local name, so any prefix on connection-resource
                // is ignored; only index 0 has a case here.
                switch (attributeKeys.indexOf(parser.getLocalName())) {

                    case 0: {
                        // The HrefElement is built from the reader at the child element; wasRead
                        // stays false, so the next pass of the loop calls hasMore.
                        HrefElement value = new HrefElement(parser);
                        children.addItem(ColorChoice2.create("connection-resource", value));
                        continue;
                    }

                    default:
                        // Every other child element is skipped whole.
                        parser.skipElement();
                        wasRead = true;
                        continue;
                }
            }
            // text (3), whitespace (13) and significant whitespace (14)
            if (parser.getNodeType() != 3 && parser.getNodeType() != 13 && parser.getNodeType() != 14) {
                continue;
            }
            String value = parser.getValue();

            {
                // Each text node is stored as its own item rather than being joined, so text keeps
                // its place among connection-resource children; whitespace nodes are kept too.
                children.addItem(ColorChoice2.createText("_TEXT", value));
            }
        }
    }

    private void readAttributes(XmlReader parser) {
        while (parser.moveNextAttribute()) {
            if ("xmlns".equals(parser.getAttributeName())) {


                continue;
            }
            // Attributes use indices 1 to 6; index 0 and index 7 name child kinds and never match
            // an attribute, and unknown names are dropped.
            switch (attributeKeys.indexOf(parser.getName())) {

                case 1: {
                    tableName = parser.getValue();


                    // text:table-name
                    break;
                }

                case 2: {
                    tableType = CommandKind.parse(parser.getValue());
                    break;
                }

                case 3: {
                    databaseName = parser.getValue();


                    // text:database-name
                    break;
                }

                case 4: {
                    numFormat = parser.getValue();


                    // style:num-format
                    break;
                }

                case 5: {
                    numLetterSync = parseBoolean(parser.getValue());
                    break;
                }

                case 6: {
                    // The mask keeps the low 32 bits, matching the sentinel test in writeElement.
                    value = LongConverter.parse(parser.getValue()) & 0xffFFffFFl;
                    break;
                }
            }
        }


        // Returns the reader from the last attribute to the element node before parseContent
        // checks isEmpty.
        parser.moveToElement();
    }

    private static final NameTable attributeKeys;

    static {

        {
            attributeKeys = new NameTable("connection-resource", "text:table-name", "text:table-type", "text:database-name", "style:num-format", "style:num-letter-sync", "text:value", "_TEXT");
        }
    }

    public DatabaseTableElement(XmlReader parser) {

        initFromReader(parser);
    }

    public DatabaseTableElement() {

        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Sentinels: 0, -1 and 0xFFFFFFFF mean not set, and writeElement skips an attribute that
        // holds its sentinel.
        tableType = 0;
        numLetterSync = -1;
        value = 0xffFFffFFl;

        // A fresh list per instance; createChild and parseContent both append to it.
        children = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        childFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // An opaque identifier string, returned as is.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_DatabaseRowNumberElementData.AddMixedContentElementInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return DatabaseTableElement.this.createChild(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String uname, XmlWriter writer, String declaredNamespace) {

        writer.writeStartElement(uname, declaredNamespace, null);
        // table-name is written without a null check; every other attribute is written only when
        // it is set.
        writer.writeAttributeString("text:table-name", tableName);
        if (tableType != 0) {
            writer.writeAttributeString("text:table-type", CommandKind.format(tableType));
        }

        if (databaseName != null) {
            writer.writeAttributeString("text:database-name", databaseName);
        }
        if (numFormat != null) {
            writer.writeAttributeString("style:num-format", numFormat);
        }
        if (numLetterSync != -1) {
            writer.writeAttributeString("style:num-letter-sync", (numLetterSync == 1 ? "true" : "false"));
        }
        // Compares the low 32 bits with the sentinel, so the attribute is left out unless a value
        // was parsed or set.
        if (((value & 0xffFFffFFl) != 0xffFFffFFl)) {
            writer.writeAttributeString("text:value", LongConverter.format(value));
        }




        // Visits children in insertion order, so connection-resource elements and text are written
        // in the same sequence they were read.
        Iterator iterator = children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 item = (ColorChoice2) iterator.next();
                // Items are told apart by their stored name, "connection-resource" (0) or "_TEXT"
                // (7); any other name writes nothing.
                switch (attributeKeys.indexOf(item.getName())) {

                    case 0: {
                        ((HrefElement) item.getValue()).writeElement("form", writer, item.getName());
                        break;
                    }

                    case 7: {
                        writer.writeString((String) item.getValue());
                        break;
                    }
                }
            }
        } finally {
            // release the enumerator if it holds resources
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Makes an empty child for the given element name, appends it to children and returns it so
     * the caller can fill it in; "_TEXT" gives an empty text item, and any name other than the two
     * child kinds throws BaseException with "Wrong element: " followed by the name.
     */
    private ColorChoice2 createChild(String uname) {
        ColorChoice2 t = null;
        switch (attributeKeys.indexOf(uname)) {

            case 0: {
                t = ColorChoice2.create("connection-resource", new HrefElement());
                break;
            }

            case 7: {
                t = ColorChoice2.createText("_TEXT", StringHelper.empty);
                break;
            }

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", uname));
        }
        // The child is appended before being returned, so it is already part of the output order
        // when the caller fills it.
        children.addItem(t);
        return t;
    }
}
