package com.belvovio.watermark.internal.rtf.writer;

/**
 * The tracked changes of a document: its inserted and deleted runs (the RevisionInfo a run holds
 * under key 14 or 12). Runs next to each other in a paragraph with a change of the same kind and
 * author make one revision, as Word lists them.
 */
public class RevisionCollection {
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext wordDocument;

    public RevisionCollection(com.belvovio.watermark.internal.rtf.writer.DocumentContext wordDocument) {
        this.wordDocument = wordDocument;
    }

    public int getCount() {
        int count = 0;
        RevisionInfo[] previous = new RevisionInfo[2];
        RtfNode previousRun = null;
        for (RtfNode node = wordDocument.getFirstChild(); node != null; node = node.nextPreOrder(wordDocument)) {
            if (!(node instanceof RtfTextRun)) {
                continue;
            }
            CharacterProperties props = ((RtfTextRun) node).getRunProperties();
            boolean adjacent = previousRun != null && previousRun.getNextSibling() == node;
            RevisionInfo[] current = {(RevisionInfo) props.get(14), (RevisionInfo) props.get(12)};
            for (int i = 0; i < 2; i++) {
                if (current[i] != null && !(adjacent && sameChange(previous[i], current[i]))) {
                    count++;
                }
            }
            previous = current;
            previousRun = node;
        }
        return count;
    }

    private static boolean sameChange(RevisionInfo a, RevisionInfo b) {
        return a != null && a.getType() == b.getType() && a.getAuthor().equals(b.getAuthor());
    }
}
