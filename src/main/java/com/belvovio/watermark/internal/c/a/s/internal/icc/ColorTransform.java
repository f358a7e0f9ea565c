package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/** 
 Base class for color transforms.
*/
abstract class ColorTransform
{
	private IccProfileReader profile;
	private boolean reversed;
	private int renderingIntent;
	private boolean hasMatrix = false;
	private float[] scale = new float[3];
	private float[] offset = new float[3];

	public static ColorTransform create(IccProfileReader profile, boolean reversed, int renderingIntent)
	{
		ColorTransform transform = null;

		// Absolute colorimetric is looked up with the relative colorimetric tables
		int tableIntent = renderingIntent;
		// Only the tag lookup uses the remapped intent. setup still receives the original value,
		// so initMatrix sees intent 3 and applies the white point scaling.
		if (tableIntent == 3)
		{
			tableIntent = 1;
		}

		ProfileTag tag;
		if (reversed)
		{
			// The tag signature is the base signature plus the intent, so intent 1 asks for base +
			// 1. If that tag is missing, the base tag is used.
			tag = profile.findTag(TypeUtils.castToInt(TypeUtils.castToLong(1093812784L, 10) + TypeUtils.castToLong((long) tableIntent, 10), 10)); // AToBX tag
			if (tag == null)
			{
				tag = profile.findTag(1093812784); // AToB0 tag
			}

			if (tag != null)
			{
				// With a tag found, the data space picks the factory kind: three-channel spaces
				// get kind 1 and four-channel spaces get kind 2. Any other space throws, even
				// though a tag exists.
				switch (profile.getHeader().colorSpace)
				{
					case 860048466: // ColorSpace.ThreeColor:
					case 1129142560: // ColorSpace.Cmy:
					case 1212961568: // ColorSpace.Hls:
					case 1213421088: // ColorSpace.Hsv:
					case 1281450528: // ColorSpace.Lab:
					case 1282766368: // ColorSpace.Luv:
					case 1380401696: // ColorSpace.Rgb:
					case 1482250784: // ColorSpace.Xyz:
					case 1497588338: // ColorSpace.YCbCr:
					case 1501067552: // ColorSpace.Yxy:
						transform = TransformFactory.create(1, tag);
						break;
					case 876825682: // ColorSpace.FourColor:
					case 1129142603: // ColorSpace.Cmyk:
						transform = TransformFactory.create(2, tag);
						break;
					default:
						throw new NotSupportedException(StringHelper.format("Not supported ColorSpace: {0}", TypeUtils.toString(Integer.valueOf(profile.getHeader().colorSpace))));
				}
			}
		}
		else
		{
			tag = profile.findTag(TypeUtils.castToInt(TypeUtils.castToLong(1110589744L, 10) + TypeUtils.castToLong((long) tableIntent, 10), 10)); // BToAX tag
			if (tag == null)
			{
				tag = profile.findTag(1110589744); // BToA0 tag
			}

			if (tag != null)
			{
				// In the forward direction a tag is accepted only when the PCS is Lab or Xyz.
				switch (profile.getHeader().pcs)
				{
					case 1281450528: // ColorSpace.Lab:
					case 1482250784: // ColorSpace.Xyz:
						transform = TransformFactory.create(1, tag);
						break;
					default:
						throw new NotSupportedException(StringHelper.format("Wrong ColorSpace: {0}", TypeUtils.toString(Integer.valueOf(profile.getHeader().pcs))));
				}
			}
		}

		// If no transform is available then we need to fallback to a matrix or curves
		if (tag == null)
		{
			// Only Gray and Rgb have a fallback without a tag. Every other data space fails with
			// IccFormatException.
			switch (profile.getHeader().colorSpace)
			{
				case 1196573017: // ColorSpace.Gray:
					transform = TransformFactory.create(6, null);
					break;
				case 1380401696: // ColorSpace.Rgb:
					transform = TransformFactory.create(0, null);
					break;
				default:
					throw new IccException();
			}
		}

		// Reached when the factory returns null for the requested kind.
		if (transform == null)
		{
			throw new IccDataException();
		}

		// This must run before initMatrix, which reads profile, reversed and renderingIntent.
		transform.setup(profile, reversed, renderingIntent);
		return transform;
	}

