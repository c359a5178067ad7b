// Stand-in for the freight platform's backend (every endpoint of the app's Api), the SMS centre, the push
// sender and the payment gateway's records: one in-memory state seeded from stubs/server/seed.json,
// from which every answer is computed. Not thread-safe by itself: StandInServer calls it under a lock.
package com.fennolia.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Backend {
    static final String SERVICE_NUMBER = "50001234567890";
    static final String GPS_NUMBER = "50000000000000";
    static final int PAGE_SIZE = 10;
    /** The endpoints of the app's Api, by the name the app hashes into each request's token. */
    static final List<String> ENDPOINTS = Arrays.asList("checkVersion", "getAllProvinces", "getCitiesByProvinceId", "getTrucks",
            "getBrands", "getBarClass", "register", "sendLoginCode", "checkLoginCode", "getStatusWork", "setStatusWork", "refreshToken",
            "sendGps", "tenderTransactions", "WaitingTransactions", "oldTransactions", "detailTransaction", "sendCost",
            "brokerTransactions", "getNotifications", "getFinanceOfDriversByDriverId", "setPaymentDriver", "getProfile", "setShaba",
            "setPicTruck", "getListPath", "setPath", "deletePath", "detailTask", "getInfoPorterage", "sendTransfereeInfo", "setRateToUser");

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject seed;
    final JsonArray provinces, trucks, brands, barClasses, porterages, drivers, loads, brokerLoads, notifications, payments;
    final Map<String, String> loginCodes = new HashMap<>();
    final Map<String, List<Map<String, String>>> smsOutbox = new HashMap<>(), pushes = new HashMap<>();
    final List<JsonObject> gpsReports = new ArrayList<>(), ratings = new ArrayList<>(), smsReceived = new ArrayList<>();
    final Map<String, JsonObject> onlinePayments = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    String baseUrl = "";
    private int counter = 1;

    Backend(JsonObject seed) {
        this.seed = seed;
        provinces = seed.getAsJsonArray("provinces");
        trucks = seed.getAsJsonArray("trucks");
        brands = seed.getAsJsonArray("brands");
        barClasses = seed.getAsJsonArray("bar_classes");
        porterages = seed.getAsJsonArray("porterages");
        drivers = seed.getAsJsonArray("drivers");
        loads = seed.getAsJsonArray("loads");
        brokerLoads = seed.getAsJsonArray("broker_loads");
        notifications = seed.getAsJsonArray("notifications");
        payments = seed.getAsJsonArray("payments");
        for (JsonObject l : each(loads)) {
            for (JsonElement img : l.getAsJsonArray("img")) files.put(img.getAsString(), picture(img.getAsString()));
            if (l.has("waybill")) files.put(s(l.getAsJsonObject("waybill"), "picture"), picture(s(l, "tr_id")));
        }
    }

    /** Answers endpoint {@code name} (one of ENDPOINTS) of the platform's API. */
    JsonElement api(String name, Map<String, String> f, Map<String, byte[]> parts) {
        JsonObject d = find(drivers, "id", f.get("driver_id"));
        switch (name) {
            case "checkVersion": return checkVersion(f);
            case "getAllProvinces": return obj("province", titles(provinces));
            case "getCitiesByProvinceId": {
                JsonObject p = find(provinces, "id", f.get("province_id"));
                return obj("city_of_province", p == null ? new JsonArray() : titles(p.getAsJsonArray("cities")));
            }
            case "getTrucks": return obj("trucks", titles(trucks));
            case "getBrands": return obj("brands", titles(brands));
            case "getBarClass": return obj("bar_class", titles(barClasses));
            case "register": return register(f);
            case "sendLoginCode": return sendLoginCode(f.get("phone"));
            case "checkLoginCode": return checkLoginCode(f.get("phone"), f.get("code"));
            case "tenderTransactions": return d == null ? new JsonArray() : tender(d, f);
            case "getNotifications": return d == null ? new JsonArray() : notificationList(d, f);
            case "getStatusWork": // an unknown driver reads as signed out ("false")
                if (d == null) return obj("driver_id", f.get("driver_id"), "finance", "0", "status_work", "false", "status", "0", "tr_id", "", "debt", "0");
                break;
            default:
        }
        if (d == null) return error("راننده یافت نشد");
        String id = s(d, "id");
        switch (name) {
            case "getStatusWork":
                if (f.containsKey("firebase_token")) d.addProperty("firebase_token", f.get("firebase_token"));
                return statusWork(d);
            case "setStatusWork": {
                String state = f.get("status_work");
                if (!"1".equals(state) && !"0".equals(state)) return error("وضعیت نامعتبر است");
                d.addProperty("status_work", state);
                return succ();
            }
            case "refreshToken":
                d.addProperty("firebase_token", f.containsKey("firebase_token") ? f.get("firebase_token") : "");
                return obj("status", "succ", "invite_link", inviteLink(id), "invite_price", s(seed, "invite_price"));
            case "sendGps":
                gpsReports.add(obj("driver_id", id, "lat", f.get("lat"), "lng", f.get("lng"), "province_id", f.get("province_id"),
                        "speed", f.get("speed"), "time", f.get("time"), "via", "internet"));
                return succ();
            case "setShaba":
                if (empty(f.get("shaba"))) return error("شماره شبا خالی است");
                d.addProperty("shaba", f.get("shaba"));
                return succ();
            case "setPicTruck": {
                byte[] pic = parts.get("picture_truck");
                if (pic == null || pic.length == 0) return error("تصویر ارسال نشد");
                String file = "truck_" + id + "_" + (counter++) + ".jpg";
                files.put(file, pic);
                d.addProperty("picture_truck", file);
                return obj("status", "succ", "pic", file);
            }
            case "getProfile": return obj("profile", profile(d));
            case "getListPath": return paths(d);
            case "setPath": return setPath(d, f);
            case "deletePath": {
                JsonObject path = find(d.getAsJsonArray("paths"), "id", f.get("id"));
                if (path == null) return error("مسیر یافت نشد");
                d.getAsJsonArray("paths").remove(path);
                return succ();
            }
            case "setRateToUser": return rate(d, f);
            case "sendCost": return sendCost(d, f);
            case "WaitingTransactions": {
                List<JsonElement> rows = new ArrayList<>();
                for (JsonObject l : each(loads))
                    if (offered(l, id) && empty(s(l, "driver_id"))) rows.add(row(l, id));
                return obj("waiting_tender", page(rows, f));
            }
            case "oldTransactions": {
                List<JsonObject> done = new ArrayList<>();
                for (JsonObject l : each(loads))
                    if (l.get("delivered").getAsBoolean() && id.equals(s(l, "driver_id"))) done.add(l);
                done.sort((a, b) -> Long.compare(b.get("delivered_at").getAsLong(), a.get("delivered_at").getAsLong()));
                List<JsonElement> rows = new ArrayList<>();
                for (JsonObject l : done) rows.add(row(l, id));
                return obj("old_transactions", page(rows, f));
            }
            case "brokerTransactions": return obj("list", broker(f));
            case "detailTransaction": {
                JsonObject l = find(loads, "tr_id", f.get("tr_id"));
                return l == null ? error("بار یافت نشد") : obj("details_tr", detail(l, id));
            }
            case "detailTask":
            case "getInfoPorterage": {
                JsonObject l = currentTask(d, f.get("tr_id"));
                if (l == null) return error("سفر جاری یافت نشد");
                return name.equals("detailTask") ? obj("details", task(l, d)) : obj("info_porterage", waybill(l));
            }
            case "sendTransfereeInfo": return deliver(d, f, parts);
            case "getFinanceOfDriversByDriverId": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonObject p : each(payments))
                    if (id.equals(s(p, "driver_id")))
                        list.add(obj("stats_payment", p.get("stats_payment").getAsInt(), "description", s(p, "description"),
                                "price", s(p, "price"), "date", s(p, "date"), "clock", s(p, "clock")));
                Collections.reverse(list);
                return obj("finance_driver", s(d, "finance"), "payments_list", list);
            }
            default: { // setPaymentDriver
                if (toInt(f.get("price")) <= 0) return error("مبلغ نامعتبر است");
                String paymentId = String.valueOf(700000 + counter++);
                onlinePayments.put(paymentId, obj("driver_id", id, "price", f.get("price"), "state", "pending"));
                return obj("status", "succ", "online_payment_id", paymentId);
            }
        }
    }

    private JsonObject checkVersion(Map<String, String> f) {
        if (toInt(f.get("version_code")) < seed.get("lowest_version").getAsInt())
            return obj("status", "error", "url", s(seed, "update_url"));
        return obj("status", "succ", "invite_link", inviteLink(f.get("driver_id")), "invite_price", s(seed, "invite_price"),
                "min_price", s(seed, "min_price"), "max_price", s(seed, "max_price"), "phone", seed.get("support"),
                "rules", s(seed, "rules"), "about_us", s(seed, "about_us"), "options", seed.get("options"));
    }

    private String inviteLink(String driverId) {
        return s(seed, "invite_link") + (empty(driverId) ? "" : "?inviter=" + driverId);
    }

    private JsonObject register(Map<String, String> f) {
        for (String k : new String[]{"smart_card_truck", "smart_card_driver", "phone", "bar_class", "truck_id", "brand_id"})
            if (empty(f.get(k))) return error("لطفا همه‌ی فیلدها را پر کنید (" + k + ")");
        String phone = f.get("phone").trim();
        if (!phone.matches("09[0-9]{9}")) return error("شماره موبایل نامعتبر است");
        if (find(drivers, "phone", phone) != null) return obj("status", "is registered", "message", "این شماره قبلا ثبت شده است");
        if (find(trucks, "id", f.get("truck_id")) == null) return error("نوع کامیون نامعتبر است");
        if (find(brands, "id", f.get("brand_id")) == null) return error("برند نامعتبر است");
        JsonArray classes = ids(f.get("bar_class"));
        if (classes == null || classes.size() == 0) return error("نوع بار را انتخاب کنید");
        for (JsonElement c : classes) if (find(barClasses, "id", c.getAsString()) == null) return error("نوع بار نامعتبر است");
        int max = 0;
        for (JsonObject d : each(drivers)) max = Math.max(max, toInt(s(d, "id")));
        JsonObject d = obj("id", String.valueOf(max + 1), "phone", phone, "fname", "", "lname", "", "picture", "",
                "smart_card", f.get("smart_card_driver"), "car_smart_card", f.get("smart_card_truck"), "truck_id", f.get("truck_id"),
                "brand_id", f.get("brand_id"), "bar_class", classes, "plaque_1", "", "plaque_2", "", "plaque_3", "", "plaque_4", "",
                "shaba", "", "picture_truck", "", "finance", "0", "debt", "0", "status_work", "0", "status", "0", "tr_id", "",
                "firebase_token", "", "inviter_code", f.containsKey("inviter_code") ? f.get("inviter_code") : "", "rate", "0",
                "paths", new JsonArray());
        drivers.add(d);
        return obj("status", "succ", "message", "ثبت‌نام انجام شد");
    }

    private JsonObject sendLoginCode(String phone) {
        if (find(drivers, "phone", phone) == null) return error("این شماره ثبت نشده است؛ ابتدا ثبت‌نام کنید");
        String code = String.valueOf(1000 + random.nextInt(9000));
        loginCodes.put(phone, code);
        sms(phone, "کد ورود شما: " + code);
        return obj("status", "succ", "message", "کد ورود پیامک شد");
    }

    private JsonObject checkLoginCode(String phone, String code) {
        JsonObject d = find(drivers, "phone", phone);
        if (d == null || empty(code) || !code.trim().equals(loginCodes.get(phone))) return error("کد وارد شده درست نیست");
        loginCodes.remove(phone);
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "fname", "lname", "father_name", "num_card_national", "num_certificate", "num_insurance",
                "expire_num_insurance", "phone", "address", "picture", "shaba", "status", "status_work", "bd", "flag", "other_info",
                "inviter_code", "rate", "debt", "tr_id", "time_stamp"})
            p.addProperty(k, s(d, k));
        p.addProperty("num_smart_card", s(d, "smart_card"));
        p.addProperty("is_active", "1");
        return obj("status", "succ", "finance", s(d, "finance"), "truck_id", s(d, "truck_id"), "profile", p);
    }

    JsonObject statusWork(JsonObject d) {
        return obj("driver_id", s(d, "id"), "finance", s(d, "finance"), "status_work", s(d, "status_work"),
                "status", s(d, "status"), "tr_id", s(d, "tr_id"), "debt", s(d, "debt"));
    }

    private JsonObject profile(JsonObject d) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "status_work", "picture", "fname", "lname", "phone", "smart_card", "smart_card_expire",
                "car_smart_card", "plaque_1", "plaque_2", "plaque_3", "plaque_4", "picture_truck", "shaba"})
            p.addProperty(k, s(d, k));
        p.addProperty("truck_title", title(trucks, s(d, "truck_id")));
        p.addProperty("brand_title", title(brands, s(d, "brand_id")));
        JsonArray classes = new JsonArray();
        for (JsonElement c : d.getAsJsonArray("bar_class")) classes.add(title(barClasses, c.getAsString()));
        p.add("bar_class", classes);
        return p;
    }

    private JsonObject paths(JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonObject p : each(d.getAsJsonArray("paths"))) {
            JsonArray cities = new JsonArray();
            for (JsonElement c : p.getAsJsonArray("cities")) cities.add(cityTitle(c.getAsString()));
            list.add(obj("id", s(p, "id"), "province_id", s(p, "province_id"),
                    "province_title", title(provinces, s(p, "province_id")), "city_title", cities));
        }
        return obj("path", list);
    }

    private JsonObject setPath(JsonObject d, Map<String, String> f) {
        JsonObject province = find(provinces, "id", f.get("province_id"));
        JsonArray cities = ids(f.get("cities"));
        if (province == null || cities == null || cities.size() == 0) return error("استان و شهرها را انتخاب کنید");
        for (JsonElement c : cities)
            if (find(province.getAsJsonArray("cities"), "id", c.getAsString()) == null) return error("شهر نامعتبر است");
        JsonArray paths = d.getAsJsonArray("paths");
        if (find(paths, "province_id", f.get("province_id")) != null) return obj("status", "not_ok", "message", "این استان قبلا ثبت شده");
        int max = 0;
        for (JsonObject dr : each(drivers)) for (JsonObject p : each(dr.getAsJsonArray("paths"))) max = Math.max(max, toInt(s(p, "id")));
        paths.add(obj("id", String.valueOf(max + 1), "province_id", f.get("province_id"), "cities", cities));
        return succ();
    }

    private JsonObject rate(JsonObject d, Map<String, String> f) {
        JsonObject l = find(loads, "tr_id", f.get("tr_id"));
        int stars = toInt(f.get("rate"));
        JsonArray options = ids(f.get("options"));
        if (l == null || !l.get("delivered").getAsBoolean() || !s(d, "id").equals(s(l, "driver_id"))) return error("بار یافت نشد");
        if (stars < 1 || stars > 5 || options == null) return error("امتیاز نامعتبر است");
        ratings.add(obj("driver_id", s(d, "id"), "tr_id", s(l, "tr_id"), "user_id", s(l.getAsJsonObject("sender"), "user_id"),
                "rate", stars, "options", options));
        return succ();
    }

    private JsonArray tender(JsonObject d, Map<String, String> f) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject l : each(loads))
            if (s(l, "truck_id").equals(s(d, "truck_id")) && empty(s(l, "driver_id")) && !l.get("delivered").getAsBoolean()
                    && !offered(l, s(d, "id")))
                rows.add(row(l, s(d, "id")));
        return page(rows, f);
    }

    private JsonObject sendCost(JsonObject d, Map<String, String> f) {
        JsonObject l = find(loads, "tr_id", f.get("tr_id"));
        int price = toInt(f.get("price"));
        if (l == null || !empty(s(l, "driver_id")) || l.get("delivered").getAsBoolean()) return error("این بار دیگر در دسترس نیست");
        if (!s(l, "truck_id").equals(s(d, "truck_id"))) return error("این بار برای کامیون شما نیست");
        if (offered(l, s(d, "id"))) return error("برای این بار قبلا پیشنهاد داده‌اید");
        if (price < toInt(s(seed, "min_price")) || price > toInt(s(seed, "max_price"))) return error("قیمت پیشنهادی خارج از محدوده است");
        l.getAsJsonObject("offers").addProperty(s(d, "id"), String.valueOf(price));
        return succ();
    }

    private JsonArray notificationList(JsonObject d, Map<String, String> f) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject n : each(notifications))
            if (empty(s(n, "driver_id")) || s(n, "driver_id").equals(s(d, "id")))
                rows.add(obj("body", s(n, "body"), "tr_id", s(n, "tr_id")));
        Collections.reverse(rows);
        return page(rows, f);
    }

    private JsonArray broker(Map<String, String> f) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject b : each(brokerLoads)) {
            boolean match = true;
            for (String k : new String[]{"truck_id", "province_s", "province_r", "city_s", "city_r"})
                match &= empty(f.get(k)) || f.get(k).equals(s(b, k));
            if (!match) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"tr_id", "price", "cost", "date_service", "phone_service", "description", "time_stamp",
                    "weight", "bar_title", "fname", "lname", "every_day"})
                row.addProperty(k, s(b, k));
            row.addProperty("province_start", title(provinces, s(b, "province_s")));
            row.addProperty("city_start", cityTitle(s(b, "city_s")));
            row.addProperty("province_end", title(provinces, s(b, "province_r")));
            row.addProperty("city_end", cityTitle(s(b, "city_r")));
            rows.add(row);
        }
        return page(rows, f);
    }

    /** A load as a row of the tender, waiting and delivered lists (TransactionModel). */
    private JsonObject row(JsonObject l, String driverId) {
        JsonObject r = copy(l, "tr_id", "height", "width", "bar_title", "price", "clock_start", "date_start", "date_service",
                "clock_service", "flag_robari", "type_pay", "loading_mode");
        JsonObject from = addresses(l, "1").get(0).getAsJsonObject(), to = addresses(l, "2").get(0).getAsJsonObject();
        r.addProperty("province_sender", s(from, "province"));
        r.addProperty("city_sender", s(from, "city"));
        r.addProperty("province_receiver", s(to, "province"));
        r.addProperty("city_receiver", s(to, "city"));
        r.addProperty("status_now_driver", empty(s(l, "step")) ? "0" : s(l, "step"));
        r.addProperty("cost_selected", empty(s(l, "cost_selected")) ? "0" : s(l, "cost_selected"));
        r.addProperty("driver_price", offered(l, driverId) ? s(l.getAsJsonObject("offers"), driverId) : "0");
        return r;
    }

    private JsonObject detail(JsonObject l, String driverId) {
        JsonObject r = row(l, driverId);
        JsonObject dt = copy(l, "width", "height", "loading_mode", "bar_des_lading", "clock_start", "date_start", "clock_finish",
                "date_finish", "clock_service", "date_service", "bar_title", "package_type", "bar_weight", "bar_des_insurance",
                "type_pay", "price");
        dt.add("address", addresses(l, null));
        dt.addProperty("bar_class", title(barClasses, s(l, "bar_class")));
        dt.addProperty("driver_price", s(r, "driver_price"));
        dt.addProperty("cost_selected", s(r, "cost_selected"));
        JsonArray img = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("img")) img.add(fileUrl(e.getAsString()));
        dt.add("img", img);
        return dt;
    }

    private JsonObject currentTask(JsonObject d, String trId) {
        if (!"1".equals(s(d, "status")) || !s(d, "tr_id").equals(trId)) return null;
        return find(loads, "tr_id", trId);
    }

    private JsonObject task(JsonObject l, JsonObject d) {
        JsonObject sender = l.getAsJsonObject("sender"), por = find(porterages, "id", s(l, "porterage_id"));
        JsonObject t = copy(l, "height", "width", "clock_service", "date_service", "status_round", "status_driver_finance",
                "bar_weight", "bar_des_insurance", "bar_des_lading", "wage_parse_bar", "wage_porterage", "loading_mode");
        t.addProperty("ph", s(sender, "phone"));
        t.addProperty("fname_sender", s(sender, "fname"));
        t.addProperty("lname_sender", s(sender, "lname"));
        t.addProperty("name_user", s(sender, "fname") + " " + s(sender, "lname"));
        t.addProperty("pic_sender", fileUrl(s(sender, "pic")));
        t.addProperty("name_porterage", s(por, "title"));
        t.addProperty("address_porterage", s(por, "address"));
        t.add("phone_porterage", por.get("phones"));
        t.addProperty("status_now_driver", s(l, "step"));
        t.addProperty("next_step_enabled", "5".equals(s(l, "step")) ? "1" : "0");
        t.addProperty("title_bar", s(l, "bar_title"));
        t.add("addresses_start", addresses(l, "1"));
        t.add("addresses_end", addresses(l, "2"));
        t.addProperty("finance_driver", s(d, "finance"));
        t.addProperty("back_home", 0);
        t.addProperty("short_url", "");
        t.addProperty("touch_key", "");
        t.addProperty("touch_key_time", "");
        return t;
    }

    private JsonObject waybill(JsonObject l) {
        JsonObject por = find(porterages, "id", s(l, "porterage_id")), sender = l.getAsJsonObject("sender");
        JsonObject wb = l.has("waybill") ? l.getAsJsonObject("waybill") : new JsonObject();
        return obj("title_porterage", s(por, "title"), "phone_porterage", por.get("phones"), "number_porterage", s(wb, "number"),
                "picture_porterage", s(wb, "picture"), "address_porterage", s(por, "address"), "bar_title", s(l, "bar_title"),
                "name_user", s(sender, "fname") + " " + s(sender, "lname"), "pic_surplus_cost", "");
    }

    private JsonObject deliver(JsonObject d, Map<String, String> f, Map<String, byte[]> parts) {
        JsonObject l = currentTask(d, f.get("tr_id"));
        byte[] sign = parts.get("pic_signature"), pic = parts.get("picture");
        if (l == null) return error("سفر جاری یافت نشد");
        if (sign == null || sign.length == 0) return error("امضای گیرنده ارسال نشد");
        boolean address = false;
        for (JsonObject a : each(l.getAsJsonArray("addresses"))) address |= "2".equals(s(a, "type")) && s(a, "id").equals(f.get("address_id"));
        if (!address) return error("آدرس تخلیه نامعتبر است");
        String tr = s(l, "tr_id");
        files.put("sign_" + tr + ".jpg", sign);
        if (pic != null && pic.length > 0) files.put("receiver_" + tr + ".jpg", pic);
        l.add("receipt", obj("address_id", f.get("address_id"), "signature", "sign_" + tr + ".jpg",
                "picture", pic != null && pic.length > 0 ? "receiver_" + tr + ".jpg" : ""));
        l.addProperty("delivered", true);
        l.addProperty("delivered_at", System.currentTimeMillis());
        d.addProperty("status", "0");
        d.addProperty("tr_id", "");
        JsonObject sender = l.getAsJsonObject("sender");
        push(s(d, "id"), "page", "finish_tr", "tr_id", tr, "title", "تحویل بار ثبت شد",
                "body", "بار «" + s(l, "bar_title") + "» تحویل شد؛ به صاحب بار امتیاز دهید", "bar_title", s(l, "bar_title"),
                "fname_user", s(sender, "fname"), "lname_user", s(sender, "lname"), "user_id", s(sender, "user_id"));
        return succ();
    }

    // ---- the other parties: shipper, porterage, SMS centre, payment gateway ----

    Map<String, String> accept(String trId) {
        JsonObject l = find(loads, "tr_id", trId);
        if (l == null || !empty(s(l, "driver_id")) || l.get("delivered").getAsBoolean()) return result("error", "load not open: " + trId);
        for (Map.Entry<String, JsonElement> offer : l.getAsJsonObject("offers").entrySet()) {
            JsonObject d = find(drivers, "id", offer.getKey());
            if (d == null || !"0".equals(s(d, "status"))) continue;
            l.addProperty("driver_id", s(d, "id"));
            l.addProperty("cost_selected", offer.getValue().getAsString());
            l.addProperty("step", "1");
            d.addProperty("status", "1");
            d.addProperty("tr_id", trId);
            push(s(d, "id"), "page", "one_page", "tr_id", trId, "title", "پیشنهاد شما پذیرفته شد",
                    "body", "صاحب بار «" + s(l, "bar_title") + "» پیشنهاد شما را پذیرفت");
            Map<String, String> r = result("succ", "accepted");
            r.put("driver_id", s(d, "id"));
            r.put("tr_id", trId);
            r.put("step", "1");
            return r;
        }
        return result("error", "no offer from a free driver on " + trId);
    }

    Map<String, String> step(String trId) {
        JsonObject l = find(loads, "tr_id", trId);
        if (l == null || empty(s(l, "driver_id")) || l.get("delivered").getAsBoolean()) return result("error", "no task on " + trId);
        int step = toInt(s(l, "step"));
        if (step >= 5) return result("error", "task " + trId + " is at its last step");
        l.addProperty("step", String.valueOf(++step));
        if (step >= 2 && !l.has("waybill")) {
            JsonObject por = find(porterages, "id", s(l, "porterage_id"));
            l.add("waybill", obj("number", s(por, "code") + "-" + trId, "picture", "waybill_" + trId + ".png"));
            files.put("waybill_" + trId + ".png", picture(trId));
        }
        Map<String, String> r = result("succ", "advanced");
        r.put("tr_id", trId);
        r.put("step", String.valueOf(step));
        return r;
    }

    /** The SMS centre takes an SMS that {@code phone} sent to {@code to}; answers its reply, if any. */
    List<Map<String, String>> smsIn(String phone, String to, String body) {
        smsReceived.add(obj("phone", phone, "to", to, "body", body));
        List<Map<String, String>> replies = new ArrayList<>();
        Matcher m = Pattern.compile("^/(-?[0-9.]+)\\+(-?[0-9.]+)\\+([0-9]+)/$").matcher(body == null ? "" : body.trim());
        if (!GPS_NUMBER.equals(to) || !m.matches()) return replies;
        JsonObject d = find(drivers, "id", m.group(3));
        if (d == null) return replies;
        JsonObject p = nearestProvince(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)));
        gpsReports.add(obj("driver_id", s(d, "id"), "lat", m.group(1), "lng", m.group(2), "province_id", s(p, "id"),
                "speed", "0", "time", String.valueOf(System.currentTimeMillis() / 1000), "via", "sms"));
        replies.add(sms(phone, Base64.getEncoder().encodeToString(gson.toJson(statusWork(d)).getBytes(StandardCharsets.UTF_8))));
        return replies;
    }

    JsonObject nearestProvince(double lat, double lng) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject p : each(provinces)) {
            double dLat = p.get("lat").getAsDouble() - lat, dLng = (p.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLng * dLng < bestDistance) {
                bestDistance = dLat * dLat + dLng * dLng;
                best = p;
            }
        }
        return best;
    }

    String translate(String english) {
        for (JsonObject p : each(provinces))
            if (english != null && s(p, "name").equalsIgnoreCase(english.trim())) return s(p, "title");
        return english == null ? "" : english;
    }

    private Map<String, String> sms(String phone, String body) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("from", SERVICE_NUMBER);
        m.put("body", body);
        smsOutbox.computeIfAbsent(phone, k -> new ArrayList<>()).add(m);
        return m;
    }

    private void push(String driverId, String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        pushes.computeIfAbsent(driverId, k -> new ArrayList<>()).add(m);
    }

    List<Map<String, String>> take(Map<String, List<Map<String, String>>> queues, String key) {
        List<Map<String, String>> list = queues.remove(key);
        return list == null ? new ArrayList<>() : list;
    }

    // ---- helpers ----

    private JsonArray addresses(JsonObject l, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject a : each(l.getAsJsonArray("addresses"))) {
            if (type != null && !type.equals(s(a, "type"))) continue;
            JsonObject o = copy(a, "id", "type", "address", "plaque", "unit", "des", "name", "mobile");
            o.addProperty("province", title(provinces, s(a, "province_id")));
            o.addProperty("city", cityTitle(s(a, "city_id")));
            out.add(o);
        }
        return out;
    }

    private static boolean offered(JsonObject l, String driverId) {
        return driverId != null && l.getAsJsonObject("offers").has(driverId);
    }

    private JsonArray page(List<JsonElement> rows, Map<String, String> f) {
        int from = (Math.max(1, toInt(f.get("page"))) - 1) * PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + PAGE_SIZE); i++) out.add(rows.get(i));
        return out;
    }

    private JsonArray titles(JsonArray a) {
        JsonArray out = new JsonArray();
        for (JsonObject o : each(a)) out.add(copy(o, "id", "title"));
        return out;
    }

    private String title(JsonArray a, String id) {
        return s(find(a, "id", id), "title");
    }

    private String cityTitle(String id) {
        for (JsonObject p : each(provinces)) {
            JsonObject c = find(p.getAsJsonArray("cities"), "id", id);
            if (c != null) return s(c, "title");
        }
        return "";
    }

    private String fileUrl(String name) {
        return empty(name) ? "" : baseUrl + "files/" + name;
    }

    /** A plain picture standing for a document photo: one solid colour taken from the key. */
    static byte[] picture(String key) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (key.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonArray ids(String json) {
        try {
            JsonElement e = gson.fromJson(json, JsonElement.class);
            if (e == null || !e.isJsonArray()) return null;
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonPrimitive()) return null;
            return e.getAsJsonArray();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    static List<JsonObject> each(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : a) if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.has(k) ? from.get(k).deepCopy() : new com.google.gson.JsonPrimitive(""));
        return o;
    }

    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1] == null ? "" : kv[i + 1]));
        return o;
    }

    private JsonObject succ() {
        return obj("status", "succ");
    }

    JsonObject error(String message) {
        return obj("status", "error", "message", message);
    }

    private static Map<String, String> result(String status, String message) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
