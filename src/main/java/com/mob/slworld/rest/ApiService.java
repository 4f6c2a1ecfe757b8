/*
 * Declares the backend's HTTP endpoints as a Retrofit interface; Retrofit builds the
 * implementation and turns each method into a request whose result arrives through the returned
 * Call. POST methods send one object from the model package as the body. GET methods use query,
 * path or full-URL parameters instead. Each Call does nothing until it is executed or enqueued,
 * and a single Call can run only once, so a retry needs a clone.
 */
package com.mob.slworld.rest;

import com.mob.slworld.model.Account;
import com.mob.slworld.model.BillCheck;
import com.mob.slworld.model.BillPay;
import com.mob.slworld.model.ConfirmDeposit;
import com.mob.slworld.model.Games;
import com.mob.slworld.model.Login;
import com.mob.slworld.model.NominalTopup;
import com.mob.slworld.model.Password;
import com.mob.slworld.model.RegAgen;
import com.mob.slworld.model.RegMaster;
import com.mob.slworld.model.Register;
import com.mob.slworld.model.Remind;
import com.mob.slworld.model.ReportTransaksi;
import com.mob.slworld.model.ShopOrder;
import com.mob.slworld.model.Topup;
import com.mob.slworld.model.TopupDeposit;
import com.mob.slworld.model.TransferDeposit;
import com.mob.slworld.rest.model.BasicResponse;
import com.mob.slworld.rest.model.DepositResponse;
import com.mob.slworld.rest.model.NotifResponse;
import com.mob.slworld.rest.model.PricelistResponse;
import com.mob.slworld.rest.model.ReportResponse;
import com.mob.slworld.rest.model.ShopCollections;
import com.mob.slworld.rest.model.ShopDetail;
import com.mob.slworld.rest.model.ShopResponse;

import java.util.Map;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.http.Url;

public interface ApiService {

  @POST("authenticate")
  Call<BasicResponse> login(
      @Body Login login
  );

  /**
   * topup and topupInt post the same Topup body and get the same BasicResponse type, so only the
   * path tells the two requests apart.
   */
  @POST("topup")
  Call<BasicResponse> topup(
      @Body Topup topup
  );

  @POST("topupint")
  Call<BasicResponse> topupInt(
      @Body Topup topup
  );

  @POST("games")
  Call<BasicResponse> games(
      @Body Games games
  );

  @POST("register")
  Call<BasicResponse> register(
      @Body Register register
  );

  @POST("register/agent")
  Call<BasicResponse> registerAgent(
      @Body RegAgen regAgent
  );

  @POST("register/master")
  Call<BasicResponse> registerMaster(
      @Body RegMaster regMaster
  );

  /**
   * Sends filter as the only query parameter, for example "filter=x" appended to notif.
   */
  @GET("notif")
  Call<NotifResponse> notifikasi(
      @Query("filter") String filter
  );

  /**
   * The deposit, transaction and receipt reports share one ReportTransaksi body and the
   * ReportResponse type; only the path differs.
   */
  @POST("report/deposit")
  Call<ReportResponse> reportDeposit(
      @Body ReportTransaksi reportTransaksi
  );

  @POST("report/transaction")
  Call<ReportResponse> reportTransaction(
      @Body ReportTransaksi reportTransaksi
  );

  @POST("report/receipt")
  Call<ReportResponse> reportStruk(
      @Body ReportTransaksi reportTransaksi
  );

  @POST("deposit/topup")
  Call<BasicResponse> topupDeposit(
      @Body TopupDeposit topupDeposit
  );

  @POST("deposit/transfer")
  Call<BasicResponse> transferDeposit(
      @Body TransferDeposit transferDeposit
  );

  /**
   * Takes no arguments, so the request carries no body or parameters.
   */
  @GET("deposit/bank")
  Call<DepositResponse> bank();

  @GET("deposit/balance")
  Call<BasicResponse> balance();

  @POST("deposit/confirm")
  Call<BasicResponse> confirmDeposit(
      @Body ConfirmDeposit confirmDeposit
  );

