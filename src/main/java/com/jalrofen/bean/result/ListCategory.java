/*
 * Holds a list of Category items. getCategories returns the list itself.
 */
package com.jalrofen.bean.result;

import java.util.List;

/**
 * Result body of getCourseCategories.
 */
public class ListCategory {

    private List<Category> Categories;

    public List<Category> getCategories() {
        return Categories;
    }
}
