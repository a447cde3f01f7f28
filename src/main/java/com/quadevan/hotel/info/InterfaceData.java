/*
 * Holds the server endpoint addresses, each formed once when the class loads by appending a path
 * to Constants.SERVERIP, so changing SERVERIP moves every endpoint at once. The names repeat those
 * of the int tags in AddressMode, ClassifiMode and GoodsMode, but nothing links the two. A caller
 * passes a tag and a URL to a model's sendGet or sendPost, and the tag alone decides how the reply
 * is parsed, so the pair must be matched by hand.
 */
package com.quadevan.hotel.info;

public class InterfaceData {
    /**
     * None of AddressMode, ClassifiMode or GoodsMode has a tag for these account and common
     * endpoints.
     */
    public static final String GET_VERIFCODE = Constants.SERVERIP +"app/userApi/getMsgCode.app";
    public static final String POST_URL_LOGIN = Constants.SERVERIP +"app/userApi/loginRegister.app";
    public static final String GET_SYS_CODE = Constants.SERVERIP +"commonApi/getSysCode";
    public static final String UPLOAD_FILE = Constants.SERVERIP +"commonApi/updateFile";
    public static final String GET_TIME = Constants.SERVERIP +"app/userApi/getCurSysTimestamp.app";
    public static final String GET_HOME_INFO = Constants.SERVERIP +"homeApi/findHomePage";
    public static final String GET_HOME_SALES = Constants.SERVERIP +"goodsApi/findPromotionGoodsList";
    /**
     * Both ClassifiMode (tag 10) and GoodsMode (tag 11) parse this reply as a list of
     * ClassifiEntity, so use the tag constant of the model actually sending it.
     */
    public static final String GET_ALL_TYPES = Constants.SERVERIP +"typeApi/findTypeList";
    /**
     * ClassifiMode's GET_CLASS_BANNER tag reads this reply as a HeadImageEntity.
     */
    public static final String GET_CLASS_BANNER = Constants.SERVERIP +"homeApi/findTypeAdvertis.app";
    /**
     * GoodsMode reads this reply and the next three as GoodsEntity, StorelistEntity,
     * StoreInfoEntity and GoodsdetailsEntity, matched by tag.
     */
    public static final String GET_GOODS_LIST = Constants.SERVERIP +"goodsApi/findGoodsList";
    public static final String GET_STORE_LIST = Constants.SERVERIP +"app/shopApi/findShopList";
    public static final String GET_STORE_INFO = Constants.SERVERIP +"app/shopApi/findShopById";
    public static final String GET_GOODS_INFO = Constants.SERVERIP +"goodsApi/findGoodsInfo";
    /**
     * GoodsMode parses the reply to this collection change as HttpResult<Object>, so callers get
     * an untyped payload.
     */
    public static final String DO_COLL_SHOP = Constants.SERVERIP +"app/userCollectionApi/auth/changeCollection.app";//操作收藏
    public static final String GET_GGAO_LIST = Constants.SERVERIP +"app/advertisApi/findAdvertisList";
    public static final String GET_QUESTION = Constants.SERVERIP +"app/codeApi/findCodeTypeList.app";
    public static final String GET_UPDATA_USERINFO = Constants.SERVERIP +"app/userInfoApi/auth/findUserInfo.app";
    public static final String DO_UPDATA_INFO = Constants.SERVERIP +"app/userInfoApi/auth/updateUserInfo.app";
    /**
     * AddressMode tags GET_SEARCH_ADDRESS, DO_SET_ADDRESSDEF, DO_ADD_ADDRESS and DO_DEL_ADDRESS
     * parse replies from this list URL and the matching set, add and delete URLs; its detail and
     * default-lookup tags have no parsing branch.
     */
    public static final String GET_SEARCH_ADDRESS = Constants.SERVERIP +"app/addressApi/auth/findUserAddressList.app";
    public static final String GET_COLLSTOR_LIST = Constants.SERVERIP +"app/userCollectionApi/auth/findCollectionShopList.app";
    public static final String GET_COLLGOODS_LIST = Constants.SERVERIP +"app/userCollectionApi/auth/findCollectionGoodsList.app";
    public static final String GET_SEARCH_ADDRESSDEF = Constants.SERVERIP +"app/addressApi/auth/findUserDefaultAddress.app";
    public static final String DO_SET_ADDRESSDEF = Constants.SERVERIP +"app/addressApi/auth/setDefaultAddress.app";
    public static final String DO_EDIT_SHOPINFO = Constants.SERVERIP +"app/shopApi/auth/updateShopInfo.app";
    public static final String GET_MESSAGE_LIST = Constants.SERVERIP +"messageApi/auth/findMessageList";
    public static final String GET_SHOP_MYINFO = Constants.SERVERIP +"app/shopApi/auth/findShopInfo";
    public static final String GET_APPLY_SHOP = Constants.SERVERIP +"auth/shopApply/findByUser.app";
    public static final String DO_APPLY_SHOP = Constants.SERVERIP +"auth/shopApply/saveEntity.app";
    public static final String DO_ADD_GOODS = Constants.SERVERIP +"goodsApi/auth/saveGoods";
    public static final String DO_UPDATA_GOODS = Constants.SERVERIP +"goodsApi/auth/updateGoods";
    public static final String DO_UPDATA_GOODSTATE = Constants.SERVERIP +"goodsApi/auth/updateGoodsState";
    public static final String DO_DEL_GOODS = Constants.SERVERIP +"goodsApi/auth/deleteGoods";
    public static final String GET_GOODS_DETAILS = Constants.SERVERIP +"goodsApi/auth/getShopGoodsInfo";
    public static final String GET_MY_GOODSLIST = Constants.SERVERIP +"goodsApi/auth/getShopGoodsList";
    /**
     * AddressMode's DO_ADD_ADDRESS tag reads this reply as HttpResult<String>.
     */
    public static final String DO_ADD_ADDRESS = Constants.SERVERIP +"app/addressApi/auth/updateAddressInfo.app";
    public static final String DO_DEL_ADDRESS = Constants.SERVERIP +"app/addressApi/auth/deleteAddress.app";
    public static final String GET_SEARCH_ADDRESSDETAILS = Constants.SERVERIP +"app/addressApi/auth/findDetailAddress.app";
    public static final String GET_CONFIG_INFO = Constants.SERVERIP +"goodsApi/auth/findPrePayInfo";
    /**
     * Of the cart endpoints, only DO_ADD_SHOPCAR has a GoodsMode tag, and it is parsed with an
     * untyped payload.
     */
    public static final String GET_LIST_SHOPCAR = Constants.SERVERIP +"auth/shopCar/getShopCarList";
    public static final String DO_UPDATA_SHOPCAR = Constants.SERVERIP +"auth/shopCar/updateShopCar";
    public static final String DO_DEL_SHOPCAR = Constants.SERVERIP +"auth/shopCar/deleteShopCar";
    public static final String DO_CHEACK_GOODS = Constants.SERVERIP +"auth/shopCar/checkProduct";
    public static final String DO_ADD_SHOPCAR = Constants.SERVERIP +"auth/shopCar/saveShopCar";
    public static final String DO_ADD_FEEDBACK = Constants.SERVERIP +"auth/feedback/saveFeedback.app";
    /**
     * GoodsMode parses the replies to this URL and to the cancel, delete and confirm URLs below as
     * HttpResult<Object>.
     */
    public static final String DO_SEND_GOODS = Constants.SERVERIP +"indentApi/auth/updateSend.app";
    /**
     * GoodsMode's DO_SAVE_ORD branch hands its listener the raw reply string rather than a parsed
     * CommitOrderEntity.
     */
    public static final String DO_SAVE_ORD = Constants.SERVERIP +"indentApi/auth/saveIndent";
    /**
     * GoodsMode reads this list reply as OrderlistEntity and the next URL's reply as
     * IndentInfoEntity.
     */
    public static final String GET_INDENT_LIST = Constants.SERVERIP +"indentApi/auth/findIndentList";
    public static final String GET_INDENT_INFO = Constants.SERVERIP +"indentApi/auth/findIndentInfo";
    public static final String DO_INDENT_CANCEL = Constants.SERVERIP +"indentApi/auth/updateCancelIndent";
    public static final String DO_INDENT_DEL = Constants.SERVERIP +"indentApi/auth/updateDeleteIndent";
    public static final String DO_INDENT_SURE = Constants.SERVERIP +"indentApi/auth/updateConfirmIndent";
    public static final String DO_LOGIN_OUT = Constants.SERVERIP +"app/userApi/exitLogin.app";

}