  /**
   * country is appended as the country query parameter.
   */
  @GET("operator/topupInt")
  Call<PricelistResponse> operatorInternasional(
      @Query("country") String country
  );

  @GET("operator/topup")
  Call<PricelistResponse> operators();

  @GET("operator/games")
  Call<PricelistResponse> operatorGames();

  @GET("operator/bill")
  Call<PricelistResponse> operatorBill();

  @GET("operator/country")
  Call<PricelistResponse> country();

  @GET("price/electricity")
  Call<PricelistResponse> nominalListrik();

  /**
   * Uses the same NominalTopup body as nominalsInt; only the path selects which price list comes
   * back.
   */
  @POST("price/topup")
  Call<PricelistResponse> nominals(
      @Body NominalTopup nominalTopup
  );

  @POST("price/topupInt")
  Call<PricelistResponse> nominalsInt(
      @Body NominalTopup nominalTopup
  );

  @POST("account/profile")
  Call<BasicResponse> updateAccount(
      @Body Account account
  );

  @POST("account/password")
  Call<BasicResponse> updatePassword(
      @Body Password password
  );

  @GET("auth/check")
  Call<BasicResponse> checkAuth();

  @POST("password/remind")
  Call<BasicResponse> remind(
      @Body Remind remind
  );

  @GET("report/agent")
  Call<PricelistResponse> listAgent();

  @GET("report/rebat")
  Call<PricelistResponse> listRebat();

  /**
   * Returns a BasicResponse, while the per-id detail call below returns a ReportResponse.
   */
  @GET("report/shop")
  Call<BasicResponse> listShop();

  /**
   * The int id is turned into text and put in place of {id}, so 42 gives report/shop/42.
   */
  @GET("report/shop/{id}")
  Call<ReportResponse> listShopDetail(
      @Path("id") int id
  );

  @POST("bill/check")
  Call<BasicResponse> checkBill(
      @Body BillCheck billCheck
  );

  @POST("bill/pay")
  Call<BasicResponse> payBill(
      @Body BillPay billPay
  );

  @GET("shop/highlight")
  Call<ShopResponse> shopHighlight();

  /**
   * id fills {id}, and each options entry becomes a query parameter, so id "7" with {page=2} gives
   * shop/collection/7?page=2.
   */
  @GET("shop/collection/{id}")
  Call<ShopResponse> shopCollection(
      @Path("id") String id, @QueryMap Map<String, String> options
  );

  @GET
  Call<ShopResponse> shopCollectionByUrl(
      @Url String url, @QueryMap Map<String, String> options
  );

  @GET("shop/category")
  Call<ShopResponse> shopCategory();

  /**
   * urlKey replaces {urlKey} in the path, and options adds the query parameters.
   */
  @GET("shop/category/{urlKey}")
  Call<ShopResponse> shopSubCategory(
      @Path("urlKey") String urlKey, @QueryMap Map<String, String> options
  );

  @GET("shop/setting")
  Call<ShopResponse> shopSetting();

  /**
   * Returns a ShopDetail rather than the ShopResponse used by the other shop calls.
   */
  @GET("shop/item/{id}")
  Call<ShopDetail> shopItem(
      @Path("id") int id
  );

  /**
   * query is sent as the parameter named query, options adds more parameters, and the result type
   * is ShopCollections.
   */
  @GET("shop/search")
  Call<ShopCollections> shopSearch(
      @Query("query") String query, @QueryMap Map<String, String> options
  );

  @POST("shop/checkout/process")
  Call<BasicResponse> checkout(
      @Body ShopOrder shopOrder
  );

  /**
   * The full address comes from url, with no query map, so any parameters must already be in the
   * string.
   */
  @GET
  Call<ShopResponse> shopShippingPrice(
      @Url String url
  );

  /**
   * This is the only method that sets an explicit Accept: application/json header. slug is
   * declared int, so its decimal form fills the path; for example, 15 gives
   * shop/collection/slug/15.
   */
  @GET("shop/collection/slug/{slug}")
  @Headers("Accept: application/json")
  Call<ShopResponse> shopCollectionSlug(
      @Path("slug") int slug
  );

}
