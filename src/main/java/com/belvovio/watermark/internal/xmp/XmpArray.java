package com.belvovio.watermark.internal.xmp;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.api.imaging.system.xml.XmlEscaper;

import java.util.Iterator;

/**
 * Simple XMP array implementation.
 *
 */
public class XmpArray implements XmpNode {
    /**
     * Never null: a null item array in the constructor gives an empty list.
     */
    private final GenericList<String> items;
    protected String arrayType;

    /**
     * Initializes a new instance of the {@see XmpArray} class.
     *
     * @param arrayType      Type of the array.
     * @param itemCollection The items.
     */
    public XmpArray(int arrayType, String[] itemCollection) {
        // The RDF code is written unescaped as the element name in getXmlValue.
        this.arrayType = XmpArrayType.getRdfCode(arrayType);
        this.items = itemCollection == null ? new GenericList<String>() :
                new GenericList<String>(SystemArray.asGenericList(itemCollection));
    }

    /**
     * Initializes a new instance of the {@see XmpArray} class.
     *
     * @param arrayType Type of the array.
     */
    public XmpArray(int arrayType) {
        this(arrayType, null);
    }

    /**
     * Adds an item to internal collection.
     *
     * @param item The item.
     */
    public void addItem(String item) {
        items.addItem(item);
    }

    /**
     * Returns XML representation of the value stored in this XMP node.
     *
     * @return The XML string.
     */
    @Override
    public String getXmlValue() {
        // Produces "<T><rdf:li>a</rdf:li>...</T>", where T is the RDF code. Item text is
        // XML-escaped but T is not. With no items the result is just "<T></T>".
        TextBuilder xmlBuilder = new TextBuilder("<");
        xmlBuilder.append(arrayType);
        xmlBuilder.appendChar('>');
        Iterator<String> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                String item = iterator.next();
                xmlBuilder.appendFormat("<{0}>", "rdf:li");
                xmlBuilder.append(XmlEscaper.escape(item, false));
                xmlBuilder.appendFormat("</{0}>", "rdf:li");
            }
        } finally {
            // The iterator is disposed if it supports it, even when building the text throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xmlBuilder.append("</");
        xmlBuilder.append(arrayType);
        xmlBuilder.appendChar('>');
        return xmlBuilder.toString();
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {
        // Plain text form with items unescaped. Example: code T with items a and b gives "type: T|
        // a b".
        TextBuilder result = new TextBuilder();
        result.append(ErrorCodes.concat(new String[]{"type: ", arrayType, "|"}));
        Iterator<String> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                String item = iterator.next();
                result.appendFormat(" {0}", item);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result.toString();
    }
}
