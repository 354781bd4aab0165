package com.albevio.artmall.entities;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * One request as RemoteImpl builds it: HTTP method, full URL and parameters (may be null).
 */
public class SendParams {

	/**
	 * A new instance has a null method and a null url until they are set.
	 */
	private HttpRequest.HttpMethod method;
	private String url;
	/**
	 * This is stored by reference and not copied, so later changes by the caller show in the
	 * request.
	 */
	private RequestParams params;

	public HttpRequest.HttpMethod getMethod() {
		return method;
	}

	public void setMethod(HttpRequest.HttpMethod method) {
		this.method = method;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}

}
