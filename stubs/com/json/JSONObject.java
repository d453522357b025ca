// Stand-in for the platform's unpublished JSON library: org.json's JSONObject, handing back com.json arrays.
package com.json;

public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
    }

    public JSONObject(String pSource) {
        super(pSource);
    }

    @Override
    public JSONArray getJSONArray(String pKey) {
        return new JSONArray(super.getJSONArray(pKey));
    }
}
