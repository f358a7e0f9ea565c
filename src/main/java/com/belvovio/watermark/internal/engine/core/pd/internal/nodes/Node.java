package com.belvovio.watermark.internal.engine.core.pd.internal.nodes;

/**
 * A node of a style sheet's tree as its visitor walks it: a rule, by its type (CSSOM 6.4.2: 0
 * unknown, 1 style, 2 charset, 3 import, 4 media, 5 font-face, 6 page, 7 keyframes, 8 keyframe,
 * 11 counter-style), or a rule's declarations (9).
 */
public interface Node {
    int getNodeType();
}
