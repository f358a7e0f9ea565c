package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoFilter of a sheet or table (autoFilter): the ref attribute naming the filtered range, and
 * the filterColumn, sortState and extLst children, each kept whole as raw XML in the order read
 * and written back as they stand.
 */
public class AutoFilterElement extends XmlElementBase {
    private String ref;
    private final List<String> children = new ArrayList<String>();

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        while (reader.moveToNextAttribute()) {
            if (StringHelper.equals(readLocalName(reader), "ref")) {
                ref = reader.getValue();
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // readOuterXml leaves the reader on the node after the child, so it is not read again.
        boolean onNext = false;
        while ((onNext && !reader.isEof()) || reader.read()) {
            onNext = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                children.add(reader.readOuterXml());
                onNext = true;
            }
        }
    }

    public AutoFilterElement(XmlReader reader) {
        initFromReader(reader);
    }

    public AutoFilterElement() {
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
        if (ref != null) {
            writer.writeAttributeString("ref", ref);
        }
        for (String child : children) {
            writer.writeRaw(child);
        }
        writer.writeEndElement();
    }

    public final String getRef() {
        return ref;
    }

    public final void setRef(String value) {
        ref = value;
    }

    /** The filterColumn, sortState and extLst children as raw XML, in document order. */
    public final List<String> getChildren() {
        return children;
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
        public abstract void invoke(AutoFilterElement arg);
    }

    public abstract static class AutoFilterElementHandler extends Delegate {
    }

    public abstract static class AutoFilterElementVisitor extends Delegate {
        public abstract void accept(AutoFilterElement autoFilter);
    }
}
