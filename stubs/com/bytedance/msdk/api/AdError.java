/* Stand-in for the GroMore (mediation) ad error, for this project: the code and message the app logs. */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
