/*
 * Reads and writes one DDE connection declaration: a name, an application, a topic and an item
 * string, plus an automatic-update flag. Parsing fills these fields from the element's
 * office-prefixed attributes and then skips any child elements whole, so the element keeps no
 * content. Writing emits the four string attributes every time and the flag only when it is false.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;

/// <summary>
/// Models the connection declaration info
/// </summary>
public class DdeConnectionDecl extends AnimationElement {
    private String name;
    private String ddeApplication;
    private String ddeTopic;
    private String ddeItem;
    private boolean automaticUpdate;

    @Override
    protected void initDefaults() {
        // Defaulting to true means an element without office:automatic-update reads as true, and
        // writeElement then leaves the attribute out again.
        automaticUpdate = true;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * The position of each name in this table is the case number that readAttributes switches on,
     * so reordering the entries changes which field each attribute fills.
     */
    private static final NameTable attributeNames = new NameTable(
            "office:name",
            "office:dde-application",
            "office:dde-topic",
            "office:dde-item",
            "office:automatic-update");

    @Override
    protected void parseContent(XmlReader reader) {
        // The local name is kept so the loop below stops only at the end element that closes this
        // element, not at the end of a nested one.
        String quitTag = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // After a skipped subtree the reader already stands on the next node
        boolean skipped = false;
        // Node type 15 is an end element; stop at the one closing this element
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), quitTag))) {
            skipped = false;
            // Only element nodes are handled, so any text inside the declaration is dropped.
            switch (reader.getNodeType()) {
                case 1: { // element
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            // The table holds only attribute names, so no child name matches and
                            // each child element is skipped with its subtree; skipped then stops
                            // the loop from reading past the node that skip() has already moved
                            // to.
                            reader.skip();
                            skipped = true;
                            break;
                    }
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Skip namespace definitions
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Matching uses the prefixed name from getName, so the attribute must carry exactly
            // the office prefix to be recognised.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    name = reader.getValue();
                    break;
                case 1:
                    ddeApplication = reader.getValue();
                    break;
                case 2:
                    ddeTopic = reader.getValue();
                    break;
                case 3:
                    ddeItem = reader.getValue();
                    break;
                case 4:
                    // A repeated attribute overwrites the earlier value, as it does in the other
                    // cases.
                    automaticUpdate = LongConverter.toBoolean(reader.getValue());
                    break;
            }
        }
        // This returns the reader from the last attribute to the element node, so isEmptyElement
        // and read in parseContent work from the element itself.
        reader.moveToElement();
    }

    /// <summary>
    /// Initializes a new instance of the 'DdeConnectionDecl' class.
    /// </summary>
    public DdeConnectionDecl(XmlReader reader) {
        initFromReader(reader);
    }

    /// <summary>
    /// Initializes a new instance of the 'DdeConnectionDecl' class.
    /// </summary>
    public DdeConnectionDecl() {
        initEmpty();
    }

    /// <summary>
    /// Element writer
    /// </summary>
    /// <param name="w"> XML writer</param>
    @Override
    public void writeElement(String ns, XmlWriter w, String localName) {
        w.writeStartElement(ns, localName, null);
        w.writeAttributeString("office:name", name);
        w.writeAttributeString("office:dde-application", ddeApplication);
        w.writeAttributeString("office:dde-topic", ddeTopic);
        w.writeAttributeString("office:dde-item", ddeItem);
        // The flag is written only when it is false, because true is the default set in
        // initDefaults, so a round trip of automatic-update="true" drops the attribute.
        if (!automaticUpdate)
            w.writeAttributeString("office:automatic-update", automaticUpdate ? "true" : "false");

        w.writeEndElement();
    }

    public static abstract class DdeConnectionDeclAdder extends Delegate {
    }

    public static abstract class DdeConnectionDeclAppender extends Delegate {
    }
}
