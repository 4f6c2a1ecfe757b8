package com.mob.slworld.model;

/**
 * A searched keyword from the search history.
 */
public class Search {
    private String suggestion;

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
