/*
 * Declares the app's HTTP endpoints as a Retrofit interface returning RxJava 1 Observables.
 * Retrofit builds the implementation, and a request is made only when its Observable is
 * subscribed. Relative paths resolve against the base URL, while the two that begin with "/"
 * resolve from the host root. Values are sent in three ways: @Query puts them in the URL (POST
 * methods included), @Field puts them in a form-encoded body under @FormUrlEncoded, and @Part or
 * @Body carry raw request bodies. Replies map to bean classes, and many simple status replies
 * share BaseBean or LoginBean.
 */
package com.jalnerix.yamoport.utils;

import com.jalnerix.yamoport.modelbean.AddressBean;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.HomeBannerBean;
import com.jalnerix.yamoport.modelbean.HomeDataBean;
import com.jalnerix.yamoport.modelbean.HomeNewsBean;
import com.jalnerix.yamoport.modelbean.HomeOrderMeetRecommendBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendSupplierBean;
import com.jalnerix.yamoport.modelbean.IsLoginBean;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.modelbean.MatterialDetailBean;
import com.jalnerix.yamoport.modelbean.MatterialMallDetailBean;
import com.jalnerix.yamoport.modelbean.NewsDetailBean;
import com.jalnerix.yamoport.modelbean.OrderBean;
import com.jalnerix.yamoport.modelbean.OrderMeetDetailBean;
import com.jalnerix.yamoport.modelbean.OrderMeetInfoBean;
import com.jalnerix.yamoport.modelbean.OrderMeetListBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;
import com.jalnerix.yamoport.modelbean.ProvinceListBean;
import com.jalnerix.yamoport.modelbean.RecommendMatterialBean;
import com.jalnerix.yamoport.modelbean.SearchHistoryBean;
import com.jalnerix.yamoport.modelbean.ShoesDetailBean;
import com.jalnerix.yamoport.modelbean.ShoesListBean;
import com.jalnerix.yamoport.modelbean.ShoesSupplierListBean;
import com.jalnerix.yamoport.modelbean.ShoesTypeBean;
import com.jalnerix.yamoport.modelbean.ShoppingTrolleyListBean;
import com.jalnerix.yamoport.modelbean.SupplierDetailBean;
import com.jalnerix.yamoport.modelbean.SystemMessageBean;
import com.jalnerix.yamoport.modelbean.UserAgmentBean;
import com.jalnerix.yamoport.modelbean.ViewHistoryBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Message endpoints. The list calls page with start and limit as query values, and the unread and
 * count calls take no arguments and return only a BaseBean. updateReadStauas is a POST whose id
 * goes in the URL query rather than in a body.
 */
public interface Api {
    /////----------------------- 消息
    @GET("app/msg/page")
    Observable<SystemMessageBean> getSystemMessageList(@Query("start") int start,
                                               @Query("limit") int limit);
    //查询未读信息
    @GET("app/msg/unread")
    Observable<BaseBean> getSystemMsgUnRead();
    //设置信息状态
    @POST("app/msg/read")
    Observable<BaseBean> updateReadStauas(@Query("id") int  id);


    //下单消息
    @GET("app/orderMessage/page")
    Observable<OrderBean> getOrderList(@Query("start") int start,
                                     @Query("limit") int limit);
    //查询下单未读信息
    @GET("app/orderMessage/count")
    Observable<BaseBean> getOrderNum();



