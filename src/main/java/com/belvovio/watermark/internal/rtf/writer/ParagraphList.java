package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The list paragraphs an ODF body writer has written, in order (their positions name the lists,
 * "list0", "list1"..., that a later list continues).
 */
final class ParagraphList extends ArrayList<ParaHost>
{
    ParaHost itemAt(int index)
    {
        return get(index);
    }
}
