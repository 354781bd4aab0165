package com.albevio.artmall.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads the text out of a speech recognition (dictation) result:
 * {"ws":[{"cw":[{"w":"..."}]}, ...]}, taking the first candidate word of each segment.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            // Any exception stops parsing, returning the text collected up to that point, or ""
            // for malformed input.
            JSONArray words = JSON.parseObject(json).getJSONArray("ws");
            for (int i = 0; words != null && i < words.size(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // A segment with no candidates adds nothing, and later segments are still read.
                JSONObject first = items == null || items.isEmpty() ? null : items.getJSONObject(0);
                if (first != null && first.getString("w") != null) {
                    text.append(first.getString("w"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