    ///-----------------------个人中心
    //退出登录
    @GET("member/logout")
    Observable<BaseBean> loginOut();
    /**
     * The avatar, nickname and address edits below are POSTs that send everything as query
     * parameters, with no body. updateAddress takes Integer rather than int, so countryId or id
     * may be null, and Retrofit leaves a null query value out of the URL entirely.
     */
    @POST("app/member/editAvatar")
    Observable<BaseBean> updateAvater(@Query("avatar") String avatar);
    //修改昵称
    @POST("app/member/editNickname")
    Observable<BaseBean>updateNickName(@Query("nickname")String nickname);
    //获取收货地址
    @GET("app/member/address/info")
    Observable<AddressBean> getAddress();
    //编辑收货地址
    @POST("app/member/address/edit")
    Observable<BaseBean> updateAddress(@Query("countryId")Integer countryId,
                                       @Query("detail")String detail,
                                       @Query("id")Integer id);
    /////-----------------个人中心
    //获取个人信息
    @GET("app/member/info")
    Observable<PersonalInfoBean> getUserInfo();
    //查询用户问题列表
    @GET("/app/article/page")
    Observable<UserAgmentBean> getContent(@Query("themeId")int themeId);
    //////////-------------------图片上传
    @Multipart
    @POST("app/member/upload")
    Observable<LoginBean> uploadImg(@Part("file\";filename=\"test.png") RequestBody file);
    /**
     * This uses the same part name as uploadImg, but the leading slash sends it to /user/upload at
     * the host root. Retrofit builds the header as form-data; name="<value>", so this value yields
     * name="file";filename="test.png", and the server sees the filename test.png for every upload.
     */
    @Multipart
    @POST("/user/upload")
    Observable<LoginBean> uploadImImg(@Part("file\";filename=\"test.png") RequestBody file);
    /////////---------------登录注册
    //密码登录
    @FormUrlEncoded
    @POST("member/app/login")
    Observable<LoginBean> pwdLogin(@Field("loginName") String loginName,
                                   @Field("pwd") String pwd,
                                   @Field("deviceInfo") String deviceInfo,
                             @Field("type") int type);
    //验证码登录
    @FormUrlEncoded
    @POST("member/app/login")
    Observable<LoginBean> codeLogin(@Field("loginName") String loginName,
                               @Field("code") String code,
                               @Field("deviceInfo") String deviceInfo,
                               @Field("type") int type);
    //第三方登录
    @FormUrlEncoded
    @POST("member/wx/login")
    Observable<LoginBean> wxLogin( @Field("type") int type,
                                   @Field("fromSite") String fromSite,
                                   @Field("code") String code,
                                   @Field("deviceInfo") String deviceInfo);
    //获取短信验证码
    @POST("member/valid_phone/send_short_message")
    Observable<LoginBean> getCode(@Query("fromSite") String fromSite,
                                  @Query("phone") String phone,
                                  @Query("countryCode") String countryCode);
    //注册
    @FormUrlEncoded
    @POST("app/member/register")
    Observable<LoginBean> register(@Field("countryCode") String countryCode,
                                  @Field("mobile") String account,
                                  @Field("mobileCode") String shortCode,
                                  @Field("password") String pwd,
                                   @Field("type")String type);
    //验证码核实
    @FormUrlEncoded
    @POST("member/valid_phone/valid_short_message")
    Observable<LoginBean> verificationPhoneCode( @Field("phone") String phone,
                                  @Field("code") String code,
                                      @Field("countryCode") String countryCode);
    @FormUrlEncoded
    @POST("member/valid_auth/password")
    Observable<LoginBean> verificationPwd(@Field("password") String password);
    //发送邮箱验证码
    @FormUrlEncoded
    @POST("email/send/change_email")
    Observable<LoginBean> sendEmailCode(@Field("fromSite") String fromSite,
                                        @Field("email") String email);
    /**
     * Unlike sendEmailCode, this also sends app and a numeric type. Retrofit writes the boolean
     * and the int as their string forms, for example app=true&type=1.
     */
    @FormUrlEncoded
    @POST("member/register/send_email")
    Observable<LoginBean> sendRegisterEmailCode(@Field("email") String email,
                                                @Field("fromSite") String fromSite,
                                                @Field("app") boolean app,
                                                @Field("type") int type);
    /**
     * Same endpoint as registerPhone. The absent countryCode tells the two apart.
     */
    @FormUrlEncoded
    @POST("app/member/emailMobileRegistration")
    Observable<LoginBean> registerEmail(@Field("username") String username,
                                        @Field("uid") String code,
                                        @Field("password") String password,
                                        @Field("rvo") String rvo,
                                        @Field("type") int type);
    /**
     * Same endpoint as registerEmail, with countryCode sent as well.
     */
    @FormUrlEncoded
    @POST("app/member/emailMobileRegistration")
    Observable<LoginBean> registerPhone(@Field("username") String username,
                                        @Field("uid") String code,
                                        @Field("password") String password,
                                        @Field("rvo") String rvo,
                                        @Field("countryCode") String countryCode,
                                        @Field("type") int type);
    /**
     * Checks an email and code pair for password recovery. Only a status comes back, as BaseBean.
     */
    @FormUrlEncoded
    @POST("member/find_password_valid")
    Observable<BaseBean> verificationCode(@Field("email") String email,
                                          @Field("code") String code);
    /**
     * The path ends in .jhtml, unlike the others. It is used as written and resolved against the
     * base URL like any relative path.
     */
    @FormUrlEncoded
    @POST("member/find_password.jhtml")
    Observable<BaseBean> findPasswordCode(@Field("email") String email,
                                          @Field("fromSite") String fromSite,
                                          @Field("app") boolean app);
    /**
     * Three methods post to member/change_password with different field sets. This one sends phone
     * and code, emailUpdatePwd sends email and code, and changePwd sends oldPwd. All three send
     * type.
     */
    @FormUrlEncoded
    @POST("member/change_password")//忘记密码
    Observable<BaseBean> phoneUpdatePwd(@Field("pwd") String password,
                                        @Field("phone") String phone,
                                        @Field("code") String code,
                                        @Field("type") int type,
                                        @Field("app") boolean app);
    /**
     * pwdA is sent alongside pwd.
     */
    @FormUrlEncoded
    @POST("member/change_password")//忘记密码
    Observable<BaseBean> emailUpdatePwd(@Field("pwd") String password,
                                        @Field("pwdA") String pwdA,
                                        @Field("email") String email,
                                        @Field("code") String code,
                                        @Field("type") int type);

