/*
 * Holds one ArticleId string in a package-access field, which code in the same package can also
 * reach directly.
 */
package com.jalrofen.bean.request;

public class ArticalIsRead {
    //     ArticleId	String	[是]	文章ID
    String ArticleId;

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String articleId) {
        ArticleId = articleId;
    }
}
