/*
 * Builds java.awt fonts for text records. Attributes come from a FontSpec: family, size, weight,
 * posture, kerning and an optional width ratio. The class also keeps underline, strike-through and
 * effect flags, and derives a rotated variant from the escapement. applyToGraphics later installs
 * either the plain or the rotated font on the portion's Graphics.
 */
package com.belvovio.watermark.internal.metafile.emf;

import com.belvovio.watermark.internal.util.TypeConverter;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

final class TextFont 
{
	
	Font font;
	
	Font rotatedFont;
	
	String familyName;
	
	int familyId;
	
	boolean underline;
	
	boolean strikeThrough;
	
	boolean hasShadow=false;
	
	boolean hasOutline=false;
	
	boolean hasEmboss=false;
	
	float spacing;

	
	/**
	 * Buckets a numeric weight into TextAttribute steps: below 300 extra light, below 400
	 * demilight, below 500 regular, below 600 medium, below 700 demibold, below 800 bold, below
	 * 900 extra bold, otherwise ultrabold. For example, 550 gives MEDIUM.
	 */
	static Float weightToAttribute(int weight) 
	{
		if( weight<400 ) 
		{
			if( weight<300 ) 
			{
				return TextAttribute.WEIGHT_EXTRA_LIGHT;
			}

			return TextAttribute.WEIGHT_DEMILIGHT;
		}

		if( weight<700 ) 
		{
			if( weight<500 ) 
			{
				return TextAttribute.WEIGHT_REGULAR;
			}

			if( weight<600 ) 
			{
				return TextAttribute.WEIGHT_MEDIUM;
			}

			return TextAttribute.WEIGHT_DEMIBOLD;
		} 

		if( weight<800 ) 
		{
			return TextAttribute.WEIGHT_BOLD;
		}

		if( weight<900 ) 
		{
			return TextAttribute.WEIGHT_EXTRABOLD;
		}

		return TextAttribute.WEIGHT_ULTRABOLD;
	}

	
	TextFont(TextPortion portion, ThemeContext ts) 
	{
		applyStyle(portion,ts.fontSpec,ts);
	}

	
	TextFont(TextPortion portion,FontSpec fs) {
		applyStyle(portion,fs,null);
	}
	

	private void applyStyle(TextPortion portion,FontSpec fs, ThemeContext ts) 
	{
		spacing=fs.spacingTenths/10.0f;
		// Both values are stored in tenths. The result is passed to getRotateInstance, which reads
		// it as radians.
		float rotation=(fs.escapementTenths-fs.spacingTenths)/10.0f;

		switch(fs.effect) 
		{
			case 3: hasShadow=true; break;
			case 4: hasOutline=true; break;
			case 5: hasEmboss=true; break;
		}

		Map<TextAttribute,Object> a = new HashMap<TextAttribute,Object>();
		familyId=TypeConverter.mapCharset(fs.charSet,6);
		familyName=fs.faceName;
		Float size=null;
		if( familyName==null ) 
		{
			// Without a face name, the portion supplies one from the mapped charset id and the
			// fallback setting.
			familyName=portion.lookupFontName(familyId,fs.useFallback);
		}
		if( familyName=="" ) 
		{
			// no face name: derive a generic family from the pitch-and-family byte
			String suggestedFamily="";
			// Only the high nibble is used. 0x00, or any value above 0x50, leaves the family
			// empty.
			switch(fs.pitchAndFamily&0xF0) {
				case 0x00: break;
				case 0x10:
					suggestedFamily="serif";
					break;

				case 0x20:
					suggestedFamily="sansserif";
					break;

				case 0x30:
					suggestedFamily="monospaced";
					break;

				case 0x40:
					suggestedFamily="script";
					break;

				case 0x50:
					suggestedFamily="decorative";
					break;
			}
			a.put(TextAttribute.FAMILY,suggestedFamily);
			familyName=suggestedFamily;

		} 
		else 
		{
			a.put(TextAttribute.FAMILY, familyName);
		}

		// A positive height is divided by 1.2, so 24 gives 20. A negative height is negated, so
		// -12 gives 12. Zero leaves SIZE unset and the font keeps its default size.
		if(fs.height>0) 
		{
			size=new Float(fs.height/1.2f);
		} else if(fs.height<0) {
			size=new Float(-fs.height);
		}

		if( size!=null ) 
		{
			a.put(TextAttribute.SIZE, size);
		}

		// Weight 0 leaves WEIGHT unset, keeping the font's default weight.
		if( fs.weight!=0 ) 
		{
			a.put(TextAttribute.WEIGHT, weightToAttribute(fs.weight));
		}

		if( fs.italic!=0 ) 
		{
			a.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE );
		} else {
			a.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR );
		}

		a.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);

		underline=fs.underlineFlag!=0;
		strikeThrough=fs.strikeFlag!=0;
		
		font=new java.awt.Font(a);
		// FontMetrics.getWidths gives the advances of the first 256 characters. The requested
		// width divided by their average becomes the WIDTH attribute, so width 5 with an average
		// of 10 gives 0.5. The font is then rebuilt with it.
		if( fs.width!=0&&size!=null ) 
		{
			int[] widths=portion.getGraphics().getFontMetrics(font).getWidths();
			float averageWidth=0;
			for( int i=0; i<widths.length; ++i ) 
			{
				averageWidth+=(float)widths[i];
			}
			averageWidth/=(float)(widths.length);
			a.put(TextAttribute.WIDTH, new Float(fs.width/averageWidth));
			font=new java.awt.Font(a);
		}

		// Rotations of 0.05 or less reuse the unrotated font.
		if( Math.abs(rotation)>0.05 ) 
		{
			rotatedFont=font.deriveFont(AffineTransform.getRotateInstance(rotation));
		} else {
			rotatedFont=font;
		}
	}
	

	/**
	 * Builds a font directly from name, style and point size, with no spacing, no rotation and
	 * familyId 1.
	 */
	TextFont(String name, int style, int size) 
	{
		spacing=0;
		rotatedFont=font=new java.awt.Font(name, style, size);
		this.familyName=name;
		familyId=1;
	}

	
	void applyToGraphics(TextPortion portion, int font) 
	{
		// Mode 2 selects the rotated font. Any other value selects the plain one.
		java.awt.Font f=font==2 ? rotatedFont : this.font;
		portion.getGraphics().setFont(f);
	}
	
}
