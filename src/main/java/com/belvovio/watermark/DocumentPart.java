package com.belvovio.watermark;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Represents a part of a document (the basic unit).
 */
public abstract class DocumentPart {
	/**
	 * Every search and watermark call on this part goes through this manager.
	 */
	private final DocumentPartStrategyManager strategyManager;
	private PartCollection<? extends DocumentPart> partCollection;
	private DocumentPart parent;

	DocumentPart(DocumentPart parent, DocumentPartStrategyManager strategyManager) {
		this.setParent(parent);
		this.strategyManager = strategyManager;
	}

	final PartCollection<? extends DocumentPart> getPartCollection() {
		return partCollection;
	}

	final void setPartCollection(PartCollection<? extends DocumentPart> value) {
		partCollection = value;
	}

	/**
	 * Gets a value whether the part can be watermarked. Default is true.
	 */
	boolean isWatermarkable() {
		return true;
	}

	/**
	 * Gets the document part parent. 
	 */
	final DocumentPart getParent() {
		return parent;
	}
	final void setParent(DocumentPart value) {
		parent = value;
	}
	/**
	 * Finds all images in the document part that comply with the specified search criteria.
	 * @param searchCriteria Search criteria.
	 * @return The images that comply with specified search criteria.
	 */
	public final WatermarkableImageCollection findImages(ImageSearchCriteria searchCriteria) {

		// A null criteria matches every image; a non-null one is applied as given.
		Iterable<PossibleWatermark> images = (searchCriteria == null)
				? this.findWatermarks(new IsImageSearchCriteria())
				: this.findWatermarks(searchCriteria);

		WatermarkableImageCollection watermarkableImages = new WatermarkableImageCollection();
		// The same image can back several results, so it is added only once.
		for (PossibleWatermark image : images)
			if (!watermarkableImages.contains(image.getWatermarkableImage()))
				watermarkableImages.addImage(image.getWatermarkableImage());

		return watermarkableImages;
	}

	/**
	 * Finds all images in the document part.
	 * @return The images found in the document part.
	 */
	public final WatermarkableImageCollection findImages() {
		return findImages(null);
	}

	/**
	 * 
	 * Finds the document part content that comply with the specified search criteria.
	 * @param searchCriteria Search criteria.
	 * @return The content that comply with the specified search criteria.
	 * 
	 */
	public final PossibleWatermarkCollection findWatermarks(SearchCriteria searchCriteria) {
		return strategyManager.findWatermarks(this, searchCriteria);
	}

	/**
	 * Finds the document part content using the default search criteria.
	 * @return The content found.
	 */
	public final PossibleWatermarkCollection findWatermarks() {
		return findWatermarks(new DefaultSearchCriteria());
	}

	/**
	 * Adds a watermark to the document part.
	 * @param watermark Watermark.
	 */
	public void addWatermark(Watermark watermark) {
		strategyManager.addWatermark(this, watermark, null);
	}

	/**
	 * Does nothing by default.
	 */
	void reset() {
	}

	/**
	 * Evaluation restrictions apply only when no license is set; a licensed run changes nothing
	 * here.
	 */
	void applyWatermark(Watermark watermark) {
		if (!LicenseHelper.isLicensed()) {
			LicenseHelper.applyEvaluationRestrictions(getDocument(), watermark);
		}
	}

	final Document getDocument() {
		return findDocument(this);
	}

	/**
	 * Walks up the parent links until it reaches a part that is itself a Document, so every part
	 * must have a Document ancestor.
	 */
	private Document findDocument(DocumentPart part) {
		Guard.notNull("part", part);

		Document document = TypeUtils.as(part, Document.class);
		if (document != null) return document;

		return findDocument(part.getParent());
	}
}