    /**
     * The collect and uncollect calls for shoes and materials put the item id in the query of a
     * POST with no body and return only a status. Because id is an int, it is always present in
     * the URL.
     */
    @POST("app/collect/shoes/add")
    Observable<BaseBean> addCollectShoes(@Query("id") int id);
    @POST("app/collect/shoes/delete")
    Observable<BaseBean> deleteCollectShoes(@Query("id") int id);
    @POST("app/collect/material/add")
    Observable<BaseBean> addCollectMaterial(@Query("id") int  id);
    @POST("app/collect/material/delete")
    Observable<BaseBean> deleteCollectMaterial(@Query("id") int  id);
    /**
     * Shares its path with the two reset calls above, and differs from them by sending oldPwd
     * instead of a verification code.
     */
    @FormUrlEncoded
    @POST("member/change_password")
    Observable<BaseBean> changePwd(
                                   @Field("type") int type,
                                   @Field("oldPwd") String oldPwd,
                                   @Field("pwd") String newPwd);
    @FormUrlEncoded
    @POST("app/member/change_phone")
    Observable<BaseBean> changPhoneNumber(
                                          @Field("phone") String phone,
                                          @Field("code") String code,
                                          @Field("authCode")String authCode,
                                          @Field("authType") String authType,
                                          @Field("countryCode") String countryCode);
    /**
     * Mirrors changPhoneNumber without countryCode. All four values are strings, and Retrofit
     * leaves any null one out of the form body.
     */
    @FormUrlEncoded
    @POST("app/member/change_email")
    Observable<BaseBean> changEmail(@Field("email") String email,
                                    @Field("code") String code,
                                    @Field("authType") String authType,
                                    @Field("authCode") String authCode);
    //获取搜索列表
    @GET("app/history/list")
    Observable<SearchHistoryBean> getSearchHistoryList();
    //////--------------推荐页面
    //查看鞋厂商家
    @GET("app/shoes/enterprise/page/index")
    Observable<HomeRecommendSupplierBean> getSupplierRecommednList(@Query("start") int start,
                                                                    @Query("prodLimit") int prodLimit,
                                                                    @Query("limit") int limit);

    //查看订货会鞋子
    @GET("app/orderFairs/goods/listRandom")
    Observable<HomeOrderMeetRecommendBean> getHomeRecommendList(@Query("limit") int limit);
    //查询订货会详情
    @GET("app/orderFairs/info")
    Observable<OrderMeetInfoBean> getOrderMeetInfo(@Query("id")int id);

    //////-消息
    @GET("app/news/page")
    Observable<HomeNewsBean> getNewsList(@Query("start") int start,
                                            @Query("limit") int limit);
    //获取广告数据
    @GET("app/advertisement/page/data")
    Observable<HomeBannerBean> getHomeBannerData(@Query("pageKey") String pageKey);
    /**
     * The id is an int, so it is always sent. Together with getNewsList, this covers the news list
     * and news detail views.
     */
    @GET("app/news/info")
    Observable<NewsDetailBean> getNewsDetail(@Query("id") int id);

    /////---------推荐
    //推荐页面信息
    @GET("app/home/getHomeInformation")
    Observable<HomeDataBean> getHomeList();

