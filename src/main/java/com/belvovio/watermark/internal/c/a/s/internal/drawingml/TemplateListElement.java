package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The templates of a paragraph build (tmplLst): its tmpl children, one per level, each with its
 * time node list, kept whole.
 */
public class TemplateListElement extends AttributesElement {

    public TemplateListElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TemplateListElement() {
        initEmpty();
    }

    public abstract static class AddTemplateListHandler extends Delegate {
    }

    public abstract static class SetTemplateListHandler extends Delegate {
    }
}
