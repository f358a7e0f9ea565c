/*
 * Reads and writes an element holding a blend mode attribute and one cont child built as an
 * EffectContainer. parseContent reads blend through readAttributes, keeps the last cont child and
 * skips anything else. writeElement always writes blend and then cont.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ContainerBlend extends XmlElementBase {
    private int blend;
    private EffectContainer contElement;
    /**
     * Shared table: index 0 is the cont child and index 1 the blend attribute. parseContent and
     * readAttributes each act only on their own index.
     */
    private static final NameTable childNames = new NameTable("cont", "blend");

    @Override
    protected void parseContent(XmlReader reader) {
        boolean calculatedType = false;

        String startName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return; //no children
        }

        // a skip already moved the reader on; stop at the matching end element
        while ((calculatedType && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            calculatedType = false;
            if (((reader.getNodeType() == 1) ? 1 : 0) != 0) {
                // A child element named blend maps to index 1, which has no case here, so it is
                // skipped like any unknown element. A repeated cont replaces the earlier one.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        contElement = new EffectContainer(reader);
                        break;
                    default:
                        reader.skip(); //skip unknown element
                        calculatedType = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (childNames.indexOf(readLocalName(reader))) {
                case 1:
                    // BlendModeConverter maps the attribute text to the stored int code.
                    blend = BlendModeConverter.parse(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public ContainerBlend(XmlReader reader) {
        initFromReader(reader);
    }


    public ContainerBlend() {
        initNew();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        // A new instance gets an empty cont, because writeElement calls it without a null check.
        contElement = new EffectContainer();
    }

    @Override
    public void writeElement(String nsPref, XmlWriter writer, String nodeName) {
        writer.writeStartElement(nsPref, nodeName, null);
        // blend is written whether or not it was read. If no blend attribute was parsed, the field
        // keeps its prior value, 0 on a fresh instance, since initDefaults leaves it untouched.
        writer.writeAttributeString("blend", BlendModeConverter.format(blend));
        contElement.writeElement("a", writer, "cont");
        writer.writeEndElement();
    }
}