    /////////////---------订货
    //订货会
    @GET("app/orderFairs/underway/page")
    Observable<OrderMeetListBean> getOrderMeetList(@Query("activityStatus") String activityStatus,
                                                   @Query("start") int start,
                                                   @Query("limit") int limit);
    //查询订货会鞋子详情
    @GET("app/orderFairs/goods/detail")
    Observable<OrderMeetDetailBean> getOrderMeetDetail(@Query("id")int id);
    /////////------------鞋厂
    @GET("app/shoes/enterprise/page")
    Observable<ShoesSupplierListBean> getShoesSupplierList(@Query("name") String name,
                                                           @Query("start") int start,
                                                           @Query("limit") int limit);
    //获取鞋厂商家详情
    @GET("app/shoes/enterprise/get")
    Observable<SupplierDetailBean> getSupplierDetail(@Query("id") int id);
    //查询鞋厂数量
    @GET("app/shoes/enterprise/suppliers")
    Observable<BaseBean> getSupplierNum();
    ///---------鞋子
    @GET("app/goods/shoes/page")
    Observable<ShoesListBean> getShoesList(@Query("name") String name,
                                           @Query("start") int start,
                                           @Query("limit") int limit);
    //获取鞋子详情
    @GET("app/goods/shoes/get")
    Observable<ShoesDetailBean> getShoesDetail(@Query("id") int id);
    //获取红人推荐
    @GET("app/goods/shoes/random")
    Observable<HomeRecommendBean> getRecommendList();
    /////----------面料
    @GET("app/goods/material/page")
    Observable<ShoesListBean> getMaterialList(@Query("name") String name,
                                           @Query("start") int start,
                                           @Query("limit") int limit);

    //获取面料详情
    @GET("app/goods/material/get")
    Observable<MatterialDetailBean> getMatterialDetail(@Query("id") int id);
    //获取红人推荐
    @GET("app/goods/material/random")
    Observable<RecommendMatterialBean> getRecommendMatterial(@Query("limit") int limit);
    //查看面料商家
    @GET("app/material/enterprise/page")
    Observable<ShoesSupplierListBean> getMatterialSupplierList(@Query("name") String name,
                                                               @Query("start") int start,
                                                               @Query("limit") int limit);
    /**
     * Material supplier detail has its own bean, while the material supplier list above shares
     * ShoesSupplierListBean with the shoe supplier list.
     */
    @GET("app/material/enterprise/get")
    Observable<MatterialMallDetailBean> getMaterialMallDetail(@Query("id") int id);
    /////-------------分类
    @GET("app/shoes/category/listAll")
    Observable<ShoesTypeBean> getShoesType();
    /**
     * Material categories reuse ShoesTypeBean, so both category lists parse into the same shape,
     * in the same way getMaterialList reuses ShoesListBean.
     */
    @GET("app/material/category/listAll")
    Observable<ShoesTypeBean> getMaterialType();
    /////--------------浏览历史
    @GET("app/shoes/history/list")
    Observable<ViewHistoryBean> getViewHistoryList(@Query("start") int start,
                                                   @Query("limit") int limit);
    /**
     * A POST with no parameters and no body. Retrofit sends it with an empty request body.
     */
    @POST("app/shoes/history/clear")
    Observable<BaseBean> cleanHistory();

    ///-----------省份--城市数据
    @GET("app/country/list")
    Observable<ProvinceListBean> getCountryBean();
    /**
     * Countries, provinces and child areas all parse into ProvinceListBean, so the same bean
     * serves each level of the area picker data.
     */
    @GET("app/address/area/getProvinceList")
    Observable<ProvinceListBean> getProvinceList();
    @GET("app/address/area/getProvinceChildList")
    Observable<ProvinceListBean> getCityList(@Query("upId") int upId);
    //查询是否登录
    @GET("app/member/isLogin")
    Observable<IsLoginBean> isLogin();
    //购物车列表
    @GET("app/collection/orderFairs/shoes/page")
    Observable<ShoppingTrolleyListBean> getShoppingTrolleyList(
                                     @Query("start") int start,
                                     @Query("limit") int limit);
    //移除购物车
    @POST("app/collection/orderFairs/shoes/unCollect")
    Observable<BaseBean> cancleCollect(@Body RequestBody body);
    //加入购物车
    @POST("app/collection/orderFairs/shoes/collect")
    Observable<BaseBean> collectOrderFairs(@Query("orderFairsShoesId") int orderFairsShoesId);
    //获取购物车个数
    @GET("app/collection/orderFairs/shoes/count")
    Observable<BaseBean> getCollectNum();
    //加入订单
    @POST("app/orderMessage/create")
    Observable<BaseBean> createOrder(@Body RequestBody body);


}
