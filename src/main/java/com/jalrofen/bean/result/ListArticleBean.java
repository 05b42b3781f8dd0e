/*
 * Holds a list of Article items. The same type serves both article endpoints.
 */
package com.jalrofen.bean.result;

import java.util.List;

/**
 * Result body of getArticles and getTopArticles.
 */
public class ListArticleBean {

    private List<Article> Articles;

    public List<Article> getArticles() {
        return Articles;
    }
}
