/*
 * Reads and writes a slide master part. readMaster applies each sldMaster element's common data,
 * color map, transition, text styles, timing and header/footer to the master. It then reads every
 * listed layout through a SlideLayoutSerializer on the related part. writeMaster builds the master
 * element in a fixed order and writes the layout id list only when there are layouts and output is
 * true. It depends on each layout part having been recorded in the write cache's image cache, as
 * SlideLayoutSerializer.writeLayout does.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.MasterLayoutId;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.MasterLayoutIdList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideMasterData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideMasterTextStylesElement;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;

import java.util.Iterator;

class SlideMasterSerializer extends SerializerBase {

	final void readMaster(FrameShape slides) {
		this.beginRead();
		while (this.getReader().advance()) {
			// node type 1 is an element
			if (this.getReader().getNodeType() == 1
					&& "sldMaster".equals(this.getReader().getLocalName())) {
				SlideMasterData slideMaster = new SlideMasterData(this.getReader());
				CommonSlideSerializer.applyCommonData(slides, slideMaster.getCSld(), this.getReadContext());
				ColorMapSerializer.applyColorMap(slides.getColorMap(), slideMaster.getClrMap());
				TransitionSerializer.applyTransition(slides.getTransition(), slideMaster.getTransition(),
						this.getReadCache());
				SlideMasterTextStylesElement textStyle = slideMaster.getTextStyles();
				// The three text styles are applied only when the master has a text-styles
				// element.
				if (textStyle != null) {
					StyleFormatApplier2.applyFormat(slides.getTitleStyle(), textStyle.getTitleStyle(),
							this.getReadCache());
					StyleFormatApplier2.applyFormat(slides.getBodyStyle(), textStyle.getBodyStyle(),
							this.getReadCache());
					StyleFormatApplier2.applyFormat(slides.getOtherStyle(), textStyle.getOtherStyle(),
							this.getReadCache());
				}
				slides.setPreserve(slideMaster.isPreserve());
				this.applyMasterProperties(slides, slideMaster);
				// Layouts are read after the master's own data, so each layout is appended to a
				// master that is already filled in.
				this.applyMasterShapes(slides, slideMaster);
				applyColorMapDefaults(slides.getColorMap());
			}
		}
		this.endRead();
	}

	private void applyMasterShapes(FrameShape slides, SlideMasterData document) {
		SortedList[] slideList = { null };
		// Fetches the list stored in the read cache for this master's part key.
		this.getReadCache().getNestedCache().tryGetValue(this.getCurrentPart().getKey(), slideList);
		SortedList nestedCache = slideList[0];
		if (document.getLayoutIdCollection() != null) {
			String str;
			PackagePart sldResolver;
			SlideLayoutSerializer layoutReader;
			SlideBase slideRef;
			for (MasterLayoutId item : document.getLayoutIdCollection().getLayoutIds()) {
				str = item.getName();
				// The layout id's name holds a relationship id, which resolves to the layout's
				// target part.
				sldResolver = this.getCurrentPart().getRelationships().getById(str).getTargetPart();
				layoutReader = new SlideLayoutSerializer(sldResolver, this.getReadCache());
				SlideBase[] ref = { null };
				layoutReader.readLayout(slides, ref);
				slideRef = ref[0];
				// Level 0 keeps the id from the file, and level 1 takes the id currently held by
				// the slide events. Levels 2 and 3 leave the id unset, and any other level throws.
				switch (this.getReadCache().getLevel()) {
				case 0: {
					((ShapeOptions) slideRef).getShapeSettings().setIdValue(item.getIdValue());
					break;
				}
				case 1: {
					((ShapeOptions) slideRef).getShapeSettings()
							.setIdValue(((Presentation) slides.getDocument()).getSlideEvents().getSlideId());
					break;
				}
				case 2:
				case 3: {
					break;
				}
				default: {
					throw new ArgumentOutOfRangeException();
				}
				}
				((Presentation) slides.getDocument()).getSlideEvents().setSlideId(item.getIdValue());
				// The layout is cached by its part key, and that key is then removed from this
				// master's nested list.
				this.getReadCache().getStringCache().addItem(sldResolver.getKey(), slideRef);
				((ShapeOptions) slideRef).getShapeSettings().applyExtensions(item.getExtensionData());
				nestedCache.removeItemByKey(sldResolver.getKey());
			}
		}
	}

	private void applyMasterProperties(FrameShape data, SlideMasterData slideMaster) {
		PresentationSlideData internalSlide = ((FrameShape) data).getSlideData();
		ShapeWriter writer = new ShapeWriter(this.getReadContext().getPresentation(),
				this.getReadContext().getNamedShapes());
		TimeLineSerializer.loadTimeLine(data.getHeaderFooterSettings(), slideMaster.getTiming(), writer);
		HeaderFooterSerializer.applyHeaderFooter(internalSlide.getHeaderFooter(), slideMaster.getHf());
		internalSlide.setState(slideMaster.getState());
		SlideMasterTextStylesElement textStyle = slideMaster.getTextStyles();
		if (textStyle != null) {
			// Text-style extensions are kept only when the text-styles element is present.
			internalSlide.setExtensionList(textStyle.getExtList());
		}
		// The master's own extension list is kept to be written back as read.
		internalSlide.setSlideExtensions(slideMaster.getExtLst());
	}

	final void writeMaster(FrameShape slides, boolean output) {
		this.beginWrite();
		SlideMasterData slideMaster = new SlideMasterData();
		PresentationSlideData internalSlide = ((FrameShape) slides).getSlideData();
		this.getWriteCache().getImageCache().addItem(slides, this.getCurrentPart());
		this.writeShapeTree(slides.getShapeTree(), this.getWriteContext());
		// The timing element must exist before saveTimeLine writes into it.
		if (slideMaster.getTiming() == null) {
			slideMaster.getTimingFactory().createTiming();
		}
		ShapeSaveContext writer = new ShapeSaveContext(this.getWriteContext().getPresentation(),
				this.getWriteContext().getShapeIdMap());
		TimeLineSerializer.saveTimeLine(slides.getHeaderFooterSettings(), slides.getShapeTree(),
				slideMaster.getTiming(), writer);
		CommonSlideSerializer.applyCommonData(slides, slideMaster.getCSld(), this.getWriteContext());
		ColorMapSerializer.writeColorMap(slides.getColorMap(), slideMaster.getClrMap());
		// Each entry takes the layout's stored id and the relationship id of the part recorded for
		// that layout in the image cache.
		if (slides.getSlides().size() > 0 && output) {
			MasterLayoutIdList listElem = slideMaster.getLayoutIdHolder().getLayoutIdList();
			String newValue;
			Iterator slideIterator = slides.getSlides().iterator();
			while (slideIterator.hasNext()) {
				ShapeOptions globalSlide = (ShapeOptions) slideIterator.next();
				MasterLayoutId id = listElem.getEntries().addLayoutId();
				id.setIdValue(globalSlide.getShapeSettings().getIdValue());
				newValue = this.getCurrentPart().getRelationships()
						.getByTarget((PackagePart) this.getWriteCache().getImageCache().get_Item(globalSlide))
						.getId();
				id.setName(newValue);
				id.getExtensionHolder().setExtensions(globalSlide.getShapeSettings().getExtensions());
			}
		}
		TransitionSerializer.applyTransition(slides.getTransition(), slideMaster.getTransitionFactory(),
				this.getWriteCache());
		// Creates the text styles element, whose extension list is also set further below.
		SlideMasterTextStylesElement textStyle = slideMaster.getTextStylesFactory().create();
		StyleFormatApplier2.applyFormatWithParams(slides.getTitleStyle(), textStyle.getTitleStyleFactory(),
				this.getWriteCache());
		StyleFormatApplier2.applyFormatWithParams(slides.getBodyStyle(), textStyle.getBodyStyleFactory(), this.getWriteCache());
		StyleFormatApplier2.applyFormatWithParams(slides.getOtherStyle(), textStyle.getOtherStyleFactory(),
				this.getWriteCache());
		slideMaster.setPreserve(slides.getPreserve());
		HeaderFooterSerializer.applyHeaderFooter(internalSlide.getHeaderFooter(), slideMaster.getHfFactory());
		slideMaster.getExtLstHolder().setExtensions(internalSlide.getSlideExtensions());
		slideMaster.getTextStyles().getExtListSetter().setExtensions(internalSlide.getTextStyleExtensions());
		slideMaster.writeElement(null, this.getWriter(), "sldMaster");
		this.endWrite();
	}

	public SlideMasterSerializer(PackagePart content, ResourceCache3 readCache) {
		super(content, readCache);
	}

	public SlideMasterSerializer(PackagePart content, PresentationExportContext writeContext,
			ColorContext colorResolver) {
		super(content, writeContext, colorResolver);
	}
}
