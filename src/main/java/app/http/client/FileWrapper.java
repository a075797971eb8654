/*
 * Holds one upload's stream, file name and content type, and substitutes a fixed placeholder name
 * when none was set.
 */
package app.http.client;

import java.io.InputStream;

class FileWrapper {
    public InputStream stream;
    public String fileName;
    public String contentType;

    public String getFileName() {
        if (fileName != null) {
            return fileName;
        } else {
            return "nofilename";
        }
    }

}
