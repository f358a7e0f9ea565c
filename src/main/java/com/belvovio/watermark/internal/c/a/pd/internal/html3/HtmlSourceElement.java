/*
 * Models a style source element whose style sheet is built on demand by the style service from the
 * owner document's context. What gets built depends on the element's text content and on whether
 * its media attribute applies. getStyleSheet reads the sheet through a Lazy wrapper set up in the
 * constructor. The factory there calls resolveSheet, which uses isAllMedia to pick between
 * building from the element itself and building from a string. The active flag is separate state
 * that is only stored and returned.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.css.pd.internal.keywords.IHtmlSourceElement;
import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.lib.core.pd.internal.common.Lazy;
import com.belvovio.watermark.internal.lib.core.pd.internal.common.LazyValueFactory;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.c.a.pd.internal.stylefactory.StyleFactory;

public class HtmlSourceElement extends DocumentInfo implements IHtmlSourceElement {

    public HtmlSourceElement(QualifiedName qualifiedName, HtmlDocument2 htmlDocument2) {
        super(qualifiedName, htmlDocument2);
        // The sheet is produced through a LazyValueFactory whose create delegates to resolveSheet,
        // so the style service is not consulted while the element is being constructed.
        this.styleSheet = new Lazy<PageItemList>(new LazyValueFactory() {
            public PageItemList resolveSheet() {
                // There are three outcomes: non-empty text with matching media builds from this
                // element, non-empty text with non-matching media builds from the empty string,
                // and null or empty text is passed to createStyleSheet as it is.
                String sheetName = getTextContent();
                if (!Strings.isNullOrEmpty(sheetName)) {
                    if (isAllMedia())
                        return ((StyleFactory) getOwnerDocument().getContext().getService(StyleServiceProvider.class)).createFromElement(getSelf());
                    return ((StyleFactory) getOwnerDocument().getContext().getService(StyleServiceProvider.class)).createStyleSheet(Strings.Empty);
                }
                return ((StyleFactory) getOwnerDocument().getContext().getService(StyleServiceProvider.class)).createStyleSheet(sheetName);
            }

            @Override
            public Object create() {
                return this.resolveSheet();
            }
        });
    }

    public boolean getActive() {
        // Starts false and is only changed through setActive; nothing shown reads it apart from
        // this getter.
        return this.active;
    }

    public void setActive(boolean aBoolean) {
        this.active = aBoolean;
    }

    public String getMedia() {
        return this.getAttribute("media", Strings.Empty);
    }

    public void setMedia(String value) {
        this.setAttribute("media", value);
    }

    public String getType() {
        return this.getAttribute("type", Strings.Empty);
    }

    public void setType(String value) {
        this.setAttribute("type", value);
    }

    public PageItemList getStyleSheet() {
        // The constructor's factory runs from here, through the Lazy wrapper, when the sheet is
        // requested.
        return this.styleSheet.getValue();
    }


    private boolean active = false;
    private Lazy<PageItemList> styleSheet;

    // True when no media is given or the media list names "all" or "screen".
    private boolean isAllMedia() {
        if (Strings.isNullOrEmpty(this.getMedia()))
            return true;

        // Entries may be separated by commas, spaces or line breaks, so a media value of "print,
        // screen" matches on its "screen" entry.
        char[] separators = new char[]
                {
                        ',', ' ', '\r', '\n'

                };
        for (String item : Strings.split(this.getMedia(), separators, (short) 1)) {
            if (Strings.equals(item, "all", (short) 5)
                    || Strings.equals(item, "screen", (short) 5))
                return true;
        }

        return false;
    }

    /**
     * Gives the anonymous factory a reference to the enclosing element.
     */
    private HtmlSourceElement getSelf() {
        return this;
    }
}
