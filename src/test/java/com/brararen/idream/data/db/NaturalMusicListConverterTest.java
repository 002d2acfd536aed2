/*
 * Round-trips NaturalMusic lists through NaturalMusicListConverter. It checks that fields set on
 * each element survive in order and that fields left unset stay null. It also checks that null and
 * empty input keep their meaning in both directions.
 */
package com.brararen.idream.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brararen.idream.data.db.model.NaturalMusic;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NaturalMusicListConverterTest {

    private final NaturalMusicListConverter converter = new NaturalMusicListConverter();

    @Test
    public void aListOfSoundsSurvivesTheDatabaseColumn() {
        // The first sound sets three fields, one of them non-ASCII text, and the second sets only
        // its id, so reading back also shows that order is kept and that unset fields are not
        // filled with defaults.
        NaturalMusic rain = new NaturalMusic();
        rain.setMusicid("rain-1");
        rain.setMuicname("雨声");
        rain.setDownflag(1);
        NaturalMusic wind = new NaturalMusic();
        wind.setMusicid("wind-2");

        String column = converter.convertToDatabaseValue(Arrays.asList(rain, wind));
        List<NaturalMusic> back = converter.convertToEntityProperty(column);

        assertEquals(2, back.size());
        // instanceof accepts any ArrayList subclass, while the contents converter test requires
        // the exact class.
        assertTrue(back instanceof ArrayList);
        assertEquals("rain-1", back.get(0).getMusicid());
        assertEquals("雨声", back.get(0).getMuicname());
        assertEquals(Integer.valueOf(1), back.get(0).getDownflag());
        assertEquals("wind-2", back.get(1).getMusicid());
        assertNull(back.get(1).getMuicname());
    }

    @Test
    public void nullAndEmptyKeepTheirMeaning() {
        assertNull(converter.convertToDatabaseValue(null));
        assertNull(converter.convertToEntityProperty(null));
        assertEquals("[]", converter.convertToDatabaseValue(new ArrayList<>()));
        // This reads a literal "[]" rather than the converter's own output, so the read half is
        // checked independently of how the write side formats its text.
        assertTrue(converter.convertToEntityProperty("[]").isEmpty());
    }
}
