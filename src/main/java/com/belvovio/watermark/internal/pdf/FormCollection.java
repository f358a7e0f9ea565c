/*
 * Keeps an ordered list and a name-keyed map of the form XObjects in a page's resource dictionary,
 * and keeps both in step with that dictionary as forms are added or deleted. The constructor scans
 * the dictionary keys and registers each stream entry whose Subtype is Form as a raw entry.
 * getOrCreateForm and the iterator wrap raw entries into Appearance objects when they are read.
 * delete removes a form from the caches, from the page contents and from the resources, in that
 * order.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.pdf.internal.collections.PdfCollection;
import com.belvovio.watermark.internal.pdf.internal.collections.PdfIterator;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.util.Iterator;

public final class FormCollection implements PdfCollection
{
	private Object syncRoot = new Object();
	
	/**
	 * May be null; the constructor then leaves both caches empty, and hasForm returns false.
	 */
	private PdfDictionary resources;
	
	PageResources page;
	/**
	 * Holds raw dictionary entries or Appearance objects; formsByName maps each name to the same
	 * object reference, until getOrCreateForm replaces the map value with a wrapper.
	 */
	private GenericList<Object> forms;
	
	private GenericDictionary<String, Object> formsByName;
	
	@Override
	public int size()
	{
		return forms.size();
	}
	
	@Override
	public Object getSyncRoot()
	{
		return syncRoot;
	}
	
	FormCollection(PageResources page, PdfDictionary resources)
	{
		this.page = page;
		this.resources = resources;
		this.forms = new GenericList<>();
		this.formsByName = new GenericDictionary<>();
		
		// With no resources there is nothing to scan.
		if (resources == null) return;
		
		// Collect the forms that are already in the resources.
		Iterator iterator = resources.getKeys().iterator();
		while (iterator.hasNext()) registerForm((String) iterator.next());
	}
	
	/**
	 * A name already present is overwritten in the resources and the map, while the list gains a
	 * second item.
	 */
	public void addForm(Appearance form)
	{
		String name = form.getName();
		
		// If new form is not named, we need to generate unique name.
		if (name == null)
		{
			name = generateFormName();
			form.setName(name);
		}
		
		resources.put(name, form.getSource());
		formsByName.put(name, form);
		forms.addItem(form);
	}
	
	public void delete(String name)
	{
		// Cleanup the cache.
		for (int i = 0; i < forms.size(); i++)
		{
			// Matches by reference against the cached map value, so this must run before the map
			// entry is removed below; only the first match is removed.
			if (forms.get_Item(i) == formsByName.get(name))
			{
				forms.removeAt(i);
				break;
			}
		}
		
		formsByName.removeItemByKey(name);
		// Cleanup the usages of the form in the contents.
		if (page.getParent() != null)
		{
			// Getting the selector over the form usage.
			ElementSelector selector = new ElementSelector(new ContentOperator.XObjectInvoke(name));
			// The selector collects every XObject invoke operator in the parent contents that
			// names this form, and each one is then deleted by its index.
			page.getParent().apply(selector);
			// Removing the selected operators.
			for (Object op : selector.getSelected())
			{
				page.getParent().delete(((ContentOperator)op).getIndex());
			}
		}
		// Cleanup the resources.
		resources.removeKey(name);
	}
	
	public Appearance getForm(String name)
	{
		return getOrCreateForm(name);
	}

	/** The same as getForm. */
	public Appearance get(String name)
	{
		return getForm(name);
	}
	
	/**
	 * Tries "Fm" followed by a number, starting at the count of cached forms and counting up until
	 * neither the cache nor the dictionary holds that name; for example, with 2 cached forms and
	 * Fm2 already a key, Fm2 is skipped and Fm3 is returned.
	 */
	private String generateFormName()
	{
		int size = formsByName.size();
		PdfDictionary dictionary = getResources();
		String name = Strings.EMPTY;
		for (int i = 0; i <= dictionary.getKeys().size(); i++)
		{
			name = Strings.concat(new Object[]{"Fm", Integer.valueOf(size)});
			if (!formsByName.containsKey(name) && !dictionary.containsKey(name))
			{
				break;
			}
			size++;
		}
		return name;
	}
	
	private void registerForm(String name)
	{
		PdfDictionary dictionary = getResources();
		// Only stream entries are considered; other entry kinds are skipped.
		PdfStream stream = dictionary.findEntry(name).getStream();
		if (stream != null)
		{
			PdfEntry subtype = stream.findEntry("Subtype");
			if (subtype != null && "Form".equals(subtype.getName()))
			{
				forms.addItem(dictionary.getEntry(name));
				// Maps the name to the exact object just added to the list, so both caches share
				// one reference.
				formsByName.addItem(name, forms.get_Item(forms.size() - 1));
			}
		}
	}
	
	/**
	 * Returns null for unknown names; a raw cached value is wrapped once and the wrapper replaces
	 * it in the map, but not in the list.
	 */
	private Appearance getOrCreateForm(String name)
	{
		if (formsByName.get(name) == null)
		{
			return null;
		}
		
		Appearance form = TypeConverter.tryCast(formsByName.get(name), Appearance.class);
		if (form == null)
		{
			PdfDocument.attachMap(TypeConverter.tryCast(getResources(), PdfDictionary.class), formsByName);
			// Wrap the raw entry into a form and cache it.
			form = new Appearance(TypeConverter.tryCast(formsByName.get(name), AnnotationSource.class));
			formsByName.put(name, form);
		}
		
		return form;
	}
	
	@Override
	public void copyTo(SystemArray array, int index)
	{
		// Only Object[] or Appearance[] backing arrays are accepted; forms are then written from
		// index onward in iteration order.
		if (TypeConverter.getType(array.getValue().getClass()) != TypeConverter.getType(Object[].class) &&
				TypeConverter.getType(array.getValue().getClass()) != TypeConverter.getType(Appearance[].class))
		{
			throw new ArgumentException("Array can be only Object[] or XForm[].");
		}
		// Copy all the forms into the array.
		Iterator iterator = iterator();
		while (iterator.hasNext())
		{
			array.setValueAt((Appearance) iterator.next(), index++);
		}
		
		PdfDocument.copyFormsTo(getResources(), array);
	}
	
	@Override
	public Iterator iterator() {
		return createIterator();
	}
	
	@Override
	public PdfIterator createIterator() {
		return new FormIterator(this, forms);
	}
	
	/**
	 * hasNext both checks and advances the position, and next reads the current item without
	 * moving, so hasNext must be called exactly once before each next; calling it twice skips an
	 * item.
	 */
	private static class FormIterator implements PdfIterator
	{
		
		private GenericList<Object> items;
		private int index = -1;
		private FormCollection owner;
		
		public FormIterator(FormCollection owner, GenericList<Object> items)
		{
			this.items = items;
			this.owner = owner;
		}
		
		@Override
		public boolean hasNext()
		{
			// index + 2 is the 1-based position of the item hasNext is about to reach; for
			// example, it is 1 before the first item.
			if (PdfDocument.isAfterLimit(owner.getResources(), index + 2))
			{
				return false;
			}
			return ++index < items.size();
		}
		
		@Override
		public void reset()
		{
			index = -1;
		}
		
		@Override
		public Object next()
		{
			PdfDocument.validateIndex(owner.getResources(), index + 1);
			
			// Raw entries get a fresh Appearance on every read; the wrapper is not stored back
			// into the list.
			Appearance form = TypeConverter.tryCast(items.get_Item(index), Appearance.class);
			if (form == null)
			{
				form = new Appearance(TypeConverter.tryCast(items.get_Item(index), AnnotationSource.class));
			}
			
			return form;
		}
		
		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}
	
	private PdfDictionary getResources()
	{
		return resources;
	}
	
	/**
	 * Checks the resource dictionary directly rather than the caches, and requires a dictionary
	 * entry whose Subtype name is Form; any missing step returns false.
	 */
	public boolean hasForm(String formName)
	{
		if (getResources() == null)
		{
			return false;
		}
		
		if (formName == null)
		{
			return false;
		}
		
		if (!getResources().containsKey(formName))
		{
			return false;
		}
		
		PdfDictionary formDictionary = getResources().getEntry(formName).getDictionary();
		if (formDictionary == null)
		{
			return false;
		}
		
		if (!formDictionary.containsKey("Subtype"))
		{
			return false;
		}
		
		PdfBoolean subtype = formDictionary.getEntry("Subtype").toName();
		if (subtype == null)
		{
			return false;
		}
		return "Form".equals(subtype.getValue());
	}
}