	/**
	 * Intents 0 and 3 may enable the scale and offset step; any other intent leaves hasMatrix
	 * false. scale and offset are always three long, one entry per PCS channel.
	 */
	public void initMatrix()
	{
		switch (renderingIntent)
		{
			case 0: // IccPerceptualRenderingIntent.Perceptual:
				// The perceptual adjustment applies only when the header flags value is below
				// 67108864.
				if (TypeUtils.castToLong(profile.getHeader().flags, 10) < 67108864L)
				{
					hasMatrix = true;

					scale[0] = 0.9965153f;
					scale[1] = 0.9965269f;
					scale[2] = 0.9965208f;

					offset[0] = 0.0016800256f;
					offset[1] = 0.0017365766f;
					offset[2] = 0.0014350219f;

					// Forward undoes the reverse mapping x' = x*s + o as x = x'*(1/s) - o/s. For
					// channel 0, 1/0.9965153 gives about 1.003497, and the offset becomes about
					// -0.001686.
					if (!reversed)
					{
						// Invert the scale
						scale[0] = 1 / scale[0];
						scale[1] = 1 / scale[1];
						scale[2] = 1 / scale[2];

						// Adjust the offset
						offset[0] = -offset[0] * scale[0];
						offset[1] = -offset[1] * scale[1];
						offset[2] = -offset[2] * scale[2];
					}
				}
				break;

			case 3: // IccPerceptualRenderingIntent.AbsoluteColorimetric:
				// Check for media white point differing from PCS illuminant
				{
					// A missing media white point tag, or one of another type, throws
					// IccSignatureException. Equal white points leave hasMatrix false.
					ProfileTag tag = profile.findTag(2004119668); // tagMediaWhitePoint
					if (tag != null && TypeUtils.isInstance(tag, Tag.class))
					{
						Tag wtgpt = (Tag)tag;
						if (XyzValue.notEqual(wtgpt.peekXyz(), profile.getHeader().illuminant))
						{
							// Update transform to handle the difference in the white point coordinates
							hasMatrix = true;

							scale[0] = wtgpt.peekXyz().x / profile.getHeader().illuminant.x;
							scale[1] = wtgpt.peekXyz().y / profile.getHeader().illuminant.y;
							scale[2] = wtgpt.peekXyz().z / profile.getHeader().illuminant.z;

							if (!reversed)
							{
								// Invert the scale
								scale[0] = 1 / scale[0];
								scale[1] = 1 / scale[1];
								scale[2] = 1 / scale[2];
							}

							// The absolute adjustment is a pure per-channel scale, so the offset
							// is zero.
							offset[0] = 0;
							offset[1] = 0;
							offset[2] = 0;
						}
					}
					else
					{
						throw new IccSignatureException();
					}
				}
				break;
		}
	}

	/** 
	 Apply the color transform to the input.
	 @param input The values to transform.
	*/
	public abstract void transform(float[] input);

	private void setup(IccProfileReader profile, boolean reversed, int renderingIntent)
	{
		this.profile = profile;
		this.reversed = reversed;
		this.renderingIntent = renderingIntent;
	}

	/**
	 * Applies the matrix adjustment when the transform is not reversed.
    */
	protected void applyForward(float[] input)
	{
		// reversed decides which of applyForward and applyReverse is active, so the adjustment
		// runs at most once per direction.
		if (hasMatrix && !reversed)
		{
			applyCore(input);
		}
	}

	/**
	 * Applies the matrix adjustment when the transform is reversed.
    */
	protected void applyReverse(float[] input)
	{
		if (hasMatrix && reversed)
		{
			applyCore(input);
		}
	}

	private void applyCore(float[] input)
	{
		// Always false here, so both converters are called with the same flag.
		boolean usePcsSubstitute = false;

		// The scale is applied in XYZ, so Lab values are converted to XYZ first and back to Lab
		// afterwards. Every channel is clamped between the two conversions.
		if (this.profile.getHeader().pcs == 1281450528) // ColorSpace.Lab
		{
			if (useFallback())
			{
				ColorSpaceConverter.applyMatrixPath(input, usePcsSubstitute);
			}
			else
			{
				ColorSpaceConverter.convertLabToXyz(input, usePcsSubstitute);
			}
		}

		// Apply transform
		input[0] = (MathHelper.clamp01(input[0] * scale[0] + offset[0]));
		input[1] = (MathHelper.clamp01(input[1] * scale[1] + offset[1]));
		input[2] = (MathHelper.clamp01(input[2] * scale[2] + offset[2]));

		if (this.profile.getHeader().pcs == 1281450528) // ColorSpace.Lab
		{
			if (useFallback())
			{
				ColorSpaceConverter.applyLabPath(input, usePcsSubstitute);
			}
			else
			{
				ColorSpaceConverter.convertXyzToLab(input, usePcsSubstitute);
			}
		}
	}

	/**
	 Gets the input space for the color transform.
	*/
	public int getInputSpace()
	{
		// Reversed transforms read the data space and write the PCS. Forward transforms do the
		// opposite.
		return reversed ? profile.getHeader().colorSpace : profile.getHeader().pcs;
	}

	/**
	 Gets the output space for the color transform.
	*/
	public int getOutputSpace()
	{
		return reversed ? profile.getHeader().pcs : profile.getHeader().colorSpace;
	}

	/**
	 Returns the transfer curve tag with the specified curve signature.
	*/
	public TransferCurve getCurveTag(int curveSignature)
	{
		ProfileTag tag = profile.findTag(curveSignature);
		// Both a missing tag and a tag of another type throw IccSignatureException.
		if (tag == null || !TypeUtils.isInstance(tag, TransferCurve.class))
		{
			throw new IccSignatureException();
		}
		return (TransferCurve)tag;
	}

	/**
	 Returns a look-up table of inverse samples of the specified curve signature.
	*/
	public TransferCurve getCurveTable(int curveSignature)
	{
		TransferCurve tag = getCurveTag(curveSignature);

		// prepare must run before the curve is evaluated.
		tag.prepare();
		SampledCurve curve = new SampledCurve();
		curve.setSamples((new float[2048]));
		for (int i = 0; i < 2048; i++)
		{
			// Dividing by 2047 puts the first sample at input 0 and the last at exactly 1.0.
			curve.getSamples()[i] = tag.evaluateInverse(i / 2047.0F);
		}
		return curve;
	}

	public IccProfileReader getProfile()
	{
		return profile;
	}

	public boolean isReversed()
	{
		return reversed;
	}

	/**
	 Whether the fallback conversion path is used.
	*/
	public boolean useFallback()
	{
		// In this class this is always false, so applyCore takes the Lab/XYZ conversion branches.
		return false;
	}
}
