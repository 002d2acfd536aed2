/*
 * Keeps one music entry as nullable wrappers: a name, an English name, a numeric music id and a
 * selection flag. Values go in through the full constructor or the setters and come back out
 * unchanged.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table NutureMusic, as NutureMusicDao reads and writes it.
 */
public class NutureMusic {

    private Long id;
    private String name;
    private String enname;
    private Integer musicid;
    /**
     * A Boolean, so an unset value is null rather than false. Unboxing it, as in if
     * (getSelected()), then throws a NullPointerException.
     */
    private Boolean selected;

    public NutureMusic() {
    }

    public NutureMusic(Long id, String name, String enname, Integer musicid, Boolean selected) {
        this.id = id;
        this.name = name;
        this.enname = enname;
        this.musicid = musicid;
        this.selected = selected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public Integer getMusicid() {
        return musicid;
    }

    public void setMusicid(Integer musicid) {
        this.musicid = musicid;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
