/*
 * Declares the backend endpoints as Retrofit calls. Each method is a POST to a path relative to
 * the Retrofit instance's base URL, and each argument is sent as a form part named by its
 * annotation. Callers create this interface from a Retrofit instance, then enqueue or execute the
 * returned Call. Gson turns the reply into the model type named in that Call. Passenger, driver,
 * booking and trip calls all follow this pattern and differ only in path, part names and reply
 * model.
 */
package com.ralsavia.villagetravels.interfaces;

import com.ralsavia.villagetravels.models.BookingsDriverModel;
import com.ralsavia.villagetravels.models.ConfirmedBookingModel;
import com.ralsavia.villagetravels.models.GeneralReponse;
import com.ralsavia.villagetravels.models.LoginModel;
import com.ralsavia.villagetravels.models.MyRidesModel;
import com.ralsavia.villagetravels.models.PendingPassangersModel;
import com.ralsavia.villagetravels.models.RegistrationModel;
import com.ralsavia.villagetravels.models.StartTripModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's calls. Every call is a multipart post of text parts; a null part is left out.
 */
public interface APIInterface {

    /**
     * Callers build one RequestBody per value. The same mobno and type part names come back in
     * sendOtp and updatePassword.
     */
    @Multipart
    @POST("login")
    Call<LoginModel> login(@Part("mobno") RequestBody mobile, @Part("pwd") RequestBody password, @Part("type") RequestBody type);

    @Multipart
    @POST("create_user")
    Call<RegistrationModel> createUser(@Part("name") RequestBody name, @Part("mobno") RequestBody mobile, @Part("pwd") RequestBody password,
                                       @Part("place") RequestBody place);

    /**
     * Driver sign-up sends nine parts, in parameter order. Apart from mobno, pwd and name, none of
     * these part names are shared with createUser, whose extra part is place.
     */
    @Multipart
    @POST("create_driver")
    Call<RegistrationModel> createDriverUser(@Part("name") RequestBody name, @Part("mobno") RequestBody mobile, @Part("pwd") RequestBody password,
                                             @Part("email") RequestBody email, @Part("lic_no") RequestBody licenceNumber,
                                             @Part("veh_no") RequestBody vehicleNumber, @Part("bname") RequestBody busName,
                                             @Part("vtype") RequestBody vehicleType, @Part("bus_range") RequestBody busRange);

    @Multipart
    @POST("send_otp")
    Call<GeneralReponse> sendOtp(@Part("mobno") RequestBody mobile, @Part("type") RequestBody loginType);

    @Multipart
    @POST("verify_otp")
    Call<GeneralReponse> verifyOtp(@Part("mobno") RequestBody mobile, @Part("otp") RequestBody otp);

    @Multipart
    @POST("update_password")
    Call<GeneralReponse> updatePassword(@Part("mobno") RequestBody mobile, @Part("type") RequestBody loginType, @Part("pwd") RequestBody newPassword);

    @Multipart
    @POST("confirmed_booking")
    Call<ConfirmedBookingModel> confirmedBooking(@Part("driver_id") RequestBody driverId);

    @Multipart
    @POST("pending_canceled")
    Call<PendingPassangersModel> pendingAndCanceled(@Part("driver_id") RequestBody driverId);

    @Multipart
    @POST("confirm_passenger")
    Call<GeneralReponse> makeConfirm_passenger(@Part("booking_id") RequestBody bookingId);

    @Multipart
    @POST("cancel_passenger")
    Call<GeneralReponse> makeCancelPassenger(@Part("booking_id") RequestBody bookingId, @Part("reason") RequestBody reason);

    /**
     * booking_ids is sent as one part, so several bookings must already be packed into a single
     * value. The StartTripModel reply carries a trip_id, the same part name that finishTrip and
     * cancelTrip send.
     */
    @Multipart
    @POST("start_trip")
    Call<StartTripModel> startTrip(@Part("booking_ids") RequestBody bookingIds, @Part("driver_id") RequestBody driverId,
                                   @Part("start_time") RequestBody startTime);

    @Multipart
    @POST("finish_trip")
    Call<GeneralReponse> finishTrip(@Part("trip_id") RequestBody tripId);

    @Multipart
    @POST("cancel_trip")
    Call<GeneralReponse> cancelTrip(@Part("trip_id") RequestBody tripId);

    /**
     * Setting and reading driver status are two separate endpoints, and only the setter sends a
     * status part. Both replies are read as GeneralReponse.
     */
    @Multipart
    @POST("driver_status")
    Call<GeneralReponse> makeOnOffLineStatus(@Part("status") RequestBody status, @Part("driver_id") RequestBody driverId);

    @Multipart
    @POST("get_driver_status")
    Call<GeneralReponse> getOnOffLineStatus(@Part("driver_id") RequestBody driverId);

    /**
     * One driver call covers both past and future rides. The passenger side uses two separate
     * endpoints for these, getMyFuturetRides and getMyPastRides.
     */
    @Multipart
    @POST("driver_rides")
    Call<BookingsDriverModel> getDriverPasFuture(@Part("driver_id") RequestBody driverId);

    @Multipart
    @POST("my_future_rides")
    Call<MyRidesModel> getMyFuturetRides(@Part("user_id") RequestBody userId);

    @Multipart
    @POST("my_past_rides")
    Call<MyRidesModel> getMyPastRides(@Part("user_id") RequestBody userId);

    @Multipart
    @POST("cancel_booking")
    Call<GeneralReponse> cancelTripByUser(@Part("booking_id") RequestBody bookingId);

    @Multipart
    @POST("upload_documents")
    Call<GeneralReponse> uploadDocuments(@Part("driver_id") RequestBody driverId, @Part List<MultipartBody.Part> documents);
}
