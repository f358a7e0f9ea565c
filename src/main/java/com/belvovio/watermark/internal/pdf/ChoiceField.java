package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.ArrayList;
import java.util.List;
import com.belvovio.watermark.internal.pdf.Rectangle2;

/// Provide data in common for all choice fields.
public abstract class ChoiceField extends FormField implements bulletFormat
{
	/// Gets a value indicating whether this choice field supports selecting multiple options.
	/// @return true if multiple options can be selected; otherwise, false.
	public boolean getMultiSelect()
	{
		// 0x200000 is the MultiSelect bit (bit 22) of the choice field flags.
		return (getFlags(getEngineObject()) & 0x200000) != 0;
	}

	/// Gets the selected option.
	/// @return Selected option index. Is -1 if no option is selected.
	public int getSelected()
	{
		// V may hold either a single string or an array; for an array only its first entry decides
		// the selection.
		String stringValue = com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties.getString(getEngineDictionary(), "V");
		if (stringValue == null)
		{
			List value = com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties.getList(getEngineDictionary(), "V");
			if (value != null && value.size() > 0)
			{
				stringValue = TypeConverter.cast(value.get(0), String.class);
			}
		}

		OptionItem optionItem = getOptions().findByName(stringValue);
		// Returns -1 when V is absent, is an empty array, or names no known option.
		return stringValue != null && optionItem != null ? optionItem.getIndex() : -1;
	}

	/// Sets selected option.
	public void setSelected(int value)
	{
		// Indices here are 1-based: 1..size writes V, -1 clears it, and 0 or anything else leaves
		// V untouched.
		if (value > 0 && value <= getOptions().size())
		{
			setRawValue(getOptions().getItem(value).getValue());
		}
		else if (value == -1)
		{
			super.setRawValue(com.belvovio.watermark.internal.system.Strings.EMPTY);
		}

		// create the /I array of selected indices if it is missing
		if (!getEngineDictionary().containsKey("I"))
		{
			getEngineDictionary().add("I", new PdfArrayImpl(getEngineObject().getRoot()));
		}

		// Multi-select keeps /I sorted. Example: /I [0, 3] and value 3 inserts 2 at position 1,
		// giving [0, 2, 3].
		if (getMultiSelect())
		{
			boolean added = false;
			int index = 0;

			// insert the option index before the first greater index
			for (PdfEntry kidEntry : (Iterable<PdfEntry>) getEngineDictionary().get("I").toArray())
			{
				if (kidEntry.isNumber() && kidEntry.toNumber().intValue() > value - 1)
				{
					getEngineDictionary().get("I").toArray().insert(new PdfNameValue(value - 1), index);
					added = true;
					break;
				}

				index++;
			}

			// No greater entry was found, so index equals the array length and the entry is
			// appended.
			if (!added)
			{
				getEngineDictionary().get("I").toArray().insert(new PdfNameValue(value - 1), index);
			}

			// Where more than one option is chosen, V is the array of their values (12.7.4.4,
			// Table 231), in the order of I.
			if (getEngineDictionary().get("I").toArray().size() > 1)
			{
				PdfArrayImpl values = new PdfArrayImpl(getDictionary());
				for (PdfEntry chosen : (Iterable<PdfEntry>) getEngineDictionary().get("I").toArray())
				{
					int option = chosen.isNumber() ? chosen.toNumber().intValue() + 1 : 0;
					if (option >= 1 && option <= getOptions().size())
						values.add(new com.belvovio.watermark.internal.pdf.internal.objects.PdfReference(getDictionary(), getOptions().getItem(option).getValue()));
				}
				getDictionary().set("V", values);
			}
		}
		else
		{
			// clear all pre-existing indices
			while (getEngineDictionary().get("I").toArray().size() > 0)
			{
				// After this /I holds at most one 0-based index; -1 or an out-of-range value
				// leaves it empty.
				getEngineDictionary().get("I").toArray().removeAt(0);
			}

			if (value > 0 && value <= getOptions().size())
			{
				// append new index
				getEngineDictionary().get("I").toArray().add(new PdfNameValue(value - 1));
			}
		}
	}

	/// Gets selected items. In single select choice fields shall returns only 1 item if any item was selected.
	///  The selected item index may be -1 if no value selected. In this case array cannot be empty.
	public int[] getSelectedItems()
	{
		int[] selectedIndices = null;

		if (getMultiSelect())
		{

			String stringValue = null;
			List listValue = null;
			stringValue = com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties.getString(getEngineDictionary(), "V");
			if (stringValue != null)
			{
				listValue = new ArrayList();
				listValue.add(stringValue);
			}
			else
			{
				listValue = GenericList.fromList(com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties.getList(getEngineDictionary(), "V"));
			}

			if (listValue != null)
			{
				// Result follows V order; a V entry naming no option becomes -1.
				selectedIndices = new int[listValue.size()];
				for (int i = 0; i < listValue.size(); i++)
				{
					Object value = listValue.get(i);
					String strValue = value.toString();
					OptionItem optionItem = getOptions().getByName(strValue);
					if (optionItem != null)
					{
						selectedIndices[i] = optionItem.getIndex();
					}
					else
					{
						selectedIndices[i] = -1;
					}
				}
			}
		}
		else
		{
			// Single-select always yields exactly one element, possibly -1.
			selectedIndices = new int[] {
				getSelected()
			};
		}

		return selectedIndices;
	}

	/// Provides options for the listbox and combo box.
	public OptionCollection getOptions()
	{
		// Created once on first use and cached for the field's lifetime.
		if (options == null)
		{
			options = new OptionCollection(new PdfPageCollection(getEngineDictionary(), this));
		}

		return options;
	}

	private OptionCollection options = null;

	ChoiceField(AnnotationSource source, Annotation annotation)
	{
		super(source, annotation);
	}
	
	ChoiceField()
	{
	}

	public ChoiceField(Page page, Rectangle2 rect)
	{
		super(page, rect);
	}

	public void addOption(String option)
	{
		getOptions().setName(option);

		// Regenerates the appearance so the rendered field shows the added option.
		updateAppearances();
	}

	@Override
	public String getValue()
	{
		return super.getValue();
	}

	@Override
	public void setValue(String value)
	{
		// search option with such name
		OptionItem optionItem = getOptions().findByName(value);
		// A matching option name goes through setSelected so /I stays consistent with V. Free text
		// instead removes /I, so no stale indices contradict V.
		if (optionItem != null)
		{
			setSelected(optionItem.getIndex());
		}
		else
		{
			setRawValue(value);

			// drop the selected indices
			getEngineDictionary().remove("I");

			// The text entered (an editable combo box, Ff bit 19, Table 232) is what its
			// widgets show now (12.7.3.3).
			updateAppearances();
		}
	}
}
