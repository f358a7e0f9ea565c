/*
 * Holds render settings: metadata strings, level, mode, opacity, antialiasing, tiling, an optional
 * clip region, a parent owner and a kind flag. Level and mode are stored as setting values and
 * translated to internal codes through two static tables that the static initializer fills. Kind
 * is read back through three boolean queries.
 */
package com.belvovio.watermark.internal.cache.layout;

import com.belvovio.watermark.internal.cells.CalendarDate;
import com.belvovio.watermark.internal.util.ClipRegion;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import java.util.HashMap;

public class RenderSettings
{
	private static boolean enabled = false;
	
	private String title;
	private String subject;
	private String creator;
	private String keywords;

	/**
	 * With these defaults, level 3 and mode 3 both translate to code 4 through the tables below.
	 */
	private int level = 3;
	private int mode = 3;
	private int opacity = 50;
	private boolean antialias = true;
	private boolean tiled;
	private ClipRegion clipper = null;
	
	// maps setting values to internal codes
	private static HashMap levelMap = new HashMap();
	/**
	 * Modes 5 and 6 share code 6, so the mode code alone cannot tell them apart.
	 */
	private static HashMap modeMap = new HashMap();
	
	static
	{
		levelMap.put(0, 0);
		levelMap.put(1, 5);
		levelMap.put(2, 3);
		levelMap.put(3, 4);

		modeMap.put(0, 0);
		modeMap.put(1, 5);
		modeMap.put(2, 3);
		modeMap.put(3, 4);
		modeMap.put(4, 8);
		modeMap.put(5, 6);
		modeMap.put(6, 6);
	}
	
	public static boolean isEnabled()
	{
		return enabled;
	}

	public int getMode()
	{
		return mode;
	}
	
	public void setMode(int mode)
	{
		this.mode = mode;
	}
	
	public int getOpacity()
	{
		return opacity;
    }

	public boolean isAntialias()
	{
		return antialias;
	}
	
	public boolean isModeHigh()
	{
		// Modes 4, 5 and 6 count as high; the default mode 3 does not.
		switch (this.mode)
		{
		case 4:
		case 5:
		case 6:
			return true;
		default:
			return false;
		}
	}
	
	public int getLevelCode()
	{
		// Only levels 0 to 3 have entries. For example, level 2 gives code 3, while any other
		// level makes get return null and the unboxing throw NullPointerException.
		return((Integer)levelMap.get(level)).intValue();
	}

	public int getModeCode()
	{
		// For example, mode 4 gives code 8. setMode does not check its range, so a mode outside 0
		// to 6 has no entry and the unboxing throws NullPointerException.
		return((Integer)modeMap.get(mode)).intValue();
	}
		
	public boolean isTiled()
	{
		return tiled;
	}
	
	public ClipRegion getClipper()
	{
		return clipper;
	}

	public void setClipper(ClipRegion value)
	{
		clipper = value;
	}

	public String getTitle()
	{
		return title;
	}
	
	public void setTitle(String value)
	{
		title = value;
	}
	
	public String getSubject()
	{
		return subject;
	}
	
	public void setSubject(String value)
	{
		subject = value;
	}
	
	public String getKeywords()
	{
		return keywords;
	}
	
	public void setKeywords(String value)
	{
		keywords = value;
	}
	
	public String getCreator()
	{
		return creator;
	}
	
	public void setCreator(String value)
	{
		creator = value;
	}

	/**
	 * setKind takes any int. Kind 0 is the default, 1 and 2 are active, and any other value makes
	 * isDefault, isActive and isExclusive all false.
	 */
	private int kind = 0;

	public void setKind(int value)
	{
		kind = value;
	}
		
	private SettingsOwner parent;

	public SettingsOwner getParent()
	{
		return parent;
	}
	
	public void setParent(SettingsOwner value)
	{
		parent = value;
	}

	private Pen pen = null;

	public Pen getPen()
	{
		return pen;
	}

	private int index = -1;

	public int getIndex()
	{
		return index;
	}

	private CalendarDate context;
	
	public CalendarDate getContext()
	{
		return context;
	}

	private boolean closed = false;

	public boolean isClosed()
	{
		return closed;
	}
	
	public boolean isDefault()
	{
		return kind == 0;
	}
		
	/**
	 * Kind 2 is both active and exclusive, while kind 1 is active only.
	 */
	public boolean isActive()
	{
		return kind == 1 || kind == 2;
	}

	public boolean isExclusive()
	{
		return kind == 2;
	}
	
	public int flags = 0;
}
