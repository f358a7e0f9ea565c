/*
 * Indexes one FontProvider's definitions by family name, so that FontRegistry can look up a name
 * and turn a hit into a ContentOperator through Font2.fromDefinition.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.font.ContentOperator;
import com.belvovio.watermark.internal.c.a.s.internal.font.Font2;
import com.belvovio.watermark.internal.c.a.s.internal.font.FontDefinition;
import com.belvovio.watermark.internal.c.a.s.internal.font.FontProvider;

class FontSourceIndex {
	private final GenericDictionary<String, FontDefinition> fontsByName;

	public FontSourceIndex(FontProvider source) {
		if (null == source)
			throw new ArgumentNullException("source");

		this.fontsByName = new GenericDictionary<String, FontDefinition> ();
		// The first definition registered under a name wins.
		for (FontDefinition def : source.getDefinitions()) {
			if (!this.fontsByName.containsKey(def.getFamilyName()))
				this.fontsByName.addItem(def.getFamilyName(), def);
		}
	}

	/**
	 * An unknown name gives null. A known name calls Font2.fromDefinition with the stored
	 * definition each time it is looked up.
	 */
	ContentOperator tryGetFont(String name) {
		if (this.fontsByName.containsKey(name)) {
			return Font2.fromDefinition(this.fontsByName.get_Item(name));
		} else {
			return null;
		}
	}
}
