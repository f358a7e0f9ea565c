/*
 * Wraps an iframe element, exposing its frame attributes as strings or presence flags through the
 * inherited attribute methods. getContentDocument resolves src against the owner document's base
 * URI using the ChainProvider service host. It sends a StreamRequest through the owner context's
 * observer set, and only on a successful response loads the document in a new DocumentContext
 * derived from the owner's context. A loaded document is kept in a field and returned on later
 * calls.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.StreamRequest;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider;

public class IFrame extends DocumentInfo
{
    /**
     * Null until a load succeeds; an empty src or a failed response leaves it null, so a later
     * call tries again.
     */
    private HtmlDocument contentDocument;

    public IFrame(QualifiedName name,
                  HtmlDocument2 owner)
    {
        super(name, owner);
    }

    public String getFrameBorder()
    {
        return getAttribute("frameborder", Strings.EMPTY);
    }

    public void setFrameBorder(String value)
    {
        setAttribute("frameborder", value);
    }

    public String getLongDesc()
    {
        return getAttribute("longdesc", Strings.EMPTY);
    }

    public void setLongDesc(String value)
    {
        setAttribute("longdesc", value);
    }

    public String getMarginHeight()
    {
        return getAttribute("marginheight", Strings.EMPTY);
    }

    public void setMarginHeight(String value)
    {
        setAttribute("marginheight", value);
    }

    public String getMarginWidth()
    {
        return getAttribute("marginwidth", Strings.EMPTY);
    }

    public void setMarginWidth(String value)
    {
        setAttribute("marginwidth", value);
    }

    public String getName()
    {
        return getAttribute("name", Strings.EMPTY);
    }

    public void setName(String value)
    {
        setAttribute("name", value);
    }

    public boolean isNoResize()
    {
        // Presence-based: any noresize attribute, whatever its value, counts as true.
        return hasAttribute("noresize");
    }

    public void setNoResize(boolean value)
    {
        setAttribute("noresize", value);
    }

    public String getScrolling()
    {
        return getAttribute("scrolling", Strings.EMPTY);
    }

    public void setScrolling(String value)
    {
        setAttribute("scrolling", value);
    }

    public String getSrc()
    {
        return getAttribute("src", Strings.EMPTY);
    }

    public void setSrc(String value)
    {
        setAttribute("src", value);
    }

    // Loads the document named by src once, if the request succeeds
    public HtmlDocument getContentDocument()
    {
        if (contentDocument == null)
        {
            // An empty or missing src returns null without resolving or sending anything.
            if (Strings.isNullOrEmpty(getSrc()))
            {
                return null;
            }

            // A relative src such as "page.html" is resolved against the owner document's base
            // URI, so the same src can point to different resources in different documents.
            Uri resourceUri = ((ChainProvider)getOwnerDocument().getContext().getService(ChainProvider.class))
                .getServiceHost()
                .resolve(getOwnerDocument().getBaseUri(), getSrc());
            StreamRequest request = new StreamRequest(resourceUri);
            try
            {
                // The response body is not read here; only its success flag decides whether
                // loadDocument is called for the same URI.
                HttpResponse response = getOwnerDocument().getContext().getObserverSet().send(request);
                try
                {
                    if (response.isSuccess())
                    {
                        // The new DocumentContext is built from the owner's context, and the
                        // loaded document is cast to HtmlDocument.
                        contentDocument = (HtmlDocument) new DocumentContext(
                            (DocumentContext) getOwnerDocument().getContext()).loadDocument(resourceUri);
                    }
                }
                finally
                {
                    // The response is disposed before the request, and both are disposed even if
                    // loading throws.
                    if (response != null)
                    {
                        response.dispose();
                    }
                }
            }
            finally
            {
                if (request != null)
                {
                    request.dispose();
                }
            }
        }
        return contentDocument;
    }
}
