/*
 * Exercises the document tree through a minimal document subclass: column counts driven by section
 * attributes, lookups of nodes by type and signed index, moving a node between sections, a visitor
 * walk whose return codes prune or stop it, and a node collection that follows later changes to
 * the tree. Each test builds its own tree on a fresh Doc, so no state carries from one test to the
 * next.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class SectionModelTest {
    /**
     * Doc supplies only the members the tree root must define; accept hands the walk to
     * acceptWithChildren, and acceptStart and acceptEnd send the visitor to its document start and
     * end callbacks.
     */
    private static final class Doc extends DocumentContext<RtfNode> {
        private final DocumentSettings settings = new DocumentSettings();

        @Override
        public DocumentSettings getSettings() {
            return settings;
        }

        @Override
        public int getNodeType() {
            return 1;
        }

        @Override
        public boolean accept(DocumentVisitor visitor) throws Exception {
            return acceptWithChildren(visitor);
        }

        @Override
        int acceptStart(DocumentVisitor visitor) throws Exception {
            return visitor.visitDocumentStart(this);
        }

        @Override
        int acceptEnd(DocumentVisitor visitor) throws Exception {
            return visitor.visitDocumentEnd(this);
        }
    }

    @Test
    void aSectionHasOneColumnUntilItSetsOthers() {
        Section section = new Section(new Doc());
        TextColumnCollection columns = new TextColumnCollection(section);
        // With no column attribute set, a section reports one column.
        assertEquals(1, columns.getCount());

        // The collection was made before attribute 2350 was set to 3, yet it now counts three, so
        // its count is not fixed when the collection is built.
        section.getSectionProperties().setSectionAttr(2350, 3);
        assertEquals(3, columns.getCount());
        // After column 2 is requested, the list stored under attribute 2380 holds three entries,
        // the same as the column count.
        columns.getColumn(2);
        assertEquals(3, ((ParagraphItemList) section.getSectionProperties().getDirectSectionAttr(2380)).getCount());
    }

    @Test
    void nodesAreFoundFromTheEndInDocumentOrder() {
        Doc doc = new Doc();
        Section first = doc.appendChild(new Section(doc));
        Section second = doc.appendChild(new Section(doc));
        ParaHost a = first.appendChild(new ParaHost(doc));
        ParaHost b = second.appendChild(new ParaHost(doc));
        ParaHost c = second.appendChild(new ParaHost(doc));

        // With deep set, the search reaches the nodes of type 8 (here the ParaHost nodes) inside
        // both sections: -1 gives the last in document order (c), -2 the one before (b) and 0 the
        // first (a); with deep cleared it finds none, since the document's own children are
        // sections.
        assertSame(c, doc.getChild(8, -1, true));
        assertSame(b, doc.getChild(8, -2, true));
        assertSame(a, doc.getChild(8, 0, true));
        assertSame(second, doc.getLastSection());
        assertNull(doc.getChild(8, -1, false));

        // a lives in the first section, so inserting it before b moves it: the first section is
        // left with no children, and a's parent section and next sibling follow its new place.
        second.insertBefore(a, b);
        assertFalse(first.hasChildNodes());
        assertSame(second, a.getParentSection());
        assertSame(b, a.getNextSibling());
    }

    @Test
    void aVisitorSkipsTheChildrenOfANodeOrStopsTheWalk() throws Exception {
        Doc doc = new Doc();
        Section first = doc.appendChild(new Section(doc));
        Section second = doc.appendChild(new Section(doc));
        first.appendChild(new ParaHost(doc)).appendChild(new RtfTextRun(doc, "a"));
        second.appendChild(new ParaHost(doc)).appendChild(new RtfTextRun(doc, "b"));
        ArrayList<String> runs = new ArrayList<>();

        // The first section returns 1, so its paragraph and run "a" are never visited; other
        // sections return 0 and are entered; run "b" returns 2, which ends the walk, and accept
        // then reports false.
        boolean done = doc.accept(new DocumentVisitor() {
            @Override
            public int visitSectionStart(Section section) {
                return section == first ? 1 : 0;
            }

            @Override
            public int visitRun(RtfTextRun run) {
                runs.add(run.getText());
                return 2;
            }
        });

        assertFalse(done);
        assertEquals(1, runs.size());
        assertEquals("b", runs.get(0));
    }

    @Test
    void aNodeCollectionFollowsTheTreeAndClearsAllItsNodes() {
        Doc doc = new Doc();
        Section section = doc.appendChild(new Section(doc));
        section.appendChild(new ParaHost(doc));
        section.appendChild(new ParaHost(doc));
        // The collection follows the tree: a paragraph appended after it was made is counted,
        // index -1 gives the section's last child, and clear removes the paragraphs from the
        // section itself, not just from the collection.
        NodeCollection paragraphs = doc.getChildNodes(8, true);
        assertEquals(2, paragraphs.getCount());

        section.appendChild(new ParaHost(doc));
        assertEquals(3, paragraphs.getCount());
        assertSame(section.getLastChild(), paragraphs.nodeAt(-1));

        paragraphs.clear();
        assertEquals(0, paragraphs.getCount());
        assertFalse(section.hasChildNodes());
    }
}
