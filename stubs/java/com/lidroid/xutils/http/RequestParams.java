package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xutils' RequestParams: the parameters of one request. Query-string parameters go on
 * the URL; body parameters form the POST body (form-urlencoded, or multipart/form-data as soon as a
 * file is added). Names may repeat.
 */
public class RequestParams {

    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final List<Map.Entry<String, File>> fileParams = new ArrayList<Map.Entry<String, File>>();
    private String contentType;

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new AbstractMap.SimpleImmutableEntry<String, File>(name, file));
    }

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        bodyParams.addAll(nameValuePairs);
    }

    /** Content-Type header of a non-multipart request. */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public List<Map.Entry<String, File>> getFileParams() {
        return fileParams;
    }

    public String getContentType() {
        return contentType;
    }
}
