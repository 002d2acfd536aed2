package com.brararen.idream.data.db.model;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a list of tags as one string joined with SleepDaoFactory.SPLIT_STRING. Null maps to
 * null in both directions; an empty string reads back as an empty list.
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        if (databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(databaseValue.split(SleepDaoFactory.SPLIT_STRING, -1)));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return String.join(SleepDaoFactory.SPLIT_STRING, entityProperty);
    }
}
