/* Stand-in for the Baidu Map SDK's suggestion search option (city, city limit, keyword). */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String city;
    boolean cityLimit;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption citylimit(Boolean cityLimit) {
        this.cityLimit = cityLimit != null && cityLimit;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
