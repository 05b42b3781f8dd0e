/*
 * Holds an area's id and name, readable only through getters.
 */
package com.jalrofen.bean.result;

import java.io.Serializable;

/**
 * Serializable, since an act's areas travel to SignUpActivity in an Intent.
 */
public class Area implements Serializable {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
