package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.exceptions.InvalidIndexException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.pdf.internal.fonts.CachedFontDescriptor;
import com.belvovio.watermark.internal.pdf.internal.fonts.FontDescriptor;
import com.belvovio.watermark.internal.pdf.internal.fonts.FontResourceFactory;
import com.belvovio.watermark.internal.pdf.internal.fonts.GeneratedFontDescriptor;
import com.belvovio.watermark.internal.pdf.internal.fonts.SubstitutableFontDescriptor;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.lookup.Collections.Dictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex;

import java.util.Iterator;

/**
 * Fonts of one resources dictionary, kept as an ordered list addressed from 1 and as a map keyed
 * by resource name.
 */
public final class PdfFontCollection implements Iterable<PdfFont> {
	private AttributeIndex document = null;
	private PdfDictionary resources = null;
	private GenericList<PdfFont> fonts = new GenericList<PdfFont>();
	private final Object lock = new Object();
	private GenericDictionary<String, PdfFont> fontsByName = new GenericDictionary<String, PdfFont>();
	private PdfDocument2 context;
	private boolean attached = false;
	private boolean initialized = false;

	public int size() {
		return fonts.size();
	}

	/**
	 * Assigned document.
	 */
	AttributeIndex getDocument() {
		return document;
	}

	/**
	 * Fonts dictionary of the assigned document.
	 */
	PdfDictionary getResources() {
		return resources;
	}

	/**
	 * The /Font dictionary these fonts come from, as the key the document keeps their use under:
	 * the same as getResources.
	 */
	PdfDictionary getFontKey() {
		return resources;
	}

	PdfFontCollection(AttributeIndex document) {
		this.attach(document);
		this.context = (PdfDocument) document.getContext().getOwner();
	}

	/**
	 * Only the name map is cleared. Every call appends a new PdfFont for each key to the list.
	 */
	private void loadFonts() {
		fontsByName.clear();
		for (String key : getDocument().getFonts().keys()) {
			PdfEntry entry = resources.get(key);
			FontDescriptor fontDescriptor;
			// Indirect entries that already are generated or cached descriptors are reused as they
			// are; other entries get a new descriptor.
			if (entry.isIndirect()) {
				if (!TypeConverter.isInstance(entry, GeneratedFontDescriptor.class)
						&& !TypeConverter.isInstance(entry, CachedFontDescriptor.class)) {
					fontDescriptor = PdfPageFactory.createFontDescriptor(entry.getIndirectObject());
				} else {
					fontDescriptor = TypeConverter.castTo(entry, SubstitutableFontDescriptor.class);
				}
			} else {
				// Direct font entries are wrapped into an indirect object first.
				fontDescriptor = PdfPageFactory.createFontDescriptor(PdfPageFactory.createIndirectObject(getResources().getContext(),
						getResources().getContext().getNextObjectNumber(), 0, entry));
			}
			// Entries without a descriptor appear in neither the list nor the map.
			if (fontDescriptor == null) {
				continue;
			}
			PdfFont item = new PdfFont(getResources(), fontDescriptor);
			this.addFont(item);
			fontsByName.put(key, item);
		}
	}

	/**
	 * Gets collection's enumerator.
	 */
	public IGenericEnumerator fontEnumerator() {
		return new FontEnumerator(this.fonts, this.context);
	}

	/**
	 * hasNext advances the index, so getCurrent checks the position last announced. Calling
	 * hasNext twice advances it twice. Iteration stops early once the document limit is reached.
	 */
	private static class FontEnumerator extends GenericList.Enumerator {
		public FontEnumerator(GenericList<PdfFont> fonts, PdfDocument2 context) {
			// The field has no initializer, so it is always null here and a new enumerator is
			// always created.
			if (enumerator == null) {
				this.enumerator = new GenericList.Enumerator<PdfFont>();
			}
			fonts.bindEnumerator(enumerator);
			this.context = context;
		}

		private GenericList.Enumerator<PdfFont> enumerator;

		private int index = 0;
		private PdfDocument2 context;

		@Override
		public boolean hasNext() {
			if (PdfDocument.isLimitReached(this.context, this.index + 1)) {
				return false;
			}
			this.index++;
			return this.enumerator.hasNext();
		}

		@Override
		public void reset() {
			this.enumerator.reset();
			this.index = 0;
		}

		public PdfFont getCurrent() {
			PdfDocument.checkLimit(this.context, this.index);
			return TypeConverter.castTo(enumerator.next(), PdfFont.class);
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next() {
			return this.getCurrent();
		}
	}

	/**
	 * Saves resource to document's resources.
	 */
	public void save(PdfFont font, String[] key) {
		key[0] = null;
		if (this.attached) {
			GeneratedFontDescriptor fontDescriptor = FontResourceFactory
					.forResources(this.getResources()).createFont(this.document, font.getEffectiveProgram(), font.isSubset(), key);
			if (font.isEmbedded() != fontDescriptor.isEmbedded()) {
				fontDescriptor.setEmbedded(font.isEmbedded());
			}
			font.initialize(document, fontDescriptor);
			fontsByName.put(key[0], font);
		}
		this.addFont(font);
	}

	/**
	 * Adds font into the collection.
	 */
	/** The same as getResources: the Font dictionary the fonts are named in. */
	public PdfDictionary getBaseDictionary() {
		return getResources();
	}

	/** The same as getFontByName. */
	/** The same as getFont. */
	public PdfFont get(String name) {
		return getFont(name);
	}

	public PdfFont getFont(String name) {
		return getFontByName(name);
	}

