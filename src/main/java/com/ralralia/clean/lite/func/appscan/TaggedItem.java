/*
 * A keyed row with a title, an index and checked, selectable and hidden flags. Equality and hash
 * use only key, which must be non-null.
 */
package com.ralralia.clean.lite.func.appscan;

public class TaggedItem
{
	public String key;
	public String title;
	public int index;
	public boolean checked;
	public boolean selectable;
	public boolean hidden;
	
	@Override
	public boolean equals(Object obj)
	{
		if ((obj != null) && (obj instanceof TaggedItem))
		{
			TaggedItem other = (TaggedItem) obj;
			return this.key.equals(other.key);
		}
		return false;
	}
	
	@Override
	public int hashCode()
	{
		return key.hashCode();
	}
}
