/*
 * Persists notification records through the Sugar ORM base class, each holding a message body and
 * a tr_id string, both exposed through a plain getter and setter.
 */
package com.fennolia.driver.db;

import com.orm.SugarRecord;

public class NotificationModel extends SugarRecord {
    private String body;

    private String tr_id;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTr_id() {
        return tr_id;
    }

    public void setTr_id(String tr_id) {
        this.tr_id = tr_id;
    }

}
