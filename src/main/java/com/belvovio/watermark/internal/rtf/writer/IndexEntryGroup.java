/*
 * Builds a tree of index entries from the XE fields of a range. create gathers the starts of type
 * 4 first, turns each into a field and passes every IndexEntryField to add on the root. add drops
 * entries by type, letter range and level count, finds or makes one group per level through
 * childOf, and puts one page reference on the deepest group. Only once every field is added does
 * sort order the whole tree, children by collator and references by page. The root itself has
 * empty text and range; its children are the main entries.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The entries of an index (ECMA-376 part 1, 17.16.5.27) gathered from the XE fields of a document
 * or a bookmark: an entry of a level holds its text, the nodes its text is copied from (the first
 * XE field's), its page references in page order and the entries of the level below, sorted by
 * their text (or yomi) case-insensitively.
 */
final class IndexEntryGroup {
    /**
     * The level text that childOf matches ignoring case; the spelling of the first field to make
     * the group is the one kept.
     */
    private final String text;
    /**
     * What sort compares in place of the text: the field's yomi for a main entry where the options
     * use yomi and the field gives \y, else the level text.
     */
    private final String sortKey;
    /**
     * Taken from the first field that makes the group; later fields with the same text add page
     * references but keep this range.
     */
    private RtfNodeVisitor contentRange;
    private final ArrayList<IndexEntryGroup> children = new ArrayList<IndexEntryGroup>();
    private final ArrayList<PageReference> pageReferences = new ArrayList<PageReference>();

    private IndexEntryGroup(String text, String sortKey, RtfNodeVisitor contentRange) {
        this.text = text;
        this.sortKey = sortKey;
        this.contentRange = contentRange;
    }

    /** The entries of the XE fields in the range. */
    static IndexEntryGroup create(WorkbookContext options, RtfNodeVisitor range) throws Exception {
        // Empty text, key and range: only the entries below the root are written.
        IndexEntryGroup root = new IndexEntryGroup("", "", new RtfNodeVisitor(null, null));
        ArrayList<FieldStart> starts = new ArrayList<FieldStart>();
        for (RtfNode node : range) {
            // Only field starts of type 4 are kept; a start that ReferencedField.of does not turn
            // into an IndexEntryField is passed over below.
            if (node instanceof FieldStart && ((FieldStart) node).getFieldType() == 4) {
                starts.add((FieldStart) node);
            }
        }
        for (FieldStart start : starts) {
            ReferencedField field = ReferencedField.of(start);
            if (field instanceof IndexEntryField) {
                root.add(options, (IndexEntryField) field);
            }
        }
        // Sorting once, after the last add, makes the order of the fields in the document matter
        // only for page references on the same page and for which spelling a group keeps.
        root.sort(Collator.getInstance());
        return root;
    }

    /** The entries of the XE fields of the document. */
    static IndexEntryGroup create(WorkbookContext options, DocumentContext document) throws Exception {
        return create(options, new RtfNodeVisitor(document, true, null, false));
    }

    private void add(WorkbookContext options, IndexEntryField entry) throws Exception {
        String type = entry.getEntryType();
        String wanted = options.getEntryType();
        // With no wanted type only entries without \f pass; with one, only entries whose \f equals
        // it ignoring case. Wanted "a": \f "A" passes, no \f is dropped.
        if (wanted == null ? type != null : type == null || !wanted.equalsIgnoreCase(type)) {
            return;
        }
        String[] levels = entry.getLevels();
        // An empty main level (text "" or ":Sub") or more than nine levels leaves the entry out.
        if (levels.length == 0 || levels[0].length() == 0 || levels.length > 9) {
            return;
        }
        // The upper-cased first letter of the main level must lie in the range, both ends
        // included: range A to C keeps "apple" ('A') and drops "delta" ('D'); text with no letter
        // tests as 0.
        char[] letters = options.hasLetterRange() ? options.getLetterRange() : null;
        if (letters != null) {
            int first = com.belvovio.watermark.internal.util.StringUtil.indexOfFirstLetter(levels[0]);
            char letter = first < 0 ? 0 : Character.toUpperCase(levels[0].charAt(first));
            if (letter < letters[0] || letter > letters[1]) {
                return;
            }
        }
        ArrayList<RtfNodeVisitor> ranges = entry.getLevelRanges();
        String yomi = options.getUseYomi() ? entry.getYomi() : null;
        IndexEntryGroup group = this;
        for (int level = 0; level < levels.length; level++) {
            // Where the ranges are fewer than the levels, a level gets an empty range.
            RtfNodeVisitor range = level < ranges.size() ? ranges.get(level) : new RtfNodeVisitor(null, null);
            // The yomi only replaces the sort key of the main level; subentries always sort by
            // their own text.
            group = group.childOf(levels[level], level == 0 && yomi != null ? yomi : levels[level], range);
        }
        WordDocument document = entry.getStart().getDocument() instanceof WordDocument ? (WordDocument) entry.getStart().getDocument() : null;
        // Without a WordDocument each reference gets page 0.
        int page = document != null ? document.getPageNumberOf(entry.getStart()) : 0;
        int endPage = page;
        boolean pageRange = false;
        // Only an \r whose bookmark is found makes a range, from the page of its start to that of
        // its end; otherwise the reference is the field's own page, start and end alike.
        if (entry.hasPageRangeBookmarkName()) {
            Bookmark bookmark = entry.findPageRangeBookmark();
            if (bookmark != null && document != null) {
                page = document.getPageNumberOf(bookmark.getBookmarkStart());
                endPage = document.getPageNumberOf(bookmark.getBookmarkEnd());
                pageRange = true;
            }
        }
        // Each field adds its own reference, so two fields on one page give two references.
        group.pageReferences.add(new PageReference(entry, page, endPage, pageRange));
    }

    private IndexEntryGroup childOf(String childText, String key, RtfNodeVisitor range) {
        for (IndexEntryGroup child : children) {
            // "Apple" and "apple" share one group.
            if (child.text.equalsIgnoreCase(childText)) {
                return child;
            }
        }
        IndexEntryGroup child = new IndexEntryGroup(childText, key, range);
        children.add(child);
        return child;
    }

    private void sort(final Collator collator) {
        // SECONDARY strength ignores case but not accents; this sets the collator that create made
        // for this tree and every level reuses it.
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(children, new Comparator<IndexEntryGroup>() {
            public int compare(IndexEntryGroup a, IndexEntryGroup b) {
                return collator.compare(a.sortKey, b.sortKey);
            }
        });
        // Collections.sort is stable, so references on the same page keep the order they were
        // added in.
        Collections.sort(pageReferences, new Comparator<PageReference>() {
            public int compare(PageReference a, PageReference b) {
                return Integer.compare(a.getPageNumber(), b.getPageNumber());
            }
        });
        for (IndexEntryGroup child : children) {
            child.sort(collator);
        }
    }

    boolean hasEntries() {
        return !children.isEmpty();
    }

    int getCount() {
        return children.size();
    }

    String getText(int index) {
        return children.get(index).text;
    }

    IndexEntryGroup getChild(int index) {
        return children.get(index);
    }

    /** The nodes the entry's text is copied from. */
    RtfNodeVisitor getContentRange() {
        return contentRange;
    }

    boolean hasPageReferences() {
        return !pageReferences.isEmpty();
    }

    ArrayList<PageReference> getPageReferences() {
        return pageReferences;
    }

    boolean hasCrossReferences() {
        for (PageReference reference : pageReferences) {
            if (reference.getEntryField().hasCrossReference()) {
                return true;
            }
        }
        return false;
    }
}
