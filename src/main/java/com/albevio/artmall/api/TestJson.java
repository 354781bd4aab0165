/*
 * Supplies canned response text by reading bundled asset files. textToJson opens an asset by name
 * through the App instance's asset manager and turns the stream into a String with TextUtil. Every
 * other method calls it with one fixed asset name, except getJson, which takes the name from the
 * caller. No state is kept between calls and no call order is required. Failures are printed and
 * become a null return, so callers must check for null instead of catching exceptions.
 */
package com.albevio.artmall.api;

import com.albevio.artmall.activity.App;
import com.albevio.artmall.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;

public class TestJson {
    /**
     * The argument is used as the asset path exactly as given, with no extension added, so names
     * such as "login" must match the bundled file names. An IOException from a missing or
     * unreadable asset, or any other exception from App.getInstance() or the conversion, ends in
     * the null return at the bottom.
     */
    public static String textToJson(String json){
        InputStream file = null;
        try {
            file = App.getInstance().getAssets().open(json);
            return TextUtil.InputStreamToString(file);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Like each fixed-name method below, this returns the whole text of one asset, or null when
     * textToJson fails.
     */
    public static String getUsualPassenger(){
        try {
            return textToJson("getUsualPassenger");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getLogin(){
        try {
            return textToJson("login");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String getConfig(){
        try {
            return textToJson("config");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * This is the only method whose asset name comes from the caller, so an unknown name yields
     * null through textToJson's catch blocks.
     */
    public static String getJson(String fileName){
        try {
            return textToJson(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getFlightPerson(){
        try {
            return textToJson("flightPersonList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String getForgetPassword(){
        try {
            return textToJson("forgetPassword");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    //upDatePassenger
    public static String upDataPassenger(){
        try {
            return textToJson("upDatePassenger");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    //addPassenger
    public static String addPassenger(){
        try {
            return textToJson("addPassenger");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getRegist(){
        try {
            return textToJson("regist");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPassener(){
        try {
            return textToJson("getPassener");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSearchResult(){
        try {
            return textToJson("fligh_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String getSearchTicketResult(){
        try {
            return textToJson("search_ticket");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getShiyunzuoResult(){
        try {
            return textToJson("shiyunzuo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This reads the asset get_message; the method named get_message further down reads
     * get_message_alipay instead.
     */
    public static String getPayMessageResult(){
        try {
            return textToJson("get_message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String getOrder(){
        try {
            return textToJson("get_order");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getOrderDetails(){
        try {
            return textToJson("get_orderDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //flightOrderDetails   flightOrderVerificationCode  flightMemberOrder  isOrderVerificationCode  flightOutsiderOrder

    public static String getFlightOrderDetails(){
        try {
            return textToJson("flightOrderDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * This method and the two after it each read an asset with exactly the method's own name.
     */
    public static String flightMemberOrder(){
        try {
            return textToJson("flightMemberOrder");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String flightOrderVerificationCode(){
        try {
            return textToJson("flightOrderVerificationCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String isOrderVerificationCode(){
        try {
            return textToJson("isOrderVerificationCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String flightOutsiderOrder(){
        try {
            return textToJson("flightOutsiderOrder");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * This reads get_message_alipay, not the get_message asset that getPayMessageResult returns.
     */
    public static String get_message(){
        try {
            return textToJson("get_message_alipay");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMinPriceList(){
        try {
            return textToJson("lowprice");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
