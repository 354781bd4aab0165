package com.albevio.artmall.core;

import com.albevio.artmall.AppTestBase;

/**
 * Shared part of the core area's tests: the hosts of the app's servers.
 */
public abstract class CoreTestBase extends AppTestBase {

    /** Host of App.url under the shipped State.PUBLISH. */
    protected static final String API = "api.shop.example/";
    /** Host and path of App.MUSEUM_URL. */
    protected static final String M = "apimuseum.shop.example/api/";
}
