/*
 * Selects content-stream operators whose type matches a target operator. A traversal calls one
 * visit overload per operator, and each overload adds that operator to the selection list
 * inherited from SelectionVisitor when the target passes that overload's check. Most overloads
 * test the target with instanceof against the visited operator's own type. A few also accept
 * related targets: a TextObjectBeginAlt target for TextObjectBegin, any target
 * ContentOperator.isPaintOperator accepts for the paint overloads, and a PathOperator target for
 * SetFont and TextSetup. The class keeps only the target, so selections accumulate across every
 * operator visited.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.system.ObjectExtensions;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Visitor that collects the operators matching the type of the target operator.
 */
public final class ElementSelector extends SelectionVisitor implements ElementVisitor

{

    /**
     * The operator whose type is the pattern to match. Only the constructor sets it, and the
     * visited operators are what get selected, not this target.
     */
    private ContentOperator target;

    /**
     * The target should be non-null. The instanceof checks just fail on null, but the SetFont and
     * TextSetup overloads call target.getClass() and would throw a NullPointerException.
     */
    public ElementSelector(ContentOperator target) {
        this.target = target;
    }

    /**
     * Typical pattern: a ShowText operator is selected whenever the target is a ShowText or a
     * subtype. Operands are never compared, so two ShowText operators with different strings are
     * both selected.
     */
    @Override
    public void visit(ContentOperator.ShowText op) {

        if (target instanceof ContentOperator.ShowText)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.ShowTextAdjusted op) {

        if (target instanceof ContentOperator.ShowTextAdjusted)

            getSelected().add(op);
    }

    /**
     * Matches by exact runtime class rather than instanceof. The target's getClass() is compared
     * by identity with what TypeConverter.typeOf yields for PathOperator and for SetFont. A target
     * whose class is PathOperator thus selects every SetFont, and, through the same test in the
     * TextSetup overload, every TextSetup operator too.
     */
    @Override
    public void visit(ContentOperator.SetFont op) {

        if (target.getClass() == TypeConverter.typeOf(ContentOperator.PathOperator.class)

                || target.getClass() == TypeConverter.typeOf(ContentOperator.SetFont.class))

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.EndMarkedContent op) {

        if (target instanceof ContentOperator.EndMarkedContent)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.TextMove op) {

        if (target instanceof ContentOperator.TextMove)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.TextNextLine op) {

        if (target instanceof ContentOperator.TextNextLine)

            getSelected().add(op);
    }

    // A target without a name selects every operator of this type
    @Override
    public void visitXObject(ContentOperator.XObjectInvoke op) {

        // With a target named "Im1", an operator named "Im1" is selected and one named "Im2" is
        // not. The names are compared through Strings.areEqual, and the TypeConverter.tryCast of
        // the target is repeated for each read of its name.
        if (target instanceof ContentOperator.XObjectInvoke && (TypeConverter.tryCast(target, ContentOperator.XObjectInvoke.class).getName() == null || Strings.areEqual(TypeConverter.tryCast(target, ContentOperator.XObjectInvoke.class).getName(), op.getName())))

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetLineWidth op) {

        if (target instanceof ContentOperator.SetLineWidth)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetLineCap op) {

        if (target instanceof ContentOperator.SetLineCap)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetTextMatrix op) {

        if (target instanceof ContentOperator.SetTextMatrix)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetTextRise op) {

        if (target instanceof ContentOperator.SetTextRise)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetTextLeading op) {

        if (target instanceof ContentOperator.SetTextLeading)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.ConcatMatrix op) {

        if (target instanceof ContentOperator.ConcatMatrix)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetLineJoin op) {

        if (target instanceof ContentOperator.SetLineJoin)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.CurveTo op) {

        if (target instanceof ContentOperator.CurveTo)

            getSelected().add(op);
    }

    /**
     * Same exact-class test as the SetFont overload, with TextSetup in place of SetFont.
     */
    @Override
    public void visit(ContentOperator.TextSetup op) {

        if (target.getClass() == TypeConverter.typeOf(ContentOperator.PathOperator.class)

                || target.getClass() == TypeConverter.typeOf(ContentOperator.TextSetup.class))

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.BeginMarkedContentProperties op) {

        if (target instanceof ContentOperator.BeginMarkedContentProperties)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetMiterLimit op) {

        if (target instanceof ContentOperator.SetMiterLimit)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.BeginMarkedContent op) {

        if (target instanceof ContentOperator.BeginMarkedContent)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetDashPattern op) {

        if (target instanceof ContentOperator.SetDashPattern)

            getSelected().add(op);
    }

