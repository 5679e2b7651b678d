/*
 * Holds the web service endpoint addresses, each built by appending a path to WSConfig.BASE_URL.
 * The requester classes pass these to the connection controller.
 */
package com.raltator.johnnyrockets.controller.network;

/**
 * Every field is concatenated once, when the class initializes, so a later change to BASE_URL does
 * not alter these strings.
 */
public class URLs {


    /**
     * Diretorios dos Web Services
     */
    public static String URL_USER_REGISTER = WSConfig.BASE_URL + "user/register";
    public static String URL_USER_LOGIN = WSConfig.BASE_URL + "user/login";
    public static String URL_RESTAURANTS = WSConfig.BASE_URL + "restaurants";
    public static String URL_FEEDBACK = WSConfig.BASE_URL + "user/feedback";
    public static String URL_RESETPASSWORD = WSConfig.BASE_URL + "user/resetpassword";
    public static String URL_PROMOTIONS = WSConfig.BASE_URL + "promotions";
    public static String URL_USER_PROFILE = WSConfig.BASE_URL + "user/profile";
    public static String URL_USER_CHANGE_PASSWORD = WSConfig.BASE_URL + "user/changepassword";
    /**
     * PromotionsRequester.getHighLight fetches the highlights path through this field.
     */
    public static String URL_PUBLICITY = WSConfig.BASE_URL + "highlights";
    public static String URL_MUSICS = WSConfig.BASE_URL + "musics";
}
