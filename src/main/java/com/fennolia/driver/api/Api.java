/*
 * Declares the platform's HTTP endpoints for Retrofit: each method POSTs to the named relative
 * path and returns an RxJava Observable of the parsed reply. All methods take token and time as
 * their first two parameters; all but two send their arguments as form fields, while
 * sendPictureTruck and sendTransferInfo upload files as multipart parts. Paged lists take a
 * 0-or-more page number, and most replies are wrapper models rather than bare lists.
 */
package com.fennolia.driver.api;

import com.fennolia.driver.api.model.BarClass;
import com.fennolia.driver.api.model.Brands;
import com.fennolia.driver.api.model.BrokerListModel;
import com.fennolia.driver.api.model.CheckLoginModel;
import com.fennolia.driver.api.model.Cities;
import com.fennolia.driver.api.model.FinanceModel;
import com.fennolia.driver.api.model.OldTransactions;
import com.fennolia.driver.api.model.PathModel;
import com.fennolia.driver.api.model.Profile;
import com.fennolia.driver.api.model.Provinces;
import com.fennolia.driver.api.model.SendCostResultModel;
import com.fennolia.driver.api.model.StatusModel;
import com.fennolia.driver.api.model.StatusOnlineModel;
import com.fennolia.driver.api.model.StatusWorkModel;
import com.fennolia.driver.api.model.TaskDetails;
import com.fennolia.driver.api.model.TransactionDetailModel;
import com.fennolia.driver.api.model.TransactionModel;
import com.fennolia.driver.api.model.Trucks;
import com.fennolia.driver.api.model.WaitingTransactions;
import com.fennolia.driver.api.model.WaybillModel;
import com.fennolia.driver.db.NotificationModel;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The platform's API. Every call sends a token (md5 of the driver id, the time and the endpoint's
 * name, or of the time and the name where no driver id is sent) and the time it was made with.
 */
public interface Api {

    /**
     * version_code goes as the decimal text of the int, together with the driver id and app_type;
     * the reply is a plain StatusModel.
     */
    @FormUrlEncoded
    @POST("checkVersion")
    Observable<StatusModel> checkAppVersion(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                            @Field("version_code") int versionCode, @Field("app_type") String appType);

    /**
     * Needs only token and time, so it can be called before any driver id exists.
     */
    @FormUrlEncoded
    @POST("getAllProvinces")
    Observable<Provinces> getAllProvinceForDriver(@Field("token") String token, @Field("time") String time);

    /**
     * Returns the cities of the one province whose id is given as a string.
     */
    @FormUrlEncoded
    @POST("getCitiesByProvinceId")
    Observable<Cities> getCitiesByProvinceId(@Field("token") String token, @Field("time") String time, @Field("province_id") String provinceId);

    /**
     * Like getAllProvinces, sends no driver id.
     */
    @FormUrlEncoded
    @POST("getTrucks")
    Observable<Trucks> trucks(@Field("token") String token, @Field("time") String time);

    @FormUrlEncoded
    @POST("getBrands")
    Observable<Brands> brands(@Field("token") String token, @Field("time") String time);

    @FormUrlEncoded
    @POST("getBarClass")
    Observable<BarClass> barClasses(@Field("token") String token, @Field("time") String time);

    /**
     * Sends no driver id; bar_class, truck_id and brand_id are single string fields each.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<StatusModel> registerDriver(@Field("token") String token, @Field("time") String time, @Field("smart_card_truck") String smartCardTruck,
                                           @Field("smart_card_driver") String smartCardDriver, @Field("phone") String phone,
                                           @Field("inviter_code") String inviterCode, @Field("bar_class") String barClasses,
                                           @Field("truck_id") String truckId, @Field("brand_id") String brandId);

    /**
     * Identified by phone alone; checkLoginCode then checks the received code for that same phone.
     */
    @FormUrlEncoded
    @POST("sendLoginCode")
    Observable<StatusModel> sendLoginCode(@Field("token") String token, @Field("time") String time, @Field("phone") String phone);

    /**
     * The only login reply with its own model, CheckLoginModel.
     */
    @FormUrlEncoded
    @POST("checkLoginCode")
    Observable<CheckLoginModel> checkLoginCode(@Field("token") String token, @Field("time") String time, @Field("phone") String phone,
                                               @Field("code") String code);

    /**
     * Sends the Firebase token along with the status request, as refreshToken does.
     */
    @FormUrlEncoded
    @POST("getStatusWork")
    Observable<StatusWorkModel> getStatus(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                          @Field("firebase_token") String firebaseToken);

    @FormUrlEncoded
    @POST("setStatusWork")
    Observable<StatusModel> setStatus(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                      @Field("status_work") String status);

    @FormUrlEncoded
    @POST("refreshToken")
    Observable<StatusModel> sendToken(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                      @Field("firebase_token") String firebaseToken);

