/*
 * Wraps a body element and exposes its legacy colour and background attributes as plain strings.
 * Each getter reads through the inherited getAttribute with an empty-string fallback, and each
 * setter writes the raw value back unchanged. The constructor also registers the element for the
 * document's global event names.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

public class Body extends DocumentInfo
{
    public Body(QualifiedName name,
                HtmlDocument2 owner)
    {
        super(name, owner);
        // Registration happens in the constructor, right after the base element exists, so every
        // Body is tied to the global event name list before any attribute is read or written.
        CallbackHelper.register(this, HtmlDocument.EventNames.globalEventNames);
    }

    public String getALink()
    {
        // An absent attribute yields the empty string rather than null, so callers can compare or
        // concatenate without a null check.
        return getAttribute("alink", Strings.EMPTY);
    }

    public void setALink(String value)
    {
        setAttribute("alink", value);
    }

    public String getBackground()
    {
        return getAttribute("background", Strings.EMPTY);
    }

    public void setBackground(String value)
    {
        setAttribute("background", value);
    }

    public String getBgColor()
    {
        return getAttribute("bgcolor", Strings.EMPTY);
    }

    public void setBgColor(String value)
    {
        setAttribute("bgcolor", value);
    }

    public String getLink()
    {
        return getAttribute("link", Strings.EMPTY);
    }

    public void setLink(String value)
    {
        setAttribute("link", value);
    }

    public String getText()
    {
        return getAttribute("text", Strings.EMPTY);
    }

    public void setText(String value)
    {
        setAttribute("text", value);
    }

    public String getVLink()
    {
        return getAttribute("vlink", Strings.EMPTY);
    }

    public void setVLink(String value)
    {
        setAttribute("vlink", value);
    }
}
