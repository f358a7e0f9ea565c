package com.belvovio.watermark.internal.pdf.internal.structure;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

import java.util.Map;

/**
 * A name tree (ISO 32000-1 7.9.6): its root node, a dictionary with Kids (the nodes below it) or
 * Names (keys and values in pairs, the keys strings sorted in lexical order); intermediate and
 * leaf nodes give the Limits of their keys.
 */
public class NameTree {
    private final PdfDictionary root;

    public NameTree(PdfDictionary root) {
        this.root = root;
    }

    /** The root node. */
    public PdfDictionary getRoot() {
        return root;
    }

    /** The root node's dictionary, as getRoot gives it. */
    public PdfDictionary getDictionary() {
        return root;
    }

    /** The root's Names array, or null. */
    public PdfEntry getNamesEntry() {
        return root.get("Names");
    }

    /** The root's Kids array, or null. */
    public PdfEntry getKidsEntry() {
        return root.get("Kids");
    }

    /** Puts every key of the tree and its value into the map, in the tree's order. */
    public void collect(Map<String, Object> target) {
        collect(root, target, 0);
    }

    private static void collect(PdfDictionary node, Map<String, Object> target, int depth) {
        if (node == null || depth > 64) {
            return;
        }
        PdfEntry kids = node.get("Kids");
        if (kids != null && kids.getObject().isArray()) {
            for (PdfEntry kid : kids.getObject().toArray()) {
                collect(kid.getObject().toDictionary(), target, depth + 1);
            }
        }
        PdfEntry names = node.get("Names");
        if (names != null && names.getObject().isArray()) {
            PdfArray array = names.getObject().toArray();
            for (int i = 0; i + 1 < array.size(); i += 2) {
                String key = keyOf(array.get(i));
                if (key != null) {
                    target.put(key, array.get(i + 1));
                }
            }
        }
    }

    /**
     * Adds the key with its value: into the leaf whose limits hold the key (the last leaf for a
     * key after all of them), at its place in lexical order, replacing the value of a key already
     * there; the limits of the nodes on the way take the key in.
     */
    public void add(String key, PdfEntry value) {
        insert(root, key, value, true);
    }

    private static void insert(PdfDictionary node, String key, PdfEntry value, boolean isRoot) {
        PdfEntry kids = node.get("Kids");
        if (kids != null && kids.getObject().isArray() && kids.getObject().toArray().size() > 0) {
            PdfArray array = kids.getObject().toArray();
            PdfDictionary target = array.get(array.size() - 1).getObject().toDictionary();
            for (PdfEntry kid : array) {
                PdfDictionary child = kid.getObject().toDictionary();
                String[] limits = limitsOf(child);
                if (limits != null && key.compareTo(limits[1]) <= 0) {
                    target = child;
                    break;
                }
            }
            insert(target, key, value, false);
        } else {
            PdfEntry namesEntry = node.get("Names");
            PdfArray names;
            if (namesEntry == null || !namesEntry.getObject().isArray()) {
                names = new PdfArrayImpl(node);
                node.put("Names", names);
            } else {
                names = namesEntry.getObject().toArray();
            }
            int position = names.size() - names.size() % 2;
            for (int i = 0; i + 1 < names.size(); i += 2) {
                String existing = keyOf(names.get(i));
                int order = existing == null ? 1 : key.compareTo(existing);
                if (order == 0) {
                    names.set(i + 1, value);
                    return;
                }
                if (order < 0) {
                    position = i;
                    break;
                }
            }
            PdfArrayImpl updated = new PdfArrayImpl(node);
            for (int i = 0; i < position; i++) {
                updated.add(names.get(i));
            }
            updated.add(new PdfReference(node, key));
            updated.add(value);
            for (int i = position; i < names.size(); i++) {
                updated.add(names.get(i));
            }
            node.put("Names", updated);
        }
        if (!isRoot) {
            widenLimits(node, key);
        }
    }

    private static void widenLimits(PdfDictionary node, String key) {
        String[] limits = limitsOf(node);
        String low = limits == null || key.compareTo(limits[0]) < 0 ? key : limits[0];
        String high = limits == null || key.compareTo(limits[1]) > 0 ? key : limits[1];
        PdfArrayImpl array = new PdfArrayImpl(node);
        array.add(new PdfReference(node, low));
        array.add(new PdfReference(node, high));
        node.put("Limits", array);
    }

    private static String[] limitsOf(PdfDictionary node) {
        PdfEntry limits = node == null ? null : node.get("Limits");
        if (limits == null || !limits.getObject().isArray() || limits.getObject().toArray().size() < 2) {
            return null;
        }
        PdfArray array = limits.getObject().toArray();
        String low = keyOf(array.get(0));
        String high = keyOf(array.get(1));
        return low == null || high == null ? null : new String[]{low, high};
    }

    private static String keyOf(PdfEntry entry) {
        PdfEntry value = entry == null ? null : entry.getObject();
        return value != null && value.isString() ? value.getString().getValue() : null;
    }
}
