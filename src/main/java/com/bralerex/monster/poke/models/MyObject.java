/*
 * Maps the Monsters table's Name column through ActiveAndroid; the row id, read with getId, comes
 * from Model.
 */
package com.bralerex.monster.poke.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One monster; its id is the number of its image, assets pokemon/NNN.png.
 */
@Table(name = "Monsters")
public class MyObject extends Model {
    @Column(name = "Name")
    private String name;

    public String getName() {
        return name;
    }
}
