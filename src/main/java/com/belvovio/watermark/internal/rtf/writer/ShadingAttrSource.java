package com.belvovio.watermark.internal.rtf.writer;

/**
 * What holds the shading attributes of a run or paragraph (ECMA-376 part 1, 17.3.2.32 shd) and
 * gives them with what its styles set.
 */
public interface ShadingAttrSource {
    Object fetchInheritedShadingAttr(int key);
}
