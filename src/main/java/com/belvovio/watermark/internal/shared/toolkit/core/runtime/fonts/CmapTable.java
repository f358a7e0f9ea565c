package com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts;

/** A font's cmap table, as the subtables it holds know it. */
public interface CmapTable {
}
