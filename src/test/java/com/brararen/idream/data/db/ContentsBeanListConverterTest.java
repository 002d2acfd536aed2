/*
 * Drives one converter in both directions, writing a list to column text and reading that text
 * back. It checks only the shape of the result: the null and empty cases, the class of the
 * returned list and its length, not the fields of each element.
 */
package com.brararen.idream.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brararen.idream.data.db.model.SleepRiskBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** The risk advice's contents column: a JSON array, null kept as null, an empty list kept as empty. */
public class ContentsBeanListConverterTest {

    private final ContentsBeanListConverter converter = new ContentsBeanListConverter();

    @Test
    public void nullStaysNullAndAnEmptyListStaysAnEmptyList() {
        assertNull(converter.convertToDatabaseValue(null));
        assertNull(converter.convertToEntityProperty(null));

        String column = converter.convertToDatabaseValue(new ArrayList<>());
        assertEquals("[]", column);
        List<SleepRiskBean.ContentsBean> back = converter.convertToEntityProperty(column);
        assertTrue(back.isEmpty());
    }

    @Test
    public void aStoredListComesBackAsAnArrayListOfTheSameLength() {
        // A LinkedList goes in, so the check on the class read back shows that the converter
        // builds its own ArrayList rather than keeping the input's list type.
        List<SleepRiskBean.ContentsBean> contents = new LinkedList<>();
        contents.add(new SleepRiskBean.ContentsBean());
        contents.add(new SleepRiskBean.ContentsBean());

        List<SleepRiskBean.ContentsBean> back = converter.convertToEntityProperty(converter.convertToDatabaseValue(contents));

        // This is an exact class match, so a subclass of ArrayList would fail here, whereas the
        // NaturalMusic converter test only uses instanceof.
        assertEquals(ArrayList.class, back.getClass());
        assertEquals(2, back.size());
    }
}
