/*
 * Keeps the ordered list of shapes for one drawing context and keeps that list in step with the
 * context's side registries (connectors, groups, image data, OLE objects, option buttons,
 * controls) and with the shape tree. The add and create methods end in appendShape or
 * addShapeWithData, which give each new shape the next id and register it with the tree before
 * listing it. Removal goes through detachShape, which recurses into group children, renumbers
 * connector links and drops the shape from the registry that matches its type. Insert and delete
 * adjustments, resource remapping and the formula transform and decode passes walk every shape and
 * forward to its formulas, chart data and image data.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.cells.helpers.streams.StreamUtil;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ShapeCollection extends ShapeListBase {
	private DocumentModel drawingContainer;
	private DrawingContext context;
	/**
	 * When owner is an ImageData the collection is a group's child list (isGroupOwner) and stays
	 * out of the context registries; detachShape cleans those registries only when owner is a
	 * DrawingContext.
	 */
	private Object owner;
	/**
	 * Last id handed out; appendShape and addShapeWithData pre-increment it, so the first shape
	 * added after construction gets id 1.
	 */
	private int lastId;
	private ShapeTree tree;

	byte[] data = null;

	private ArrayList items = null;

	ArrayList getItems() {
		return items;
	}

	void setItems(ArrayList value) {
		items = value;
	}

	ShapeCollection(DocumentModel drawingContainer, DrawingContext context, ShapeTreeFactory factory, Object owner,
			int bstId) {
		this.owner = owner;
		this.drawingContainer = drawingContainer;
		this.context = context;
		// A bstId of -1 lets the factory build the tree; any other value builds a ShapeTree bound
		// to that id.
		if (bstId == -1) {
			tree = factory.createTree(this, factory);
		} else {
			tree = new ShapeTree(this, factory, bstId);
		}

		lastId = 0;
	}

	/**
	 * Maps 1 to 2, 3 to 3, 19 to 4 and every other value to 30; the same inputs 1, 3 and 19 select
	 * rectangle, curve and polygon in createShapeOfType.
	 */
	static int toShapeType(int spa) {
		switch (spa) {
		case 1:
			return 2;
		case 3:
			return 3;
		case 19:
			return 4;
		default:
			break;
		}
		return 30;
	}

	// Re-links every shape with its drawing part after loading.
	void relinkShapes() {
		for (Shape item : (Iterable<Shape>) this) {
			if (item.drawingPart != null) {

				// When the drawing part has more than one reference, the shape's embedded part is
				// released from the container before the part data is linked.
				if (item.embeddedPart != null && item.drawingPart.getReferenceCount() > 1) {
					getDrawingContainer().releasePart(item.embeddedPart.getPart());
				}
				DocumentModel.linkPart(getDrawingContainer(),
						item.getPartData(), 0);
			}

			// Type 5 shapes are geometryShapeType instances, and their image data takes the
			// container's current settings.
			if (item.getMsoDrawingType() == 5) {
				geometryShapeType shapePart = (geometryShapeType) item;
				shapePart.getImageData().applySettings(getDrawingContainer().getSettings());
			}

		}
	}

	// Updates the drawing part of every shape.
	void updateShapes() {
		for (Shape item : (Iterable<Shape>) this) {
			if (item.drawingPart != null) {
				item.drawingPart.update();
			}

			if (item.getMsoDrawingType() == 5) {
				geometryShapeType shapePart = (geometryShapeType) item;
				shapePart.getImageData().applySettings(getDrawingContainer().getSettings());
			}

		}
	}

	ShapeTree getTree() {
		return tree;
	}

	ShapeTreeFactory getTreeFactory() {
		return tree.getFactory();
	}

	public Shape getShape(int index) {
		return (Shape) InnerList.get(index);
	}

	ConnectorShape addConnector(int type, int left, int top, int rightOffset, int bottomOffset, int flags) {
		ConnectorShape result = new ConnectorShape(this);
		result.setLocation(type, left, top, rightOffset, bottomOffset, flags);
		appendShape(result);
		// Only top-level connectors enter the context's connector list; a connector created in a
		// group's child collection is listed here alone.
		if (!isGroupOwner()) {
			context.getConnectors().add(result);
		}
		return result;
	}

	public Shape addTextBox(int type, String text, String fontName, int fontSize, boolean bold, boolean italic, int left,
			int top, int rightOffset, int bottomOffset, int flags, int azimuth) {
		// Builds a word-art text shape plus one text run that carries the text and font; the
		// location takes an azimuth rather than a type.
		TextShape result = new TextShape(this);
		result.setWordArt(true);
		result.setLocation(left, top, rightOffset, bottomOffset, flags, azimuth);

		TextRun run = new TextRun(result);
		run.setTextEffect(type);
		run.setText(text);
		run.setFontName(fontName);
		run.setFontSize(fontSize);
		run.setFontBold(bold);
		run.setFontItalic(italic);

		appendShape(result);
		return result;
	}

	RectangleShape addRectangle(int type, int left, int top, int rightOffset, int bottomOffset, int flags) {
		RectangleShape result = new RectangleShape(this);
		result.setLocation(type, left, top, rightOffset, bottomOffset, flags);
		appendShape(result);
		return result;
	}

	CurveShape addCurve(int type, int left, int top, int rightOffset, int bottomOffset, int flags) {
		CurveShape result = new CurveShape(this);
		result.setLocation(type, left, top, rightOffset, bottomOffset, flags);
		appendShape(result);
		return result;
	}

	PolygonShape addPolygon(int type, int left, int top, int rightOffset, int bottomOffset, int flags) {
		PolygonShape result = new PolygonShape(this);
		result.setLocation(type, left, top, rightOffset, bottomOffset, flags);
		appendShape(result);
		return result;
	}

	public Shape createShapeOfType(int objectType, int type, int left, int top, int rightOffset, int bottomOffset,
			int flags) {
		switch (objectType) {
		case 1:
			return addRectangle(type, left, top, rightOffset, bottomOffset, flags);
		case 3:
			return addCurve(type, left, top, rightOffset, bottomOffset, flags);
		case 19:
			return addPolygon(type, left, top, rightOffset, bottomOffset, flags);
		default:
			break;
		}

		// Object types 1, 3 and 19 reuse the specific add methods; any other value becomes a
		// TextShape built with that object type.
		TextShape result = new TextShape(this, objectType);
		result.setLocation(type, left, top, rightOffset, bottomOffset, flags);
		appendShape(result);

		return result;
	}

	public GroupShape addImage(int obj, int type, InputStream image_stream, int scaleX, int scaleY) {
		MemoryStream imageData = null;

		// A null stream is passed on as null image data.
		if (image_stream != null) {
			imageData = StreamUtil.fromInputStream(image_stream);
		}

		return addImageData(obj, type, imageData, scaleX, scaleY);
	}

	GroupShape addImageData(int left, int top, Stream stream, int scaleX,
			int scaleY) {
		// Both scales must be positive; a scale of 0 throws NumbersLoadException code 6 before any
		// shape is created.
		if (scaleX > 0 && scaleY > 0) {
			PositionChecker.check(left, top);

			GroupShape group = new GroupShape(this);
			// The image bytes are registered with the tree, and the returned value becomes the
			// group's image id.
			group.setImageId(addShapeWithData(group,
					StreamUtil.toByteArray(stream, false)));

			ChartModel cm = group.getModel();
			int width = 0;
			int height = 0;

			if (cm != null) {
				// Scales are percentages rounded half up: a model 300 wide at scaleX 50 gives
				// 300*50/100 + 0.5 = 150.5, truncated to 150. Without a model both sizes stay 0.
				width = (int) (cm.getWidth() * scaleX / 100f + 0.5);
				height = (int) (cm.getHeight() * scaleY / 100f + 0.5);
			}

			group.setLocation(left, 0, top, 0, height, width);
			context.getGroups().add(group);
			return group;
		} else {
			throw new NumbersLoadException(6,
					"Scale of image should be larger than 0.");
		}
	}

	public OleObjectShape addOleObject(int left, int top, int rightOffset, int bottomOffset, int flags, int azimuth,
			byte[] ole) {
		// A group-owned collection takes no OLE objects; null is returned and nothing is added.
		if (isGroupOwner()) {
			return null;
		}

		PositionChecker.check(left, rightOffset);

		OleObjectShape result = new OleObjectShape(this);

		// With null bytes the shape is still listed and gets an id, but its kind and location are
		// left unset.
		if (ole != null) {
			result.setImageId(addShapeWithData(result, ole));
			result.getShapeRecord().getClientData().setKind(1);
			result.setLocation(left, top, rightOffset, bottomOffset, flags, azimuth);
		} else {
			addShapeWithData((Shape) result, (byte[]) null);
		}

		(getDrawingContainer().oleCount)++;

		// The counter lives on the container and is bumped before use, so the first OLE object
		// gets id 1 and ids keep rising across collections.
		result.setOleId(getDrawingContainer().oleCount);

		context.getOleObjects().add(result);

		return result;
	}

	int getLastId() {
		return lastId;
	}

	/**
	 * Keeps only the low 16 bits, so 0x10005 is stored as 5.
	 */
	void setLastId(int value) {
		lastId = value & 0xFFFF;
	}

	public void deleteShape(Shape shape) {
		// A grouped shape must be ungrouped first (error code 7); shapes of type 25 pass the check
		// but are left in place.
		if (shape.isInGroup()) {
			throw new NumbersLoadException(7,
					"The grouped shape could not be deleted, Please ungroup shapes first.");
		}

		if (shape.getMsoDrawingType() != 25) {
			detachShape(shape);
		}
	}

	/**
	 * Flags each shape as grouped, then rewrites its bounds as 1/4000ths of the group's width and
	 * height before adding it as a child: a child at x 50 in a group 200 wide gets 50/200*4000 +
	 * 0.5 = 1000.5, stored as 1000.
	 */
	void scaleGroupChildren(FrameShape group, Shape [] shapes) {
		for (int i = 0; i < shapes.length; i++) {
			shapes[i].getShapeRecord().getGroupInfo().setInGroup(true);
		}

		int scaleX = 0;
		int scaleY = 0;
		int width = 0;
		int height = 0;

		scaleX = group.getGroupBounds().left;
		scaleY = group.getGroupBounds().top;
		width = group.getGroupBounds().width;
		height = group.getGroupBounds().height;

		for (int k = 0; k < shapes.length; k++) {
			int[] geom = shapes[k].getBounds();
			shapes[k].setPosition(0, false, (int) ((double) (geom[0]) / (double) (width) * 4000.0 + 0.5),
					(int) ((double) (geom[1]) / (double) (height) * 4000.0 + 0.5),
					(int) ((double) (geom[2]) / (double) (width) * 4000.0 + 0.5),
					(int) ((double) (geom[3]) / (double) (height) * 4000.0 + 0.5));
			group.addChild(shapes[k]);
		}
	}

	/**
	 * Reverses the 1/4000 scaling of children back into the group's space, gives each child the
	 * group's placement and flags it as no longer grouped, then empties and detaches the group.
	 */
	public void ungroupShapes(FrameShape group) {
		if (!group.isGroup()) {
			return;
		}

		// Only an outermost group is ungrouped; a group nested in another returns unchanged.
		if (group.isInGroup()) {
			return;
		}

		Shape[] shapes = group.getChildren();
		int scaleX = 0;
		int scaleY = 0;
		int width = 0;
		int height = 0;

		// In a group-owned collection the child bounds give origin and extent, and the last two
		// values become end coordinates: with left 100, right 2000 and geom[0] 1000, x =
		// 2000*1000/4000 + 0.5 + 100 = 600.5, truncated to 600.
		if (isGroupOwner()) {
			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0;

			int[] left2 = new int[] { left };
			int[] top2 = new int[] { top };
			int[] right2 = new int[] { right };
			int[] bottom2 = new int[] { bottom };

			group.getChildBounds(left2, top2, right2, bottom2);

			left = left2[0];
			top = top2[0];
			right = right2[0];
			bottom = bottom2[0];
			scaleX = right;
			scaleY = bottom;

			for (int k = 0; k < shapes.length; k++) {
				shapes[k].placement = group.placement;
				shapes[k].getShapeRecord().getGroupInfo().setInGroup(false);
				int[] geom = shapes[k].getAnchor(false);
				geom[0] = (int) ((scaleX * geom[0]) / 4000.0f + 0.5 + left);
				geom[1] = (int) ((scaleY * geom[1]) / 4000.0f + 0.5 + top);
				geom[2] = (int) ((scaleX * geom[2]) / 4000.0f + 0.5 + geom[0]);
				geom[3] = (int) ((scaleY * geom[3]) / 4000.0f + 0.5 + geom[1]);
				shapes[k].setPosition(0, true, geom[0], geom[1], geom[2], geom[3]);
			}
		} else {
			// Otherwise the group's anchor gives origin and size, and children keep a width and
			// height form: group x 100, width 800 and child x 1000 give 800*1000/4000 + 100 + 0.5
			// = 300.5, truncated to 300, while a child width of 2000 becomes 400.
			int[] geom = group.getAnchor(true);
			scaleX = geom[0];
			scaleY = geom[1];
			width = geom[2];
			height = geom[3];

			for (int k = 0; k < shapes.length; k++) {
				shapes[k].getShapeRecord().getGroupInfo().setInGroup(false);
				shapes[k].placement = group.placement;

				int[] geomChild = shapes[k].getAnchor(false);
				geomChild[0] = (int) ((width * geomChild[0]) / 4000.0f + scaleX + 0.5);
				geomChild[1] = (int) ((height * geomChild[1]) / 4000.0f + scaleY + 0.5);
				geomChild[2] = (int) ((width * geomChild[2]) / 4000.0f + 0.5);
				geomChild[3] = (int) ((height * geomChild[3]) / 4000.0f + 0.5);
				shapes[k].setPosition(0, false, geomChild[0], geomChild[1], geomChild[2], geomChild[3]);
			}
		}

		// Children are cleared first so that detachShape, which recurses into a group's children,
		// does not remove the freed shapes.
		group.clearChildren();
		detachShape(group);
	}

	@Override
	public void removeAt(int index) {
		// Goes through detachShape, so registries and connector links are updated as well as the
		// list.
		detachShape(getShape(index));
	}

	public void removeShape(Shape shape) {
		// Behaves as deleteShape, including the group check and the type 25 exception.
		deleteShape(shape);
	}

	@Override
	public void clear() {
		// Context registries are emptied only by a top-level collection; a group's child
		// collection clears only its own list.
		if (!isGroupOwner()) {
			getContext().getImageDataList().clear();
			getContext().getGroups().clear();
			getContext().getConnectors().clear();
			getContext().getOptionButtons().clear();
			getContext().getControls().reset();
		}

		InnerList.clear();
	}

	void detachShapeAt(int index) {
		Shape shp = getShape(index);
		detachShape(shp);
	}

	void removeFromList(int index) {
		// Drops the list entry alone, with no registry or link cleanup.
		InnerList.remove(index);
	}

	void insertShape(int index, Shape shape) {
		// An index at or past the count appends instead of inserting.
		if (index >= getCount()) {
			ListHelpers.addAndGetIndex(InnerList, shape);
		} else {
			InnerList.add(index, shape);
		}
	}

	void removeShapeFromList(Shape shape) {
		InnerList.remove(shape);
	}

	void detachShapeById(int id) {
		// Stops at the first match; an unknown id changes nothing.
		for (Shape item : (Iterable<Shape>) this) {
			if (item.getId() == id) {
				detachShape(item);
				break;
			}
		}
	}

	/**
	 * Applies an insert of count units at flag to the context controls and image data, then to
	 * each shape's formula bytes over 0..length-1, including the linked formulas of list boxes
	 * (18) and combo boxes (20). A count of zero returns at once. The context parameter, not the
	 * field, goes to the adjusters.
	 */
	void adjustForInsert(int flag, int count, DrawingContext context, boolean arrayInsert) {
		if (count == 0) {
			return;
		}

		if (getContext().getControls().getCount() != 0) {
			getContext().getControls().adjustForInsert(flag, count);
		}

		if (getContext().getImageDataList().getCount() != 0) {
			getContext().getImageDataList().adjustForInsert(flag, count, context, arrayInsert);
		}

		for (Shape item : (Iterable<Shape>) this) {
			if (item.getFormula() != null) {
				byte[] stream = item.getFormula();
				ShapeDataAdjuster.insert(context, arrayInsert, flag, count, 0, 0, 0, stream.length - 1, stream);
			}

			switch (item.getMsoDrawingType()) {
			case 18: {
				ListBoxShape list = (ListBoxShape) item;
				if (list.getLinkedFormula() != null) {
					byte[] stream = list.getLinkedFormula();
					ShapeDataAdjuster.insert(context, arrayInsert, flag, count, 0, 0, 0, stream.length - 1, stream);
				}
			}
				break;
			case 20: {
				ComboBoxShape combo = (ComboBoxShape) item;
				if (combo.getLinkedFormula() != null) {
					byte[] stream = combo.getLinkedFormula();
					ShapeDataAdjuster.insert(context, arrayInsert, flag, count, 0, 0, 0, stream.length - 1, stream);
				}
			}

				break;
			}

			// Grouped shapes still have their formulas adjusted but skip their own
			// adjustForInsert.
			if (item.isInGroup()) {
				continue;
			}

			item.adjustForInsert(flag, count, context, arrayInsert);
		}
	}

	/**
	 * Matches adjustForInsert step for step, calling the delete adjusters instead, with the same
	 * early return on zero and the same skip for grouped shapes.
	 */
	void adjustForDelete(int flag1, int count, DrawingContext context, boolean arrayInsert) {
		if (count == 0) {
			return;
		}

		if (getContext().getControls().getCount() != 0) {
			getContext().getControls().adjustForDelete(flag1, count);
		}

		if (getContext().getImageDataList().getCount() != 0) {
			getContext().getImageDataList().adjustForDelete(flag1, count, context, arrayInsert);
		}

		for (Shape item : (Iterable<Shape>) this) {
			if (item.getFormula() != null) {
				byte[] stream = item.getFormula();
				ShapeDataAdjuster.delete(context, arrayInsert, flag1, count, 0, 0, 0, stream.length - 1, stream);
			}

			switch (item.getMsoDrawingType()) {
			case 18: {
				ListBoxShape list = (ListBoxShape) item;
				if (list.getLinkedFormula() != null) {
					byte[] stream = list.getLinkedFormula();
					ShapeDataAdjuster.delete(context, arrayInsert, flag1, count, 0, 0, 0, stream.length - 1, stream);
				}
			}
				break;
			case 20: {
				ComboBoxShape combo = (ComboBoxShape) item;
				if (combo.getLinkedFormula() != null) {
					byte[] stream = combo.getLinkedFormula();
					ShapeDataAdjuster.delete(context, arrayInsert, flag1, count, 0, 0, 0, stream.length - 1, stream);
				}
			}
				break;
			}

			if (item.isInGroup()) {
				continue;
			}

			item.adjustForDelete(flag1, count, context, arrayInsert);
		}
	}

	/**
	 * Removing the shape at index 2 sets endpoints equal to 2 to -1 and moves an endpoint of 5
	 * down to 4, so links still point at the same shapes once the list shrinks.
	 */
	private void adjustConnectorLinks(Shape shape) {
		int id = shape.getShapeIndex();

		for (Shape item : (Iterable<Shape>) this) {
			ShapeLink link = item.connection;
			if (link != null) {
				if (link.startShape == id) {
					link.startShape = -1;
				} else if (link.startShape > id) {
					link.startShape--;
				}

				if (link.endShape == id) {
					link.endShape = -1;
				} else if (link.endShape > id) {
					link.endShape--;
				}
			}
		}

	}

	void detachShape(Shape shape) {
		// Group children are detached first, depth first, before the group itself.
		if (shape.isGroup()) {
			FrameShape group = (FrameShape) shape;
			Shape[] children = group.getChildren();
			if (children != null && children.length != 0) {
				for (Shape child : children) {
					detachShape(child);
				}
			}
		}

		if (shape.isInGroup()) {
			FrameShape group = shape.getParentGroup();
			if (group.getChildList() != null) {
				for (int i = 0; i < group.getChildList().size(); i++) {
					if (group.getChildList().get(i) == shape) {
						group.getChildList().remove(i);
						break;
					}
				}
			}
		}

		adjustConnectorLinks(shape);
		InnerList.remove(shape);
		// Registry cleanup by type runs only when a DrawingContext owns the collection.
		if (owner instanceof DrawingContext) {
			switch (shape.getMsoDrawingType()) {
			case 5:
				context.getImageDataList().remove(((geometryShapeType) shape).getImageData());
				break;
			case 6:
				context.getConnectors().remove((ConnectorShape) shape);
				break;
			case 8: {
				GroupShape group = (GroupShape) shape;
				context.getGroups().remove(group);
				// Also drops the group's image entry, or only releases it while other shapes still
				// reference that id.
				deleteShapeById(group.getImageId());
			}
				break;
			case 20: {
				// Type 20 shapes lower the tree's drop-down counter by one.
				getTree().getDropDownCounter().setValue(getTree().getDropDownCounter().getValue() - 1);
			}
				break;
			case 24:
				context.getOleObjects().remove((OleObjectShape) shape);
				break;
			case 25:
				context.getControls().remove(((controlShapeType) shape)
						.getControl());
				break;
			case 11:
				context.getOptionButtons().remove((OptionButtonShape) shape);
				break;
			default:
				break;
			}
		}

		// A parent group left with no children is detached as well, so removing the last child of
		// nested groups can cascade upward.
		if (shape.isInGroup()) {
			FrameShape group = shape.getParentGroup();
			if (group.getChildList() == null || group.getChildList().size() == 0) {
				detachShape(group);
			}
		}
	}

	void deleteShapeById(int id) {
		// Id 0 means no image. Ids are 1-based, so id maps to picture store entry id-1.
		if (id == 0) {
			return;
		}

		// This runs after the shape has left the list, so its own reference no longer counts. An
		// unused entry is removed and later references shift down one place so they stay aligned.
		if (isShapeIdUsed(id)) {
			tree.getFactory().getPictureStore().getEntry(id - 1).release();
		} else {
			tree.getFactory().getPictureStore().removeAt(id - 1);
			removeReferencesTo(id);
		}
	}

	boolean isShapeIdUsed(int id) {
		// Only contexts with a worksheet and at least one shape are searched, and the search stops
		// at the first hit.
		boolean result = false;
		for (int i = 0; i < getDrawingContainer().getCount(); i++) {
			DrawingContext context = getDrawingContainer().getDrawingContext(i);
			if (context.getWorksheet() != null) {
				if (context.getShapes().getCount() > 0
						&& context.getShapes().containsShapeRef(id)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	boolean usesFillIndex(int id, Shape shp) {
		boolean flag = false;

		// The picture fill's imageIndex is zero-based and ids start at 1, so fill type 4 with
		// imageIndex 2 matches id 3.
		if (shp.properties != null && shp.properties.fill != null && shp.properties.fill.getFillType() == 4
				&& shp.getFill().getPictureFill().imageIndex + 1 == id) {
			flag = true;
		}

		return flag;
	}

	boolean containsShapeRef(int id) {
		for (Shape item : (Iterable<Shape>) this) {
			// Type 5 shapes defer to their image data; types 8 and 24 match on property 16644 when
			// it is nonzero, or on the fill; other types match only on the fill.
			switch (item.getMsoDrawingType()) {
			case 5: {
				geometryShapeType geoShape = (geometryShapeType) item;
				if (geoShape.getImageData().containsShapeRef(id)) {
					return true;
				}
			}
				break;
			case 8:
			case 24: {
				int p = item.getShapeRecord().getProperties().getIntValue(16644, 0);
				if (p != 0) {
					if (p == id) {
						return true;
					}
				}

				if (usesFillIndex(id, item)) {
					return true;
				}

			}
				break;
			default:
				if (usesFillIndex(id, item)) {
					return true;
				}
				break;
			}
		}

		return false;
	}

	void removeReferencesTo(int id) {
		// Walks every worksheet context of the container that has shapes, not only this
		// collection.
		for (int i = 0; i < getDrawingContainer().getCount(); i++) {
			DrawingContext context = getDrawingContainer().getDrawingContext(i);
			if (context.getWorksheet() != null && context.getShapes().getCount() > 0) {
				context.getShapes().shiftFillIndexes(id);
			}
		}

	}

	private void adjustFillIndex(int id, Shape item) {
		if (item.properties != null && item.properties.fill != null && item.properties.fill.getFillType() == 4) {
			ContentCell cell = item.getFill().getPictureFill();
			// For id 3, an imageIndex of 2 or more drops by one; -1 is left alone.
			if (cell.imageIndex != -1 && cell.imageIndex + 1 >= id) {
				cell.imageIndex--;
			}
		}
	}

	void shiftFillIndexes(int id) {
		for (Shape item : (Iterable<Shape>) this) {
			// Type 5 shapes are handled by their image data alone; the continue skips the fill
			// adjustment. For types 8 and 24, property 16644 shifts only when strictly greater
			// than id.
			switch (item.getMsoDrawingType()) {
			case 5: {
				geometryShapeType geoShape = (geometryShapeType) item;
				geoShape.getImageData().shiftFillIndexes(
						id);

				continue;
			}
			case 8:
			case 24: {
				int p = item.getShapeRecord().getProperties().getIntValue(16644, 0);
				if (p != 0) {
					if (p > id) {
						item.getShapeRecord().getProperties().setValue(16644, 0, Integer.valueOf(p - 1));
					}
				}
				adjustFillIndex(id, item);
			}
				break;
			default:
				adjustFillIndex(id, item);
				break;
			}
		}
	}

	/**
	 * Returns the tree's registration result for a shape without an id, or 0 when it already had
	 * one; the shape is appended either way.
	 */
	int addShapeWithData(Shape shp, byte[] data) {
		int result = 0;

		if (shp.getId() == 0) {
			++lastId;
			shp.setId(lastId);
			result = tree.registerShapeWithData(shp, data);
		}

		ListHelpers.addAndGetIndex(InnerList, shp);
		return result;
	}

	void appendShape(Shape shp) {
		// A shape that already has an id keeps it and is not registered again, so appending loaded
		// shapes uses up no ids.
		if (shp.getId() == 0) {
			++lastId;
			shp.setId(lastId);
			tree.registerShape(shp);
		}

		ListHelpers.addAndGetIndex(InnerList, shp);
	}

	/**
	 * Lists the shape without giving it an id or registering it with the tree.
	 */
	void attachShape(Shape shp, Stream stream) {
		ListHelpers.addAndGetIndex(InnerList, shp);
	}

	boolean isGroupOwner() {
		return owner instanceof ImageData;
	}

	boolean isDiagramOwner() {
		return owner instanceof HeaderFooter;
	}

	Object getOwner() {
		return owner;
	}

	DocumentModel getDrawingContainer() {
		return drawingContainer;
	}

	void remapResourceIds(HashMap resourceIds) {
		// Remaps the context's image data first, then each shape's formula bytes, linked formula
		// bytes and chart data.
		if (context.getImageDataList().getCount() > 0) {
			context.getImageDataList().remapResourceIds(
					resourceIds);
		}

		for (Shape item : (Iterable<Shape>) this) {
			if (item.getFormula() != null) {
				ShapeDataAdjuster.remap(item.getFormula(), 0, item.getFormula().length - 1,
						resourceIds, drawingContainer);
			}

			if (item.getLinkedFormula() != null) {
				ShapeDataAdjuster.remap(item.getLinkedFormula(), 0, item.getLinkedFormula().length - 1,
						resourceIds, drawingContainer);
			}

			if (item.getChartData() != null) {
				item.getChartData().remapResourceIds(resourceIds, getDrawingContainer());
			}
		}
	}

	DrawingContext getContext() {
		return context;
	}

	boolean hasMarkerShapes() {
		for (Shape item : (Iterable<Shape>) this) {
			if (item.getMsoDrawingType() == 19) {
				return true;
			}
		}

		return false;
	}

	/**
	 * For each shape it loads chart data when a source name is set, transforms type 5 image data,
	 * then replaces the formula, linked formula and extraFormula with the transformer's output;
	 * restoreData walks the same fields and decodes them with DataCodec.
	 */
	void transformData(DataTransformer transformer) {
		byte[] bunArray = null;
		ShapeCollection shapes = this;
		for (int i = 0; i < shapes.getCount(); i++) {
			Shape shape = shapes.getShape(i);
			
			if (shape.sourceName != null && !"".equals(shape.sourceName)) {
				if ( shape.getChartData() != null)
				{
					shape.getChartData().load( drawingContainer,  context,  shape.sourceName);
				}
			}
			if (shape.getMsoDrawingType() == 5) {
				geometryShapeType shapePart = (geometryShapeType) shape;
				shapePart.getImageData().transformData(transformer);
			}

			bunArray = shape.getFormula();
			if (bunArray != null) {
				shape.setFormula(transformer.transform(bunArray, 0));
			}

			bunArray = shape.getLinkedFormula();
			if (bunArray != null) {
				shape.setLinkedFormula(transformer.transform(bunArray, 0));
			}

			bunArray = shape.extraFormula;
			if (bunArray != null) {
				shape.extraFormula = transformer.transform(bunArray, 0);
			}
		}

	}

	void restoreData() {
		byte[] bunArray = null;
		ShapeCollection shapes = this;
		for (int i = 0; i < shapes.getCount(); i++) {
			Shape shape = shapes.getShape(i);

			if (shape.getMsoDrawingType() == 5) {
				geometryShapeType shapePart = (geometryShapeType) shape;
				shapePart.getImageData().restoreData();
			}

			bunArray = shape.getFormula();
			if (bunArray != null) {
				shape.setFormula(DataCodec.decode(bunArray, 0, 0, 0, false, null));
			}

			bunArray = shape.getLinkedFormula();
			if (bunArray != null) {
				shape.setLinkedFormula(DataCodec.decode(bunArray, 0, 0, 0, false, null));
			}

			bunArray = shape.extraFormula;
			if (bunArray != null) {
				shape.extraFormula = DataCodec.decode(bunArray, 0, 0, 0, false, null);
			}
		}

	}

	/**
	 * Builds an empty shape for a stored shape type and registers it the way the add methods do:
	 * OLE objects always, and image data, connectors, groups and option buttons only outside
	 * groups.
	 */
	Shape createShapeByType(int shapeType, int type) {
		Shape shape = null;

		switch (shapeType) {
		case 0:
			shape = new FrameShape(this);
			break;
		case 1:
			shape = new LineShape(this);
			break;
		case 2:
			shape = new RectangleShape(this);
			break;
		case 3:
			shape = new CurveShape(this);
			break;
		case 4:
			shape = new PolygonShape(this);
			break;
		case 5: {
			// The shape is the root shape of a new ImageData, and it is the ImageData that enters
			// the context list.
			ImageData imageData = new ImageData(getContext());
			shape = imageData.getRootShape();
			if (!isGroupOwner()) {
				context.getImageDataList().add(imageData);
			}
		}
			break;
		case 6:
			shape = new ConnectorShape(this);

			if (!isGroupOwner()) {
				getContext().getConnectors().add((ConnectorShape) shape);
			}
			break;
		case 7:
			shape = new FreeShape(this);
			break;
		case 8: {
			GroupShape group = new GroupShape(this);
			shape = group;
			if (!isGroupOwner()) {
				context.getGroups().add(group);
			}
		}
			break;
		case 11:
			shape = new OptionButtonShape(this);
			if (!isGroupOwner()) {
				getContext().getOptionButtons().add((OptionButtonShape) shape);
			}
			break;
		case 12:
			shape = new CheckBoxShape(this);
			break;
		case 14:
			shape = new BitmapShape(this);
			break;
		case 16:
			shape = new SpinnerShape(this);
			break;
		case 17:
			shape = new ScrollBarShape(this);
			break;
		case 18:
			shape = new ListBoxShape(this);
			break;
		case 19:
			shape = new ShadowShape(this);
			break;
		case 20:
			shape = new ComboBoxShape(this);
			break;
		case 24: {
			OleObjectShape oleShape = new OleObjectShape(this);
			shape = oleShape;

			(getDrawingContainer().oleCount)++;

			// The container counter is bumped and the object registered whatever isGroupOwner
			// reports.
			oleShape.setOleId(getDrawingContainer().oleCount);

			context.getOleObjects().add(oleShape);
		}
			break;
		default:
			// For unmapped shape types, type 1, 3, 19 or 20 selects rectangle, curve, polygon or
			// line; 4095 and any other value give a TextShape that carries the type.
			if (type != 4095) {
				switch (type) {
				case 1:
					shape = new RectangleShape(this);
					break;
				case 3:
					shape = new CurveShape(this);
					break;
				case 19:
					shape = new PolygonShape(this);
					break;
				case 20:
					shape = new LineShape(this);
					break;
				default:
					shape = new TextShape(this, type);
					break;
				}
			} else {
				shape = new TextShape(this, type);
			}
			break;
		}

		// Properties and parts are cleared, so the new shape carries none until they are set.
		shape.properties = null;
		shape.drawingPart = null;
		shape.embeddedPart = null;

		appendShape(shape);
		return shape;
	}

	@Override
	public Object get(int index) {
		return getShape(index);
	}

}