    /**
     * Coordinates, province and speed all travel as strings.
     */
    @FormUrlEncoded
    @POST("sendGps")
    Observable<StatusModel> sendGps(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                    @Field("lat") String lat, @Field("lng") String lng, @Field("province_id") String provinceId,
                                    @Field("speed") String speed);

    /**
     * Unlike the other paged lists, the reply is a bare JSON array of TransactionModel.
     */
    @FormUrlEncoded
    @POST("tenderTransactions")
    Observable<List<TransactionModel>> allTransactions(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                                       @Field("truck_id") String truckId, @Field("page") int page);

    @FormUrlEncoded
    @POST("WaitingTransactions")
    Observable<WaitingTransactions> waitingTransactions(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                                        @Field("page") int page);

    @FormUrlEncoded
    @POST("oldTransactions")
    Observable<OldTransactions> oldTransactions(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                                @Field("page") int page);

    @FormUrlEncoded
    @POST("detailTransaction")
    Observable<TransactionDetailModel> transactionDetails(@Field("token") String token, @Field("time") String time,
                                                          @Field("driver_id") String driverId, @Field("tr_id") String trId);

    @FormUrlEncoded
    @POST("sendCost")
    Observable<SendCostResultModel> sendCost(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                             @Field("tr_id") String trId, @Field("price") String price);

    /**
     * Filters by truck, sender and receiver province (province_s, province_r) and sender and
     * receiver city (city_s, city_r), plus the page.
     */
    @FormUrlEncoded
    @POST("brokerTransactions")
    Observable<BrokerListModel> getBrokerRequests(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                                  @Field("truck_id") String truckId, @Field("province_s") String provinceSender,
                                                  @Field("province_r") String provinceReceiver, @Field("city_s") String citySender,
                                                  @Field("city_r") String cityReceiver, @Field("page") int page);

    /**
     * Parsed straight into the db package's NotificationModel, so the reply's fields must fit that
     * type.
     */
    @FormUrlEncoded
    @POST("getNotifications")
    Observable<List<NotificationModel>> getNotifications(@Field("token") String token, @Field("time") String time,
                                                         @Field("driver_id") String driverId, @Field("page") int page);

    @FormUrlEncoded
    @POST("getFinanceOfDriversByDriverId")
    Observable<FinanceModel> getFinance(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId);

    /**
     * The reply is a StatusOnlineModel, unlike the StatusModel of the other setters.
     */
    @FormUrlEncoded
    @POST("setPaymentDriver")
    Observable<StatusOnlineModel> setPaymentDriver(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                                   @Field("price") String price);

    @FormUrlEncoded
    @POST("getProfile")
    Observable<Profile> profileInfo(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                    @Field("truck_id") String truckId);

    @FormUrlEncoded
    @POST("setShaba")
    Observable<StatusModel> updateSheba(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                        @Field("shaba") String shaba);

    /**
     * Every text part must be wrapped in a RequestBody by the caller; the picture part carries its
     * own form name and file name.
     */
    @Multipart
    @POST("setPicTruck")
    Observable<StatusModel> sendPictureTruck(@Part("token") RequestBody token, @Part("time") RequestBody time, @Part("driver_id") RequestBody driverId,
                                             @Part MultipartBody.Part picture);

    @FormUrlEncoded
    @POST("getListPath")
    Observable<PathModel> getListPaths(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId);

    /**
     * All chosen cities of the province travel as one string field.
     */
    @FormUrlEncoded
    @POST("setPath")
    Observable<StatusModel> addPath(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                    @Field("province_id") String provinceId, @Field("cities") String cities);

    /**
     * Removes the path with the given id, as listed by getListPath.
     */
    @FormUrlEncoded
    @POST("deletePath")
    Observable<StatusModel> deletePath(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                       @Field("id") String id);

    @FormUrlEncoded
    @POST("detailTask")
    Observable<TaskDetails> taskDetails(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                        @Field("tr_id") String trId);

    @FormUrlEncoded
    @POST("getInfoPorterage")
    Observable<WaybillModel> waybillInfo(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                         @Field("tr_id") String trId);

    /**
     * Sends two file parts, first and second, along with the transaction and address ids as text
     * parts.
     */
    @Multipart
    @POST("sendTransfereeInfo")
    Observable<StatusModel> sendTransferInfo(@Part("token") RequestBody token, @Part("time") RequestBody time, @Part("driver_id") RequestBody driverId,
                                             @Part("tr_id") RequestBody trId, @Part("address_id") RequestBody addressId,
                                             @Part MultipartBody.Part first, @Part MultipartBody.Part second);

    /**
     * options and rate are strings, for the transaction given by tr_id.
     */
    @FormUrlEncoded
    @POST("setRateToUser")
    Observable<StatusModel> setRate(@Field("token") String token, @Field("time") String time, @Field("driver_id") String driverId,
                                    @Field("options") String options, @Field("tr_id") String trId, @Field("rate") String rate);
}
