package com.belvovio.watermark.internal.common.formats.pd.internal.tree;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * Builds a tree of nodes; its root element is where a walk of the tree starts.
 */
public interface TreeBuilder extends Disposable {
    Node2 getRootElement();
}
