/*
 * Converts one attribute into a length operand. For references the kind and unit type decide the
 * result: pixels scale by 72 over the device resolution, and percentages apply to a base from
 * percentBase. Font-relative units read a font size or font metrics, and absolute units are tagged
 * with their unit name. Kind-3 array nodes go to the shared ResolverFactory together with this
 * converter. Every non-null result is wrapped in a ResolvedOperand.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dimensions;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.core.engine.pd.internal.nodes.ArrayNode;
import com.belvovio.watermark.internal.core.engine.pd.internal.sizing.Dimension;
import com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionHolder;
import com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionValue;
import com.belvovio.watermark.internal.core.engine.pd.internal.sections.Section;
import com.belvovio.watermark.internal.core.engine.pd.internal.calc.Combiner;
import com.belvovio.watermark.internal.core.engine.pd.internal.calc.IllegalValueException;
import com.belvovio.watermark.internal.core.engine.pd.internal.factories.ResolverFactory;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.LengthValue;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Operand;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.PercentLength;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.ResolvedOperand;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.UnitLength;
import com.belvovio.watermark.internal.core.engine.pd.internal.fonts.FontScale;
import com.belvovio.watermark.internal.core.engine.pd.internal.context.ResolveContext;
import com.belvovio.watermark.internal.core.engine.pd.internal.resolvers.OperandResolver;
import com.belvovio.watermark.internal.core.engine.pd.internal.metrics.Metrics;
import com.belvovio.watermark.internal.core.engine.pd.internal.metrics.MetricsProvider;
import com.belvovio.watermark.internal.util.TypeConverter;

public class LengthUnitConverter extends OperandResolver
{
	/**
	 * The factory instance is taken once, in the constructor, and reused for every array node.
	 */
	private final ResolverFactory delegate;

	public LengthUnitConverter(int priority)
	{
		super(priority);
		this.delegate = ResolverFactory.getInstance();
	}

	@Override
	protected Operand resolve(Attribute attribute, ResolveContext context)
	{
		Dimension base;
		switch (attribute.getKind())
		{
			case 1:
				AttributeReference reference = (AttributeReference)attribute;
				int propertyId = context.getElement().getPropertyId();
				switch (reference.getUnitType())
				{
					case 1:
					// Unit types 1 and 5 both take the pixel path and read the value as unit type
					// 5.
					case 5:
						// At a resolution of 96 the scale is 0.75, so 10px becomes 7.5 in scaled
						// units.
						float pixelScale = 72.0F / context.getElement().getDevice().getResolution();
						return UnitLength.scaled(reference.getFloatValue((short)5), "px", pixelScale);
					case 2:
						// The percentage is rounded to three decimals and then divided by 100, so
						// 12.5 becomes a fraction of 0.125.
						double fraction = MathHelper.round(reference.getFloatValue((short)2), 3, (short)1) / 100.0D;
						base = this.percentBase(context);
						if (base != null)
						{
							// Mode 0 multiplies straight away, so 0.125 of an amount of 200 gives
							// 25.
							if (base.getMode() == 0)
							{
								return LengthValue.fromNumber(fraction * base.getAmount());
							}

							// Only modes 0 and 1 are accepted; any other mode throws.
							if (base.getMode() != 1)
							{
								throw new IllegalValueException("Illegal percent dimension value");
							}

							if (TypeConverter.isInstance(base, DimensionHolder.class))
							{
								// A zero percentage returns zero without reading the base's
								// resolved value.
								if (fraction == 0.0D)
								{
									return UnitLength.ZERO;
								}

								DimensionValue resolved = ((DimensionHolder)base).getResolvedValue();
								// An absolute resolved base is turned into points now, so 0.5 of
								// 144pt gives 72pt. Otherwise the percentage is kept unresolved
								// with its base.
								if (resolved != null && resolved.isAbsolute())
								{
									return UnitLength.fromPoints(fraction * resolved.getPoints());
								}
							}

							return new PercentLength(fraction, base);
						}

						// With no base, the bare fraction is returned as a number.
						return LengthValue.fromNumber(fraction);
					case 3:
						// Property 76 takes its base from the parent context.
						DimensionValue fontSize;
						if (propertyId == 76)
						{
							fontSize = context.getParent().getProperty(76).asDimension();
						}
						else
						{
							fontSize = context.getProperty(76).asDimension();
						}

						// The em length is the reference value multiplied by the chosen font size.
						return (Operand)Combiner.multiply(LengthValue.fromNumber(reference.getFloatValue((short)3)), fontSize);
					case 4:
						FontScale scale;
						if (propertyId == 76)
						{
							// As with em, property 76 takes its font settings from the parent
							// context.
							scale = FontScale.from(context.getParent());
						}
						else
						{
							scale = FontScale.from(context);
						}

						MetricsProvider provider = context.getElement().getFontManager().getMetricsProvider();
						// Only the first font family is used when metrics are looked up.
						Metrics metrics = provider.getMetrics(scale.getFontFamilies(provider)[0], scale.fontStyle.getStyleValue(), scale.getFontSize());
						// The ex length is the value times the x-height, and it is tagged with the
						// "mpt" unit.
						float exLength = reference.getFloatValue((short)4) * metrics.getXHeight();
						return UnitLength.of(exLength, "mpt");
					case 6:
						return UnitLength.of(reference.getFloatValue((short)6), "cm");
					case 7:
						return UnitLength.of(reference.getFloatValue((short)7), "mm");
					case 8:
						return UnitLength.of(reference.getFloatValue((short)8), "in");
					case 9:
						return UnitLength.of(reference.getFloatValue((short)9), "pt");
					case 10:
						return UnitLength.of(reference.getFloatValue((short)10), "pc");
					case 19:
						// This unit is rounded to three decimals and multiplied by the root font
						// size of the target's root container, which must be a Section.
						return (Operand)Combiner.multiply(LengthValue.fromNumber(MathHelper.round(reference.getFloatValue((short)19), 3, (short)1)), ((Section)context.getTarget().getRootContainer()).getRootFontSize());
					case 20:
						// Unlike ex, this path always uses the current context's font, even for
						// property 76.
						FontScale charScale = FontScale.from(context);
						MetricsProvider charProvider = context.getElement().getFontManager().getMetricsProvider();
						Metrics charMetrics = charProvider.getMetrics(charScale.getFontFamilies(charProvider)[0], charScale.fontStyle.getStyleValue(), charScale.getFontSize());
						// The ch length is the value times the width of the '0' glyph.
						float chLength = reference.getFloatValue((short)20) * charMetrics.getCharWidth('0');
						return UnitLength.of(chLength, "mpt");
				}
			// A unit type not listed above falls through the inner switch into this case, so it
			// returns null, as kind 2 and unknown kinds do.
			case 2:
			default:
				return null;
			case 3:
				// A kind-3 attribute that is not an ArrayNode resolves to null.
				ArrayNode node = TypeConverter.asType(attribute, ArrayNode.class);
				if (node != null)
				{
					return this.delegate.resolveNode(node, context, this);
				}

				return null;
		}
	}

	@Override
	protected Operand wrap(Operand operand, ResolveContext context)
	{
		return new ResolvedOperand(operand);
	}
}
