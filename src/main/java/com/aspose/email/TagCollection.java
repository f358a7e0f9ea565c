package com.aspose.email;

import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.lookup.Collections.CollectionBase;

/**
 * Represents a collection of tags
 * 
 */
class TagCollection extends CollectionBase {
	/**
	 * TagCollection constructor
	 *
	 */
	public TagCollection() {
	}

	/**
	 * Returns the string representation of all tags in this collection
	 * 
	 */
	@Override
	public String toString() {
		TextBuilder sb = new TextBuilder();

		java.util.Iterator tagEnumerator = iterator();
		while (tagEnumerator.hasNext()) {
			sb.append(tagEnumerator.next().toString());
		}

		return sb.toString();
	}

	/**
	 * Finds a tag by name.
	 * 
	 * @param tagName The tag name to find.
	 * 
	 */
	public Tag findByName(String tagName) {
		java.util.Iterator tagEnumerator = iterator();
		while (tagEnumerator.hasNext()) {
			Tag tag = (Tag) tagEnumerator.next();
			if (StringHelper.equalsWithComparison(tag.getName(), tagName, (short) 5))
				return tag;
		}

		return null;
	}

	/**
	 * Finds all tags with the given name.
	 * 
	 * @param tagName The tag name to find.
	 * 
	 */
	public TagCollection findAllByName(String tagName) {
		TagCollection tags = new TagCollection();
		java.util.Iterator tagEnumerator = iterator();
		while (tagEnumerator.hasNext()) {
			Tag tag = (Tag) tagEnumerator.next();
			if (StringHelper.equalsWithComparison(tag.getName(), tagName, (short) 5))
				tags.tryAdd(tag);
		}

		return tags;
	}

	/**
	 * Adds a tag to the collection and returns whether it was added.
	 * 
	 */
	public boolean tryAdd(Tag value) {
		return super.addItem(value) >= 0;
	}

	@Override
	public int addItem(Object value) {
		return super.addItem((Tag) value);
	}
}
