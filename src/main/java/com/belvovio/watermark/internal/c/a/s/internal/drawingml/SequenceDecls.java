/*
 * Holds a list of SequenceDecl children read from one container element and writes them back under
 * the same container. During parsing, each child whose local name is sequence-decl is handed to a
 * new SequenceDecl built from the same reader and appended in document order, while every other
 * child is skipped. writeElement writes each stored declaration with prefix text and local name
 * sequence-decl, so the list order is the output order. initDelegates sets up two delegate objects
 * of the types nested in SequenceDecl, each reporting only an identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class SequenceDecls extends XmlElementBase {
    /**
     * Created in initDefaults; parseContent and writeElement both depend on it being non-null.
     */
    private ResizableList<SequenceDecl> sequenceDecls;
    private SequenceDecl.SequenceDeclAddDelegate addDelegate;
    private SequenceDecl.SequenceDeclAppendDelegate appendDelegate;
    /**
     * Despite its name, the table lists the single child element name, and index 0 is the case
     * label for sequence-decl.
     */
    private static final NameTable attributeNames = new NameTable("sequence-decl");
    
    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Captured before any reader movement so the loop can stop at this container's own end
        // node, type 15.
        final String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after skipping a child the reader already stands on the next node, so it is not advanced again
        boolean needMove = false;
        while (((needMove && !xmlReader.isEnd()) || xmlReader.hasNext()) && (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getName(), name))) {
            needMove = false;
            if (xmlReader.getNodeType() == 1) {
                // Matched by local name, whereas the field classes match getName, so a
                // sequence-decl child is recognised whatever prefix it carries.
                switch (SequenceDecls.attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        // The SequenceDecl constructor is given the reader positioned on this
                        // child, and needMove stays false afterwards.
                        final SequenceDecl value = new SequenceDecl(xmlReader);
                        this.sequenceDecls.addItem(value);
                        break;
                    }
                    default: {
                        // Unknown children are skipped whole, so no text or nested content of
                        // theirs is kept.
                        xmlReader.skipElement();
                        needMove = true;
                        break;
                    }
                }
            }
        }
    }    
    /**
     * The container reads no attributes, so this body is empty.
     */
    private void parseAttributes(final XmlReader xmlReader) {
    }
    
    public SequenceDecls(final XmlReader xmlReader) {
        initFromReader(xmlReader);
    }
    
    public SequenceDecls() {
        initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // Starts empty; parseContent appends to it and writeElement iterates it.
        this.sequenceDecls = new ResizableList<SequenceDecl>();
    }
    
    @Override
    protected void initDelegates() {
        // Each anonymous delegate only overrides getDelegateId to return a fixed identifier
        // string.
        this.addDelegate = new SequenceDecl.SequenceDeclAddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SequenceDeclsElementData.AddSequenceDeclInternal()";
            }
        };
        this.appendDelegate = new SequenceDecl.SequenceDeclAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SequenceDeclsElementData.AppendSequenceDeclInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SequenceDeclElementData)";
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Duplicate entries are written once per occurrence, since the list keeps every added
        // item.
        final Iterator<SequenceDecl> enumerator = this.sequenceDecls.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                final SequenceDecl input = enumerator.next();
                input.writeElement("text", xmlWriter, "sequence-decl");
            }
        }
        finally {
            // Disposal sits in finally, so an enumerator that implements Disposable is released
            // even if writing a child throws.
            if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * Empty abstract Delegate subclasses that add no members.
     */
    public abstract static class SequenceDeclsAddDelegate extends Delegate {
    }
    
    public abstract static class SequenceDeclsAppendDelegate extends Delegate {
    }
}
