/*
 * Holds the numbering state of one open list level: its level index, the list format it writes
 * into, its start number, and how many items it has produced. ListBuilder creates it in pushLevel,
 * then reads and updates it for each item while the level is the top of the ListStack.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringUtil;

final class ListLevel2 {
	private int levelIndex;

	/**
	 * Set from the forcePlain argument of pushLevel; ListBuilder closes such levels after their
	 * first item.
	 */
	private boolean isUnordered;
	private int startNumber;
	private boolean wasModified;
	private ListOverride listFormat;
	private ListStyle fallbackStyle;
	private int listDefId;
	/**
	 * Count of items added so far; addListItem increments it once per item.
	 */
	private int levelOffset;
	private ListStyle styleOverride;
	private String imageUrl;
	private String numberText;
	private boolean isNoStyle;

	ListLevel2(int levelIndex, boolean isUnordered) {
		this.levelIndex = levelIndex;
		this.isUnordered = isUnordered;
		startNumber = 1;
		wasModified = false;
		listFormat = null;
		fallbackStyle = null;
		listDefId = 0;
		levelOffset = 0;
		styleOverride = null;
		imageUrl = "";
		numberText = "";
	}

	final void setStartNumber(int startNumber) {
		this.startNumber = startNumber;
	}

	final boolean isUnordered() {
		return isUnordered;
	}

	/**
	 * Requires the list format to be set first, as pushLevel does, because it indexes that
	 * format's levels by levelIndex.
	 */
	final ListLevel3 getLevelFormat() {
		return listFormat.getLevels().get(levelIndex);
	}

	final int getLevelIndex() {
		return levelIndex;
	}

	/**
	 * For example, start 3 gives 2 before any item and 3 after the first.
	 */
	final int getCurrentNumber() {
		return startNumber + levelOffset - 1;
	}

	final boolean isModified() {
		return wasModified;
	}

	final void markModified(boolean wasModified) {
		this.wasModified = true;
	}

	final ListOverride getListFormat() {
		return listFormat;
	}

	final void setListFormat(ListOverride listFormat) {
		this.listFormat = listFormat;
	}

	final ListStyle getFallbackStyle() {
		return fallbackStyle;
	}

	final void setFallbackStyle(ListStyle fallbackStyle) {
		this.fallbackStyle = fallbackStyle;
	}

	final int getListDefId() {
		return listDefId;
	}

	final void setListDefId(int listDefId) {
		this.listDefId = listDefId;
	}

	final int getLevelOffset() {
		return levelOffset;
	}

	final void setLevelOffset(int levelOffset) {
		this.levelOffset = levelOffset;
	}

	final ListStyle getStyleOverride() {
		return styleOverride;
	}

	final void setStyleOverride(ListStyle styleOverride) {
		this.styleOverride = styleOverride;
	}

	final String getImageUrl() {
		return imageUrl;
	}

	final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	final String getNumberText() {
		return numberText;
	}

	final void setNumberText(String numberText) {
		this.numberText = numberText;
	}

	final boolean isNoStyle() {
		return isNoStyle;
	}

	final void setNoStyle(boolean isNoStyle) {
		this.isNoStyle = isNoStyle;
	}

	final boolean hasNumberText() {
		return StringUtil.isNotEmpty(numberText);
	}
}
