package com.belvovio.watermark.internal.pdf.internal.forms;

import com.belvovio.watermark.internal.c.a.pd.internal.forms.FormField;
import com.belvovio.watermark.internal.pdf.internal.layout.PageArea;

/**
 * The rendering options of an HTML page rendered into form fields, with the page boxes it is laid
 * out in.
 */
public class FormData extends FormField {
    /**
     * The page boxes: the page size (always present), the crop size and the media size, each
     * absent until set; and whether the output can be written back in place.
     */
    public static final class Layout {
        private final PageArea pageSize = new PageArea();
        private PageArea cropSize;
        private PageArea mediaSize;
        private boolean flag;

        public PageArea getPageSize() {
            return pageSize;
        }

        public PageArea getCropSize() {
            return cropSize;
        }

        public void setCropSize(PageArea value) {
            cropSize = value;
        }

        public PageArea getMediaSize() {
            return mediaSize;
        }

        public void setMediaSize(PageArea value) {
            mediaSize = value;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean value) {
            flag = value;
        }
    }

    private final Layout layout = new Layout();

    public Layout getLayout() {
        return layout;
    }
}
