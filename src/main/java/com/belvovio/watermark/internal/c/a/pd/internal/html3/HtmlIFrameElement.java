package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.StreamRequest;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider;

/**
 * Represents the HTMLIFrameElement interface for IFRAME elements.
 */
public class HtmlIFrameElement extends DocumentInfo {

    /**
     * Filled only after a successful load. It stays null while src is empty or the response fails.
     */
    private HtmlDocument contentDocument;

    /**
     * Initializes a new instance of the {@link HtmlIFrameElement} class.
     * 
     * @param tagName The tag name.
     * @param doc The owner's HTML document.
     */
    public HtmlIFrameElement(com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName tagName,
            com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2 doc) {
        super(tagName, doc);
    }

    /**
     * Gets or sets the alignment of the frame.
     */
    public String getAlign() {
        return getAttribute("align", Strings.EMPTY);
    }

    public void setAlign(String value) {
        setAttribute("align", value);
    }

    /**
     * Gets or sets the frame border.
     */
    public String getFrameBorder() {
        return getAttribute("frameborder", Strings.EMPTY);
    }

    public void setFrameBorder(String value) {
        setAttribute("frameborder", value);
    }

    /**
     * Gets or sets the height of the frame.
     */
    public String getHeight() {
        return getAttribute("height", Strings.EMPTY);
    }

    public void setHeight(String value) {
        setAttribute("height", value);
    }

    /**
     * Gets or sets the URI of the long description of the frame.
     */
    public String getLongdesc() {
        return getAttribute("longdesc", Strings.EMPTY);
    }

    public void setLongdesc(String value) {
        setAttribute("longdesc", value);
    }

    /**
     * Gets or sets the amount of space in pixels between the top/bottom border and the content of the frame.
     */
    public String getMarginHeight() {
        return getAttribute("marginheight", Strings.EMPTY);
    }

    public void setMarginHeight(String value) {
        setAttribute("marginheight", value);
    }

    /**
     * Gets or sets the amount of space in pixels between the left/right border and the content of the frame.
     */
    public String getMarginWidth() {
        return getAttribute("marginwidth", Strings.EMPTY);
    }

    public void setMarginWidth(String value) {
        setAttribute("marginwidth", value);
    }

    public String getName() {
        return getAttribute("name", Strings.EMPTY);
    }

    public void setName(String value) {
        setAttribute("name", value);
    }

    /**
     * Gets or sets the ability to size the frame.
     */
    public String getScrolling() {
        return getAttribute("scrolling", Strings.EMPTY);
    }

    public void setScrolling(String value) {
        setAttribute("scrolling", value);
    }

    /**
     * Gets or sets the URI designating the initial frame contents.
     */
    public String getSrc() {
        return getAttribute("src", Strings.EMPTY);
    }

    public void setSrc(String value) {
        setAttribute("src", value);
    }

    /**
     * Gets or sets the width of the frame.
     */
    public String getWidth() {
        return getAttribute("width", Strings.EMPTY);
    }

    public void setWidth(String value) {
        setAttribute("width", value);
    }

    /**
     * Gets the document loaded in the iframe.
     */
    public HtmlDocument getContentDocument() {
        // A null check rather than a loaded flag. After a failed or empty load, every call sends
        // the request again.
        if (this.contentDocument == null) {
            // An empty or missing src gives null with no request and no service lookups.
            if (Strings.isNullOrEmpty(getSrc()))
                return null;

            ChainProvider svc = (ChainProvider) getOwnerDocument().getContext().getService(ChainProvider.class);
            // The src is resolved against the owner document's base URI, so a relative src depends
            // on where the owner was loaded from.
            Uri source = svc.getUriResolver().resolve(getOwnerDocument().getBaseUri(), getSrc());
            StreamRequest req = new StreamRequest(source);
            try {
                // The request goes through the owner context's observer set, so the frame fetch
                // follows the same path as the parent's own requests.
                HttpResponse response = getOwnerDocument().getContext().getObserverSet().send(req);
                try {
                    if (response.isSuccess()) {
                        // The child document gets a new context built from the owner's context,
                        // not the owner's context itself.
                        DocumentContext ctx = new DocumentContext((DocumentContext)getOwnerDocument().getContext());
                        // The load runs while the response is still open. The response is disposed
                        // first and the request after it, on both the success and the exception
                        // path.
                        this.contentDocument = (HtmlDocument)ctx.loadDocument(source);
                    }
                } finally {
                    if (response != null) {
                        response.dispose();
                    }
                }
            } finally {
                if (req != null) {
                    req.dispose();
                }
            }
        }
    
        return this.contentDocument;
    }
}
