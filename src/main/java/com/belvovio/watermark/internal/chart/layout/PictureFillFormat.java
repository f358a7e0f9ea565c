/*
 * Exposes a picture fill's dpi, fill mode, crop edges, fill settings and effect settings over a
 * lazily held PictureFillValue kept by the VersionedElement base. Getters read the lazy value when
 * it exists and otherwise return the matching field of PictureFillValue.defaultValue, so reading
 * never creates it. Setters call setIfChanged first, then write and notify only if a value exists.
 * refresh builds fresh FillSettings and EffectSettings and subscribes to both. Changes inside
 * either one, like changes made through the setters, reach notifyChanged and from there the change
 * listener.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.chart.layout.internal.runtime.ListenerSource;

/// <summary>
/// Represents a Picture fill format.
/// </summary>
public class PictureFillFormat extends VersionedElement implements FormatContainer<IPictureFillState>,
	IPictureFillFormat
{
	ChangeDelegate changeListener;
	/**
	 * The anonymous listener source's initializer assigns changeListener while the field
	 * initializers run, so notifyChanged has a delegate from construction on. changeListener has
	 * no initializer of its own that could reset it.
	 */
	final ListenerSource<ChangeDelegate> listenerSource = new
		ListenerSource<ChangeDelegate>() { { changeListener = new ChangeDelegateAdapter(this); } };

	/**
	 * Forwards change notices from the fill settings to notifyChanged; fillChangeHandler below
	 * does the same for the effect settings.
	 */
	private final ChangeHandler pictureChangeHandler = new ChangeHandler()
	{
		@Override
		public String getDelegateId() { return "Aspose.Slides.PictureFillFormat.OnPictureFillFormatChanged()"; }
		@Override
		public void onChanged() { notifyChanged(); }
	};
	private final ChangeDelegate fillChangeHandler = new ChangeDelegate()
	{
		@Override
		public String getDelegateId() { return "Aspose.Slides.PictureFillFormat.OnPictureFillFormatChanged()"; }

		@Override
		public void onChanged() { notifyChanged(); }
	};

	private FillSettings fillSettings;

	private EffectSettings effectSettings;

	PictureFillFormat(CellCollection container)
	{
		super(container);
	}

	@Override
	void refresh()
	{
		// Each call replaces both settings objects and subscribes the handlers to the new ones;
		// the two fields stay null until refresh first runs.
		fillSettings = new FillSettings(this);
		effectSettings = new EffectSettings(this);

		fillSettings.listenerSource.add(pictureChangeHandler);
		effectSettings.listenerSource.add(fillChangeHandler);
	}

	@Override
	Object getTarget()
	{
		return new PictureFillValue(getOwner(), fillSettings, effectSettings);
	}

	final PictureFillValue getPictureFill()
	{
		// Casts whatever the lazy holder stores; callers check hasValue or call ensureLoaded
		// before using it.
		return (PictureFillValue)getLazy().getValue();
	}

	@Override
	public final int getDpi()
	{
		if (getLazy().hasValue())
		{
			return getPictureFill().getDpi();
		}

		return PictureFillValue.defaultValue.getDpi();
	}

	@Override
	public final void setDpi(int value)
	{
		// setIfChanged receives the default and the new value. The write and the notice below
		// happen only when the holder has a value afterwards, and every setter in this class
		// follows the same order.
		getLazy().setIfChanged(PictureFillValue.defaultValue.getDpi(), value);
		if (getLazy().hasValue())
		{
			getPictureFill().setDpi(value);
			notifyChanged();
		}
	}

	@Override
	public final int getPictureFillMode()
	{
		if (getLazy().hasValue())
		{
			return getPictureFill().getPictureFillMode();
		}

		return PictureFillValue.defaultValue.getPictureFillMode();
	}

	@Override
	public final void setPictureFillMode(int value)
	{
		getLazy().setIfChanged(PictureFillValue.defaultValue.getPictureFillMode(), value);
		if (getLazy().hasValue())
		{
			getPictureFill().setPictureFillMode(value);
			notifyChanged();
		}
	}

	@Override
	public final IFillSettings getFillSettings()
	{
		// Marks the holder dirty on every call, read-only ones included, because the returned
		// settings object can be changed without going through this class.
		getLazy().markDirty();
		return fillSettings;
	}

	@Override
	public final float getCropLeft()
	{
		if (getLazy().hasValue())
		{
			return getPictureFill().getCropLeft();
		}

		return PictureFillValue.defaultValue.getCropLeft();
	}

	@Override
	public final void setCropLeft(float value)
	{
		getLazy().setIfChanged(PictureFillValue.defaultValue.getCropLeft(), value);
		if (getLazy().hasValue())
		{
			getPictureFill().setCropLeft(value);
			notifyChanged();
		}
	}

	@Override
	public final float getCropTop()
	{
		if (getLazy().hasValue())
		{
			return getPictureFill().getCropTop();
		}

		return PictureFillValue.defaultValue.getCropTop();
	}

	@Override
	public final void setCropTop(float value)
	{
		getLazy().setIfChanged(PictureFillValue.defaultValue.getCropTop(), value);
		if (getLazy().hasValue())
		{
			getPictureFill().setCropTop(value);
			notifyChanged();
		}
	}

	@Override
	public final float getCropRight()
	{
		if (getLazy().hasValue())
		{
			return getPictureFill().getCropRight();
		}

		return PictureFillValue.defaultValue.getCropRight();
	}

	@Override
	public final void setCropRight(float value)
	{
		getLazy().setIfChanged(PictureFillValue.defaultValue.getCropRight(), value);
		if (getLazy().hasValue())
		{
			getPictureFill().setCropRight(value);
			notifyChanged();
		}
	}

	@Override
	public final float getCropBottom()
	{
		if (getLazy().hasValue())
		{
			return getPictureFill().getCropBottom();
		}

		return PictureFillValue.defaultValue.getCropBottom();
	}

	@Override
	public final void setCropBottom(float value)
	{
		getLazy().setIfChanged(PictureFillValue.defaultValue.getCropBottom(), value);
		if (getLazy().hasValue())
		{
			getPictureFill().setCropBottom(value);
			notifyChanged();
		}
	}

	/**
	 * The shape the picture fill belongs to: the nearest shape up its owner chain, or null.
	 */
	final Shape3 getOwnerShape()
	{
		// One-element array used as an out parameter: resolve places the shape in slot 0.
		Shape3[] holder = new Shape3[1];
		ColorSourceResolver.resolve(getOwner(), holder);
		return holder[0];
	}

	/** The picture of the fill (a:blip), as the readers and writers name it. */
	final IFillSettings getPicture()
	{
		return getFillSettings();
	}

	final EffectSettings getEffectSettings()
	{
		getLazy().markDirty();
		return effectSettings;
	}

	final FloatRectangle getColorAt(int x, int y)
	{
		// ensureLoaded comes first because getPictureFill reads the lazy value directly.
		getLazy().ensureLoaded();
		return getPictureFill().getColorAt(x, y);
	}

	final void syncFrom(IPictureFillFormat source)
	{
		// Does nothing when neither side has a value; otherwise this side is loaded before
		// copying. source must be a VersionedElement, or the cast throws.
		if (getLazy().hasValue() || ((VersionedElement)source).getLazy().hasValue())
		{
			getLazy().ensureLoaded();
			getPictureFill().syncFrom(source);
		}
	}

	final void applyState(IFillState state)
	{
		getLazy().ensureLoaded();
		getPictureFill().applyState(state);
	}

	final void notifyChanged()
	{
		// Reads the field once into a local so that the null check and the call use the same
		// delegate.
		final ChangeDelegate changeListener = this.changeListener;

		if (changeListener != null)
		{
			changeListener.onChanged();
		}
	}
}
