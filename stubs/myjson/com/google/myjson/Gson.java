// Stand-in for com.google.myjson, a renamed copy of Gson that no registry serves: hands on to the
// real Gson.
package com.google.myjson;

public class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
