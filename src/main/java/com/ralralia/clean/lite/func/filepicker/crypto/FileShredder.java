package com.ralralia.clean.lite.func.filepicker.crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class FileShredder {

    public static boolean overwriteWithRandom(String fullFileName) {
        File f = new File(fullFileName);
        try {
            if (!f.exists()) {
                return false;
            }

            byte[] data = new byte[(int) f.length()];
            Random random = new Random();

            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) random.nextInt(2);
            }

            FileOutputStream out = new FileOutputStream(f.getAbsolutePath());

            out.write(data);
            out.close();
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
            return false;
        }
    }
}
