/*
 * Holds one equation, as its draw:name and draw:formula attribute text, which it reads from an
 * XmlReader and writes back through writeElement. parseContent stores both attributes and drops
 * every child element, so only these two attributes survive a round trip. EquationFactory and
 * EquationAppender are delegate types; EnhancedGeometryData supplies a factory whose
 * createEquation makes an empty equation and stores it in its list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class EquationElement extends AnimationElement {
    public abstract static class EquationFactory extends Delegate {
        public abstract EquationElement createEquation();
    }

    public abstract static class EquationAppender extends Delegate {
    }

    /**
     * draw:name value; null until read or set, and left out on write while null.
     */
    private String name;

    /**
     * Formula text kept as read, with no parsing.
     */
    private String formula;
    /**
     * Only attribute lookup uses these indices; no child element ever matches a case.
     */
    private static final NameTable ATTRIBUTES = new NameTable("draw:name", //$NON-NLS-1$

            "draw:formula"); //$NON-NLS-1$

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getFormula() {
        return formula;
    }

    public final void setFormula(String value) {
        formula = value;
    }

    public EquationElement(XmlReader r) {
        initFromReader(r);
    }

    public EquationElement() {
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
    }

    @Override
    public void writeElement(String prefix, XmlWriter w, String name) {
        w.writeStartElement(prefix, name, null);

        // this.name is the draw:name value, while the parameter name is the element's own local
        // name.
        if (this.name != null) {
            w.writeAttributeString("draw:name", this.name); //$NON-NLS-1$

        }
        if (formula != null) {
            w.writeAttributeString("draw:formula", formula); //$NON-NLS-1$

        }

        w.writeEndElement();
    }

    @Override
    protected void parseContent(XmlReader r) {
        // Taken before parseAttributes moves the reader onto the attributes; this is the end tag
        // that stops the loop.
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
                // Every child element takes the default branch and is dropped, whatever its name.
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

            switch (ATTRIBUTES.getIndex(reader.getName())) {
                case 0:
                    name = reader.getValue();
                    continue;
                case 1:
                    formula = reader.getValue();
                    continue;
            }
        }

        // Returns the reader to the element for the isEmptyElement check in parseContent.
        reader.moveToElement();
    }

}
