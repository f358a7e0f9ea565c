/*
 * Holds an ordered list of VariableDecl entries read from variable-decl children and written back
 * in the same order. parseContent appends one entry per matching child and skips all others.
 * writeElement emits each entry as a variable-decl element with "text" as the namespace argument.
 * The two delegates built in initDelegates supply only their id strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class VariableDecls extends AnimationElement {

    /**
     * Created in initDefaults. Duplicates are kept, in document order.
     */
    private ResizableList<VariableDecl> decls;

    @Override
    protected void parseContent(XmlReader reader) {
        String name0 = reader.getName();
        boolean skipReading = false;
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Read child nodes until the closing node (type 15) of this element.
        while ((skipReading && !reader.isEof() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), name0))) {
            skipReading = false;
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, unlike VariableDecl's attributes, so any
                // prefix on variable-decl is accepted.
                switch (elementName.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Each match is parsed by VariableDecl's reader constructor and appended;
                        // nothing is replaced.
                        final VariableDecl v = new VariableDecl(reader);
                        decls.addItem(v);
                        break;
                    }

                    // Other children are skipped without error.
                    default:
                        reader.skipElement();
                        skipReading = true;
                        break;
                }
            }
        }
    }
    private static final NameTable elementName = new NameTable(
            "variable-decl");

    /**
     * No attributes are read for the list element itself.
     */
    private void readAttributes(XmlReader reader) {
    }

    public VariableDecls(XmlReader reader) {
        initFromReader(reader);
    }

    public VariableDecls() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.decls = new ResizableList<VariableDecl>();
    }

    private VariableDecl.VariableDeclFactory declFactory;

    private VariableDecl.VariableDeclAppender declAppender;

    @Override
    protected void initDelegates() {
        // Both delegates override only getDelegateId.
        declFactory = new VariableDecl.VariableDeclFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_VariableDeclsElementData.AddVariableDeclInternal()";
            }
        };
        declAppender = new VariableDecl.VariableDeclAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_VariableDeclsElementData.AppendVariableDeclInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_VariableDeclElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        {
            Iterator enumerator = decls.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    VariableDecl decl = (VariableDecl) enumerator.next();
                    // Each entry is written under the fixed name variable-decl, whatever prefix it
                    // was parsed with.
                    decl.writeElement("text", writer, "variable-decl");
                }
            } finally {
                // Disposal sits in finally, so it runs even if a write throws, and it happens only
                // when the enumerator implements Disposable.
                if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }
        writer.writeEndElement();
    }

    public static abstract class VariableDeclsAppender extends Delegate {
    }

    public static abstract class VariableDeclsFactory extends Delegate {
    }
}
