/*
 * Reads an HTTP entity fully into memory in 1 KB chunks and reports progress after each chunk and
 * once more when done. It then decodes the bytes as a string. A null entity gives null.
 */
package app.http.client.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class ResponseReader {
    public  Object readEntity(HttpEntity entity, ProgressListener listener, String charset) throws IOException {

        if (entity != null) {
            ByteArrayOutputStream arrOut = new ByteArrayOutputStream();

            byte[] data = new byte[1024];
            int length = 0;

            // This may be negative when the entity's length is unknown, and it is passed to the
            // listener unchanged.
            long contentLength = entity.getContentLength();
            long progress = 0;

            InputStream input = entity.getContent();

            while((length=input.read(data))!=-1)
            {
                arrOut.write(data, 0, length);

                progress += length;

                if (listener != null) {
                    listener.onProgress(contentLength, progress, false);
                }
            }

            if (listener != null) {
                listener.onProgress(contentLength, progress, true);
            }

            // Decoding waits until all bytes are buffered, so a multi-byte character split across
            // chunks is still decoded intact.
            data = arrOut.toByteArray();

            arrOut.close();
            input.close();

            return new String(data, charset);
        } else {
            return null;
        }
    }
}
