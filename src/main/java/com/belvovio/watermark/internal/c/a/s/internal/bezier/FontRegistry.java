/*
 * Keeps one process-wide registry of font providers and individually added fonts, and resolves a
 * requested name and style to a ContentOperator. Callers register folders or providers, each
 * wrapped in a FontSourceIndex when added, or single fonts. getFont searches the sources, then the
 * single fonts, then looks for Arial in the sources. All state lives in two lists on the shared
 * instance, so clear and every add affect all callers.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.font.ContentOperator;
import com.belvovio.watermark.internal.c.a.s.internal.font.FontListParser;
import com.belvovio.watermark.internal.c.a.s.internal.font.FontProvider;
import com.belvovio.watermark.internal.c.a.s.internal.io.Directory;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.PlatformInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class FontRegistry {
	private static final Object instanceLock = new Object();
	private static FontRegistry instance;

	/**
	 * The instance is built lazily on first call. The null check is repeated inside the lock so
	 * that two threads arriving together still construct only one registry.
	 */
	public static FontRegistry getInstance() {
		if (null == instance)
			synchronized (instanceLock) {
				if (null == instance)
					instance = new FontRegistry();
			}
		return instance;
	}

	private ResizableList<FontSourceIndex> fontSources;
	private ResizableList<ContentOperator> fonts;

	private FontRegistry() {
		this.fontSources = new ResizableList<FontSourceIndex> ();
		this.fonts = new ResizableList<ContentOperator> ();
	}

	/**
	 * A missing folder is not reported to the caller: the exception is passed to
	 * CoreUtils.ignoreException and nothing is registered.
	 */
	public void addFontFolder(String folderPath) {
		if (!Directory.isDirectory2(folderPath)) {
			CoreUtils.ignoreException(new ArgumentException(
					StringHelper.concatAll("Source directory must exist: ", folderPath)));
			return;
		}

		this.addSource(new FontListParser(folderPath));
	}

	public void addSource(FontProvider source) {
		if (source == null)
			throw new ArgumentNullException("source");

		// The provider's definitions are indexed here, once, by FontSourceIndex's constructor, so
		// later lookups use that index rather than the provider.
		this.fontSources.addItem(new FontSourceIndex(source));
	}

	public void addFont(ContentOperator font) {
		if (font == null)
			throw new ArgumentNullException("font");

		this.fonts.addItem(font);
	}

	public void clear() {
		this.fontSources.clear();
		this.fonts.clear();
	}

	public final boolean hasSources() {
		return this.fontSources.size() > 0;
	}

	public final boolean hasFonts() {
		return this.fonts.size() > 0;
	}

	ContentOperator getFont(String name, boolean bold, boolean italic) {
		// Because a missing folder adds no source, the registry stays empty in that case and this
		// default folder is tried again on every call.
		if (this.fontSources.size() == 0) {
			// No sources registered: use the "Fonts" folder next to the special folder 37.
			String windowsFontsDir = PathUtil.combine(Directory
					.getParentDirectory(PlatformInfo.getFolderPath(37)).getFullName(), "Fonts");
			this.addFontFolder(windowsFontsDir);
		}
		// The style is folded into the name: "Verdana" with bold and italic gives "Verdana Bold
		// Italic", and with bold alone gives "Verdana Bold".
		String fontName = StringHelper.format("{0}{1}{2}", name, (bold ? " Bold" : StringHelper.empty),
				(italic ? " Italic" : StringHelper.empty));
		ContentOperator font = null;
		// Sources are asked in the order they were added, and the first hit wins. This step is a
		// key lookup inside FontSourceIndex, whereas the single fonts below are compared by
		// lower-cased name.
		for (FontSourceIndex finder : this.fontSources) {
			font = finder.tryGetFont(fontName);
			if (font != null)
				break;
		}

		if (font == null) {
			for (ContentOperator customFont : this.fonts) {
				if (StringHelper.equals(StringHelper.toLower(customFont.getName()),
						StringHelper.toLower(fontName))) {
					font = customFont;
					break;
				}
			}

		}

		// Fall back to Arial from the registered sources.
		if (font == null) {
			// The fallback searches only the sources and only for "Arial"; single fonts are not
			// consulted here. null is returned when nothing matches.
			for (FontSourceIndex finder : this.fontSources) {
				font = finder.tryGetFont("Arial");
				if (font != null)
					break;
			}
		}

		return font;
	}
}
