/*
 * Collects string and file form fields and turns them into a request body. The body is multipart
 * when any file field is present and a URL-encoded form otherwise. Both maps are concurrent, so
 * their iteration order is not insertion order, and that order sets the order of parts and pairs.
 * toString gives a query-style summary for logging.
 */
package app.http.client;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
    /**
     * Static, so every instance encodes URL-encoded forms with the same charset.
     */
    private static String charset = "UTF-8";

    protected ConcurrentHashMap<String, String> stringParams = new ConcurrentHashMap<String, String>();
    protected ConcurrentHashMap<String, FileWrapper> fileParams = new ConcurrentHashMap<String, FileWrapper>();



    public HttpEntity getEntity() {
        HttpEntity entity = null;

        // One file field switches the whole body to multipart, and the string fields then go in as
        // plain parts.
        if (!this.fileParams.isEmpty()) {
            MultipartEntity multipartEntity = new MultipartEntity();
            entity = multipartEntity;

            for (ConcurrentHashMap.Entry<String, String> entry : stringParams.entrySet()) {
                multipartEntity.addPart(entry.getKey(), entry.getValue());
            }

            int currentIndex = 0;
            // isLast is true for the file entry at the final iteration position, and entries with
            // a null stream still count toward that position. With three file entries, lastIndex
            // is 2.
            int lastIndex = this.fileParams.entrySet().size() - 1;

            for (ConcurrentHashMap.Entry<String, FileWrapper> entry : this.fileParams.entrySet()) {
                FileWrapper file = entry.getValue();
                if (file.stream != null) {
                    boolean isLast = currentIndex == lastIndex;
                    if (file.contentType != null) {
                        multipartEntity.addFilePart(entry.getKey(), file.getFileName(), file.stream, file.contentType, isLast);
                    } else {
                        multipartEntity.addFilePart(entry.getKey(), file.getFileName(), file.stream, isLast);
                    }
                }
                currentIndex++;
            }

        } else {
            try {
                entity = new UrlEncodedFormEntity(getParamsList(), charset);
            } catch (UnsupportedEncodingException e) {
                // On an unsupported charset the error is printed and getEntity returns null.
                e.printStackTrace();
            }
        }
        return entity;
    }

    protected List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> lparams = new LinkedList<BasicNameValuePair>();

        for (ConcurrentHashMap.Entry<String, String> entry : stringParams.entrySet()) {
            lparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }

        return lparams;
    }



    @Override
    public String toString(){
        StringBuilder paramString = new StringBuilder();

        for (ConcurrentHashMap.Entry<String, String> entry : stringParams.entrySet()) {
            if (paramString.length() > 0)
                paramString.append("&");
            paramString.append(entry.getKey());
            paramString.append("=");
            paramString.append(entry.getValue());
        }

        // File fields appear only as key=FILE, so no stream is read. For example, name=a plus a
        // file field photo gives name=a&photo=FILE, in map order.
        for (ConcurrentHashMap.Entry<String, FileWrapper> entry : fileParams.entrySet()) {
            if (paramString.length() > 0)
                paramString.append("&");

            paramString.append(entry.getKey());
            paramString.append("=");
            paramString.append("FILE");
        }
        return paramString.toString();
    }
}
