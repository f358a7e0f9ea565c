package com.belvovio.watermark.internal.c.a.pd.internal.forms;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.PageState;
import com.belvovio.watermark.internal.pdf.Slot;

/**
 * What a group drawn into a box gave: its content operators, the page it was drawn on with that
 * page's annotations (the fields made), and the extent of what was drawn.
 */
public class FieldBeginNode {
    private final PageState contentList = new PageState();
    private Page page;
    private Slot annotations;
    private PageSize size;

    public PageState getContentList() {
        return contentList;
    }

    public void setPage(Page value) {
        page = value;
    }

    public void setAnnotations(Slot value) {
        annotations = value;
    }

    public void setSize(PageSize value) {
        size = value;
    }
}
