/*
 * Turns the map into JSON text with Gson for a greenDAO column and back again, making a new Gson
 * on each call.
 */
package com.brararen.idream.data.db;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Stores a string map as a JSON object. Null maps to null in both directions.
 */
public class MapConverter implements PropertyConverter<HashMap<String, String>, String> {

    @Override
    public HashMap<String, String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken keeps the generic type at runtime, so Gson builds a HashMap of
        // strings.
        Type mapType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        return new Gson().fromJson(databaseValue, mapType);
    }

    @Override
    public String convertToDatabaseValue(HashMap<String, String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        // For example, a map holding a→1 is written as {"a":"1"}.
        return new Gson().toJson(entityProperty);
    }
}
