/*
 * Chooses a single StrokeProvider when the class loads and forwards both static creation methods
 * to it. The extended provider is chosen only if ExtendedStroke can be instantiated reflectively;
 * otherwise every stroke is a plain BasicStroke. The extended provider itself falls back to
 * BasicStroke for simple untransformed strokes, and it also falls back, after tracing the
 * exception, when building an ExtendedStroke throws.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LineCap;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.StrokeJoin;
import com.belvovio.watermark.internal.c.a.s.internal.strokes.ExtendedStroke;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

public final class StrokeFactory {

	static {
		StrokeProvider strokeProviderTmp;
		try {
			// Use the extended stroke only if its class can be instantiated
			java.lang.Class cls = ExtendedStroke.class;
			// Calls the no-argument constructor only as a probe, and the instance is discarded.
			// Only Exception subclasses are caught, so an Error thrown here is not turned into the
			// basic fallback.
			cls.newInstance();
			strokeProviderTmp = new ExtendedStrokeFactory();

		} catch (Exception e) {
			strokeProviderTmp = new BasicStrokeFactory();
		}

		// Assigned once here. The field is package-visible and not final, so code in the same
		// package can still replace the provider.
		provider = strokeProviderTmp;
	}

	/**
	 * True for 1, 2, 3 and 0x11 through 0x14. In ExtendedStrokeFactory, a dashCap or startCap in
	 * this set keeps a stroke off the simple BasicStroke path.
	 */
	private static boolean isLegacyStrokeArg(int arg) {
		switch (arg) {
			case 0x14:
			case 0x13:
			case 0x12:
			case 0x11:
			case 0x3:
			case 0x1:
			case 0x2:
				return true;
			default:
				return false;
		}
	}

    interface StrokeProvider
    {
        Stroke createStroke(float width, int dashCap, int startCap, int endCap, float miterLimit, float[] dashArray, float phase,
            int dashCap2, AffineTransform affineTransform1, AffineTransform affineTransform2, int gradientModel, Graphics gr2d);
        Stroke createStrokeLegacy(float width, int dashCap, int startCap, int endCap, float miterLimit, float[] dashArray, float phase,
            AffineTransform affineTransform1, AffineTransform affineTransform2, int gradientModel);
    }

    static final class BasicStrokeFactory implements StrokeProvider
    {
        @Override
        public Stroke createStroke(float width, int dashCap, int startCap, int endCap, float miterLimit, float[] dashArray, float phase,
            int dashCap2, AffineTransform affineTransform1, AffineTransform affineTransform2, int gradientModel, Graphics gr2d)
        {
            // dashCap, dashCap2, both transforms, gradientModel and gr2d are ignored here.
            // startCap becomes the BasicStroke cap via LineCap.mapAnchor, and endCap becomes the
            // join via StrokeJoin.mapJoin.
            return new BasicStroke(width, LineCap.mapAnchor(startCap), StrokeJoin.mapJoin(endCap), miterLimit, dashArray, phase);
        }

        @Override
        public Stroke createStrokeLegacy(float width, int dashCap, int startCap, int endCap, float miterLimit, float[] dashArray, float phase,
            AffineTransform affineTransform1, AffineTransform affineTransform2, int gradientModel)
        {
            // Passes a dashCap2 of 0 and a null Graphics so that the legacy call shares the same
            // BasicStroke construction.
            return createStroke(width, dashCap, startCap, endCap, miterLimit, dashArray, phase, 0,
                affineTransform1, affineTransform2, gradientModel, null);
        }
    }

    static final class ExtendedStrokeFactory implements StrokeProvider
    {
        @Override
        public Stroke createStroke(float width, int dashCap, int startCap, int endCap, float miterLimit, float[] dashArray, float phase,
            int dashCap2, AffineTransform affineTransform1, AffineTransform affineTransform2, int gradientModel, Graphics gr2d)
        {
            // Simple untransformed strokes are served by BasicStroke
            if (dashCap2 == 0 && (dashArray == null || dashArray.length < 2) && gradientModel == 0
                && (affineTransform2 == null || affineTransform2.isIdentity())
                && (affineTransform1 == null || affineTransform1.isIdentity())
                && !isLegacyStrokeArg(dashCap) && !isLegacyStrokeArg(startCap))
            {
                // The simple path rescales the miter limit, for example 10 becomes 10 * 1.8 -
                // 0.799 = 17.201 and 1 becomes 1.001. Both fallback paths below pass the miter
                // limit unchanged.
                return new BasicStroke(width, LineCap.mapAnchor(startCap), StrokeJoin.mapJoin(endCap),
                    miterLimit * 1.8f - 0.799f, dashArray, phase);
            }

            try
            {
                // Unlike the BasicStroke paths, this receives the raw dashCap and startCap ints;
                // only the join is mapped first.
                return new ExtendedStroke(
                    width, dashCap, startCap, StrokeJoin.mapJoin(endCap), miterLimit, dashArray, phase,
                    dashCap2, affineTransform1, affineTransform2, gradientModel, gr2d);
            }
            catch (Exception e)
            {
                // Traces the failure and still returns a usable stroke, so drawing goes on with a
                // BasicStroke that lacks dashCap, transforms and gradient handling.
                Trace.traceException(e);
                return new BasicStroke(width, LineCap.mapAnchor(startCap), StrokeJoin.mapJoin(endCap),
                    miterLimit, dashArray, phase);
            }
        }

        @Override
        public Stroke createStrokeLegacy(float width, int dashCap, int startCap, int endCap, float miterLimit, float[] dashArray, float phase,
            AffineTransform affineTransform1, AffineTransform affineTransform2, int gradientModel)
        {
            try
            {
                // The legacy path has no simple-case shortcut: it always attempts ExtendedStroke
                // first and uses BasicStroke only if construction throws.
                return new ExtendedStroke(
                    width, dashCap, startCap, StrokeJoin.mapJoin(endCap), miterLimit, dashArray, phase,
                    affineTransform1, affineTransform2, gradientModel);
            }
            catch (Exception e)
            {
                Trace.traceException(e);
                return new BasicStroke(width, LineCap.mapAnchor(startCap), StrokeJoin.mapJoin(endCap),
                    miterLimit, dashArray, phase);
            }
        }
    }

    static StrokeProvider provider;

    public static Stroke createStroke(float width, int dashCap, int startCap, int endCap, float miterLimit, float[] dashArray,
        float dashOffset, int dashCap2, AffineTransform aTranslate1, AffineTransform aScale1, int flags2, Graphics gr2d)
    {
        // Forwards to whichever provider the static initializer chose. flags2 becomes the
        // gradientModel argument and aScale1 the second transform.
        return provider.createStroke(width, dashCap, startCap, endCap, miterLimit,
            dashArray, dashOffset, dashCap2, aTranslate1, aScale1, flags2, gr2d);
    }

    public static Stroke createStrokeLegacy(float lineWidth, int dashStyle, int startCap, int endCap, float miterLimit,
        float[] dashArray, float dashOffset, AffineTransform aTranslate1, AffineTransform aScale1, int flags2)
    {
        return provider.createStrokeLegacy(lineWidth, dashStyle, startCap, endCap, miterLimit,
            dashArray, dashOffset, aTranslate1, aScale1, flags2);
    }

}
