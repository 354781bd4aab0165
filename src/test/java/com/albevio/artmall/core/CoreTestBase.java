package com.albevio.artmall.core;

import backend.BackendServer;

import com.albevio.artmall.AppTestBase;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Shared part of the core area's tests: reads the JSON parameters that RemoteImpl sends as the last
 * path segment of a URL (App.url + "dynamic/getDynamicDetail/{json}").
 */
public abstract class CoreTestBase extends AppTestBase {

    /** Host of App.url under the shipped State.PUBLISH. */
    protected static final String API = "api.shop.example/";
    /** Host and path of App.MUSEUM_URL. */
    protected static final String M = "apimuseum.shop.example/api/";

    /** The JSON parameters of the i-th request whose host and path contain pathPart. */
    protected JSONObject pathJson(String pathPart, int i) throws UnsupportedEncodingException {
        BackendServer.Request r = requests(pathPart).get(i);
        String raw = r.url.contains("?") ? r.url.substring(0, r.url.indexOf('?')) : r.url;
        String last = raw.substring(raw.lastIndexOf('/') + 1);
        return JSON.parseObject(URLDecoder.decode(last, "UTF-8"));
    }
}
