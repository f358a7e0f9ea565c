package com.belvovio.watermark.internal.core.drawing.graphics.system.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.emfrendering.ObjectTable;

/**
 * The object table of a WMF recording: pens, brushes and fonts as the metafile objects the
 * recorder creates, with the default pen and brush at handles 0 and 1.
 */
public class RecordingContext extends ObjectTable {
}
