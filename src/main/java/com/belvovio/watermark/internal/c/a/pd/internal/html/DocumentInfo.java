/*
 * Models an HTML element on top of Element2. It reflects the id, title, lang, dir and class
 * attributes as strings, reads and writes attributes as booleans, ints, shorts and floats, and
 * walks the element tree looking for elements of a requested type. Typed reads go through
 * getAttribute and fall back to the caller's default when the attribute is absent or the parse
 * helper throws PdfException. One public ChangeEvent field per DOM event name forwards add and
 * remove to the element's addEventListener and removeEventListener, but only when
 * CallbackHelper.isSupported accepts that name for this node. The inline style and computed style
 * are built by the owner document's service factory on first request and then cached in fields.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html;

import com.belvovio.watermark.internal.system.EventArgs;
import com.belvovio.watermark.internal.pdf.internal.ms.System.FloatParser;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ShortHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.s.internal.support.BooleanHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.css.EmbeddedList;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;
import com.belvovio.watermark.internal.c.a.pd.internal.events.Callback;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.style.StyleDeclaration;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;
import com.belvovio.watermark.internal.c.a.pd.internal.events.ChangeEvent;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 * Subclasses inherit the typed attribute helpers and the event fields. Because each event field is
 * public and final, callers subscribe by calling add on the field for the event they want rather
 * than through a method of this class.
 */
public class DocumentInfo extends Element2 implements EmbeddedList {

	public String cachedValue = null;
	/**
	 * Holds the computed style once getComputedStyle has created it; it stays null until then.
	 */
	private StyleDeclaration computedStyle;

	/**
	 * Passes parser, the element's QualifiedName, and the owning document to Element2, then
	 * registers the document's global event names for this element with CallbackHelper. By Java's
	 * initialisation order, every field initializer, including each ChangeEvent below and the
	 * callback it assigns, has already run when that register call is made.
	 */
	public DocumentInfo(QualifiedName parser, HtmlDocument2 owner) {
		super(parser, owner);
		CallbackHelper.register(this, com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.EventNames.globalEventNames);
	}

	/**
	 * An absent id attribute, or one whose value is null, reads as Strings.EMPTY, so callers
	 * cannot tell a missing id from an empty one.
	 */
	public String getId() {
		return getStringAttribute("id", Strings.EMPTY);
	}

	/**
	 * Writes the text as given through setAttribute; no trimming or validation happens here.
	 */
	public void setId(String value) {
		setAttribute("id", value);
	}

	/**
	 * Same empty-string fallback as getId, applied to the title attribute.
	 */
	public String getTitle() {
		return getStringAttribute("title", Strings.EMPTY);
	}

	public void setTitle(String value) {
		setAttribute("title", value);
	}

	/**
	 * Returns Strings.EMPTY rather than null when lang is absent, so callers can compare the
	 * result without a null check.
	 */
	public String getLang() {
		return getStringAttribute("lang", Strings.EMPTY);
	}

	public void setLang(String value) {
		setAttribute("lang", value);
	}

	/**
	 * Returns the raw dir text; no check limits it to particular direction keywords.
	 */
	public String getDir() {
		return getStringAttribute("dir", Strings.EMPTY);
	}

	public void setDir(String value) {
		setAttribute("dir", value);
	}

	/**
	 * The property is called className but reads the class attribute, the same mapping that
	 * setClassName below uses for writing.
	 */
	public String getClassName() {
		return getStringAttribute("class", Strings.EMPTY);
	}

	public void setClassName(String value) {
		setAttribute("class", value);
	}

