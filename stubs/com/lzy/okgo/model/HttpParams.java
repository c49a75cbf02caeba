// Stand-in for the OkGo HTTP library (not served by any registry): request parameters. Text values
// go to the URL query (GET, DELETE) or the form body (POST, PUT); files make the body multipart.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {

    /** Text values by key, in insertion order. */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    /** Files by key, in insertion order. */
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /**
     * A key holds one value; a new put replaces it (isReplace is accepted for the callers' varargs
     * form, none of them passes false). A null value is not sent.
     */
    public void put(String key, String value, boolean... isReplace) {
        if (value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }

    /**
     * Adds every value and file of the other params; its keys replace the same keys here.
     */
    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        fileParamsMap.putAll(params.fileParamsMap);
    }
}
