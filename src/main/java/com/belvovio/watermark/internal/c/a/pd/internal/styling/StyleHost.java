package com.belvovio.watermark.internal.c.a.pd.internal.styling;

import com.belvovio.watermark.internal.c.a.pd.internal.lists.ListStyleCatalog;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;

/**
 * The style service of a document as the layout reads it: the list styles (CSS Counter Styles 3)
 * that list-style-type names.
 */
public interface StyleHost extends StyleServiceProvider {
    ListStyleCatalog getListStyleCatalog();
}
