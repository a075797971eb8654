/*
 * Overwrites a file in place with pseudo-random bytes of the same total length, without deleting
 * it; returns false if the file is missing or any I/O fails.
 */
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

            long remaining = f.length();
            // The buffer is at most 64 KB, so a 150000-byte file is written as 65536, 65536 and
            // 18928 bytes; an empty file is truncated on open and left empty, still returning
            // true.
            byte[] data = new byte[(int) Math.min(remaining, 64 * 1024)];
            Random random = new Random();

            FileOutputStream out = new FileOutputStream(f.getAbsolutePath());

            while (remaining > 0) {
                random.nextBytes(data);
                int n = (int) Math.min(remaining, data.length);
                out.write(data, 0, n);
                remaining -= n;
            }
            out.close();
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
            return false;
        }
    }
}
