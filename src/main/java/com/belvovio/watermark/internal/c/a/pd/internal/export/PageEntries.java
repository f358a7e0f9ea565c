/*
 * Builds a name-keyed index of page entries from the modelers in a graphics state's resources. For
 * each modeler of type 16, it finds the PDF resource entry whose name matches the modeler's model
 * name and looks up that entry's block in the XObject map. It then records which entity streams
 * the page should draw. The entry whose name compares equal to "Model" becomes the default entry,
 * and EntryIndex then serves lookups by name.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.core.lib.pdf.internal.cad.CadBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.core.lib.pdf.internal.cad.CadModelEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.core.lib.pdf.internal.resources.ResourceEntry;

public class PageEntries {
    public static EntryIndex buildIndex(GraphicsState graphicsState) {
        PdfInfoSet pdf = graphicsState.getPdfInfo();
        // Build active entries
        ResourceSet resources = graphicsState.getResources();
        // With no modelers the method returns null rather than an empty index, so callers must
        // check for null.
        if (resources.getModelers() == null || resources.getModelers().length == 0) {
            return null;
        }
        GenericDictionary<String, PageEntry> entries = new GenericDictionary<>();
        PageEntry defaultEntry = null;
        // Modeler types other than 16 fall to the default case and add nothing.
        for (CadModelerBase resource : resources.getModelers()) {
            switch (resource.getModelerType()) {
                case 16:
                    CadModelEntry pdfIM_r_pageNode = (CadModelEntry) resource;
                    ResourceEntry xObjectInfo = null;
                    // The first resource entry with a matching name wins, and xObjectInfo stays
                    // null if none matches.
                    for (ResourceEntry info : pdf.getEntries()) {
                        if (Strings.equals(info.getName(), pdfIM_r_pageNode.getModelName())) {
                            xObjectInfo = info;
                            break;
                        }
                    }
                    CadBlock xObject = null;
                    if (xObjectInfo != null) {
                        // xObject stays null when no entry matched or its key is absent from the
                        // XObject map.
                        if (resources.getXObjects().containsKey(xObjectInfo.getKey())) {
                            xObject = resources.getXObjects().get_Item(xObjectInfo.getKey());
                        }
                    }
                    boolean pdfIM_async_active = Strings.compare(pdfIM_r_pageNode.getName(), "Model", (short) 5) == 0;
                    boolean pdfIM_async_pageLacksResources = !pdfIM_async_active && (xObject == null || xObject.getEntities().length == 0);
                    // The model entry, and any page whose block is missing or has no entities,
                    // draws the resources' default entities. Only a non-model page with a
                    // non-empty block draws that block's own entities.
                    CadGraphicalEntity[] pdfIM_async_streams = !pdfIM_async_active && !pdfIM_async_pageLacksResources ? xObject.getEntities() : resources.getDefaultEntities();
                    PageEntry entry = new PageEntry(pdfIM_r_pageNode, pdfIM_async_streams, xObjectInfo,
                            xObject, pdfIM_async_active, pdfIM_async_pageLacksResources);
                    // Entries are keyed by the page node's name, which findEntry later looks up.
                    entries.addItem(entry.pageNode.getName(), entry);
                    if (pdfIM_async_active) {
                        // If several entries match "Model", the last one in modeler order becomes
                        // the default.
                        defaultEntry = entry;
                    }
                    break;
                default:
                    break;
            }
        }
        return new EntryIndex(entries, defaultEntry);
    }

    /**
     * Each field is set once in the constructor. xObjectRef and pageDict may be null when no
     * matching resource entry or block was found.
     */
    public static class PageEntry {
        public final CadModelEntry pageNode;
        public final CadGraphicalEntity[] streams;
        public final ResourceEntry xObjectRef;
        public final CadBlock pageDict;
        /**
         * lacksResources can be true only when model is false, as computed in buildIndex.
         */
        public final boolean model;
        public final boolean lacksResources;

        public PageEntry(CadModelEntry pageNode, CadGraphicalEntity[] streams,
                         ResourceEntry xObjectRef, CadBlock pageDict, boolean model, boolean lacksResources) {
            this.pageNode = pageNode;
            this.streams = streams;
            this.xObjectRef = xObjectRef;
            this.pageDict = pageDict;
            this.model = model;
            this.lacksResources = lacksResources;
        }
    }

    /**
     * defaultEntry is null when no entry's name matched "Model".
     */
    static class EntryIndex {
        public final GenericDictionary<String, PageEntry> entries;
        public final PageEntry defaultEntry;

        public EntryIndex(GenericDictionary<String, PageEntry> entries, PageEntry defaultEntry) {
            this.entries = entries;
            this.defaultEntry = defaultEntry;
        }

        /**
         * An unknown name returns null, so callers cannot tell an absent entry from a missing
         * index key.
         */
        public PageEntry findEntry(String name) {
            if (entries.containsKey(name)) {
                return entries.get_Item(name);
            } else {
                return null;
            }
        }
    }
}
