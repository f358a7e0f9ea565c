package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;
import com.belvovio.watermark.internal.pdf.internal.pages.PageTreeNode;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The pages of a document by number from 1, in the order of the page tree (ISO 32000-1, 7.7.3):
 * the leaves met walking it depth first. A page is made once and kept until the tree changes.
 */
public final class PageCollection implements Iterable<Page> {
    PdfDocument2 document;
    GenericDictionary<Integer, Page> pageCache = new GenericDictionary<Integer, Page>();
    private int cacheSize;

    PageCollection(PdfDocument2 document) {
        this.document = document;
    }

    private PdfStructure structure() {
        return document.getPdfCore().getRoot();
    }

    private PageTreeNode root() {
        return structure().getPageTree(true);
    }

    /**
     * The number of pages: /Count of the root where it has one, else the leaves counted.
     */
    public int size() {
        PageTreeNode root = root();
        return root.getCountEntry() != null ? root.getCountEntry().getValue() : countLeaves(root);
    }

    private static int countLeaves(PageTreeNode node) {
        if (node.isLeaf()) {
            return 1;
        }
        if (node.getCountEntry() != null) {
            return node.getCountEntry().getValue();
        }
        int count = 0;
        for (PageTreeNode kid : node.getKids()) {
            count += countLeaves(kid);
        }
        return count;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * The pages in number order.
     */
    @Override
    public java.util.Iterator<Page> iterator() {
        final int count = size();
        return new java.util.Iterator<Page>() {
            private int number = 0;

            @Override
            public boolean hasNext() {
                return number < count;
            }

            @Override
            public Page next() {
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                return getPage(++number);
            }
        };
    }

    /** The same as getPage: the page of that number (from 1). */
    public Page get(int number) {
        return getPage(number);
    }

    /**
     * The page of that number (from 1).
     */
    public Page getPage(int number) {
        if (number < 1 || number > size()) {
            throw new ArgumentException("Invalid page number: it should be in the range [1..n] where n equals to the pages count.");
        }
        if (pageCache.containsKey(Integer.valueOf(number))) {
            return pageCache.get_Item(Integer.valueOf(number));
        }
        PageObject leaf = findLeaf(root(), number);
        Page page = new Page(leaf);
        page.document = document;
        pageCache.addItem(Integer.valueOf(number), page);
        trimCache(number);
        return page;
    }

    /** The same as getPage. */
    public Page getPageByNumber(int number) {
        return getPage(number);
    }

    /**
     * The number-th leaf below node, going down by the counts of the kids.
     */
    private static PageObject findLeaf(PageTreeNode node, int number) {
        int remaining = number;
        while (!node.isLeaf()) {
            PageTreeNode next = null;
            for (PageTreeNode kid : node.getKids()) {
                int count = countLeaves(kid);
                if (remaining <= count) {
                    next = kid;
                    break;
                }
                remaining -= count;
            }
            if (next == null) {
                throw new ArgumentException("The page tree holds fewer pages than its count.");
            }
            node = next;
        }
        return (PageObject) node;
    }

    /**
     * A new, empty page after the last one.
     */
    public Page add() {
        return createPage(size() + 1);
    }

    /** The same as add. */
    public Page createPage() {
        return add();
    }

    /**
     * A new, empty page put in as page number: before the page that had that number, or after
     * the last one. Its size is that of an A4 page (595 by 842).
     */
    public Page createPage(int number) {
        int count = size();
        if (number < 1 || number > count + 1) {
            throw new ArgumentException("Invalid page number: it should be in the range [1..n+1] where n equals to the pages count.");
        }
        PageTreeNode parent;
        int index;
        if (number <= count) {
            PageObject before = findLeaf(root(), number);
            parent = before.getParent();
            index = indexOf(parent, before);
        } else if (count > 0) {
            PageObject last = findLeaf(root(), count);
            parent = last.getParent();
            index = indexOf(parent, last) + 1;
        } else {
            parent = root();
            index = 0;
        }
        PdfDictionary page = new PdfDictionary(structure());
        page.put("Type", new PdfBoolean("Page"));
        page.put("Parent", parent.getDictionary());
        PdfArrayImpl box = new PdfArrayImpl(page);
        box.add(new PdfNameValue(0));
        box.add(new PdfNameValue(0));
        box.add(new PdfNameValue(595));
        box.add(new PdfNameValue(842));
        page.put("MediaBox", box);
        page.put("Resources", new PdfDictionary(page));
        structure().register(page);
        kids(parent).insert(page, index);
        changeCounts(parent, 1);
        renumberCache(number, 1);
        return getPage(number);
    }

    /**
     * Takes page number out of the tree.
     */
    public void delete(int number) {
        PageObject leaf = findLeaf(root(), number);
        PageTreeNode parent = leaf.getParent();
        kids(parent).removeAt(indexOf(parent, leaf));
        changeCounts(parent, -1);
        pageCache.removeItemByKey(Integer.valueOf(number));
        renumberCache(number + 1, -1);
    }

    /**
     * Keeps the pages made so far, with what was given them and not yet laid out (elements,
     * header, footer), under their new numbers: those from number on move by delta.
     */
    private void renumberCache(int number, int delta) {
        GenericDictionary<Integer, Page> moved = new GenericDictionary<Integer, Page>();
        for (Integer key : pageCache.getKeys()) {
            int at = key.intValue();
            moved.addItem(Integer.valueOf(at >= number ? at + delta : at), pageCache.get_Item(key));
        }
        pageCache = moved;
    }

    private static PdfArray kids(PageTreeNode node) {
        PdfEntry kids = node.get("Kids");
        if (kids == null || kids.getArray() == null) {
            PdfArrayImpl array = new PdfArrayImpl(node.getDictionary());
            node.getDictionary().put("Kids", array);
            return array;
        }
        return kids.getArray();
    }

    private static int indexOf(PageTreeNode parent, PageTreeNode kid) {
        PdfArray kids = kids(parent);
        for (int i = 0; i < kids.size(); i++) {
            if (kids.get(i).getObject() == kid.getDictionary()) {
                return i;
            }
        }
        throw new ArgumentException("The page is not a kid of its parent.");
    }

    /**
     * Adds delta to /Count of node and of each node above it (7.7.3.2).
     */
    private static void changeCounts(PageTreeNode node, int delta) {
        while (node != null) {
            int count = node.getCountEntry() == null ? countLeaves(node) - delta : node.getCountEntry().getValue();
            node.getDictionary().put("Count", new PdfNameValue(count + delta));
            node = node.getParent();
        }
    }

    /**
     * True when a page made so far has content still to be laid out.
     */
    public boolean isLayoutRequired() {
        for (Integer key : pageCache.getKeys()) {
            if (pageCache.get_Item(key).getNeedsLayout()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps at most size pages made (0: no limit): past it, the pages made earlier that have no
     * content still to lay out release their memory and are made again on their next use.
     */
    public void setCacheSize(int size) {
        cacheSize = Math.max(0, size);
        trimCache(0);
    }

    private void trimCache(int keep) {
        if (cacheSize == 0) {
            return;
        }
        java.util.List<Integer> numbers = new java.util.ArrayList<Integer>();
        for (Integer key : pageCache.getKeys()) {
            numbers.add(key);
        }
        for (Integer key : numbers) {
            if (pageCache.size() <= cacheSize) {
                return;
            }
            Page page = pageCache.get_Item(key);
            if (key.intValue() != keep && !page.getNeedsLayout()) {
                page.freeMemory();
                pageCache.removeItemByKey(key);
            }
        }
    }

    /** Forgets the pages made so far; they are made again on their next use. */
    public void clearCache() {
        pageCache.clear();
    }

    /** Releases the operators the pages made so far hold. */
    public void freeMemory() {
        for (Integer key : pageCache.getKeys()) {
            pageCache.get_Item(key).freeMemory();
        }
    }
}
