package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Holds the primary and secondary formats, the name and the extension data of
 * a shape.
 */
class ShapeProperties extends Element2 implements ShapeContainer2 {
	FormatSet primary;
	FormatSet secondary;
	TrackableBox<String> names = new TrackableBox<String>();
	PropertyHolder extents;

	ShapeProperties() {
		init();
	}

	private void init() {
		primary = new FormatSet();
		secondary = new FormatSet();
		names = new TrackableBox<String>(null);
		extents = new PropertyHolder();
	}

	/**
	 * Copies the shape properties.
	 * 
	 * @param properties
	 *            The shape properties to copy.
	 */
	void copyFrom(ShapeProperties properties) {
		// A null source leaves every current value unchanged.
		if (properties == null)
			return;

		primary.copyFrom(properties.primary);
		secondary.copyFrom(properties.secondary);

		// The names are copied from a copy of the source box, not from the box itself.
		names.copyFrom(properties.names.copyBox());

		extents.copyFrom(properties.extents);
	}

	/**
	 * Loads the shape properties from a chart data source FontScheme.
	 * 
	 * @param properties
	 *            The chart data source FontScheme from which the properties
	 *            are to be loaded.
	 */
	void loadFrom(FontScheme properties) {
		super.loadElement(properties);

		// The name is set only when non-empty, so a null or empty name keeps the current value.
		names.setValueIf(!StringHelper.isNullOrEmpty(properties.getName()), properties, properties.getName());

		// The primary set is the major font (a:majorFont), the secondary the minor font (a:minorFont).
		primary.loadFrom(properties.getPrimaryFormat());
		secondary.loadFrom(properties.getSecondaryFormat());

		// The extension list is copied through copy(); none in the source clears this one.
		com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData extensionData =
				properties.getExtensions().getValue();
		extents.setData(extensionData != null ? extensionData.copy() : null);
	}

	@Override
	void writeTo(ColorContext context, ShapeListener listener) {
		throw new NotImplementedException();
	}

	@Override
	void writeDefaults(ColorContext context) {
		throw new NotImplementedException();
	}

	/**
	 * Determines whether the specified {@link ShapeProperties} is equal to
	 * the current {@link ShapeProperties}.
	 * 
	 * @param obj
	 *            The object to compare.
	 * 
	 * @return Returns <c>true</c> if the object is equal to the current
	 *         object; otherwise <c>false</c>.
	 */
	boolean isEqualTo(ShapeProperties obj) {
		if (obj == null)
			return false;
		// Equality compares the two formats and the name only. Extents are ignored.
		return this.primary.equalsTo(obj.primary) && this.secondary.equalsTo(obj.secondary) && TrackableBox.valuesEqual(this.names, obj.names);
	}

	/**
	 * Gets the drawing object's secondary shape properties.
	 * 
	 * @return The secondary shape properties.
	 */
	@Override
	public final ShapeSide getSecondary() {
		return secondary;
	}

	/**
	 * Gets the drawing object's primary shape properties.
	 * 
	 * @return The primary shape properties.
	 */
	@Override
	public final ShapeSide getPrimary() {
		return primary;
	}

	@Override
	boolean equalsElement(Element2 value) {
		// The value must be a ShapeProperties or null. Null compares as not equal.
		return this.isEqualTo((ShapeProperties) (value));
	}

	@Override
	void loadElement(Object data) {
		// The data must be a FontScheme, otherwise the cast throws.
		this.loadFrom((FontScheme) (data));
	}

	@Override
	void copyElement(Element2 value) {
		this.copyFrom((ShapeProperties) (value));
	}
}
