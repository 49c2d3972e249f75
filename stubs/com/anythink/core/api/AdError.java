// Stand-in for the TopOn ad SDK type AdError: a failure's code and message.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return "code=" + code + ", desc=" + desc;
    }
}
