package com.fennolia.driver.api;

/**
 * Provided by AppModule to the screens that may fall back to SMS; it has no calls of its own yet.
 */
public class SmsApi {
}
