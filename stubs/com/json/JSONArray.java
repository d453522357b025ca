// Stand-in for the platform's unpublished JSON library: org.json's JSONArray.
package com.json;

public class JSONArray extends org.json.JSONArray {

    public JSONArray(Iterable<?> pValues) {
        super(pValues);
    }
}
