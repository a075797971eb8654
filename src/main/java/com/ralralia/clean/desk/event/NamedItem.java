package com.ralralia.clean.desk.event;

/**
 * A package that was just installed: FloatService looks for its APK and its label. Nothing posts
 * it, so its name stays unset.
 */
public class NamedItem {

    private String name;

    public String getName() {
        return name;
    }

}
