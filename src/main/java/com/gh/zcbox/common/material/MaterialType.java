/*
 * Lists the material kinds. typeFromString matches the exact constant name, so "BGM" gives BGM,
 * while "bgm" or null throws IllegalArgumentException.
 */
package com.gh.zcbox.common.material;

/**
 * This enum represents all type of media.
 */
public enum MaterialType {
    UI,
    BGM,
    GRAPH,
    LIVE2D,
    CUTE,
    CV,
    LINES;

    public static MaterialType typeFromString(String typeString) {
        for (MaterialType t : MaterialType.values()) {
            if (t.toString().equals(typeString))
                return t;
        }
        throw new IllegalArgumentException("Does no contain this kind of type" + typeString);
    }

}
