package com.ralralia.clean.desk.event;

/**
 * A package that was just installed: FloatService looks for its APK and its label. Posted by
 * PackageChangeReceiver.
 */
public class NamedItem {

    private String name;

    public NamedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
