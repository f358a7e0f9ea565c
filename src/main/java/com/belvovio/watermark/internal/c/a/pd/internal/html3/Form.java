/*
 * Wraps a form element. getElements builds a fresh child list filtered to form-control tag names,
 * and getLength counts through that list. The attribute accessors read and write named attributes
 * with per-attribute fallbacks.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.FormLike;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.TagNamesFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;

public class Form extends DocumentInfo implements FormLike
{
    /**
     * Upper-case tag names of the eight element kinds counted as form controls; TagNamesFilter
     * matches children against this array.
     */
    private static volatile String[] controlTagNames =
        new String[]
            {
                "BUTTON", "FIELDSET", "KEYGEN", "OUTPUT", "SELECT", "TEXTAREA", "INPUT", "OBJECT"
            };

    public Form(QualifiedName name,
                HtmlDocument2 document)
    {
        super(name, document);
    }

    public ChildElementList getElements()
    {
        // A new filtered list is built on every call, so each call reflects the children present
        // at that moment.
        return new ChildElementList(this, new TagNamesFilter(controlTagNames));
    }

    public int getLength()
    {
        // Builds a whole filtered list just to read its length.
        return getElements().getLength();
    }

    public String getName()
    {
        return getAttribute("name", Strings.EMPTY);
    }

    public void setName(String value)
    {
        setAttribute("name", value);
    }

    public String getAcceptCharset()
    {
        // An absent accept-charset yields "UNKNOWN" rather than the empty string used by the other
        // getters.
        return getAttribute("accept-charset", "UNKNOWN");
    }

    public void setAcceptCharset(String value)
    {
        setAttribute("accept-charset", value);
    }

    public String getAction()
    {
        return getAttribute("action", Strings.EMPTY);
    }

    public void setAction(String value)
    {
        setAttribute("action", value);
    }

    public String getEnctype()
    {
        // Falls back to "application/x-www-form-urlencoded", the HTML default form encoding, when
        // enctype is absent.
        return getAttribute("enctype", "application/x-www-form-urlencoded");
    }

    public void setEnctype(String value)
    {
        setAttribute("enctype", value);
    }

    public String getMethod()
    {
        return getAttribute("method", Strings.EMPTY);
    }

    public void setMethod(String value)
    {
        setAttribute("method", value);
    }

    public String getTarget()
    {
        return getAttribute("target", Strings.EMPTY);
    }

    public void setTarget(String value)
    {
        setAttribute("target", value);
    }

    public void submit()
    {
    }

    public void reset()
    {
    }
}
