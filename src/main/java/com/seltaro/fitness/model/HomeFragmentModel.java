/*
 * Carries the five text fields of one home-screen tile, each set once in the constructor and read
 * through a getter. Nothing is parsed or checked here, so showTab and the URL stay raw strings.
 */
package com.seltaro.fitness.model;

/**
 * One home tile, as GetMobileTabs lists it.
 */
public class HomeFragmentModel {
    private final String columnName;
    private final String displayText;
    private final String showTab;
    private final String baseURL;
    private final String param;

    /**
     * All five parameters are Strings. Swapping two at a call site still compiles and only shows
     * up as wrong tile data.
     */
    public HomeFragmentModel(String columnName, String displayText, String showTab, String baseURL, String param) {
        this.columnName = columnName;
        this.displayText = displayText;
        this.showTab = showTab;
        this.baseURL = baseURL;
        this.param = param;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getShowTab() {
        return showTab;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getParam() {
        return param;
    }
}
