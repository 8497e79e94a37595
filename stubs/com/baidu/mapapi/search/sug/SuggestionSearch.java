/*
 * Stand-in for the Baidu Map SDK's SuggestionSearch (the cloud search is not reachable here): it
 * answers on the main thread from the stand-in place list, the places whose name or address holds
 * the keyword (in the option's city when the city limit is on); none gives RESULT_NOT_FOUND with
 * an empty list.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null) {
            return false;
        }
        final SuggestionResult result = new SuggestionResult();
        for (Places.Place p : Places.find(option.cityLimit ? option.city : null, option.keyword)) {
            result.suggestions.add(new SuggestionResult.SuggestionInfo(p.name, p.city, p.district, p.point));
        }
        if (result.suggestions.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
