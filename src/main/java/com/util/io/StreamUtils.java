package com.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * Copies in to its end, then closes both streams. A null input copies nothing (the asset
     * NativeLoader asks for may be absent) and only the output is closed.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            if (in != null) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
            out.close();
        }
    }
}
