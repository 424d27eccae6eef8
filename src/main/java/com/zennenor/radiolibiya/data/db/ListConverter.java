/*
 * Converts a string list to JSON array text with Gson and parses that text back into a list.
 */
package com.zennenor.radiolibiya.data.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ListConverter {

    public static ArrayList<String> revert(String listJson) {
        // The anonymous TypeToken subclass keeps ArrayList<String> past erasure so Gson builds a
        // list of strings.
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(listJson, listType);
    }

    public static String converter(ArrayList<String> list) {
        return (new Gson()).toJson(list);
    }

}
