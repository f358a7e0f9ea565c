/*
 * Collects resources in the order they are added and, at finish time, writes each one, handing
 * every one the same two maps. Numbered destinations are stored in namedResourceMap under string
 * keys.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.formatting.DictionaryFactory;
import com.belvovio.watermark.internal.lookup.Collections.IDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class PdfResourceRegistry {

    private final ResizableList<Container2> resourceList = new ResizableList<Container2>();
    private final IDictionary<String, FieldBeginNode> resourceMap = DictionaryFactory.newDictionary();
    private final IDictionary<String, FieldBeginNode> namedResourceMap = DictionaryFactory.newDictionary();

    public final void addResource(Container2 resource) {
        resourceList.addItem(resource);
    }

    /**
     * Adds a resource (as addResource).
     */
    public final void add(Container2 resource) {
        addResource(resource);
    }

    /**
     * Names a destination by a number (as setNamedResource).
     */
    public final void insert(int key, FieldBeginNode resource) {
        setNamedResource(key, resource);
    }

    public final void setNamedResource(int key, FieldBeginNode resource) {
        // The int is turned into a string key by IntHelper2.toKey, so two calls with key 3 address
        // the same entry.
        namedResourceMap.set_Item(IntHelper2.toKey(key), resource);
    }


    public final void writeResources(PdfObjectWriter writer) {
        // Resources are written in insertion order.
        for (int i = 0; i < resourceList.size(); i++) {
            resourceList.get_Item(i).writeTo(writer, resourceMap, namedResourceMap);
        }
    }
}
