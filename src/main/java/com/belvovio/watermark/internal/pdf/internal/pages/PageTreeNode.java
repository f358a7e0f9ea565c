package com.belvovio.watermark.internal.pdf.internal.pages;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the page tree (ISO 32000-1, 7.7.3), seen through its dictionary: an intermediate
 * node (/Type /Pages) with its /Kids and the /Count of the leaves below it, or a leaf, a page
 * object (/Type /Page). Each node but the root names its /Parent. Two views of one dictionary
 * stand for the same node.
 */
public class PageTreeNode extends PdfEntry implements PdfOwner {
    private final PdfDictionary dictionary;

    public PageTreeNode(PdfDictionary dictionary) {
        super(dictionary == null ? null : dictionary.getOwner());
        this.dictionary = dictionary;
    }

    @Override
    public PdfDictionary getDictionary() {
        return dictionary;
    }

    @Override
    public boolean isDictionary() {
        return dictionary != null;
    }

    @Override
    public PdfIndirectReference getReference() {
        return dictionary == null ? null : dictionary.getReference();
    }

    /**
     * The value of key in the node's dictionary, the object itself for an indirect one, or null.
     */
    public PdfEntry get(String key) {
        if (dictionary == null) {
            return null;
        }
        PdfEntry value = dictionary.get(key);
        return value == null ? null : value.getObject();
    }

    private static PageTreeNode view(PdfEntry entry) {
        if (entry == null || entry.getObject().getDictionary() == null) {
            return null;
        }
        PdfDictionary node = entry.getObject().getDictionary();
        PdfEntry type = node.get("Type");
        if (type != null && "Page".equals(type.getObject().getName())) {
            return new PageObject(node);
        }
        return new PageTreeNode(node);
    }

    /**
     * The parent node, or null for the root.
     */
    public PageTreeNode getParent() {
        return view(get("Parent"));
    }

    /**
     * The nodes of /Kids in order; a leaf has none.
     */
    public List<PageTreeNode> getKids() {
        List<PageTreeNode> kids = new ArrayList<PageTreeNode>();
        PdfEntry entry = get("Kids");
        PdfArray array = entry == null ? null : entry.getArray();
        if (array != null) {
            for (PdfEntry kid : array) {
                PageTreeNode node = view(kid);
                if (node != null) {
                    kids.add(node);
                }
            }
        }
        return kids;
    }

    /**
     * True for a page object (/Type /Page).
     */
    public boolean isLeaf() {
        PdfEntry type = get("Type");
        return type != null && "Page".equals(type.getName());
    }

    /** The number of leaves below the node (its /Count), 0 when it has none. */
    public Integer getCount() {
        IntegerValue count = getCountEntry();
        return Integer.valueOf(count == null ? 0 : count.getValue());
    }

    /**
     * /Count, the number of leaves below an intermediate node, or null when the node has none.
     */
    public IntegerValue getCountEntry() {
        return IntegerValue.fromEntry(get("Count"));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PageTreeNode && ((PageTreeNode) obj).dictionary == dictionary;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(dictionary);
    }
}
