/*
 * Carries a Search string together with Page and PageSize integers.
 */
package com.jalrofen.bean.request;

public class SearchRequest {
    /**
     * Both paging ints default to 0. They accept any value, including negatives, because the
     * setters do not check them.
     */
    private int Page;
    private int PageSize;
    private String Search;

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }


    public String getSearch() {
        return Search;
    }

    public void setSearch(String search) {
        Search = search;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
