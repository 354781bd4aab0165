package com.albevio.artmall.entities.mine.property;

import android.text.TextUtils;

/**
 * The result string Alipay's PayTask hands back, split into its parts. The string reads
 * resultStatus={9000};memo={...};result={...}: resultStatus "9000" is paid, "8000" waits for
 * confirmation, anything else failed; result is the signed order text to verify.
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// Null or empty input leaves both fields null.
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = valueOf(rawResult, "resultStatus");
		result = valueOf(rawResult, "result");
	}

	/**
	 * The text between "key={" and the "}" that closes it (the one before the next ";" or at the
	 * end), or null when the key is not there.
	 */
	private static String valueOf(String raw, String key) {
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		// The last field has no ";" after it, so the fallback takes the final "}". For
		// "result={abc}" that gives "abc".
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		// With no closing brace, end is -1 or lies before start. Returning null here keeps
		// substring from throwing.
		if (end < start) {
			return null;
		}
		return raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

}
