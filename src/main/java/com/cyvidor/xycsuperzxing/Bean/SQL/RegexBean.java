package com.cyvidor.xycsuperzxing.Bean.SQL;

/**
 * One keyword of a rule; isDefault marks the keywords the app seeds, false for those the user
 * adds.
 */
public class RegexBean {
    private String keyword;
    /**
     * Written by the converter under the JSON key isDefault. There is no setter, so it is fixed
     * once built.
     */
    private boolean isDefault;

    public RegexBean(String keyword, boolean isDefault) {
        this.keyword = keyword;
        this.isDefault = isDefault;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