	/**
	 * Returns defaultValue when the attribute is absent or when BooleanHelper.parse throws
	 * PdfException. Any other exception from the parser is not caught and reaches the caller.
	 */
	protected boolean getBooleanAttribute(String name, boolean defaultValue) {
		String value;
		// Assigning inside the condition reads the attribute once and keeps the string for the
		// parse that follows.
		if ((value = getAttribute(name)) != null) {
			try {
				return BooleanHelper.parse(value);
			} catch (PdfException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	/**
	 * Shorthand that treats a missing or unparsable attribute as false.
	 */
	protected boolean getBooleanAttribute(String name) {
		return getBooleanAttribute(name, false);
	}

	/**
	 * Same fallback rules as the boolean reader, with IntHelper.parse doing the conversion: text
	 * that IntHelper rejects with PdfException yields defaultValue, while a parsed number is
	 * returned as it is.
	 */
	protected int getIntAttribute(String name, int defaultValue) {
		String value;
		if ((value = getAttribute(name)) != null) {
			try {
				return IntHelper.parse(value);
			} catch (PdfException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	/**
	 * Parses through ShortHelper.parse with its extra arguments fixed at 7 and null; only
	 * PdfException is turned into defaultValue.
	 */
	protected short getShortAttribute(String name, short defaultValue) {
		String value;
		if ((value = getAttribute(name)) != null) {
			try {
				return ShortHelper.parse(value, 7, null);
			} catch (PdfException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	/**
	 * Extracts the number with a caller-supplied regular expression before parsing, so text around
	 * it can be ignored. For example, if the pattern finds 12.5 inside the value 12.5px, only that
	 * matched substring is parsed and 12.5f is returned.
	 */
	protected float getFloatAttribute(String name, float defaultValue, String pattern) {
		String value;
		if ((value = getAttribute(name)) != null) {
			// A new Regex is built from pattern on every call; no compiled pattern is kept between
			// calls.
			Match match = new Regex(pattern).match(value);
			// When nothing matches, defaultValue is returned and no parse is attempted.
			if (match.isSuccess()) {
				try {
					// The parse uses HtmlDocument.defaultLocale, so how the matched text is read
					// depends on that fixed locale and not on the locale of the caller.
					return FloatParser.parse(match.getValue(), com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.defaultLocale);
				} catch (PdfException e) {
					return defaultValue;
				}
			}
		}
		return defaultValue;
	}

	/**
	 * Stores the text that IntHelper.formatInt produces; getIntAttribute later reads it back with
	 * IntHelper.parse.
	 */
	protected void setIntAttribute(String name, int value) {
		setAttribute(name, IntHelper.formatInt(value));
	}

	/**
	 * Formats with FloatExtensions.format. Reading the value back with getFloatAttribute also
	 * needs a pattern that matches this output.
	 */
	protected void setFloatAttribute(String name, float value) {
		setAttribute(name, FloatExtensions.format(value));
	}

	/**
	 * Writes the capitalised words True or False instead of removing the attribute for false, so
	 * the attribute is present after either value. Reading it back relies on BooleanHelper.parse
	 * accepting these words.
	 */
	protected void setBooleanAttribute(String name, boolean value) {
		setAttribute(name, value ? "True" : "False");
	}

	// Overloads the element classes call: each reads or writes through the typed helper above.
	protected String getAttribute(String name, String defaultValue) {
		return getStringAttribute(name, defaultValue);
	}

	/**
	 * The type of the default picks the overload at compile time: getAttribute(name, 0) parses the
	 * text as an int, while getAttribute(name, "0") returns the raw text or "0".
	 */
	protected int getAttribute(String name, int defaultValue) {
		return getIntAttribute(name, defaultValue);
	}

	/**
	 * A boolean default routes here; a missing or unparsable value returns that default.
	 */
	protected boolean getAttribute(String name, boolean defaultValue) {
		return getBooleanAttribute(name, defaultValue);
	}

	/**
	 * Overload resolution on the int argument picks this over the String setter, so
	 * setAttribute("span", 3) stores the text that IntHelper.formatInt gives for 3.
	 */
	protected void setAttribute(String name, int value) {
		setIntAttribute(name, value);
	}

	/**
	 * With a boolean argument the attribute is written as the text True or False.
	 */
	protected void setAttribute(String name, boolean value) {
		setBooleanAttribute(name, value);
	}

	/**
	 * Same effect as setAttribute(name, int); both names end in setIntAttribute.
	 */
	protected void setAttributeValue(String name, int value) {
		setIntAttribute(name, value);
	}

	/**
	 * Same effect as setAttribute(name, boolean); both names end in setBooleanAttribute.
	 */
	protected void setAttributeValue(String name, boolean value) {
		setBooleanAttribute(name, value);
	}

	// Other names the element classes use for getAncestor and indexOf.
	public <T> T findAncestor(Class<T> ancestorType) {
		// Searches upward from the parent, as getAncestor does, so the element itself is never
		// returned.
		return getAncestor(ancestorType);
	}

	public <T> T getAncestorOfType(Class<T> ancestorType) {
		return getAncestor(ancestorType);
	}

	/**
	 * Despite its name, this searches ancestors, not children or the whole document.
	 */
	public <T> T getElement(Class<T> ancestorType) {
		return getAncestor(ancestorType);
	}

	public int indexIn(ChildElementList childElementList) {
		return indexOf(childElementList);
	}

	/**
	 * Reads the attribute node by name from getAttributes(), not through getAttribute. An
	 * attribute present with an empty value returns that empty string, not defaultValue.
	 */
	protected String getStringAttribute(String attributeName, String defaultValue) {
		Attribute attribute;
		String value;
		// Both checks are needed, because the named item may be missing and an existing attribute
		// may carry a null value; either case yields defaultValue.
		if ((attribute = getAttributes().getNamedItem(attributeName)) != null && (value = attribute.getValue()) != null) {
			return value;
		} else {
			return defaultValue;
		}
	}

	/**
	 * Starts at the parent and climbs one parent element at a time until TypeConverter.as gives a
	 * non-null result. For example, for a cell inside a row inside a table, asking for the table
	 * type tests the row first, then the table, and returns the table; above the root element it
	 * returns null.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getAncestor(Class<T> ancestorType) {
		Element2 element = getParentElement();
		while (element != null) {
			// A null result from TypeConverter.as means the element did not convert, and the loop
			// moves to the next parent instead of stopping.
			Object ancestor = TypeConverter.as(element, ancestorType);
			if (ancestor != null) {
				// The cast to T cannot be checked at runtime because of erasure, which is why the
				// method carries @SuppressWarnings.
				return (T) ancestor;
			}
			element = element.getParentElement();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public <T> T getNextOfType(Class<T> elementType) {
		Element2 element = getNextElement();
		while (element != null) {
			Object type = TypeConverter.as(element, elementType);
			if (type != null) {
				return (T) type;
			}
			element = element.getLastElementChild();
		}
		return null;
	}

	/**
	 * The first child element that converts to elementType (a table's caption, HTML 4.9.2), or
	 * null when no child element does.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getFirstChildOfType(Class<T> elementType) {
		// An element with no element children skips the loop and returns null.
		Element2 element = getFirstElementChild();
		while (element != null) {
			Object child = TypeConverter.as(element, elementType);
			if (child != null) {
				return (T) child;
			}
			// Only direct children are examined: the walk moves across siblings and never
			// descends, so a matching grandchild is not found.
			element = element.getNextElementSibling();
		}
		return null;
	}

	public int indexOf(ChildElementList childElementList) {
		GenericEnumerator<Element2> iterator = childElementList.getEnumerator();
		int index = -1;
		while (iterator.hasNext()) {
			if (iterator.next() == null) {
				return -1;
			}
			index++;
			if (((Element2)iterator.next()).equals(this)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Makes the attribute's presence follow force. With force true and no attribute, a new one
	 * from the owner document's createAttribute is added; with force false and an attribute
	 * present, it is removed. In the other two cases nothing changes, so repeated calls with the
	 * same force are harmless, and an existing attribute's value is never touched.
	 */
	public void toggleAttribute(String qualifiedName, boolean force) {
		if (force && getAttributes().getNamedItem(qualifiedName) == null) {
			// The attribute is created by the owner document, so its initial value is whatever
			// createAttribute gives it.
			getAttributes().setNamedItem(getOwnerDocument().createAttribute(qualifiedName));
		} else if (!force && getAttributes().getNamedItem(qualifiedName) != null) {
			getAttributes().removeNamedItem(qualifiedName);
		}
	}

	/**
	 * Assigned by the instance initializer of abortListener while this object is constructed; the
	 * Callback it holds passes each call on to every handler of that ChangeEvent.
	 */
	private Callback abortCallback;

	/**
	 * Subscription point for abort. Its add and remove reach the element's own listener registry
	 * only when CallbackHelper.isSupported accepts abort for this node; otherwise the call returns
	 * without doing anything and without raising an error.
	 */
	public final ChangeEvent<Callback> abortListener = new ChangeEvent<Callback>() {
		{
			// This instance initializer of the anonymous ChangeEvent runs when the field is
			// initialised and writes the enclosing element's abortCallback field.
			abortCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					// Calls the handlers in the order the iterator gives, passing the same sender
					// and context to each. An exception from one handler ends the loop, so the
					// handlers after it are not called.
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			// asNode() is used because inside this anonymous class this refers to the ChangeEvent,
			// not to the element.
			if (CallbackHelper.isSupported(asNode(), "abort")) {
				// Qualified with DocumentInfo.this so the call reaches the element's
				// addEventListener, with false as the third argument.
				DocumentInfo.this.addEventListener("abort", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "abort")) {
				// Uses the same event name and the same false flag as add, so a listener that add
				// registered can be matched when it is removed.
				DocumentInfo.this.removeEventListener("abort", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			// The EventArgs overloads cast to Callback; passing any other EventArgs type throws
			// ClassCastException before the support check runs.
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			// Routes to add(Callback), so the same support check applies to handlers passed as
			// EventArgs.
			add((Callback) handler);
		}
	};

	private Callback blurCallback;

	/**
	 * Built the same way as abortListener for the blur event: a listener reaches
	 * addEventListener("blur", listener, false) only if CallbackHelper.isSupported accepts blur
	 * for this node, and blurCallback fans each call out to the handlers.
	 */
	public final ChangeEvent<Callback> blurListener = new ChangeEvent<Callback>() {
		{
			blurCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "blur")) {
				DocumentInfo.this.addEventListener("blur", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "blur")) {
				DocumentInfo.this.removeEventListener("blur", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback cancelCallback;

	/**
	 * Handles the cancel event. Registration and removal are skipped silently when
	 * CallbackHelper.isSupported rejects cancel for this node.
	 */
	public final ChangeEvent<Callback> cancelListener = new ChangeEvent<Callback>() {
		{
			cancelCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "cancel")) {
				DocumentInfo.this.addEventListener("cancel", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "cancel")) {
				DocumentInfo.this.removeEventListener("cancel", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback canPlayCallback;

	/**
	 * The event string is the lowercase canplay, not the field name, so any search for
	 * registrations of this event should use that string.
	 */
	public final ChangeEvent<Callback> canPlayListener = new ChangeEvent<Callback>() {
		{
			canPlayCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "canplay")) {
				DocumentInfo.this.addEventListener("canplay", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "canplay")) {
				DocumentInfo.this.removeEventListener("canplay", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback canPlayThroughCallback;

	/**
	 * Registers under the lowercase string canplaythrough; as with the other fields, an
	 * unsupported name means add and remove do nothing.
	 */
	public final ChangeEvent<Callback> canPlayThroughListener = new ChangeEvent<Callback>() {
		{
			canPlayThroughCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "canplaythrough")) {
				DocumentInfo.this.addEventListener("canplaythrough", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "canplaythrough")) {
				DocumentInfo.this.removeEventListener("canplaythrough", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback changeCallback;

	/**
	 * Handles change. The add and remove guards repeat the same isSupported check, so a listener
	 * added while the check passes stays registered if the check later fails.
	 */
	public final ChangeEvent<Callback> changeListener = new ChangeEvent<Callback>() {
		{
			changeCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "change")) {
				DocumentInfo.this.addEventListener("change", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "change")) {
				DocumentInfo.this.removeEventListener("change", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback clickCallback;

	/**
	 * Handles click. add(EventArgs) casts to Callback first, so a handler of another EventArgs
	 * type fails with ClassCastException here.
	 */
	public final ChangeEvent<Callback> clickListener = new ChangeEvent<Callback>() {
		{
			clickCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "click")) {
				DocumentInfo.this.addEventListener("click", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "click")) {
				DocumentInfo.this.removeEventListener("click", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback cueChangeCallback;

	/**
	 * Registers under the lowercase string cuechange and follows the same guarded add and remove
	 * as abortListener.
	 */
	public final ChangeEvent<Callback> cueChangeListener = new ChangeEvent<Callback>() {
		{
			cueChangeCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "cuechange")) {
				DocumentInfo.this.addEventListener("cuechange", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "cuechange")) {
				DocumentInfo.this.removeEventListener("cuechange", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback doubleClickCallback;

	/**
	 * The field is called doubleClickListener, but the event string it registers under is
	 * dblclick; both add and remove use that string.
	 */
	public final ChangeEvent<Callback> doubleClickListener = new ChangeEvent<Callback>() {
		{
			doubleClickCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "dblclick")) {
				DocumentInfo.this.addEventListener("dblclick", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "dblclick")) {
				DocumentInfo.this.removeEventListener("dblclick", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback durationChangeCallback;

	/**
	 * Registers under durationchange. durationChangeCallback, set in the initializer, invokes the
	 * handlers one after another with the caller's sender and context.
	 */
	public final ChangeEvent<Callback> durationChangeListener = new ChangeEvent<Callback>() {
		{
			durationChangeCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "durationchange")) {
				DocumentInfo.this.addEventListener("durationchange", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "durationchange")) {
				DocumentInfo.this.removeEventListener("durationchange", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback emptiedCallback;

	/**
	 * Handles emptied; listeners are silently dropped when CallbackHelper.isSupported rejects that
	 * name for this node.
	 */
	public final ChangeEvent<Callback> emptiedListener = new ChangeEvent<Callback>() {
		{
			emptiedCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "emptied")) {
				DocumentInfo.this.addEventListener("emptied", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "emptied")) {
				DocumentInfo.this.removeEventListener("emptied", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback endedCallback;

	/**
	 * Handles ended. remove passes the same false flag as add, so the pair addresses the same
	 * registration.
	 */
	public final ChangeEvent<Callback> endedListener = new ChangeEvent<Callback>() {
		{
			endedCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "ended")) {
				DocumentInfo.this.addEventListener("ended", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "ended")) {
				DocumentInfo.this.removeEventListener("ended", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback errorCallback;

	/**
	 * Handles error. A handler that throws inside errorCallback stops the remaining handlers, just
	 * as in every other callback in this class.
	 */
	public final ChangeEvent<Callback> errorListener = new ChangeEvent<Callback>() {
		{
			errorCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "error")) {
				DocumentInfo.this.addEventListener("error", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "error")) {
				DocumentInfo.this.removeEventListener("error", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback focusCallback;

	/**
	 * Handles focus, with the same guarded forwarding to addEventListener and removeEventListener
	 * as abortListener.
	 */
	public final ChangeEvent<Callback> focusListener = new ChangeEvent<Callback>() {
		{
			focusCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "focus")) {
				DocumentInfo.this.addEventListener("focus", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "focus")) {
				DocumentInfo.this.removeEventListener("focus", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback inputCallback;

	/**
	 * Handles input. Support is checked on each call, not once at construction, so the result
	 * follows what CallbackHelper.isSupported reports at that moment.
	 */
	public final ChangeEvent<Callback> inputListener = new ChangeEvent<Callback>() {
		{
			inputCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "input")) {
				DocumentInfo.this.addEventListener("input", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "input")) {
				DocumentInfo.this.removeEventListener("input", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback invalidCallback;

	/**
	 * Handles invalid; unsupported names are ignored rather than reported.
	 */
	public final ChangeEvent<Callback> invalidListener = new ChangeEvent<Callback>() {
		{
			invalidCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "invalid")) {
				DocumentInfo.this.addEventListener("invalid", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "invalid")) {
				DocumentInfo.this.removeEventListener("invalid", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback keyDownCallback;

	/**
	 * Registers under the lowercase string keydown, although the field name uses camel case.
	 */
	public final ChangeEvent<Callback> keyDownListener = new ChangeEvent<Callback>() {
		{
			keyDownCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "keydown")) {
				DocumentInfo.this.addEventListener("keydown", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "keydown")) {
				DocumentInfo.this.removeEventListener("keydown", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback keyPressCallback;

	/**
	 * Registers under keypress, with the same support guard on both add and remove.
	 */
	public final ChangeEvent<Callback> keyPressListener = new ChangeEvent<Callback>() {
		{
			keyPressCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "keypress")) {
				DocumentInfo.this.addEventListener("keypress", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "keypress")) {
				DocumentInfo.this.removeEventListener("keypress", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback keyUpCallback;

	/**
	 * Registers under keyup. keyUpCallback fans each call out to the handlers in iteration order.
	 */
	public final ChangeEvent<Callback> keyUpListener = new ChangeEvent<Callback>() {
		{
			keyUpCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "keyup")) {
				DocumentInfo.this.addEventListener("keyup", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "keyup")) {
				DocumentInfo.this.removeEventListener("keyup", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback loadCallback;

	/**
	 * Handles load; nothing is registered if CallbackHelper.isSupported rejects load for this
	 * node.
	 */
	public final ChangeEvent<Callback> loadListener = new ChangeEvent<Callback>() {
		{
			loadCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "load")) {
				DocumentInfo.this.addEventListener("load", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "load")) {
				DocumentInfo.this.removeEventListener("load", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback loadedDataCallback;

	/**
	 * The event string is loadeddata, all lowercase, unlike the field name loadedDataListener.
	 */
	public final ChangeEvent<Callback> loadedDataListener = new ChangeEvent<Callback>() {
		{
			loadedDataCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "loadeddata")) {
				DocumentInfo.this.addEventListener("loadeddata", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "loadeddata")) {
				DocumentInfo.this.removeEventListener("loadeddata", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback loadedMetadataCallback;

	/**
	 * Registers under loadedmetadata; the EventArgs overloads cast to Callback before delegating.
	 */
	public final ChangeEvent<Callback> loadedMetadataListener = new ChangeEvent<Callback>() {
		{
			loadedMetadataCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "loadedmetadata")) {
				DocumentInfo.this.addEventListener("loadedmetadata", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "loadedmetadata")) {
				DocumentInfo.this.removeEventListener("loadedmetadata", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback loadStartCallback;

	/**
	 * Registers under loadstart, with the guarded add and remove used throughout this class.
	 */
	public final ChangeEvent<Callback> loadStartListener = new ChangeEvent<Callback>() {
		{
			loadStartCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "loadstart")) {
				DocumentInfo.this.addEventListener("loadstart", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "loadstart")) {
				DocumentInfo.this.removeEventListener("loadstart", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback mouseDownCallback;

	/**
	 * Registers under mousedown. The false third argument is the same one used by every listener
	 * field in this class.
	 */
	public final ChangeEvent<Callback> mouseDownListener = new ChangeEvent<Callback>() {
		{
			mouseDownCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mousedown")) {
				DocumentInfo.this.addEventListener("mousedown", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mousedown")) {
				DocumentInfo.this.removeEventListener("mousedown", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback mouseEnterCallback;

	/**
	 * Registers under mouseenter; an unsupported name leaves the element's listener registry
	 * untouched.
	 */
	public final ChangeEvent<Callback> mouseEnterListener = new ChangeEvent<Callback>() {
		{
			mouseEnterCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mouseenter")) {
				DocumentInfo.this.addEventListener("mouseenter", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mouseenter")) {
				DocumentInfo.this.removeEventListener("mouseenter", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback mouseLeaveCallback;

	/**
	 * Registers under mouseleave, following the same pattern as abortListener.
	 */
	public final ChangeEvent<Callback> mouseLeaveListener = new ChangeEvent<Callback>() {
		{
			mouseLeaveCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mouseleave")) {
				DocumentInfo.this.addEventListener("mouseleave", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mouseleave")) {
				DocumentInfo.this.removeEventListener("mouseleave", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback mouseMoveCallback;

	/**
	 * Registers under mousemove. mouseMoveCallback invokes the handlers one by one and stops at
	 * the first exception.
	 */
	public final ChangeEvent<Callback> mouseMoveListener = new ChangeEvent<Callback>() {
		{
			mouseMoveCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mousemove")) {
				DocumentInfo.this.addEventListener("mousemove", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mousemove")) {
				DocumentInfo.this.removeEventListener("mousemove", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback mouseOutCallback;

	/**
	 * Registers under mouseout, with the support check repeated on removal.
	 */
	public final ChangeEvent<Callback> mouseOutListener = new ChangeEvent<Callback>() {
		{
			mouseOutCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mouseout")) {
				DocumentInfo.this.addEventListener("mouseout", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mouseout")) {
				DocumentInfo.this.removeEventListener("mouseout", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback mouseOverCallback;

	/**
	 * Registers under mouseover; add and remove both go through DocumentInfo.this to reach the
	 * element.
	 */
	public final ChangeEvent<Callback> mouseOverListener = new ChangeEvent<Callback>() {
		{
			mouseOverCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mouseover")) {
				DocumentInfo.this.addEventListener("mouseover", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mouseover")) {
				DocumentInfo.this.removeEventListener("mouseover", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback mouseUpCallback;

	/**
	 * Registers under mouseup, with the same guarded forwarding as the other mouse fields.
	 */
	public final ChangeEvent<Callback> mouseUpListener = new ChangeEvent<Callback>() {
		{
			mouseUpCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mouseup")) {
				DocumentInfo.this.addEventListener("mouseup", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mouseup")) {
				DocumentInfo.this.removeEventListener("mouseup", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback mouseWheelCallback;

	/**
	 * Registers under the string mousewheel. Whether that name is accepted is up to
	 * CallbackHelper.isSupported; if it is not, add and remove do nothing.
	 */
	public final ChangeEvent<Callback> mouseWheelListener = new ChangeEvent<Callback>() {
		{
			mouseWheelCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mousewheel")) {
				DocumentInfo.this.addEventListener("mousewheel", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "mousewheel")) {
				DocumentInfo.this.removeEventListener("mousewheel", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback pauseCallback;

	/**
	 * Handles pause; unsupported names are dropped silently.
	 */
	public final ChangeEvent<Callback> pauseListener = new ChangeEvent<Callback>() {
		{
			pauseCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "pause")) {
				DocumentInfo.this.addEventListener("pause", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "pause")) {
				DocumentInfo.this.removeEventListener("pause", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback playCallback;

	/**
	 * Handles play, which is a separate string and separate registration from playing below.
	 */
	public final ChangeEvent<Callback> playListener = new ChangeEvent<Callback>() {
		{
			playCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "play")) {
				DocumentInfo.this.addEventListener("play", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "play")) {
				DocumentInfo.this.removeEventListener("play", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback playingCallback;

	/**
	 * Handles playing, registered under its own string, distinct from play.
	 */
	public final ChangeEvent<Callback> playingListener = new ChangeEvent<Callback>() {
		{
			playingCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "playing")) {
				DocumentInfo.this.addEventListener("playing", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "playing")) {
				DocumentInfo.this.removeEventListener("playing", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback progressCallback;

	/**
	 * Handles progress, with the same guarded add and remove as abortListener.
	 */
	public final ChangeEvent<Callback> progressListener = new ChangeEvent<Callback>() {
		{
			progressCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "progress")) {
				DocumentInfo.this.addEventListener("progress", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "progress")) {
				DocumentInfo.this.removeEventListener("progress", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback rateChangeCallback;

	/**
	 * Registers under the lowercase string ratechange.
	 */
	public final ChangeEvent<Callback> rateChangeListener = new ChangeEvent<Callback>() {
		{
			rateChangeCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "ratechange")) {
				DocumentInfo.this.addEventListener("ratechange", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "ratechange")) {
				DocumentInfo.this.removeEventListener("ratechange", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback resetCallback;

	/**
	 * Handles reset. The EventArgs overloads route through the Callback overloads, so the support
	 * check always applies.
	 */
	public final ChangeEvent<Callback> resetListener = new ChangeEvent<Callback>() {
		{
			resetCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "reset")) {
				DocumentInfo.this.addEventListener("reset", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "reset")) {
				DocumentInfo.this.removeEventListener("reset", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback resizeCallback;

	/**
	 * Handles resize, following the same pattern as the other listener fields.
	 */
	public final ChangeEvent<Callback> resizeListener = new ChangeEvent<Callback>() {
		{
			resizeCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "resize")) {
				DocumentInfo.this.addEventListener("resize", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "resize")) {
				DocumentInfo.this.removeEventListener("resize", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback scrollCallback;

	/**
	 * Handles scroll; a rejected name means the listener is neither added nor reported as
	 * rejected.
	 */
	public final ChangeEvent<Callback> scrollListener = new ChangeEvent<Callback>() {
		{
			scrollCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "scroll")) {
				DocumentInfo.this.addEventListener("scroll", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "scroll")) {
				DocumentInfo.this.removeEventListener("scroll", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback seekedCallback;

	/**
	 * Handles seeked, which is registered separately from seeking below.
	 */
	public final ChangeEvent<Callback> seekedListener = new ChangeEvent<Callback>() {
		{
			seekedCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "seeked")) {
				DocumentInfo.this.addEventListener("seeked", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "seeked")) {
				DocumentInfo.this.removeEventListener("seeked", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback seekingCallback;

	/**
	 * Handles seeking, under its own string, distinct from seeked.
	 */
	public final ChangeEvent<Callback> seekingListener = new ChangeEvent<Callback>() {
		{
			seekingCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "seeking")) {
				DocumentInfo.this.addEventListener("seeking", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "seeking")) {
				DocumentInfo.this.removeEventListener("seeking", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback selectCallback;

	/**
	 * Handles select, with the same guarded forwarding to addEventListener and
	 * removeEventListener.
	 */
	public final ChangeEvent<Callback> selectListener = new ChangeEvent<Callback>() {
		{
			selectCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "select")) {
				DocumentInfo.this.addEventListener("select", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "select")) {
				DocumentInfo.this.removeEventListener("select", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback showCallback;

	/**
	 * Handles show; listeners are dropped when CallbackHelper.isSupported rejects show for this
	 * node.
	 */
	public final ChangeEvent<Callback> showListener = new ChangeEvent<Callback>() {
		{
			showCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "show")) {
				DocumentInfo.this.addEventListener("show", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "show")) {
				DocumentInfo.this.removeEventListener("show", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback stalledCallback;

	/**
	 * Handles stalled, following the same pattern as abortListener.
	 */
	public final ChangeEvent<Callback> stalledListener = new ChangeEvent<Callback>() {
		{
			stalledCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "stalled")) {
				DocumentInfo.this.addEventListener("stalled", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "stalled")) {
				DocumentInfo.this.removeEventListener("stalled", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback submitCallback;

	/**
	 * Handles submit. submitCallback invokes each handler with the same sender and context in
	 * iteration order.
	 */
	public final ChangeEvent<Callback> submitListener = new ChangeEvent<Callback>() {
		{
			submitCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "submit")) {
				DocumentInfo.this.addEventListener("submit", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "submit")) {
				DocumentInfo.this.removeEventListener("submit", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback suspendCallback;

	/**
	 * Handles suspend, with the support check on both add and remove.
	 */
	public final ChangeEvent<Callback> suspendListener = new ChangeEvent<Callback>() {
		{
			suspendCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "suspend")) {
				DocumentInfo.this.addEventListener("suspend", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "suspend")) {
				DocumentInfo.this.removeEventListener("suspend", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback timeUpdateCallback;

	/**
	 * Registers under the lowercase string timeupdate, unlike the camel-case field name.
	 */
	public final ChangeEvent<Callback> timeUpdateListener = new ChangeEvent<Callback>() {
		{
			timeUpdateCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "timeupdate")) {
				DocumentInfo.this.addEventListener("timeupdate", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "timeupdate")) {
				DocumentInfo.this.removeEventListener("timeupdate", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback toggleCallback;

	/**
	 * Handles toggle; this is an event subscription and does not touch attributes the way the
	 * toggleAttribute method above does.
	 */
	public final ChangeEvent<Callback> toggleListener = new ChangeEvent<Callback>() {
		{
			toggleCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "toggle")) {
				DocumentInfo.this.addEventListener("toggle", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "toggle")) {
				DocumentInfo.this.removeEventListener("toggle", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback volumeChangeCallback;

	/**
	 * Registers under volumechange, with the same guarded add and remove.
	 */
	public final ChangeEvent<Callback> volumeChangeListener = new ChangeEvent<Callback>() {
		{
			volumeChangeCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "volumechange")) {
				DocumentInfo.this.addEventListener("volumechange", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "volumechange")) {
				DocumentInfo.this.removeEventListener("volumechange", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	private Callback waitingCallback;

	/**
	 * Handles waiting, the last of the listener fields, built the same way as abortListener.
	 */
	public final ChangeEvent<Callback> waitingListener = new ChangeEvent<Callback>() {
		{
			waitingCallback = new Callback() {
				@Override
				public void invoke(Object sender, CallbackContext e) {
					Iterator<Callback> iterator = handlers.iterator();
					while (iterator.hasNext()) {
						Callback handler = iterator.next();
						handler.invoke(sender, e);
					}
				}
			};
		}

		public void add(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "waiting")) {
				DocumentInfo.this.addEventListener("waiting", listener, false);
			}
		}

		public void remove(Callback listener) {
			if (CallbackHelper.isSupported(asNode(), "waiting")) {
				DocumentInfo.this.removeEventListener("waiting", listener, false);
			}
		}

		@Override
		public void remove(EventArgs handler) {
			remove((Callback) handler);
		}

		@Override
		public void add(EventArgs handler) {
			add((Callback) handler);
		}
	};

	/**
	 * Null until getStyle first runs; after that, getStyle returns this same NodeCollection on
	 * every call.
	 */
	private NodeCollection cachedStyle;

	/**
	 * Builds the inline style once from the style attribute text and caches it. This method never
	 * rebuilds the object, so whether later edits to the style attribute reach it depends on what
	 * createStyle returns.
	 */
	public NodeCollection getStyle() {
		if (cachedStyle == null) {
			// Starting from empty text means an element without a style attribute still gets a
			// style object, created from empty text.
			String styleText = Strings.EMPTY;
			if (hasAttribute("style")) {
				styleText = getAttribute("style");
				// A true hasAttribute does not rule out a null value from getAttribute, so null is
				// mapped to empty text before the replace below.
				if (null == styleText) {
					styleText = Strings.EMPTY;
				}
				// Only "&quot;" is turned back into a double quote, and only when the text
				// contains '&'. Other entities such as "&amp;" reach the style parser unchanged.
				// For example, font-family:&quot;Serif&quot; becomes font-family:"Serif".
				if (Strings.indexOf(styleText, '&') != -1) {
					styleText = Strings.replace(styleText, "&quot;", "\"");
				}
			}
			// Casts the owner document to HtmlDocument to reach its service factory, which creates
			// the style object for this element from the prepared text.
			cachedStyle = ((HtmlDocument) getOwnerDocument()).getServiceFactory().createStyle(this, styleText);
		}
		return cachedStyle;
	}

	/**
	 * Created on the first call by the owner's service factory and stored in computedStyle; later
	 * calls return the stored object without asking the factory again.
	 */
	public StyleDeclaration getComputedStyle() {
		// The factory runs only while computedStyle is null. If it returns null, the next call
		// asks it again.
		computedStyle = computedStyle == null ? ((HtmlDocument) getOwnerDocument()).getServiceFactory().createComputedStyle(this) : computedStyle;
		return computedStyle;
	}

	/**
	 * Returns the element typed as DomNode, so the anonymous ChangeEvent classes above can pass
	 * the element, not themselves, to CallbackHelper.isSupported.
	 */
	private DomNode asNode() {
		return this;
	}

	/**
	 * The document that owns this element, as getOwnerDocument gives it.
	 */
	public com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2 getOwner() {
		return getOwnerDocument();
	}

	/** The element that encloses this one (its parent element); null at the root. */
	public Element2 getEnclosingNode() {
		return getParentElement();
	}
}
