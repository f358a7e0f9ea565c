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
}