    /**
     * Rectangle and Rectangle2 are separate types, and each is matched only by a target of its own
     * type.
     */
    @Override
    public void visit(ContentOperator.Rectangle op) {

        if (target instanceof ContentOperator.Rectangle)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.Clip op) {

        if (target instanceof ContentOperator.Clip)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.ClipEvenOdd op) {

        if (target instanceof ContentOperator.ClipEvenOdd)

            getSelected().add(op);
    }

    /**
     * Besides a PaintXObject target, any target that ContentOperator.isPaintOperator accepts
     * selects this operator. The PaintShading, Paint and PaintNoFill overloads use the same rule,
     * so one target it accepts selects operators of all four kinds.
     */
    @Override
    public void visit(ContentOperator.PaintXObject op) {

        if (target instanceof ContentOperator.PaintXObject || ContentOperator.isPaintOperator(target))

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.PaintShading op) {

        if (target instanceof ContentOperator.PaintShading || ContentOperator.isPaintOperator(target))

            getSelected().add(op);
    }

    /**
     * SetRenderingIntent here and SetRenderIntent further down are distinct types, and each
     * selects only on a target of its own type.
     */
    @Override
    public void visit(ContentOperator.SetRenderingIntent op) {

        if (target instanceof ContentOperator.SetRenderingIntent)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.FillPath op) {

        if (target instanceof ContentOperator.FillPath)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.StrokePath op) {

        if (target instanceof ContentOperator.StrokePath)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetFlatness op) {

        if (target instanceof ContentOperator.SetFlatness)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetExtGState op) {

        if (target instanceof ContentOperator.SetExtGState)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetGraphicsState op) {

        if (target instanceof ContentOperator.SetGraphicsState)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.CurveToV op) {

        if (target instanceof ContentOperator.CurveToV)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.CurveToY op) {

        if (target instanceof ContentOperator.CurveToY)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.StrokeAlt op) {

        if (target instanceof ContentOperator.StrokeAlt)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.InlineImage op) {

        if (target instanceof ContentOperator.InlineImage)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.TextRender op) {

        if (target instanceof ContentOperator.TextRender)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.TextWordSpacing op) {

        if (target instanceof ContentOperator.TextWordSpacing)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.LineToOperator op) {

        if (target instanceof ContentOperator.LineToOperator)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.MoveToOperator op) {

        if (target instanceof ContentOperator.MoveToOperator)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.Image op) {

        if (target instanceof ContentOperator.Image)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.TextCharSpacing op) {

        if (target instanceof ContentOperator.TextCharSpacing)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.TextHorizontalScale op) {

        if (target instanceof ContentOperator.TextHorizontalScale)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SaveState op) {

        if (target instanceof ContentOperator.SaveState)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.RestoreState op) {

        if (target instanceof ContentOperator.RestoreState)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.Rectangle2 op) {

        if (target instanceof ContentOperator.Rectangle2)

            getSelected().add(op);
    }

    /**
     * SetColor and StrokeColorOperator are checked independently, so a SetColor target does not
     * select stroke-colour operators.
     */
    @Override
    public void visit(ContentOperator.SetColor op) {

        if (target instanceof ContentOperator.SetColor)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.StrokeColorOperator op) {

        if (target instanceof ContentOperator.StrokeColorOperator)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetFillColorSpace op) {

        if (target instanceof ContentOperator.SetFillColorSpace)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.CloseOperator op) {

        if (target instanceof ContentOperator.CloseOperator)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetStrokeColorSpace op) {

        if (target instanceof ContentOperator.SetStrokeColorSpace)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetColorSpace op) {

        if (target instanceof ContentOperator.SetColorSpace)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetGrayFill op) {

        if (target instanceof ContentOperator.SetGrayFill)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.TextLeading2 op) {

        if (target instanceof ContentOperator.TextLeading2)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetHorizontalText op) {

        if (target instanceof ContentOperator.SetHorizontalText)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetCharacterWidth op) {

        if (target instanceof ContentOperator.SetCharacterWidth)

            getSelected().add(op);
    }

