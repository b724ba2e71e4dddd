/*
 * Declares the remote endpoints as a Retrofit service interface: Retrofit generates the
 * implementation at runtime, and each method maps to one HTTP request on a path relative to the
 * configured base URL. Most methods POST a String map built by the caller, which the configured
 * converter serializes, and get back a typed response that the converter deserializes. A few
 * methods send multipart forms with an optional file part, and the last three use GET with the
 * user placed in the path. Calling a method only builds a Call, and nothing is sent until execute
 * or enqueue runs. A Call can run only once, so a retry needs clone().
 */
package com.jalderen.webservice;

import com.jalderen.model.BalanceResponse;
import com.jalderen.model.BitcoinHistoryResponse;
import com.jalderen.model.BonusResponse;
import com.jalderen.model.CommonResponse;
import com.jalderen.model.CommonStatusResponse;
import com.jalderen.model.CountryResponse;
import com.jalderen.model.ExchangeEthereumModel;
import com.jalderen.model.ExchangeMyTradeModel;
import com.jalderen.model.ExchangeUserTradeModel;
import com.jalderen.model.GetReplyTicketResponse;
import com.jalderen.model.LendingHistoryResponse;
import com.jalderen.model.LiveRateResponse;
import com.jalderen.model.LoginResponse;
import com.jalderen.model.LoginShieldResponse;
import com.jalderen.model.RegisterResponse;
import com.jalderen.model.SponsorResponse;
import com.jalderen.model.TaurusHistoryResponse;
import com.jalderen.model.TicketHistoryResponse;
import com.jalderen.model.UserDataResponse;
import com.jalderen.model.WalletAmountResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface Api {

    /**
     * The map's entries become the request body through the converter. A null map makes Retrofit
     * throw when the request is built, instead of sending an empty body.
     */
    @POST("WalletAmount.php")
    Call<WalletAmountResponse> walletAmount(@Body Map<String, String> params);

    @POST("AllUserDetails.php")
    Call<UserDataResponse> getUserData(@Body Map<String, String> params);

    /**
     * The unnamed MultipartBody.Part carries the file and must already include its own
     * Content-Disposition name. Each RequestBody becomes a form field named by its annotation.
     * Retrofit skips any part whose value is null, so passing null for picture sends the form
     * without a file.
     */
    @POST("UpdateProfile.php")
    @Multipart
    Call<CommonResponse> updateProfile(@Part MultipartBody.Part picture,
                                       @Part("ProfilePicture") RequestBody profilePic,
                                       @Part("RegisterId") RequestBody registerId,
                                       @Part("FullName") RequestBody name,
                                       @Part("MobileNo") RequestBody mobile,
                                       @Part("Gender") RequestBody gender);

    /**
     * Same multipart layout as updateProfile, with Subject and Message fields in place of the
     * profile details.
     */
    @POST("CreateTicket.php")
    @Multipart
    Call<CommonResponse> createTicket(@Part MultipartBody.Part picture,
                                      @Part("ProfilePicture") RequestBody profilePic,
                                      @Part("RegisterId") RequestBody registerId,
                                      @Part("Subject") RequestBody subject,
                                      @Part("Message") RequestBody message);

    @POST("ForgotPassword.php")
    Call<CommonStatusResponse> forgotPassword(@Body Map<String, String> params);

    /**
     * No parameters, so Retrofit sends this POST with an empty body, because a POST request must
     * carry one.
     */
    @POST("CountryList.php")
    Call<CountryResponse> getCountry();

    @POST("UserRegister.php")
    Call<RegisterResponse> registerAPI(@Body Map<String, String> params);

    @POST("ResendVerificationMail.php")
    Call<CommonStatusResponse> resendLink(@Body Map<String, String> params);

    /**
     * Shares LoginResponse with loginAPI, so both login routes are parsed into the same type.
     */
    @POST("MobilePairing.php")
    Call<LoginResponse> loginQrAPI(@Body Map<String, String> params);

    @POST("ResendMail.php")
    Call<CommonStatusResponse> reSendEmail(@Body Map<String, String> params);

    @POST("UserLogin.php")
    Call<LoginResponse> loginAPI(@Body Map<String, String> params);

    @POST("LoginShiledInformation.php")
    Call<LoginShieldResponse> getLoginShield(@Body Map<String, String> params);

    @POST("AllTicketHistory.php")
    Call<GetReplyTicketResponse> getSingleTicketHistory(@Body Map<String, String> params);

    @POST("TicketHistory.php")
    Call<TicketHistoryResponse> getTicketHistory(@Body Map<String, String> params);

    @POST("SponsorName.php")
    Call<SponsorResponse> getSponsorData(@Body Map<String, String> params);

    @POST("UpdateSponsor.php")
    Call<SponsorResponse> updateSponsorData(@Body Map<String, String> params);

    @POST("AllRateUpdate.php")
    Call<LiveRateResponse> liveRate();

    /**
     * Reuses LoginShieldResponse from getLoginShield, so both endpoints must return a payload of
     * the same shape.
     */
    @POST("LoginHistoryInformation.php")
    Call<LoginShieldResponse> getLoginHistory(@Body Map<String, String> params);

    @POST("LoginShiledMail.php")
    Call<CommonResponse> sendCode(@Body Map<String, String> params);

    @POST("UpdateLogout.php")
    Call<CommonResponse> logoutAPI(@Body Map<String, String> params);

    @POST("ChangePassword.php")
    Call<CommonResponse> changePassword(@Body Map<String, String> params);

    @POST("UpdateContact.php")
    Call<CommonResponse> updateContactInfo(@Body Map<String, String> params);

    @POST("GetDepositHistory.php")
    Call<BitcoinHistoryResponse> getBTCHistory(@Body Map<String, String> params);

    @POST("GetLendTransaction.php")
    Call<LendingHistoryResponse> getLendingHistory(@Body Map<String, String> params);

    @POST("GetBonusHistory.php")
    Call<BonusResponse> getBonusHistory(@Body Map<String, String> params);

    /**
     * Path strings are sent exactly as written, and case and spelling are significant. This value
     * must match the server route character for character.
     */
    @POST("GetTRSDepsoitHistory.php")
    Call<TaurusHistoryResponse> getTaurusHistory(@Body Map<String, String> params);

    @POST("UpdateLoginNotification.php")
    Call<CommonResponse> changeNotificationStatus(@Body Map<String, String> params);

    @POST("BTCTransaction.php")
    Call<CommonStatusResponse> btcTransaction(@Body Map<String, String> params);

    @POST("TRSTransaction.php")
    Call<CommonStatusResponse> trcTransaction(@Body Map<String, String> params);

    @POST("TransferWalletTransaction.php")
    Call<CommonStatusResponse> transferLending(@Body Map<String, String> params);

    @POST("TransferWalletTransactionETH.php")
    Call<CommonStatusResponse> transferLendingETH(@Body Map<String, String> params);

    @POST("LendTransaction.php")
    Call<CommonStatusResponse> lendingAmount(@Body Map<String, String> params);

    @POST("ReinvestTransaction.php")
    Call<CommonStatusResponse> reinvestAmount(@Body Map<String, String> params);

    @POST("DirectTicketCreate.php")
    Call<CommonResponse> btcAndTrcID(@Body Map<String, String> params);

    @POST("deposit_btc.php")
    Call<CommonStatusResponse> btcDeposit(@Body Map<String, String> params);

    @POST("deposit_trs.php")
    Call<CommonStatusResponse> trcDeposit(@Body Map<String, String> params);

    @POST("GetDepositHistoryETH.php")
    Call<ExchangeEthereumModel> getEthereum(@Body Map<String, String> params);

    @POST("confirm_send_transaction.php")
    Call<CommonResponse> confirmSendTransactions();

    @POST("BuySellOrder.php")
    Call<CommonStatusResponse> buySellTradeExchange(@Body Map<String, String> params);

    @Multipart
    @POST("ReplyTicket.php")
    Call<CommonResponse> replyTicket(@Part MultipartBody.Part picture,
                                     @Part("ProfilePicture") RequestBody profilePic,
                                     @Part("RegisterId") RequestBody registerId,
                                     @Part("TicketNumber") RequestBody ticketNumber,
                                     @Part("Message") RequestBody message);

    @POST("cancel_my_order.php")
    Call<CommonStatusResponse> deleteOrderTrade(@Body Map<String, String> params);

    /**
     * A GET with no body. The reply is read straight into ExchangeMyTradeModel, and the path has
     * no .php suffix, unlike the POST routes.
     */
    @GET("closedTradeHistory")
    Call<ExchangeMyTradeModel> tradeOrder();

    /**
     * The user string is URL-encoded into the path segment, so a value of a b is sent as
     * myOrders/a%20b. A null value makes Retrofit throw instead of sending the request.
     */
    @GET("myOrders/{user}")
    Call<ExchangeUserTradeModel> mytradeOrder(@Path("user") String user);

    /**
     * Same path encoding and null handling as mytradeOrder. The reply is parsed into
     * BalanceResponse.
     */
    @GET("myBal/{user}")
    Call<BalanceResponse> getTradeBalance(@Path("user") String user);
}
