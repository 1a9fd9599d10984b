package com.fennotix.wonder_3.search2;

/**
 * 一个搜索关键字：热门关键字（get_search_lable）或搜索记录（search_tb）。
 * The keyword is one field, read as key, keyword or search key; date is the "yyyyMMddHHmmss" time
 * the search was made; remark keeps the server id of a hot keyword. Equal keywords are the same.
 */
public class SearchBean {
    private String key;
    private String date;
    private String remark;

    public SearchBean() {
    }

    public SearchBean(String key) {
        this.key = key;
    }

    public SearchBean(String key, String date) {
        this.key = key;
        this.date = date;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyword() {
        return key;
    }

    public String getSearchKey() {
        return key;
    }

    public String getDate() {
        return date;
    }

    public void setCachedAt(String date) {
        this.date = date;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchBean)) return false;
        SearchBean other = (SearchBean) o;
        return key == null ? other.key == null : key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
