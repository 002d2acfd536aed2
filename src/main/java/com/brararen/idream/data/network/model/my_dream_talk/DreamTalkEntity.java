package com.brararen.idream.data.network.model.my_dream_talk;

import com.brararen.idream.audio.SoundType;

/**
 * One dream-talk clip kept on the server: its unique, its name (the recording time,
 * yyyyMMddHHmmss), its length and its kind.
 */
public class DreamTalkEntity {

    private String unique;
    private String name;
    private Integer length;
    private SoundType type;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public SoundType getType() {
        return type;
    }

    public void setType(SoundType type) {
        this.type = type;
    }
}
