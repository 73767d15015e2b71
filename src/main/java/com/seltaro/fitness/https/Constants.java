package com.seltaro.fitness.https;

/**
 * Paths of the gym's SOAP service. The server's address is the "url" preference, set at login.
 */
public class Constants {
    /** The service path after the stored "url" preference. */
    public static final String BASE_URL = "/MobileService.asmx";
    /** The share-app service path after a tile's BaseURL. */
    public static final String SHARE_BASE_URL = "/ShareAppService.asmx";
    /** Prefix of relative image paths: the stand-in server on this machine's loopback. */
    public static final String COMMON_URL = "http://127.0.0.1:8080/";
}
