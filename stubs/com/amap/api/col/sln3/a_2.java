/*
 * Stand-in for the obfuscated JSON helper (com.amap.api.col.sln3.a_2) that speech/nls/NlsClient
 * calls to turn a SentenceResult into JSON text; it hands on to Gson.
 */
package com.amap.api.col.sln3;

import com.google.gson.Gson;

public class a_2 {

    public static String b(Object value) {
        return new Gson().toJson(value);
    }
}
