package com.raltator.johnnyrockets.controller.network;

/**
 * The type WS config.
 */
public class WSConfig {

    // The system property ws.base.url, where set, points the app at another server.
    public static String BASE_URL = System.getProperty("ws.base.url", "http://ws.burgerapp.example/api/1.0/");

    private static String TOKEN;


    /**
     * Gets token.
     *
     * @return the token
     */
    public static String getTOKEN() {
        if (TOKEN == null)
            return "";
        return TOKEN;
    }

    /**
     * Sets token.
     *
     * @param TOKEN the token
     */
    public static void setTOKEN(String TOKEN) {
        WSConfig.TOKEN = TOKEN;
    }
}
