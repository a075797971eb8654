/*
 * Identifies a component by package and class name, with an enabled flag carried alongside.
 */
package com.ralralia.clean.lite.func.appscan;

import java.io.Serializable;

public class ItemKey implements Serializable
{
    public String packageName;
    public String className;
    public boolean enabled;

    public ItemKey(String packageName, String className, boolean enabled)
    {
        this.packageName = packageName;
        this.className = className;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof ItemKey)
        {
            ItemKey item = (ItemKey) o;
            // Ignores enabled, so the same component enabled and disabled counts as one key in a
            // Set.
            return packageName.equals(item.packageName) && className.equals((item.className));
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes the two names joined together, which stays consistent with equals comparing both
        // names.
        return (packageName + className).hashCode();
    }
}
