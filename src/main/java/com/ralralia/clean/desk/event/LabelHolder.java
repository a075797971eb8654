package com.ralralia.clean.desk.event;

/**
 * A package that was just removed: FloatService starts the leftovers scan for it. Nothing posts it,
 * so its name stays unset.
 */
public class LabelHolder {

    private String name;

    public String getName() {
        return name;
    }

}
