/*
 * Stand-in for the xUtils3 request parameters class, which the app names by its obfuscated name
 * (k.d.l.f_2 = org.xutils.http.RequestParams). It keeps the url and the body parameters that
 * RequestFactory adds; NetworkRequester reads them back to send the request.
 */
package k.d.l;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class f_2 {

    private String uri;
    private final Map<String, String> stringParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public f_2() {
    }

    public f_2(String uri) {
        this.uri = uri;
    }

    /** addBodyParameter: a File goes out as a multipart file part, anything else as a form field. */
    public void a(String name, Object value) {
        if (value instanceof File) {
            fileParams.put(name, (File) value);
        } else if (value != null) {
            stringParams.put(name, String.valueOf(value));
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Map<String, String> getStringParams() {
        return stringParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public boolean isMultipart() {
        return !fileParams.isEmpty();
    }

    @Override
    public String toString() {
        return uri + " " + stringParams;
    }
}
