/*
 * Holds one Gson built with default settings for reuse; @Expose is not enforced.
 */
package com.brinetec.keye5bb63c9.SingleTon;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class MyGson {
    private static final GsonBuilder gsonBuilder = new GsonBuilder();
    private static Gson gson = gsonBuilder.create();

    public static Gson myGson(){
        return gson;
    }

}
