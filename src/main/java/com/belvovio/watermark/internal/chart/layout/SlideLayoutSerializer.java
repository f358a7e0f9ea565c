/*
 * Reads and writes one slide-layout part. readLayout scans the part for sldLayout elements. For
 * each one, it creates a layout with the type read from the part and appends it to the master's
 * layout slides. It then applies common slide data, the color-map override, the transition,
 * master-shape visibility and layout settings, and returns the layout through the array argument.
 * writeLayout records which part the layout is written to, writes its shape tree and content, and
 * emits a sldLayout element. Both run between the base class's begin and end calls.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideLayoutData;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;

class SlideLayoutSerializer extends SerializerBase {

	final void readLayout(SlideBase parentObject, SlideBase[] slideItem) {
		this.beginRead();
		// The result is null when the part holds no sldLayout element; if there are several, the
		// last one read is returned.
		slideItem[0] = null;
		while (this.getReader().advance()) {
			// node type 1 is an element
			if (this.getReader().getNodeType() == 1
					&& "sldLayout".equals(this.getReader().getLocalName())) {
				SlideLayoutData slideLayout = new SlideLayoutData(this.getReader());
				// The layout is created as the last of the master's layouts, with the type read
				// from the part.
				ShapeOptions layout = new ShapeOptions((FrameShape) parentObject, slideLayout.getType());
				((FrameShape) parentObject).getLayoutSlides().addItem(layout);
				slideItem[0] = layout;
				CommonSlideSerializer.applyCommonData(slideItem[0], slideLayout.getCSld(), this.getReadContext());
				ColorMapSerializer.applyColorMap(slideItem[0].getColorMap(), slideLayout.getClrMapOvr());
				TransitionSerializer.applyTransition(slideItem[0].getTransition(), slideLayout.getTransition(),
						this.getReadCache());
				slideItem[0].setShowMasterShapes(slideLayout.isShowMasterSp());
				this.applyLayoutProperties(slideItem[0], slideLayout);
				ShapeStyleHelper.clearAndApplyLayout(slideItem[0].getColorMap(), this.getReadCache());
			}
		}
		this.endRead();
	}

	private void applyLayoutProperties(SlideBase slideRef, SlideLayoutData slideLayout) {
		// The cast holds for layouts made by readLayout, which are always ShapeOptions.
		ShapeSettings shSet = ((ShapeOptions) slideRef).getShapeSettings();
		ShapeWriter writer = new ShapeWriter(this.getReadContext().getPresentation(),
				this.getReadContext().getNamedShapes());
		TimeLineSerializer.loadTimeLine(slideRef.getHeaderFooterSettings(), slideLayout.getTiming(), writer);
		HeaderFooterSerializer.applyHeaderFooter(shSet.getHeaderFooter(), slideLayout.getHf());
		shSet.setExtLst(slideLayout.getExtLst());
		shSet.setShowMasterPhAnim(slideLayout.isShowMasterPhAnim());
		shSet.setMatchingName(slideLayout.getMatchingName());
		shSet.setPreserve(slideLayout.isPreserve());
		shSet.setUserDrawn(slideLayout.isUserDrawn());
	}

	final void writeLayout(SlideBase slideItem) {
		this.beginWrite();
		SlideLayoutData slideLayout = new SlideLayoutData();
		// Recording the layout against this part lets SlideMasterSerializer.writeMaster find the
		// part and its relationship id when it writes the master's layout id list.
		this.getWriteCache().getImageCache().addItem(slideItem, this.getCurrentPart());
		this.writeShapeTree(slideItem.getShapeTree(), this.getWriteContext());
		SlideContentWriter.writeContent(slideItem, slideLayout, this.getWriteContext());
		slideLayout.writeElement(null, this.getWriter(), "sldLayout");
		this.endWrite();
	}

	/**
	 * Read-side constructor; the one below is used for writing.
	 */
	public SlideLayoutSerializer(PackagePart context, ResourceCache3 readCache) {
		super(context, readCache);
	}

	public SlideLayoutSerializer(PackagePart context, PresentationExportContext writeContext,
			ColorContext colorResolver) {
		super(context, writeContext, colorResolver);
	}
}