    /**
     * A target of either TextObjectBegin or TextObjectBeginAlt selects TextObjectBegin operators.
     * The TextObjectBeginAlt overload at the end accepts only a TextObjectBeginAlt target, so the
     * match runs one way only.
     */
    @Override
    public void visit(ContentOperator.TextObjectBegin op) {

        if (target instanceof ContentOperator.TextObjectBeginAlt || target instanceof ContentOperator.TextObjectBegin)

            getSelected().add(op);
    }

    /**
     * Likewise, a TextObjectEnd or a TextObjectEndAlt target selects TextObjectEnd operators.
     */
    @Override
    public void visit(ContentOperator.TextObjectEnd op) {

        if (target instanceof ContentOperator.TextObjectEndAlt || target instanceof ContentOperator.TextObjectEnd)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.TextSegment op) {

        if (target instanceof ContentOperator.TextSegment2 || target instanceof ContentOperator.TextSegment)

            getSelected().add(op);
    }

    /**
     * A TextSegment2 target is accepted here and in the TextSegment and TextGroup2 overloads, so
     * it selects all three kinds.
     */
    @Override
    public void visit(ContentOperator.TextLine op) {

        if (target instanceof ContentOperator.TextSegment2 || target instanceof ContentOperator.TextLine)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.TextRendering op) {

        if (target instanceof ContentOperator.TextObjectEndAlt || target instanceof ContentOperator.BeginMarkedContentProperties)

            getSelected().add(op);
    }

    /**
     * Selected by a Paint target or by any target that isPaintOperator accepts, as in the other
     * paint overloads.
     */
    @Override
    public void visit(ContentOperator.Paint op) {

        if (target instanceof ContentOperator.Paint || ContentOperator.isPaintOperator(target))

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.PaintNoFill op) {

        if (target instanceof ContentOperator.PaintNoFill || ContentOperator.isPaintOperator(target))

            getSelected().add(op);
    }

    /**
     * A TextObjectEndAlt target is also accepted here and in the Glyph, Glyph2, GlyphAdvance and
     * GlyphRun overloads, so one such target selects all those kinds besides TextObjectEnd.
     */
    @Override
    public void visit(ContentOperator.TextGroup op) {

        if (target instanceof ContentOperator.TextObjectEndAlt || target instanceof ContentOperator.TextGroup)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.TextGroup2 op) {

        if (target instanceof ContentOperator.TextSegment2 || target instanceof ContentOperator.TextGroup2)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.Glyph op) {

        if (target instanceof ContentOperator.TextObjectEndAlt || target instanceof ContentOperator.Glyph)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.Glyph2 op) {

        if (target instanceof ContentOperator.TextObjectEndAlt || target instanceof ContentOperator.Glyph2)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.GlyphAdvance op) {

        if (target instanceof ContentOperator.TextObjectEndAlt || target instanceof ContentOperator.GlyphAdvance)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.GlyphRun op) {

        if (target instanceof ContentOperator.TextObjectEndAlt || target instanceof ContentOperator.GlyphRun)

            getSelected().add(op);
    }

    /**
     * Only a Stroke target selects Stroke operators; StrokePath and StrokeAlt have their own
     * separate checks.
     */
    @Override
    public void visit(ContentOperator.Stroke op) {

        if (target instanceof ContentOperator.Stroke)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.SetRenderIntent op) {

        if (target instanceof ContentOperator.SetRenderIntent)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.Annotate op) {

        if (target instanceof ContentOperator.Annotate)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.Shading op) {

        if (target instanceof ContentOperator.Shading)

            getSelected().add(op);
    }

    @Override
    public void visit(ContentOperator.Path op) {

        if (target instanceof ContentOperator.Path)

            getSelected().add(op);
    }

    /**
     * A TextObjectBegin target does not select TextObjectBeginAlt operators, the reverse of the
     * rule in the TextObjectBegin overload.
     */
    @Override
    public void visit(ContentOperator.TextObjectBeginAlt op) {

        if (target instanceof ContentOperator.TextObjectBeginAlt)

            getSelected().add(op);
    }


}
