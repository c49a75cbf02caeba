/*
 * Collects key/value pairs in a HashMap and serialises them as one JSON object with Gson; a
 * repeated key replaces the earlier value.
 */
package com.elvatro.partner.http;

import com.google.gson.Gson;

import java.util.HashMap;

public class HashParams {
    public HashMap<String, Object> ParamsMap;

    public HashParams() {
        this.init();
    }

    private void init() {
        this.ParamsMap = new HashMap();
    }

    public void put(String key, Object obj) {
        this.ParamsMap.put(key, obj);
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this.ParamsMap);
    }
}
