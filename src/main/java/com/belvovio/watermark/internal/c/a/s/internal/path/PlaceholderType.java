/*
 * Registers the named integer constants of a placeholder-type enumeration with the shared EnumBase
 * registry when the class loads; the class itself carries no state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Indicates the placeholder type. 
 
*/
public final class PlaceholderType extends EnumBase
{
	static
	{
		// The anonymous builder registers these constants once, at class load, with Integer as
		// their value type.
		register(new ConstantsBuilder(PlaceholderType.class, Integer.class) {
			{
				// The values run from 0 to 26 without gaps, with None as 0, the master and notes
				// kinds first, then the slide kinds.
				addConstant("None", 0L);
				addConstant("MasterTitle", 1L);
				addConstant("MasterBody", 2L);
				addConstant("MasterCenterTitle", 3L);
				addConstant("MasterSubTitle", 4L);
				addConstant("MasterNotesSlideImage", 5L);
				addConstant("MasterNotesBody", 6L);
				addConstant("MasterDate", 7L);
				addConstant("MasterSlideNumber", 8L);
				addConstant("MasterFooter", 9L);
				addConstant("MasterHeader", 10L);
				addConstant("NotesSlideImage", 11L);
				addConstant("NotesBody", 12L);
				addConstant("Title", 13L);
				addConstant("Body", 14L);
				addConstant("CenterTitle", 15L);
				addConstant("SubTitle", 16L);
				addConstant("VerticalTitle", 17L);
				addConstant("VerticalBody", 18L);
				addConstant("Object", 19L);
				addConstant("Graph", 20L);
				addConstant("Table", 21L);
				addConstant("ClipArt", 22L);
				addConstant("OrgChart", 23L);
				addConstant("Media", 24L);
				addConstant("VerticalObject", 25L);
				addConstant("Picture", 26L);
			}
		});
	}

	/**
	 * Private, so no other class can create instances.
	 */
	private PlaceholderType()
	{
	}
}
