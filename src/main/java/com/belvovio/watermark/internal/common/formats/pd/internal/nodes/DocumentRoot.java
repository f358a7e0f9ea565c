package com.belvovio.watermark.internal.common.formats.pd.internal.nodes;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Node2;

/**
 * The element standing for a whole document; its content is one node.
 */
public class DocumentRoot extends Element2 {
    private Node2 contentNode;

    public Node2 getContentNode() {
        return contentNode;
    }

    public void setContentNode(Node2 value) {
        contentNode = value;
    }

    private final OwnerContext ownerContext = new OwnerContext();

    /**
     * The context the document's content is processed in.
     */
    public OwnerContext getOwnerContext() {
        return ownerContext;
    }

    /**
     * The context of a document's content: its tracker.
     */
    public static final class OwnerContext {
        private final Tracker tracker = new Tracker();

        public Tracker getTracker() {
            return tracker;
        }
    }

    /**
     * The ids of the formatting objects met in the document's content (XSL-FO 1.1, 7.30.8: an id
     * is unique in a document), cleared when the content is processed again.
     */
    public static final class Tracker {
        private final java.util.Set<String> ids = new java.util.HashSet<String>();

        public void reset() {
            ids.clear();
        }
    }
}
