// Stand-in for com.lidroid.xutils.http.RequestParams of xUtils 2 (not served by any registry here).
package com.lidroid.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * Headers and body of a request. The body is the entity set with setBodyEntity, else a multipart
 * form when a file was added, else a URL-encoded form (UTF-8) of the body parameters.
 */
public class RequestParams {

    private final List<Header> headers = new ArrayList<Header>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final Map<String, File> files = new LinkedHashMap<String, File>();
    private HttpEntity bodyEntity;

    public void addHeader(String name, String value) {
        headers.add(new BasicHeader(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    /** The body, or null when nothing was added. */
    public HttpEntity getEntity() throws UnsupportedEncodingException {
        if (bodyEntity != null) {
            return bodyEntity;
        }
        if (!files.isEmpty()) {
            MultipartEntity entity = new MultipartEntity();
            for (NameValuePair p : bodyParams) {
                entity.addPart(p.getName(), new StringBody(p.getValue(), Charset.forName("UTF-8")));
            }
            for (Map.Entry<String, File> f : files.entrySet()) {
                entity.addPart(f.getKey(), new FileBody(f.getValue()));
            }
            return entity;
        }
        return bodyParams.isEmpty() ? null : new UrlEncodedFormEntity(bodyParams, "UTF-8");
    }
}
