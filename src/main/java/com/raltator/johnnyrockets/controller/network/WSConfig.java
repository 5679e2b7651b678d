package com.raltator.johnnyrockets.controller.network;

/**
 * The type WS config.
 */
public class WSConfig {

    public static String BASE_URL = "http://ws.burgerapp.example/api/1.0/";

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
