/*
 * Models a script element, exposing its text content and attributes as properties and giving each
 * new node an initial set of processing flags.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.FlagSet;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <SCRIPT> element.
 */
public class ScriptElement extends DocumentInfo {

    public ScriptElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
        // A new script node starts with alreadyStarted, parserInserted, readyToBeParserExecuted
        // and ready cleared, and only nonBlocking set. Each flag is written through
        // FlagSet.forNode for this node.
        FlagSet.forNode(this).setFlag(FlagSet.alreadyStarted, false);
        FlagSet.forNode(this).setFlag(FlagSet.parserInserted, false);
        FlagSet.forNode(this).setFlag(FlagSet.nonBlocking, true);
        FlagSet.forNode(this).setFlag(FlagSet.readyToBeParserExecuted, false);
        FlagSet.forNode(this).setFlag(FlagSet.ready, false);
    }

    /**
     * Script text is read and written as the element's text content, not as an attribute.
     */
    public String getText() {
        return getTextContent();
    }

    public void setText(String value) {
        setTextContent(value);
    }

    public String getEvent() {
        return getAttribute("event", Strings.EMPTY);
    }

    public void setEvent(String value) {
        setAttribute("event", value);
    }

    public String getCharset() {
        return getAttribute("charset", Strings.EMPTY);
    }

    public void setCharset(String value) {
        setAttribute("charset", value);
    }

    public boolean getDefer() {
        return getBooleanAttribute("defer");
    }

    public void setDefer(boolean value) {
        setAttribute("defer", value);
    }

    public String getSrc() {
        return getAttribute("src", Strings.EMPTY);
    }

    public void setSrc(String value) {
        setAttribute("src", value);
    }

    public String getType() {
        // A missing type attribute reads as "text/javascript", unlike the other string properties
        // here, which default to an empty string.
        return getAttribute("type", "text/javascript");
    }

    public void setType(String value) {
        setAttribute("type", value);
    }
}