	/** The same as save: the font is put in the collection, its resource name into name[0]. */
	public void resolveFont(PdfFont font, String[] name) {
		save(font, name);
	}

	/** The same as save: the font is put in the collection, its resource name into name[0]. */
	public void add(PdfFont font, String[] name) {
		save(font, name);
	}

	/** The same as getFontByName. */
	public PdfFont getItem(String name) {
		return getFontByName(name);
	}

	/**
	 * The same as add(font, name): name[0] proposes the resource name and receives the one used.
	 */
	public void addFont(PdfFont font, String[] name) {
		add(font, name);
	}

	public void addFont(PdfFont font) {
		this.fonts.addItem(font);
	}

	/**
	 * Removes font from collection.
	 */
	void removeAt(int index) {
		// index counts from 1, matching getFontByIndex.
		this.fonts.removeAt(index - 1);
	}

	/**
	 * Removes font from collection.
	 */
	void remove(String name) {
		if (!this.attached) {
			return;
		}
		PdfFont font = this.getFontByName(name);
		if (font == null) {
			return;
		}
		fontsByName.removeItemByKey(name);
		document.getFonts().remove(name);
		if (font.getFontDescriptor() == null) {
			return;
		}

		for (int i = 0; i < fonts.size(); i++) {
			if (fonts.get_Item(i).getFontDescriptor() != null && fonts.get_Item(i).getFontDescriptor()
					.getFontDescriptorKey() == font.getFontDescriptor().getFontDescriptorKey()) {
				fonts.removeAt(i);
				return;
			}
		}
	}

	/**
	 * Attaches collection of resources into a document.
	 */
	void attach(AttributeIndex document) {
		// Attaching happens once; later calls are ignored.
		if (this.initialized) {
			return;
		}
		// Creates an empty Font dictionary when missing, so resources is set from here on.
		if (document.getFonts() == null) {
			document.put("Font", PdfPageFactory.createFontDictionary(document));
		}

		this.document = document;
		this.resources = document.getFonts();
		this.attached = true;
		this.loadFonts();
		this.initialized = true;
	}

	/**
	 * Gets font at specified index
	 * 
	 * @param fontNumber Starting from 1
	 */
	public PdfFont getFontByIndex(int fontNumber) {
		// The document limit is checked before the range test. Valid numbers are 1..size.
		PdfDocument.checkLimit(this.context, fontNumber);
		if (fontNumber > 0 && fontNumber <= fonts.size()) {
			return fonts.get_Item(fontNumber - 1);
		}

		throw new InvalidIndexException("Invalid index: index should be in the range [1..n] where n equals to the fonts count.");
	}

	/**
	 * Provides access to font by name.
	 */
	public PdfFont getFontByName(String fontKey) {
		// An unknown name triggers a reload only when the resources dictionary holds the key. If
		// the name is still missing, ArgumentException is thrown. Returns null when detached.
		if (this.attached) {
			if (fontsByName.get(fontKey) == null) {
				if (this.getResources().containsKey(fontKey))
					this.loadFonts();

				if (fontsByName.get(fontKey) == null) {
					throw new ArgumentException("Invalid font name " + fontKey);
				}
			}
			return TypeConverter.castTo(fontsByName.get(fontKey), PdfFont.class);
		}
		return null;
	}

	/**
	 * Checks if the font already attached to document.
	 */
	public boolean contains(String fontKey) {
		return this.attached ? (fontsByName.get(fontKey) != null) : false;
	}

	/**
	 * Fonts of the collection by their resource names.
	 */
	GenericDictionary<String, PdfFont> getFontsByName() {
		return fontsByName;
	}

	/**
	 * Adds arbitrary font to collection to be used by its name.
	 */
	public void addFontProgram(String fontKey, AnnotationSource auxiliaryStream) {
		if (this.attached) {
			FontDescriptor fontDescriptor = PdfPageFactory.createFontDescriptor(auxiliaryStream);
			PdfFont font = new PdfFont(this.getResources(), fontDescriptor);
			// An existing resource entry is kept, but the map and list still receive the new font.
			if (!this.getResources().containsKey(fontKey)) {
				this.getResources().put(fontKey, auxiliaryStream);
			}
			fontsByName.put(fontKey, font);
			this.addFont(font);
		}
	}

	/**
	 * Adds arbitrary font to collection to be used by its name.
	 */
	public void add(String resourceName, String name) {
		if (this.attached) {
			PdfDictionary fontDictionary = new PdfCopyContext((PdfOwner) TypeConverter.castTo(this.getResources(),
					PdfOwner.class));

			// Builds a minimal Type1 font dictionary that refers to the font by its base name.
			fontDictionary.put("Type", new PdfBoolean("Font"));
			fontDictionary.put("Subtype", new PdfBoolean("Type1"));
			fontDictionary.put("BaseFont", new PdfBoolean(name));
			fontDictionary.put("Name", new PdfBoolean(resourceName));
			// Text is written in the font's codes as WinAnsiEncoding has them (the encoding the
			// engine reads a simple font without one in), which a Latin font must then name: its
			// built-in encoding is StandardEncoding (9.6.6.2), where é would show as Ø. Symbol and
			// ZapfDingbats keep their own.
			if (!"Symbol".equals(name) && !"ZapfDingbats".equals(name))
				fontDictionary.put("Encoding", new PdfBoolean("WinAnsiEncoding"));

			addFontProgram(resourceName, PdfPageFactory.createIndirectObject(getResources().getContext(),
					this.getResources().getContext().getNextObjectNumber(), 0, fontDictionary));
		}
	}

	@Override
	public Iterator iterator() {
		return fontEnumerator();
	}
}
