/*
 * Keeps the file picker's folder-to-package settings in a properties file, seeding it from the
 * bundled file_picker_settings resource the first time and then loading it. listEntries flattens
 * the loaded properties into one PropertyEntry per package.
 */
package com.ralralia.clean.lite.func.filepicker.settings;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import com.ralralia.clean.lite.R;

public class PropertyStore {
    private Properties props;
    private File file;
    private Context context;

    public PropertyStore(Context context, File file) {
        this.props = new Properties();
        this.file = file;
        this.context = context;
        load();
    }

    /**
     * Returns the shared Properties, or null if copying or reading fails; calling it again adds to
     * the keys already loaded rather than replacing them.
     */
    public Properties load() {
        try {
            // The raw resource is copied only when the file is absent, so later edits to the file
            // are kept.
            if (!this.file.exists()) {
                this.file.createNewFile();
                InputStream in = this.context.getResources()
                        .openRawResource(R.raw.file_picker_settings);
                FileOutputStream out = new FileOutputStream(this.file);

                byte buf[] = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();
            }
            FileInputStream fis = new FileInputStream(this.file);
            props.load(fis);
            fis.close();
            return this.props;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public List<PropertyEntry> listEntries() {
        List<PropertyEntry> list = new ArrayList<>();

        Enumeration<?> em = props.propertyNames();
        if (em.hasMoreElements()) {

            while (em.hasMoreElements()) {
                String key = (String) em.nextElement();
                String value = props.getProperty(key);
                // A comma-separated value gives one entry per package under the same key, e.g.
                // 'a,b' yields two entries; spaces are kept and trailing empty parts are dropped.
                String[] values = value.split(",");
                for (int i = 0; i < values.length; i++) {
                    PropertyEntry entry = new PropertyEntry();
                    entry.setKey(key);
                    entry.setValue(values[i]);
                    list.add(entry);
                }
            }

        }

        return list;
    }

}
