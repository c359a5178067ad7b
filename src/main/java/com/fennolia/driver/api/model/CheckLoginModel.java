/*
 * A mutable bean for a login check result, holding four top-level strings and a nested
 * ProfileBean, each with a getter and setter that store and return the reference unchanged. Every
 * value, numeric-looking or not, is kept as a String, so callers parse what they need and must
 * handle null for anything left unset. No field carries a name annotation, so a name-based JSON
 * mapper would need keys spelled exactly like these fields, underscores included.
 */
package com.fennolia.driver.api.model;

public class CheckLoginModel {

    /**
     * Null until setProfile or a mapper fills it, so check it before reading nested fields.
     */
    private ProfileBean profile;
    /**
     * Kept as text; callers convert it themselves, and an empty or non-numeric value makes such a
     * conversion fail.
     */
    private String finance;
    private String truck_id;
    /**
     * status and message are independent; nothing here ties a status value to whether a message is
     * present.
     */
    private String status;
    private String message;

    /**
     * Returns the held instance itself, so changes made through its setters show up here too.
     */
    public ProfileBean getProfile() {
        return profile;
    }

    /**
     * No validation is done; a null or empty value is stored as given, as in every setter of this
     * file.
     */
    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public String getFinance() {
        return finance;
    }

    public void setFinance(String finance) {
        this.finance = finance;
    }

    public String getTruck_id() {
        return truck_id;
    }

    public void setTruck_id(String truck_id) {
        this.truck_id = truck_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A static nested class, so it can be created without an outer CheckLoginModel; it holds
     * twenty-four string fields with matching accessors.
     */
    public static class ProfileBean {

        private String id;
        private String fname;
        private String lname;
        private String father_name;
        private String num_card_national;
        private String num_certificate;
        private String num_smart_card;
        private String num_insurance;
        private String expire_num_insurance;
        private String phone;
        private String address;
        private String picture;
        private String shaba;
        /**
         * This status is separate from the outer CheckLoginModel status, and setting one does not
         * change the other.
         */
        private String status;
        private String status_work;
        /**
         * is_active and flag are strings, so checks must compare text rather than test a boolean.
         */
        private String is_active;
        private String bd;
        private String flag;
        private String other_info;
        private String inviter_code;
        /**
         * rate and debt are text as well, so any arithmetic needs parsing first.
         */
        private String rate;
        private String debt;
        /**
         * tr_id and time_stamp share names with fields in BrokerModel but are stored only in this
         * bean.
         */
        private String tr_id;
        private String time_stamp;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getLname() {
            return lname;
        }

        public void setLname(String lname) {
            this.lname = lname;
        }

        public String getFather_name() {
            return father_name;
        }

        public void setFather_name(String father_name) {
            this.father_name = father_name;
        }

        public String getNum_card_national() {
            return num_card_national;
        }

        public void setNum_card_national(String num_card_national) {
            this.num_card_national = num_card_national;
        }

        public String getNum_certificate() {
            return num_certificate;
        }

        public void setNum_certificate(String num_certificate) {
            this.num_certificate = num_certificate;
        }

        public String getNum_smart_card() {
            return num_smart_card;
        }

        public void setNum_smart_card(String num_smart_card) {
            this.num_smart_card = num_smart_card;
        }

        public String getNum_insurance() {
            return num_insurance;
        }

        public void setNum_insurance(String num_insurance) {
            this.num_insurance = num_insurance;
        }

        public String getExpire_num_insurance() {
            return expire_num_insurance;
        }

        public void setExpire_num_insurance(String expire_num_insurance) {
            this.expire_num_insurance = expire_num_insurance;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getShaba() {
            return shaba;
        }

        public void setShaba(String shaba) {
            this.shaba = shaba;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_work() {
            return status_work;
        }

        public void setStatus_work(String status_work) {
            this.status_work = status_work;
        }

        public String getIs_active() {
            return is_active;
        }

        public void setIs_active(String is_active) {
            this.is_active = is_active;
        }

        public String getBd() {
            return bd;
        }

        public void setBd(String bd) {
            this.bd = bd;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getOther_info() {
            return other_info;
        }

        public void setOther_info(String other_info) {
            this.other_info = other_info;
        }

        public String getInviter_code() {
            return inviter_code;
        }

        public void setInviter_code(String inviter_code) {
            this.inviter_code = inviter_code;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getDebt() {
            return debt;
        }

        public void setDebt(String debt) {
            this.debt = debt;
        }

        public String getTr_id() {
            return tr_id;
        }

        public void setTr_id(String tr_id) {
            this.tr_id = tr_id;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }
    }
}
