/*
 * Two public string fields, each initialised to an empty string, so they are never null until
 * something assigns them.
 */
package com.fennolia.driver.api.model;

public class AppInfo {

    public String appname = "";
    public String pname = "";

}
