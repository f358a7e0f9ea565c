package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.css.pd.internal.keywords.IHtmlSourceElement;
import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.c.a.pd.internal.stylefactory.StyleFactory;
import com.belvovio.watermark.internal.lib.core.pd.internal.common.Lazy;
import com.belvovio.watermark.internal.lib.core.pd.internal.common.LazyValueFactory;

/**
 * Represents the interface for LINK elements.
 */
public class HtmlLinkElement extends DocumentInfo implements IHtmlSourceElement {

	/**
	 * Lazily loaded style sheet referenced by this link.
	 */
	private Lazy<PageItemList> sheetCache = new Lazy<PageItemList>(new LazyValueFactory() {

		public PageItemList createSheet() {
			// A sheet is loaded only when rel matches "stylesheet" and href is not empty. Every
			// other link yields a null sheet.
			if (Strings.equals("stylesheet", HtmlLinkElement.this.getRel(), (short) 5)) {
				String link = HtmlLinkElement.this.getHref();
				if (!Strings.isNullOrEmpty(link)) {
					// Passes this element as the source, together with the entity-decoded href.
					return ((StyleFactory)HtmlLinkElement.this.getOwnerDocument().getContext().getService(StyleServiceProvider.class)).loadStyleSheet(HtmlLinkElement.this.getSelf(), link);
				}
			}
			return null;
		}

		@Override
		public Object create() {
			// Forwards to createSheet, so a null from createSheet is the value the Lazy holder
			// receives.
			return createSheet();
		}

	});

    /**
     * Gives the anonymous factory a typed reference to the enclosing element.
     */
    private HtmlLinkElement getSelf() {
        return this;
    }

	/**
	 * Initializes a new instance of the {@link HtmlLinkElement} class.
	 * 
	 * @param tagName The tag name.
	 * @param doc The owner HTML document.
	 */
	public HtmlLinkElement(QualifiedName tagName, HtmlDocument2 doc) {
		super(tagName, doc);
	}

	/**
	 * Gets or sets a value that indicates whether the resource is disabled.
	 */
	public boolean isDisabled() {
		return hasAttribute("disabled");
	}

	public void setDisabled(boolean value) {
		setBooleanAttribute("disabled", value);
	}

	/**
	 * Gets or sets the character set of the target.
	 */
	public String getCharset() {
		return getAttribute("charset", Strings.EMPTY);
	}

	public void setCharset(String value) {
		setAttribute("charset", value);
	}

	/**
	 * Gets or sets the URL specified in the link object.
	 */
	public String getHref() {
		String href = getAttribute("href", Strings.EMPTY);
        if (href != null) {
			// Undoes one entity left in the raw attribute, e.g. "a.css?x=1&amp;y=2" becomes
			// "a.css?x=1&y=2". No other entities are decoded.
			if (Strings.indexOf(href, "&amp;") != -1) {
				href = Strings.replace(href, "&amp;", "&");
			}
		}
        return href;
	}

	public void setHref(String value) {
		setAttribute("href", value);
	}

	/**
	 * Gets or sets the language-code of the target.
	 */
	public String getHreflang() {
		return getAttribute("hreflang", Strings.EMPTY);
	}

	public void setHreflang(String value) {
		setAttribute("hreflang", value);
	}

	/**
	 * Gets or sets the target media of the link.
	 */
	public String getMedia() {
		return getAttribute("media", Strings.EMPTY);
	}

	public void setMedia(String value) {
		setAttribute("media", value);
	}

	/**
	 * Gets or sets the relationship between the link and the target object.
	 */
	public String getRel() {
		return getAttribute("rel", Strings.EMPTY);
	}

	public void setRel(String value) {
		setAttribute("rel", value);
	}

	/**
	 * Gets or sets the relationship between the target object and the link object.
	 */
	public String getRev() {
		return getAttribute("rev", Strings.EMPTY);
	}

	public void setRev(String value) {
		setAttribute("rev", value);
	}

	/**
	 * Gets or sets the frame or window in which the linked resource is to be displayed.
	 */
	public String getTarget() {
		return getAttribute("target", Strings.EMPTY);
	}

	public void setTarget(String value) {
		setAttribute("target", value);
	}

	/**
	 * Gets or sets the media type.
	 */
	public String getType() {
		return getAttribute("type", Strings.EMPTY);
	}

	public void setType(String value) {
		setAttribute("type", value);
    }
	
	/**
	 * Gets the current set of CSS rules, if any.
	 */
	public PageItemList getSheet() {
        // Reads through the Lazy holder. A null means createSheet produced no sheet for the
        // current rel and href.
        return sheetCache.getValue();
	}

}
