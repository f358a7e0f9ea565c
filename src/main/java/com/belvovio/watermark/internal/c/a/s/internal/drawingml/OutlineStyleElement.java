/*
 * Reads and writes an outline style: an ordered list of outline level styles. parseContent appends
 * one OutlineLevelStyle for each "outline-level-style" child, in document order, and skips any
 * other child. writeElement writes the list back in the same order under the "text" prefix. The
 * two delegates only report identifier strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class OutlineStyleElement extends XmlElementBase {
    /**
     * Keeps the level styles in the order they were read or added; writeElement emits them in
     * exactly this order.
     */
    private ResizableList<OutlineLevelStyle> levelStyles;
    private OutlineLevelStyle.LevelPropertiesDelegate addLevelStyleDelegate;
    private OutlineLevelStyle.LevelPropertiesSetter appendLevelStyleDelegate;
    private static final NameTable elementNames = new NameTable("outline-level-style");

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
                    // Children are matched by local name, so a level style is recognised under any
                    // namespace prefix.
                    switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0: {
                             // Each level-style child is parsed by its own constructor and
                             // appended, so repeated children accumulate instead of replacing one
                             // another.
                             OutlineLevelStyle levelStyle = new OutlineLevelStyle(reader);
                             levelStyles.addItem(levelStyle);
                            // The flag stays false, so the next pass calls moveNext to move past
                            // wherever the level style's parser left the reader.
                            continue;
                    }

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

    public OutlineStyleElement(XmlReader reader) {
        initFromReader(reader);
    }

    public OutlineStyleElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // parseContent and writeElement both use this list without a null check, so it has to
        // exist before either runs.
        levelStyles = new ResizableList<OutlineLevelStyle>();
    }

    @Override
    protected void initDelegates() {
        // Neither anonymous delegate does more than return an identifier string.
        addLevelStyleDelegate = new OutlineLevelStyle.LevelPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OutlineStyleElementData.AddOutlineLevelStyleInternal()";
            }

    };

    appendLevelStyleDelegate = new OutlineLevelStyle.LevelPropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OutlineStyleElementData.AppendOutlineLevelStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OutlineLevelStyleElementData)";
            }

    };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String rootName) {
        writer.writeStartElement(prefix, rootName, null);
        {
             // The enumerator is released in the finally block, and only when it is Disposable, so
             // the release happens even if writing a level style throws.
             Iterator<OutlineLevelStyle> levelStyle$enumerator = levelStyles.getEnumerator();
            try {
                while (levelStyle$enumerator.hasNext()) {
                         OutlineLevelStyle levelStyle = levelStyle$enumerator.next();
                        // Every level style is written with the fixed "text" prefix and the name
                        // "outline-level-style", regardless of how it was read.
                        levelStyle.writeElement("text", writer, "outline-level-style");
                }
            } finally {
                if (TypeUtils.isInstance(levelStyle$enumerator, Disposable.class))
                    ((Disposable) levelStyle$enumerator).dispose();
            }
        }
        // An empty list still produces a start and end element with no children.
        writer.writeEndElement();
    }
}
