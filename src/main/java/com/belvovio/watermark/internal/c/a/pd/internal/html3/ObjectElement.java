/*
 * Models an embedded-object element: typed accessors over its attributes, plus loading of the
 * document named by its data attribute. getObjectDocument goes through documentCache, whose
 * factory calls loadDataDocument. That method takes a DocumentContext from contentCache, built
 * from the owner document's context. It resolves the data value against the owner document's URI
 * with that context's ChainProvider resolver, then loads the result through the same context. A
 * load that throws a RuntimeException yields null instead of propagating.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider;
import com.belvovio.watermark.internal.lib.core.pd.internal.common.Lazy;
import com.belvovio.watermark.internal.lib.core.pd.internal.common.LazyValueFactory;

/**
 HTML "OBJECT" element.
 */
public class ObjectElement extends DocumentInfo {
    /**
     * Form associated with this element; filled on the first getContent call and replaceable
     * through setContent.
     */
    private Form content;
    /**
     * Lazy holder for the DocumentContext used both to resolve and to load the data document.
     * create is the Lazy hook and simply forwards to createContentCopy.
     */
    private Lazy<DocumentContext> contentCache = new Lazy<>(new LazyValueFactory() {
        public DocumentContext createContent() {
            return ObjectElement.this.createContentCopy();
        }

        @Override
        public Object create() {
            return createContent();
        }
    });
    /**
     * Lazy holder for the loaded data document; its factory forwards to loadDataDocument.
     */
    private Lazy<HtmlDocument> documentCache = new Lazy<>(new LazyValueFactory() {
        public HtmlDocument createDocument() {
            return ObjectElement.this.loadDataDocument();
        }

        @Override
        public Object create() {
            return createDocument();
        }
    });

    public ObjectElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public Form getContent() {
        // Only a null field triggers the lookup, so a null result from getElement is retried on
        // the next call, and setContent(null) forces a fresh lookup.
        if (content == null)
            content = getElement(Form.class);

        return content;
    }

    public void setContent(Form value) {
        content = value;
    }

    public String getCode() {
        return getAttribute("code", Strings.EMPTY);
    }

    public void setCode(String value) {
        setAttribute("code", value);
    }

    public String getAlign() {
        return getAttribute("align", Strings.EMPTY);
    }

    public void setAlign(String value) {
        setAttribute("align", value);
    }

    public String getArchive() {
        return getAttribute("archive", Strings.EMPTY);
    }

    public void setArchive(String value) {
        setAttribute("archive", value);
    }

    public String getBorder() {
        return getAttribute("border", Strings.EMPTY);
    }

    public void setBorder(String value) {
        setAttribute("border", value);
    }

    public String getCodebase() {
        return getAttribute("codebase", Strings.EMPTY);
    }

    public void setCodebase(String value) {
        setAttribute("codebase", value);
    }

    public String getCodetype() {
        return getAttribute("codetype", Strings.EMPTY);
    }

    public void setCodetype(String value) {
        setAttribute("codetype", value);
    }

    public String getClassid() {
        return getAttribute("classid", Strings.EMPTY);
    }

    public void setClassid(String value) {
        setAttribute("classid", value);
    }

    public String getData() {
        return getAttribute("data", Strings.EMPTY);
    }

    public void setData(String value) {
        setAttribute("data", value);
    }

    public boolean getDeclare() {
        return getBooleanAttribute("declare");
    }

    public void setDeclare(boolean value) {
        setAttribute("declare", value);
    }

    public String getHeight() {
        return getAttribute("height", Strings.EMPTY);
    }

    public void setHeight(String value) {
        setAttribute("height", value);
    }

    /**
     * hspace, vspace and tabindex read as 0 when absent, while the string properties in this class
     * read as an empty string.
     */
    public int getHspace() {
        return getAttribute("hspace", 0);
    }

    public void setHspace(int value) {
        setAttributeValue("hspace", value);
    }

    public String getName() {
        return getAttribute("name", Strings.EMPTY);
    }

    public void setName(String value) {
        setAttribute("name", value);
    }

    public String getStandby() {
        return getAttribute("standby", Strings.EMPTY);
    }

    public void setStandby(String value) {
        setAttribute("standby", value);
    }

    public int getTabindex() {
        return getAttribute("tabindex", 0);
    }

    public void setTabindex(int value) {
        setAttributeValue("tabindex", value);
    }

    public String getType() {
        return getAttribute("type", Strings.EMPTY);
    }

    public void setType(String value) {
        setAttribute("type", value);
    }

    public String getUsemap() {
        return getAttribute("usemap", Strings.EMPTY);
    }

    public void setUsemap(String value) {
        setAttribute("usemap", value);
    }

    public int getVspace() {
        return getAttribute("vspace", 0);
    }

    public void setVspace(int value) {
        setAttributeValue("vspace", value);
    }

    public String getWidth() {
        return getAttribute("width", Strings.EMPTY);
    }

    public void setWidth(String value) {
        setAttribute("width", value);
    }

    /**
     * Returns whatever documentCache produces, which is null when the load threw a
     * RuntimeException.
     */
    public HtmlDocument getObjectDocument() {
        return documentCache.getValue();
    }

    private DocumentContext getContentCopy() {
        return contentCache.getValue();
    }

    private HtmlDocument loadDataDocument() {
        if (getData() == null)
            return null;

        // The resolver comes from the ChainProvider service of the context. The data value is
        // resolved against the owner document's URI.
        Uri source = ((ChainProvider)getContentCopy().getService(ChainProvider.class)).getResolver().resolve(getOwnerDocument().getDocumentUri(), getData());
        try {
            // Loads through the same context that resolved the URI. The cast to HtmlDocument is
            // inside the try, so a loaded document of another type raises ClassCastException, a
            // RuntimeException, and also ends in null.
            return (HtmlDocument) getContentCopy().loadDocument(source);
        }
        catch (RuntimeException ex) {
            return null;
        }
    }

    private DocumentContext createContentCopy() {
        // Builds a new DocumentContext from the owner document's context, which must itself be a
        // DocumentContext for the cast to succeed.
        return new DocumentContext((DocumentContext)getOwnerDocument().getContext());
    }
}
