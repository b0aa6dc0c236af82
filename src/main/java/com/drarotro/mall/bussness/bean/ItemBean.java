/*
 * Holds a name given to the only constructor, which takes no letters, and a letters string that
 * stays null until setLetters is called.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class ItemBean implements Serializable {

    private String name;
    private String letters;

    public ItemBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
