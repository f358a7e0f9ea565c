package com.belvovio.watermark.internal.rtf.writer;

/**
 * The effect container of DrawingML shape properties (ECMA-376 part 1, 20.1.8.24 effectDag).
 */
class EffectContainer {
}
