package com.fennotix.wonder_3.search2;

/**
 * 商城里的一本书（wd_get_bookstore / wd_select_bookstore 的一项，sc_tb 的一行）。
 * The grid cell shows getTitle as the cover path, getSubtitle as the title text and getImagPath as
 * the subtitle (the price); getExpand is the product page. Two results with the same id are the
 * same book. code, label and category are read from the reply but shown nowhere.
 */
public class SearchResult {
    private String id;
    private String image;
    private String name;
    private String price;
    private String shopUrl;

    public SearchResult(String id, String image, String name, String code, String price,
                        String shopUrl, String label, String category) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.price = price;
        this.shopUrl = shopUrl;
    }

    public SearchResult(String serverId, String faceUrl, String price, String name) {
        this.id = serverId;
        this.image = faceUrl;
        this.price = price;
        this.name = name;
    }

    public String getServerId() {
        return id;
    }

    public String getFaceUrl() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return image;
    }

    public String getSubtitle() {
        return name;
    }

    public String getImagPath() {
        return price;
    }

    public String getExpand() {
        return shopUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchResult)) return false;
        SearchResult other = (SearchResult) o;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
