/*
 * Collects the rule children of a rule list as NumericRule objects, each built from the reader at
 * its start tag, and writes them back in list order. Attributes of the list element are neither
 * read nor written, and other children are skipped whole.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rule list of a diagram layout node (dgm:ruleLst): its rule children, in document order.
 */
public class RuleListElement extends XmlElementBase {
    private final List<NumericRule> rules = new ArrayList<NumericRule>();
    private static final NameTable NAMES = new NameTable("rule");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        // An empty element has no end tag, so returning here keeps the loop from reading past it.
        if (reader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipped = false;
        // Stops when read fails or at the end tag (node type 15) carrying this element's name;
        // only element starts (type 1) are handled.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    rules.add(new NumericRule(reader));
                    break;
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    public RuleListElement(XmlReader reader) {
        initFromReader(reader);
    }

    public RuleListElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Each rule is written under the name "rule" with the list's prefix; an empty list gives
        // an element with no children.
        for (NumericRule rule : rules) {
            rule.writeElement(prefix, writer, "rule");
        }
        writer.writeEndElement();
    }

    /**
     * The live list is returned, so rules added or removed on it are what writeElement writes.
     */
    public final List<NumericRule> getRules() {
        return rules;
    }
}
