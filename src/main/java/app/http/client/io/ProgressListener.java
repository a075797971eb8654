/*
 * Receives read progress: the expected length, the bytes read so far, and whether reading has
 * finished.
 */
package app.http.client.io;

public interface ProgressListener {
    public void onProgress(long contentLength, long progress, boolean done);
}
