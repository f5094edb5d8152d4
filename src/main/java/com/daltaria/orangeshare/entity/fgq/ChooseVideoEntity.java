/*
 * Holds a named choice with a Boolean chosen state and an optional code, used for lists whose
 * entries are marked as chosen or not.
 */
package com.daltaria.orangeshare.entity.fgq;

public class ChooseVideoEntity {
    private String name;
    private Boolean ischoose;
    private String code;
    /**
     * Leaves code null.
     */
    public ChooseVideoEntity(String name, Boolean ischoose) {
        this.name=name;
        this.ischoose = ischoose;
    }

    /**
     * Takes the code before the name.
     */
    public ChooseVideoEntity(String code, String name, Boolean ischoose) {
        this.code=code;
        this.name=name;
        this.ischoose = ischoose;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the boxed flag, which is null if null was passed to a constructor or setter.
     */
    public Boolean getIschoose() {
        return ischoose;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIschoose(Boolean ischoose) {
        this.ischoose = ischoose;
    }

    public void setName(String name) {
        this.name = name;
    }
}
