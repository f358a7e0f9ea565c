/*
 * Holds the attributes of an object reference element: its name, display name, size and an XLink
 * target with type, show and actuate settings. parseContent stores the attributes through
 * parseAttributes and skips every child element, so nothing below the element is kept.
 * writeElement always writes draw:name and xlink:href. It writes display name, width and height
 * only when they are set, and the three XLink settings only when they differ from the defaults
 * given in initDefaults.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ObjectReference extends AnimationElement {
    private String name;

    private String displayName;

    /**
     * Width and height stay as raw svg text, units included, with no conversion.
     */
    private String width;

    private String height;

    private String href;

    /**
     * type holds an XLinkType code; show and actuate hold codes from XLinkShow and XlinkActuate,
     * where 0 is the default that writeElement leaves out.
     */
    private int type;

    private int show;

    private int actuate;
    /**
     * Code for "simple", the default xlink:type; a reference read with that value does not write
     * xlink:type back.
     */
    public static final int TYPE_SIMPLE = XLinkType.parse("simple");
    /**
     * Positions here are the case labels in parseAttributes, from draw:name at 0 to xlink:actuate
     * at 7.
     */
    private static final NameTable ATTRIBUTES = new NameTable("draw:name", //$NON-NLS-1$
            "draw:display-name", //$NON-NLS-1$

            "svg:width", //$NON-NLS-1$

            "svg:height", //$NON-NLS-1$

            "xlink:href", //$NON-NLS-1$

            "xlink:type", //$NON-NLS-1$

            "xlink:show", //$NON-NLS-1$

            "xlink:actuate"); //$NON-NLS-1$

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getHref() {
        return href;
    }

    public final void setHref(String value) {
        href = value;
    }

    public ObjectReference(XmlReader r) {
        initFromReader(r);
    }

    public ObjectReference() {
        initEmpty();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initDefaults() {
        // These defaults match the tests in writeElement, so an element without xlink:type keeps
        // TYPE_SIMPLE and writes none.
        type = TYPE_SIMPLE;
        show = 0;
        actuate = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter w, String name) {
        w.writeStartElement(prefix, name, null);

        // this.name is the draw:name value and the parameter name is the element name; it is
        // written with no null test.
        w.writeAttributeString("draw:name", this.name); //$NON-NLS-1$

        if (displayName != null) {
            w.writeAttributeString("draw:display-name", displayName); //$NON-NLS-1$

        }
        if (width != null) {
            w.writeAttributeString("svg:width", width); //$NON-NLS-1$

        }
        if (height != null) {
            w.writeAttributeString("svg:height", height); //$NON-NLS-1$

        }

        // Written on every call with no null test, like draw:name.
        w.writeAttributeString("xlink:href", href); //$NON-NLS-1$

        if (type != TYPE_SIMPLE) {
            w.writeAttributeString("xlink:type", XLinkType.format(type)); //$NON-NLS-1$

        }
        // Left out while show is still 0, the value set in initDefaults; actuate follows the same
        // rule.
        if (show != 0) {
            w.writeAttributeString("xlink:show", XLinkShow.format(show)); //$NON-NLS-1$

        }
        if (actuate != 0) {
            w.writeAttributeString("xlink:actuate", XlinkActuate.format(actuate)); //$NON-NLS-1$

        }

        w.writeEndElement();
    }

    @Override
    protected void parseContent(XmlReader r) {
        // Taken before parseAttributes moves the reader onto attributes; this end tag name stops
        // the loop.
        String endElementName = r.getLocalName();
        parseAttributes(r);
        if (r.isEmptyElement()) {
            return;
        }

        boolean readNext = false;
        while (true) {
            // After a skip the reader already stands on the next node
            if (!(readNext && !r.isEof() || r.read())) {
                break;
            }

            readNext = false;
            // 15: end element, 1: element
            if (r.getNodeType() == 15) {
                if (StringHelper.equals(r.getLocalName(), endElementName)) {
                    break;
                }
            } else if (r.getNodeType() == 1) {
                // Every child falls to the default branch and is skipped, so this object keeps
                // only its attributes.
                switch (ATTRIBUTES.getIndex(r.getLocalName())) {
                    default:
                        r.skip();
                        readNext = true;
                        continue;

                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) { //$NON-NLS-1$

                continue;
            }

            // Matched by prefixed name; an attribute with another prefix or an unknown name
            // matches no case and is ignored.
            switch (ATTRIBUTES.getIndex(reader.getName())) {
                case 0:
                    name = reader.getValue();
                    continue;
                case 1:
                    displayName = reader.getValue();
                    continue;
                case 2:
                    width = reader.getValue();
                    continue;
                case 3:
                    height = reader.getValue();
                    continue;
                case 4:
                    href = reader.getValue();
                    continue;
                case 5:
                    // The three XLink values become int codes here and go back to text through the
                    // matching format call on write.
                    type = XLinkType.parse(reader.getValue());
                    continue;
                case 6:
                    show = XLinkShow.parse(reader.getValue());
                    continue;
                case 7:
                    actuate = XlinkActuate.parse(reader.getValue());
                    continue;
            }
        }

        // Returns the reader to the element so parseContent can test isEmptyElement.
        reader.moveToElement();
    }

}
