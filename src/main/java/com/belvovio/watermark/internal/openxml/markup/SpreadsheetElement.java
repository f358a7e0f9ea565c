/*
 * Supplies the shared base for spreadsheet markup elements: typed attribute access (integers,
 * tri-state and boolean flags, enum indexes, optional strings), lookup and removal of children by
 * local name and namespace, and creation of children through the owning OpenXmlPart's resolve.
 * Child creation needs the element to sit in an OpenXmlPart, because getDocumentRoot supplies the
 * resolver, and each new child then gets the onParsed hook. onCreated and onCharacters walk down
 * through SpreadsheetElement children only.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

import java.util.Iterator;

public class SpreadsheetElement extends XmlElement
{
    private static final String[] anchorPositions = new String[]{ "tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br" };
    private static final NameTable positionSet = new NameTable("tl", "t", "tr", "l",  "ctr", "r", "bl", "b", "br");

    public SpreadsheetElement(String prefix, String localName, String namespaceURI, CoreNode textIRegion)
    {
        super(prefix, localName, namespaceURI, textIRegion);
    }

    public static ElementFactory getBaseFactory()
    {
        return new SpreadsheetElementFactory();
    }

    /**
     * getOrAddChild and addChildElement dereference this result, so they need the element to
     * belong to an OpenXmlPart.
     */
    public final OpenXmlPart getDocumentRoot()
    {
        return (OpenXmlPart)TypeUtils.tryCast(super.getOwnerDocument(), OpenXmlPart.class);
    }

    void onCreated()
    {
        // Calls onCreated on each direct SpreadsheetElement child, which recurses in turn; a child
        // of another node type ends the descent on its branch.
        for(XmlNode child : this)
        {
            SpreadsheetElement spreadsheetElement = (SpreadsheetElement)TypeUtils.tryCast(child, SpreadsheetElement.class);
            if(spreadsheetElement != null)
                spreadsheetElement.onCreated();
        }
    }

    void onCharacters()
    {
        // Same walk as onCreated; other children and their descendants get no onCharacters call.
        for(XmlNode child : this)
        {
            SpreadsheetElement spreadsheetElement = (SpreadsheetElement)TypeUtils.tryCast(child, SpreadsheetElement.class);
            if(spreadsheetElement != null)
                spreadsheetElement.onCharacters();
        }
    }

    /**
     * Empty hook for subclasses; getOrAddChild and addChildElement call it right after inserting a
     * new child.
     */
    void onParsed()
    {
    }

    /**
     * Inserts the child before the children this element has.
     */
    final void insertChild(SpreadsheetElement child)
    {
        prependChild(child);
    }

    public final SpreadsheetElement getOrAddChild(String name, String namespace)
    {
        String prefix = this.getPrefixOfNamespace(namespace);
        // No usable prefix is bound to the namespace, so one is chosen: the base from
        // OpenXmlPart.namespaceToPrefix, or "xns" if the namespace has no entry there.
        if(prefix == null || "".equals(prefix))
        {
            String[] baseBox = new String[]{null};
            boolean useFallback = !OpenXmlPart.namespaceToPrefix.tryGetValue(namespace, baseBox );
            String prefixBase = baseBox[0];
            if(useFallback)
                prefixBase = "xns";

            // append a growing number until the prefix is not bound yet
            for(int i = 0 ; ; i++)
            {
                String name2 = "";
                // Builds the decimal digits of i from the right, e.g. i = 12 gives "2" then "12";
                // i = 0 gives "", so the bare base is tried first.
                for(int n = i; n > 0; n /= 10)
                    name2 = StringHelper.concatAll(IntHelper.intToString(n % 10), name2);

                prefix = StringHelper.concatAll(prefixBase, name2);
                // An empty namespace from getNamespaceOfPrefix is taken as the prefix being
                // unbound, which ends the loop; the loop has no other exit.
                if ("".equals(this.getNamespaceOfPrefix(prefix)))
                    break;
            }
        }

        SpreadsheetElement child = (SpreadsheetElement)this.getDocumentRoot().resolve(prefix, name, namespace);
        // The child goes first among the children, whereas addChildElement appends at the end.
        this.insertChild(child);
        child.onParsed();
        return child;
    }

    public final SpreadsheetElement addChildElement(String name, String namespace)
    {
        // Uses the bound prefix as is, without the fallback search of getOrAddChild.
        SpreadsheetElement child = (SpreadsheetElement)this.getDocumentRoot().resolve(this.getPrefixOfNamespace(namespace), name, namespace);

        this.appendChild(child);
        child.onParsed();
        return child;
    }

    public final String getStringOrDefault(String name, String namespace, String defaultValue)
    {
        // A present empty attribute returns "", not defaultValue; only absence yields the default.
        if(this.hasAttribute(name, namespace))
            return this.getAttribute(name, namespace);
        return defaultValue;
    }

    public final void removeAllElements()
    {
        // Elements are collected first and removed afterwards, so the child sequence is not
        // changed while it is being walked; text and other non-element nodes stay.
        ResizableList list = new ResizableList<>();
        for(XmlNode child : this)
        {
            if(TypeUtils.is(child, XmlElement.class))
                list.addItem(child);
        }

        Iterator iterator = list.getEnumerator();
        try
        {
            while(iterator.hasNext())
                this.removeChild((XmlElement)iterator.next());
        }
        finally
        {
            if(TypeUtils.implementsType(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }

    public final void setOrRemoveAttr(String name, String namespace, String value, String defaultValue)
    {
        // Removes the attribute when value is null or equals defaultValue, e.g. value "0" with
        // default "0" drops it, so defaults are never written.
        if(!StringHelper.equals(value, defaultValue) && value != null)
            this.setAttribute(name, namespace, value);
        else
            this.removeAttribute(name, namespace);
    }

    public final int getIntAttr(String name, String namespace, int defaultValue)
    {
        if(this.hasAttribute(name, namespace))
            return LongConverter.parseInt(this.getAttribute(name, namespace));
        return defaultValue;
    }

    public final void setIntAttr(String name, String namespace, int value)
    {
        this.setAttribute(name, namespace, LongConverter.formatInt(value));
    }

    public final byte getTriStateAttr(String name, String namespace)
    {
        if(this.hasAttribute(name, namespace))
        {
            String value = this.getAttribute(name, namespace);
            // Only lowercase "f" counts as false here, while getBoolAttr also accepts "F", so "F"
            // reads as 1.
            return (byte)(("false".equals(value)) || ("0".equals(value)) || ("f".equals(value))? 0 : 1);
        }
        // 255 marks an absent attribute, distinct from 0 for false and 1 for true.
        return (byte)255;
    }

    public final void setTriStateAttr(String name, String namespace, byte value)
    {
        // Any byte other than 255 or 1, such as 2, is written as "0".
        if(value == (byte)255)
            this.removeAttribute(name, namespace);
        else
            this.setAttribute(name, namespace, value == (byte)1? "1" : "0");
    }
    public final boolean getBoolAttr(String name, String namespace, boolean defaultValue)
    {
        if(this.hasAttribute(name, namespace))
        {
            String value = this.getAttribute(name, namespace);
            // Any present text other than "false", "0", "f" or "F" counts as true, including ""
            // and "yes".
            return(!"false".equals(value)) && !"0".equals(value) && !"f".equals(value) && !"F".equals(value);
        }
        return defaultValue;
    }

    public final void setBoolAttr(String name, String namespace, boolean value)
    {
        this.setAttribute(name,namespace,value? "1" : "0");
    }

    public final void removeChildrenNamed(String name, String namespace)
    {
        // Iterates over the array snapshot from getChildrenNamed, so removals do not disturb the
        // walk.
        for(SpreadsheetElement element : this.getChildrenNamed(name, namespace))
            this.removeChild(element);
    }

    public final SpreadsheetElement[] getChildrenNamed(String name, String namespace)
    {
        ResizableList<SpreadsheetElement> list = new ResizableList<SpreadsheetElement>();
        for(XmlNode child : this)
        {
            SpreadsheetElement element = (SpreadsheetElement)TypeUtils.tryCast(child, SpreadsheetElement.class);
            // Both the local name and the namespace URI must match; only direct SpreadsheetElement
            // children count, they keep document order, and an empty array comes back when none
            // match.
            if((element != null) && StringHelper.equals(element.getLocalName(), name) && StringHelper.equals(element.getNamespaceURI(), namespace))
                list.addItem(element);
        }

        return list.toArray(new SpreadsheetElement[0]);
    }

    public final SpreadsheetElement getChildNamed(String name, String namespace)
    {
        for (XmlNode child : this)
        {
            SpreadsheetElement element = (SpreadsheetElement)TypeUtils.tryCast(child, SpreadsheetElement.class);
            if((element != null) && StringHelper.equals(element.getLocalName(), name) && StringHelper.equals(element.getNamespaceURI(), namespace))
                return element;
        }

        return null;
    }

    final int readEnumAttr(StringIndexMap values, String name, String namespace, int defaultValue)
    {
        // The default is returned only for a missing attribute; present text is mapped through
        // values.indexOf.
        if(!this.hasAttribute(name, namespace))
            return defaultValue;
        else
            return values.indexOf(this.getAttribute(name, namespace));
    }

    final void writeEnumAttr(StringIndexMap values, String name, String namespace, int value)
    {
        // Callers such as Cell.setCellType decide when to remove the attribute instead of writing
        // a name.
        this.setAttribute(name, namespace, values.nameOf(value));
    }

    /**
     * getDocumentRoot reads super.getOwnerDocument(), so this override does not recurse.
     */
    @Override
    public CoreNode getOwnerDocument()
    {
        return this.getDocumentRoot();
    }

    static class SpreadsheetElementFactory implements ElementFactory
    {
        /**
         * Root parts pass this factory to the ElementRegistry constructor together with their
         * namespace.
         */
        @Override
        public final XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion)
        {
            return new SpreadsheetElement(prefix, name, namespaceUri, textIRegion);
        }
    }
}
