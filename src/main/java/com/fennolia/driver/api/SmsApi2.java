package com.fennolia.driver.api;

/**
 * Provided by AppModule beside SmsApi; it has no calls of its own yet.
 */
public class SmsApi2 {
}
