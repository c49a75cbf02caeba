/*
 * Holds the app's shared network and runtime settings as static members of one class: endpoint
 * URLs built by joining path strings onto a few base hosts, integer codes for messages and
 * activity requests, and mutable session, device and location fields. Most gateway endpoints are
 * HOST_PATH plus a path, but several repeat the same host as a literal and others use separate
 * hosts, so switching environments means editing more than HOST_PATH. Endpoints that contain %s
 * are templates that callers fill with String.format before sending a request. The non-final
 * fields are process-wide state: any writer changes what every later reader sees.
 */
package com.elvatro.partner.utils;

/**
 * There is no instance state; every member is static and is read as SHOPSetting.NAME, so one copy
 * of the mutable fields is shared across the whole process.
 */
public class SHOPSetting {
    /**
     * Base for most gateway endpoints below. It has no trailing slash, so each path joined onto it
     * starts with '/'. It and every String built only from literals and constants are compile-time
     * constants, which Java copies into each class that reads them, so changing a value here needs
     * those classes recompiled too.
     */
    public static final String HOST_PATH = "http://test.crm-rp-gateway.company.example";
    /**
     * Ends in a slash, so the H5 page templates below append page names without a leading one.
     * H5_HOST + "often-buy?..." therefore has exactly one slash between the host and the page
     * name.
     */
    public static final String H5_HOST = "http://test.rs-inner-h5.company.example/";// H5主机地址
    public static final String HOST_PATH_BEI_SEN_CLASS_LOGIN_INFO = HOST_PATH + "/crm-rp/app/xxy/login";//获取贝森听课登陆信息
    public static final String HOST_PATH_YUN_CLASS_LOGIN_INFO = HOST_PATH + "/crm-rp/app/yxt/login";//获取云学堂登陆信息
    public static final String HOST_PATH_USER_AGREEMENTALL = HOST_PATH + "/crm-rp/agreement/userAgreementAll";//新隐私协议和用户协议
    public static final String HOST_PATH_USER_POPUP = HOST_PATH + "/crm-rp/agreement/protocolPop-up";//用户协议弹框内容
    /**
     * The three duang paths on these lines use the rs-java service prefix rather than crm-rp,
     * although they share HOST_PATH.
     */
    public static final String HOST_PATHS_RS_QUERY_DUANG = HOST_PATH + "/rs-java/duang/rs/query";//duang消息
    /**
     * Unlike the %s templates, this path ends in a slash and leaves the id to be appended. For
     * example, HOST_PATH_DUANG_DETAIL + "42" gives HOST_PATH +
     * "/rs-java/duang/rs/query/detail/42".
     */
    public static final String HOST_PATH_DUANG_DETAIL = HOST_PATH + "/rs-java/duang/rs/query/detail/";//duang消息详情接口
    public static final String HOST_PATH_DUANG_MESSAGE_OK = HOST_PATH + "/rs-java/duang/rs/confirmJson";//duang消息已确认
    /**
     * A complete literal with its own host and a query string already present. It is not built
     * from H5_HOST or H5_HOST_WEBVIEW, so it must be edited separately when the H5 host changes.
     * Any extra parameter must be joined with '&', because '?' is already used.
     */
    public static final String H5_HOST_BRAND_REBATE = "http://test.h5x.company.example/rs-rp/brand-rebate?isFullScreen=1";//品牌优惠券
    /**
     * A second H5 base, separate from H5_HOST. In this class only H5_HOST_COUPON_CENTER_NEW is
     * built from it. Like H5_HOST it ends in a slash, so the page path after it starts without
     * one.
     */
    public static final String H5_HOST_WEBVIEW = "http://test.h5x.company.example/";// webview打开的H5主机地址
    /**
     * Two %s filled in order, customerId then storeUserId.
     * String.format(H5_HOST_COUPON_CENTER_NEW, "7", "9") ends in
     * "resources-position?customerId=7&storeUserId=9". String.format inserts values as given and
     * does not URL-encode them.
     */
    public static final String H5_HOST_COUPON_CENTER_NEW = H5_HOST_WEBVIEW + "rs-rp/resources-position?customerId=%s&storeUserId=%s";//新优惠券中心地址
    /**
     * This template and the two after it share one shape: user_id then token through %s, with
     * source_type fixed at 1. Swapping the argument order puts the token into user_id without any
     * error.
     */
    public static final String H5_HOST_OFTEN_BUY = H5_HOST + "often-buy?user_id=%s&token=%s&source_type=1";//常购清单页面
    public static final String H5_HOST_FIND_GOODS = H5_HOST + "find-goods?user_id=%s&token=%s&source_type=1";//求货单页面
    public static final String H5_HOST_COUPON_CENTER = H5_HOST + "coupon-center?user_id=%s&token=%s&source_type=1";//优惠券中心地址
    /**
     * Seven positional %s in this order: user_id, smi_id, token, channel, code, app_type,
     * storeUserId. String.format throws MissingFormatArgumentException if given fewer than seven
     * arguments and silently ignores any extra ones.
     */
    public static final String INVENTORY_STORE_H5 = H5_HOST + "inventory-store-details?user_id=%s&smi_id=%s&token=%s&channel=%s&code=%s&app_type=%s&storeUserId=%s";//盘仓H5页面
    /**
     * REFRESH, HANDLE_REFRESH, HANDLE_NET_FAIL, HANDLE_NET_UPPICSUCCESS, GET_LOC_SUCCESS and
     * GET_LOC_FAIL all hold different values, so a receiver comparing against them can tell each
     * one apart. A new code added to this group must keep that property.
     */
    public static final int REFRESH = 0x65; // 表示刷新页面的字段
    public static final int HANDLE_REFRESH = 0x147;

    /**
     * This is one of three package "create" endpoints, together with
     * HOST_PATH_CREATE_MERGE_IN_ORDER and HOST_PATH_CREATE_DELIVERY_ORDER further down. They
     * differ only in the last path segment.
     */
    public static final String HOST_PATH_CREATE_SIGN_IN_ORDER = HOST_PATH + "/crm-rp/app/package/create/sign_in_order";//签收并生成电子签收单
    public static final String HOST_PATH_ADDORUPDATE = HOST_PATH + "/crm-rp/app/store-apply/add-or-update";// 保存门店（新增【DO】| 修改【TT】

    public static final String HOST_PATH_GET_STORE_WORK_ORDER_LIST = HOST_PATH + "/crm-rp/app/exception-order/store/list";//异常工单-门店类型下拉列表接口
    /**
     * The only negative code in this group, so it cannot equal any of the positive codes beside
     * it.
     */
    public static final int HANDLE_NET_FAIL = -1;
    public static final int HANDLE_NET_UPPICSUCCESS = 0x10;
    /**
     * GET_LOC_SUCCESS and GET_LOC_FAIL form a result pair. A receiver that handles one should also
     * expect the other.
     */
    public static final int GET_LOC_SUCCESS = 7;
    public static final int GET_LOC_FAIL = 129;

    /**
     * A host separate from HOST_PATH. HOST_PATH_UPPIC_HAS_ID further down repeats this same host
     * as a literal instead of using this constant, so the two must be changed together.
     */
    public static final String HOST_PIC_PATH = "http://test.api.company.example";//webview打开的图片地址
    /**
     * A compile-time constant, like the flag below it. Changing it takes effect only in classes
     * rebuilt after the change.
     */
    public static final boolean isDebug = true;
    /**
     * Fixed at build time like isDebug. No code in this class reads it; it only carries the value.
     */
    public static final boolean initHuaWeiSDk = false; // 是否初始化华为push sdk
    public static final String RG_CRM_RP = "RG_CRM_RP";// 职位
    /**
     * Not final, unlike its neighbours, so any code can reassign it at runtime and every later
     * reader in the process sees the new value.
     */
    public static String clientId = "rp_app";//生产环境: rp_app
    public static final String RGID = "rp_android";

    public static final String APPNAME = "ruigupartner";
    public static final String HOST_PATH_BRAND_CONTRAST_INFO = HOST_PATH + "/crm-rp/app/brand-contrast/province/brand-contrast-info";//获取品牌对比信息
    /**
     * The query string is already in the template, with two %s: user_id then page. Formatting with
     * "5" and "2" gives HOST_PATH + "/crm-rp/app/store/purchase_goods_list?user_id=5&page=2".
     */
    public static final String HOST_PATH_PURCHASE_GOODS_LIST = HOST_PATH + "/crm-rp/app/store/purchase_goods_list?user_id=%s&page=%s";//获取求货单列表数据

    /**
     * Both version endpoints repeat the host literal that VERSION_PATH also holds, rather than
     * building on VERSION_PATH or HOST_PATH. All three must stay in step if that host changes.
     */
    public static final String HOST_PATH_APP_VERSION_SKIP = "http://app-conf.company.example" + "/external/version/skip";
    public static final String HOST_PATH_APP_VERSION_CHECK = "http://app-conf.company.example" + "/external/version/check";
    public static final String VERSION_PATH = "http://app-conf.company.example";


    /**
     * A process-wide session value. It starts empty and any code can overwrite it. This class
     * never inserts it into a URL itself; templates with a token slot, such as H5_HOST_OFTEN_BUY,
     * need it passed to String.format by the caller.
     */
    public static String TOKEN = "";
    /**
     * Shared like TOKEN and also starts as an empty string. The user_id slots in the templates
     * above are filled from arguments, not from this field.
     */
    public static String UID = "";
    /**
     * Has no initializer, so it is null until some code assigns it, as is DEVICEID below.
     * Concatenating a null field produces the text "null", and calling a method on it throws
     * NullPointerException.
     */
    public static String DEVICE;
    public static String DEVICEID;
    /** 倒计时的最大时间 */
    public static int MaxTime = 60;
    /**
     * Stored as text. If versions must be ordered, compare them segment by segment, because
     * "2.10.0".compareTo("2.3.0") is negative even though 10 is greater than 3.
     */
    public final static String VERSIONCODE = "2.3.0";
    /** 请求拨打电话权限返回码 */
    public static final int REQUESTCODE1 = 0x1001;
    /** 请求打开GPS */
    public static final int REQUESTCODE2 = 0x1002;
    /** 请求打开百度 */
    public static final int REQUESTCODE3 = 0x100003;
    /** 请求打开高德 */
    public static final int REQUESTCODE4 = 0x100004;
    /** 请求打开腾讯 */
    public static final int REQUESTCODE5 = 0x100005;
    // 地图返回码
    public static final int RESULTCODE1 = 0x100005;
    public static final String HOST_PATH_QPSALERLIST = HOST_PATH + "/crm-rp/app/qp-member/sales-list";//团队成员销售代表列表
    /**
     * Repeats the gateway host as a literal equal to HOST_PATH instead of referencing it, so
     * changing HOST_PATH alone leaves this endpoint on the old host. The single %s becomes the
     * last path segment after agreementDetails/.
     */
    public static final String HOST_PATH_AGREEMENTDETAILS = "http://test.crm-rp-gateway.company.example" + "/crm-rp/agreement/agreementDetails/%s";//邀请详情
    /**
     * Built the same way as the line above, with a literal host instead of HOST_PATH, and must be
     * edited alongside it.
     */
    public static final String HOST_PATH_SAVEPROTOCOL = "http://test.crm-rp-gateway.company.example" + "/crm-rp/agreement/saveProtocol";//保存邀请
    public static final String HOST_PATH_AUDIT_SPECIAL_APPLY = HOST_PATH + "/crm-rp/app/special-apply/audit";//（审核）当地BD审核代理特批单以及代理商特批单
    public static final String HOST_PATH_SPECIAL_ORDER_LIST = HOST_PATH + "/crm-rp/app/special-apply/list";//特批单列表
    /**
     * Takes the id as the final segment. For example,
     * String.format(HOST_PATH_SPECIAL_ORDER_DETAIL, "88") gives HOST_PATH +
     * "/crm-rp/app/special-apply/88", a sibling of the list and audit paths.
     */
    public static final String HOST_PATH_SPECIAL_ORDER_DETAIL = HOST_PATH + "/crm-rp/app/special-apply/%s";//特批单详情
    /**
     * Like the other crm-rp-php paths in this class, it reaches the gateway through its own
     * literal host and the v0.2 PHP prefix, not through HOST_PATH.
     */
    public static final String HOST_PATH_ADDAFTERSALESTYPE = "http://test.crm-rp-gateway.company.example" + "/crm-rp-php/v0.2/aftersales/add_aftersales_type_new";//提交退换货


    public static final String HOST_PATH_EXPORT_SETTLE = HOST_PATH + "/crm-rp/app/commission/export-settle-detail";//导出结算明细

    /**
     * This path and the one below each take a settle order id as the final segment through %s.
     * They are filled the same way but call different endpoints.
     */
    public static final String HOST_PATH_GET_COMMISSION_HAS_OBJECTION_SETTLEORDERID = HOST_PATH + "/crm-rp/app/commission/has-objection/%s";//查询结算单是否有异议
    public static final String HOST_PATH_CONFIRM_SETTLE_ORDER = HOST_PATH + "/crm-rp/app/commission/confirm-settle-order/%s";//确认结算单


    /**
     * Uses a literal host with the crm-rp-php prefix, so it does not follow HOST_PATH. The same
     * applies to the after-sales helpers at 86, 88 and 89.
     */
    public static final String HOST_PATH_GETAFTERSALESREASONS = "http://test.crm-rp-gateway.company.example" + "/crm-rp-php/v0.2/aftersales/get_aftersales_r";//获取售后原因列表
    /**
     * The commission-rule filters here and below, the brand dictionary, and the later
     * category-brand and view-restriction paths all go to the crm-rp-commission prefix rather than
     * crm-rp.
     */
    public static final String HOST_PATH_COMMISSION_RULE_SKU = HOST_PATH + "/crm-rp-commission/app/commission-rule/sku";//按SKU筛选
    public static final String HOST_PATH_COMMISSION_RULE_STORE = HOST_PATH + "/crm-rp-commission/app/commission-rule/store-brand";//按门店和品牌筛选
    public static final String HOST_PATH_GET_AFTER_PAY_STATUS = "http://test.crm-rp-gateway.company.example" + "/crm-rp-php/v0.2/aftersales/get_after_pay_status";//获取售后超时时间
    public static final String HOST_PATH_GET_BRAND_FROM_NAME = HOST_PATH + "/crm-rp-commission/dictionary/brand";//获取品牌列表
    public static final String HOST_PATH_GETLOCATIONINFO = "http://test.crm-rp-gateway.company.example" + "/crm-rp-php/v0.2/aftersales/get_location_info";//获取地址信息
    public static final String HOST_PATH_GETUNITNAME = "http://test.crm-rp-gateway.company.example" + "/crm-rp-php/v0.2/aftersales/get_unit_name";//获取单位名称

    public static final String HOST_PATH_GET_EXPECT_STORE_NEEDSETTLE_COMMISSION_BILL = HOST_PATH + "/crm-rp/app/commission/store/needSettle/commission/bill";//获取代理商预计佣金账单（未结算）
    public static final String HOST_PATH_HOME_TASK_LIST = HOST_PATH + "/crm-rp/app/task-center/task/list";//获取首页任务列表
    public static final String HOST_PATH_STORE_SEARCH = HOST_PATH + "/crm-rp/dictionary/store/search";//搜索门店
    /**
     * One %s for the team id. For example, String.format(HOST_PATH_GETQP, "12") gives HOST_PATH +
     * "/crm-rp/app/qp/12".
     */
    public static final String HOST_PATH_GETQP = HOST_PATH + "/crm-rp/app/qp/%s";//获取团队详情
    public static final String HOST_PATH_GET_RULE_GOODS_STORE = HOST_PATH + "/crm-rp/app/rule-goods/store";//查询代理商可报备的商品列表
    public static final String HOST_PATH_HOME_EXPORT_REPORT = HOST_PATH + "/crm-rp/app/task-center/export/report";//获取导出报表权限

    public static final String HOST_PATH_POST_STORE_MODIFY_APPLY_LIST = HOST_PATH + "/crm-rp/app/store-modify-apply/list";//修改门店信息申请列表

    /**
     * Keeps a trailing slash, unlike most paths here. HOST_PATH_BANK_LIST + "branch" equals
     * HOST_PATH_BANK_BRANCH_LIST on the next line.
     */
    public static final String HOST_PATH_BANK_LIST = HOST_PATH + "/crm-rp/app/bank/";//获取银行列表
    public static final String HOST_PATH_BANK_BRANCH_LIST = HOST_PATH + "/crm-rp/app/bank/branch";//获取开户行支行列表

    public static final String HOST_PATH_GET_MANAGE_CANCEL_RULE_GOODS = HOST_PATH + "/crm-rp/app/rule-goods/manager/store/cancel";//结束门店备货
    public static final String HOST_PATH_MYSUBMISSION = HOST_PATH + "/crm-rp/app/qp-apply/my-submission";//我的报审详情

    public static final String HOST_PATH_RP_USER_VIRTUAL_GROUPS = HOST_PATH + "/crm-rp/app/rp-user/virtual-groups";//获取团队虚拟成员


    public static final String HOST_PATH_COMMISSION_RULE_CATEGORY = HOST_PATH + "/crm-rp-commission/app/commission-rule/category-brand";//按品类和品牌筛选接口列表


    public static final String HOST_PATH_GET_RULE_GOODS_SEARCH_TYPE = HOST_PATH + "/crm-rp/dictionary/rule-goods/search/type";//查询代理商可报备的品类列表

    /**
     * Uses the crm-mobile prefix instead of crm-rp, as do the annual bill, catalog, after-sales,
     * star level, store tag and order detail paths.
     */
    public static final String HOST_PATH_MANAGE_STORE_LIST_V2 = HOST_PATH + "/crm-mobile/store/v1/manage-store-page";//管理门店(新)
    /**
     * The %s is the member id, placed as the last segment. The change-member-info path on the next
     * line has no id slot.
     */
    public static final String HOST_PATH_GET_MEMBER_INFO = HOST_PATH + "/crm-rp/app/qp-member/%s";//获取某个团队成员信息
    public static final String HOST_PATH_CHANGE_MEMBER_INFO = HOST_PATH + "/crm-rp/app/qp-member/member-info";//修改团队成员信息
    /**
     * Another crm-rp-php path with a literal host, so it must be updated by hand with the other
     * literal-host lines.
     */
    public static final String HOST_PATH_GET_PRODUCT_APPLICABLE = "http://test.crm-rp-gateway.company.example" + "/crm-rp-php/v0.2/aftersales/get_product_applicable";//获取适用产品接口

    public static final String HOST_PATH_SELF_MENTION_ADDRESS = HOST_PATH + "/crm-rp/app/package/self-mention-address";//获取自提点地址

    /**
     * Equals HOST_PATH_UPPIC with "/hd" appended. Both upload paths sit under /crm-rp/upload
     * rather than /crm-rp/app.
     */
    public static final String HOST_PATH_UPLOAD_IMAGE_HD = HOST_PATH + "/crm-rp/upload/image/hd";//webview打开的高清图片上传接口
    public static final String HOST_PATH_GET_GROUP_REPORT_DAY = HOST_PATH + "/crm-rp/app/qp-report/saleUserHistoryReport";//获取某日销售简报



    /**
     * Both sign-in paths share /crm-rp/app/package. The second one inserts a /qp segment before
     * sign_in.
     */
    public static final String HOST_PATH_PACKAGE_SIGN_IN = HOST_PATH + "/crm-rp/app/package/sign_in"; // 转鹰眼 确认签收
    public static final String HOST_PATH_PACKAGE_QP_SIGN_IN = HOST_PATH + "/crm-rp/app/package/qp/sign_in"; // DO拼团 确认签收


    /**
     * One %s for the commission id, appended after /commission/rp/.
     */
    public static final String HOST_PATH_RP_COMMISSION = HOST_PATH + "/crm-rp/app/commission/rp/%s"; // 获取某个佣金详情
    public static final String HOST_PATH_EDIT_WORK_ORDER_DETAIL = HOST_PATH + "/crm-rp/app/exception-order/edit";

    public static final String HOST_PATH_QPAPPLYSUBMIT = HOST_PATH + "/crm-rp/app/qp-apply/submit";//申请报审
    public static final String HOST_PATH_STOREUPDATE = HOST_PATH + "/crm-rp/app/store/update";//修改门店信息


    /**
     * Together with login, logout and the dictionary and user paths, this sits directly under
     * /crm-rp without the /app segment that most feature endpoints use.
     */
    public static final String HOST_PATH_UPPIC = HOST_PATH + "/crm-rp/upload/image";//上传图片
    public static final String HOST_PATH_LOGIN = HOST_PATH + "/crm-rp/login";// 登陆
    public static final String HOST_PATH_LOGOUT = HOST_PATH + "/crm-rp/logout";// 登出
    public static final String HOST_PATH_GETLOCATIONCODE = HOST_PATH + "/crm-rp/app/qp-location/areas";// 获得地址编码
    /**
     * The %s is the member id, appended after change-status/.
     */
    public static final String HOST_PATH_CHANGE_MEMBER_STATUS = HOST_PATH + "/crm-rp/app/qp-member/change-status/%s";// 变更某个团队员状态
    public static final String HOST_PATH_GROUP_CASCADE_LIST = HOST_PATH + "/crm-rp/app/group/cascade/list"; // 客户分组-Cascade列表
    public static final String HOST_PATH_REJECT_WORK_ORDER = HOST_PATH + "/crm-rp/app/exception-order/reject";//驳回异常工单
    public static final String HOST_PATH_SPECIAL_AMOUNT_LIMIT = HOST_PATH + "/crm-rp/app/special-apply/limit";//价格特批额度限制
    /**
     * HOST_PATH_GOODS_REPORT_STORE_SKU on the next line is this path with "/sku" appended.
     */
    public static final String HOST_PATH_GOODS_REPORT_STORE = HOST_PATH + "/crm-rp/app/goods-report/store";
    public static final String HOST_PATH_GOODS_REPORT_STORE_SKU = HOST_PATH + "/crm-rp/app/goods-report/store/sku";

    public static final String HOST_PATH_GET_MANAGE_RULE_GOODS_APPLY_DETAIL = HOST_PATH + "/crm-rp/app/rule-goods/manager/store/details";//管控门店备货申请/修改详情


    public static final String HOST_PATH_CATEGORYLIST = HOST_PATH + "/crm-rp/dictionary/category";// 用于获取类目
    public final static String HOST_PATH_TASK_DETAIL_PROCESS_LIST = HOST_PATH + "/crm-rp/app/task-center/task/detail/process/list";
    public final static String HOST_PATH_ESTIMATED_PICK_UP_PACKAGE = HOST_PATH + "/crm-rp/app/package/estimated/pick-up-package"; // 预计提货包裹
    public final static String HOST_PATH_GET_RULE_GOODS_SUBMIT = HOST_PATH + "/crm-rp/app/rule-goods/apply/submit"; // 管控报备申请/修改提交
    /**
     * The third package "create" endpoint, alongside sign_in_order and delivery_order. Only the
     * final segment differs.
     */
    public final static String HOST_PATH_CREATE_MERGE_IN_ORDER = HOST_PATH + "/crm-rp/app/package/create/merge_in_order";// 生成拼团点签收单
    public final static String HOST_PATH_CONTACT_POSITION_LIST = HOST_PATH + "/crm-rp/dictionary/store-contact-position";// 门店联系人职位列表
    public final static String HOST_PATH_SHIPPING_LIST_SEND_MAIL = HOST_PATH + "/crm-rp/app/order/shipping-list/send-email"; // 发送送货清单邮件
    public final static String HOST_PATH_CREATE_DELIVERY_ORDER = HOST_PATH + "/crm-rp/app/package/create/delivery_order"; // 生成送货单
    public final static String HOST_PATH_PERFORMANCE_LIST = HOST_PATH + "/crm-rp/app/performance/ranking-list"; // 销冠中心明细数据查询


    /**
     * Visit start, at HOST_PATH_START_VISIT further down, and visit end share the
     * /crm-rp/app/visit prefix. This line and the sign-in status query sit under it too.
     */
    public final static String HOST_PATH_END_VISIT = HOST_PATH + "/crm-rp/app/visit/end"; // 结束门店拜访
    public final static String HOST_PATH_GET_VISIT_STATUS = HOST_PATH + "/crm-rp/app/visit/sign-in/store"; // 获取门店拜访签到状态

    public final static String HOST_PATH_ASSIGNORLIST = HOST_PATH + "/crm-rp/app/rp-user/assignor-list"; // areaManager-调拨负责人列表
    public final static String HOST_PATH_ASSIGNSALE = HOST_PATH + "/crm-rp/app/store/assign/sale"; // 调拨接口
    /**
     * Another literal host with the v0.2 PHP prefix, and the ps_order group as in
     * HOST_PATH_MAINORDERBLIST and HOST_PATH_ORDERBDETAIL.
     */
    public final static String HOST_PATH_GET_OrderDetail = "http://test.crm-rp-gateway.company.example" + "/crm-rp-php/v0.2/ps_order/get_order_detail_promotion";//0.2获取误差详情供售后使用
    public final static String HOST_PATH_QPLIST = HOST_PATH + "/crm-rp/app/qp/list";

    /**
     * This path spells "work_Order" with an underscore and a capital O, while the cancel path
     * writes "work-order". Paths are sent exactly as written, so keep each spelling as is.
     */
    public final static String HOST_PATH_ERROR_TYPE = HOST_PATH + "/crm-rp/app/package/work_Order/work-order-type/list"; // 错误类型的父列表


    /**
     * Lacks the HOST_PATH_ name prefix and repeats the gateway host as a literal, so it will not
     * follow a change to HOST_PATH.
     */
    public final static String GET_INVENTORY_STORE_STATUS = "http://test.crm-rp-gateway.company.example" + "/crm-rp/app/store/exist/survey"; // 盘仓

    /**
     * Another "work_Order" spelling. HOST_PATH_SUBMIT_WORK_ORDER_NEW and
     * HOST_PATH_SUBMIT_WORK_ORDER_FROM_AFTER_SALE_ORDER are separate submit endpoints under other
     * prefixes.
     */
    public final static String HOST_PATH_SUBMIT_WORK_ORDER = HOST_PATH + "/crm-rp/app/package/submit/work_Order"; // 提交工单

    /**
     * Literal host with the ps_order PHP prefix, paired with HOST_PATH_ORDERBDETAIL further down.
     */
    public final static String HOST_PATH_MAINORDERBLIST = "http://test.crm-rp-gateway.company.example" + "/crm-rp-php/v0.2/ps_order/get_main_order_list";
    /**
     * Same base as HOST_PATH_VISIT_ACCOMPANY_SUMMARY plus a /%s id segment. String.format with "3"
     * gives ".../accompany/summarys/3".
     */
    public final static String HOST_PATH_GET_ACCOMPANY_SUMMARY_BY_ID = HOST_PATH + "/crm-rp/app/visit/accompany/summarys/%s"; //获取陪访总结详情数据


    public final static String HOST_PATH_VISIT_ACCOMPANY_SUMMARY = HOST_PATH + "/crm-rp/app/visit/accompany/summarys"; //陪访总结
    /**
     * Has the same final segment as HOST_PATH_GET_SETSALEFENCING further down, but sits under
     * crm-mobile/user instead of crm-rp/app/rp-user. They are different endpoints, so choose by
     * path, not by the similar names.
     */
    public final static String HOST_PATH_GET_SET_SALE_FENCING = HOST_PATH + "/crm-mobile/user/create-virtual-store";//获取营销代表建圈详情
    public final static String HOST_PATH_SUBMIT_WORK_ORDER_FROM_AFTER_SALE_ORDER = HOST_PATH + "/crm-rp/app/after-sale-order/submit/work-order"; // 提交工单

    public final static String HOST_PATH_GET_RULE_GOODS_APPLY = HOST_PATH + "/crm-rp/app/rule-goods/apply"; //DO 代理商查询报备申请列表
    /**
     * The %s sits in the middle of the path: String.format with "21" gives
     * "/crm-rp/app/rule-goods/apply/21/detail".
     */
    public final static String HOST_PATH_GET_RULE_GOODS_APPLY_DETAIL = HOST_PATH + "/crm-rp/app/rule-goods/apply/%s/detail"; //获取报备申请（详情）


    public final static String HOST_PATH_GET_VISIT_RESULT_TYPE = HOST_PATH + "/crm-rp/dictionary/visit-summary-result-type"; //陪访拜访结果类型
    public final static String HOST_PATH_GETGROUPTEXT = HOST_PATH + "/crm-rp/app/rp-user/groups"; // qp 列表

    public final static String HOST_PATH_QP_DRIVER_LIST = HOST_PATH + "/crm-rp/app/qp-member/driver-list"; // 获取司机列表

    public final static String HOST_PATH_GET_RULE_GOODS_APPLY_APPROVE = HOST_PATH + "/crm-rp/app/rule-goods/apply/approve";//DO 报备申请列表

    /**
     * Uses the hyphenated "work-order", unlike the submit path above that writes "work_Order".
     */
    public final static String HOST_PATH_CANCEL_WORK_ORDER = HOST_PATH + "/crm-rp/app/package/work-order/cancel"; // 取消工单

    /**
     * Submits into exception-order, the same group as the exception-order list, detail, edit and
     * reject paths, rather than the package work order paths.
     */
    public final static String HOST_PATH_SUBMIT_WORK_ORDER_NEW = HOST_PATH + "/crm-rp/app/exception-order/submit"; // (DO新)
    public final static String HOST_PATH_SETSALEVOLUME = HOST_PATH + "/crm-rp/app/sales/target/update";//营销代表销售目标设定
    public final static String HOST_PATH_GET_SALE_USER_REPORT = HOST_PATH + "/crm-rp/app/qp-report/saleUserReport";//获取团队成员销售简报
    public final static String HOST_PATH_SALEGROUPREPORT = HOST_PATH + "/crm-rp/app/qp-report/saleGroupReport";//获取团队销售简报
    public static final String HOST_PATH_UPDATE_ADDRESS = HOST_PATH + "/crm-rp/app/qp-apply/update-address"; // 报备地址更新


    public static final String HOST_PATH_LOGIN_TRACE = HOST_PATH + "/crm-rp/app/signIn-log";// 登陆轨迹
    /**
     * These two cart pricing paths live under /crm-rp/app/cart. HOST_PATH_CART_SELECTSHOP and
     * HOST_PATH_CART_SELECTGOODS further down are different endpoints under crm-rp-bff with
     * similar names.
     */
    public static final String HOST_PATH_SELECT_SHOP_GOODS = HOST_PATH + "/crm-rp/app/cart/storeGoods/calculate-price";//购物车选中门店商品
    public static final String HOST_PATH_SELECT_GOODS = HOST_PATH + "/crm-rp/app/cart/shoppingCartSingleGoods/calculate-price";//购物车选中单个商品
    /**
     * Literal host with the ps_order PHP prefix, so it is not tied to HOST_PATH.
     */
    public final static String HOST_PATH_ORDERBDETAIL = "http://test.crm-rp-gateway.company.example" + "/crm-rp-php/v0.2/ps_order/get_main_order_detail";
    public final static String HOST_PATH_TARGETFIND = HOST_PATH + "/crm-rp/app/sales/target/find";
    /**
     * The %s is the store apply id. HOST_PATH_SUBMIT, HOST_PATH_STOREAPPLYLIST and
     * HOST_PATH_STOREAPPLYPROCESS share the same store-apply prefix but take no id.
     */
    public final static String HOST_PATH_GETSTOREAPPLY = HOST_PATH + "/crm-rp/app/store-apply/%s";//获取门店申请项目
    public final static String HOST_PATH_SUBMIT = HOST_PATH + "/crm-rp/app/store-apply/submit";//提交门店申请
    public final static String HOST_PATH_STOREAPPLYLIST = HOST_PATH + "/crm-rp/app/store-apply/my-tasks/or/list";//门店申请列表
    public final static String HOST_PATH_STOREAPPLYPROCESS = HOST_PATH + "/crm-rp/app/store-apply/process";//处理门店申请
    public static final String HOST_PATH_GETSALELOG = HOST_PATH + "/crm-rp/app/store/log";

    /**
     * The %s is the team id, as the trailing comment says. For example, "4" gives
     * "/crm-rp/app/group/member/4".
     */
    public static final String HOST_PATH_GET_GROUP_MEMBER = HOST_PATH + "/crm-rp/app/group/member/%s";//获取团队成员列表，参数：团队ID

    public final static String HOST_PATH_GET_GROUP_CONVERSION_RATE = HOST_PATH + "/crm-rp/app/visit/conversionRate/report";//获取某天团队转化率报表

    public static final String HOST_PATH_GET_RULE_GOODS_MANAGE_STORES = HOST_PATH + "/crm-rp/app/rule-goods/manager/stores";//管控备货申请-门店筛选下拉列表
    public final static String HOST_PATH_VISIT_FOLLOW_PERSON_REPORT = HOST_PATH + "/crm-rp/app/visit/follow/personReport";//陪访跟踪个人报表
    /**
     * Joins /ps_index directly onto HOST_PATH, with no service prefix such as /crm-rp between
     * them.
     */
    public static final String HOST_PATH_GET_REPORTSKUINFO = HOST_PATH + "/ps_index/get_report_sku_info";//营销备货申请页
    public final static String HOST_PATH_VISIT_FOLLOW_PERSON_ACCOMPANY_REPORT = HOST_PATH + "/crm-rp/app/visit/follow/person/accompany-report";//陪访跟踪个人陪访报表
    public static final String HOST_PATH_GET_VISIT_SIGN_IN_MSG = HOST_PATH + "/crm-rp/app/visit/signIn/msg";
    public final static String HOST_PATH_VISIT_FOLLOW_GROUP_ACCOMPANY_REPORT = HOST_PATH + "/crm-rp/app/visit/follow/group/accompany-report";//陪访跟踪团队陪访报表
    public static final String HOST_PATH_GET_VISIT_TARGET_TYPE = HOST_PATH + "/crm-rp/dictionary/visit-summary-target-type";

    public static final String HOST_PATH_GET_GROUP_REPORT_MONTH = HOST_PATH + "/crm-rp/app/qp-report/saleGroupHistoryReport";//获取某月销售简报
    public static final String HOST_PATH_RP_USER_IDENTITY_SWITCH = HOST_PATH + "/crm-rp/app/rp-user/identity/switch"; // 团队长职位切换
    /**
     * Its sibling HOST_PATH_GET_PERMISSION_APPCODE_NAVIGATION is this same template with
     * "/navigation" after the code slot.
     */
    public static final String HOST_PATH_GET_PERMISSION_APPCODE = HOST_PATH + "/crm-rp/access/v2/permission/%s";//版本权限获取列表
    public final static String HOST_PATH_VISIT_FOLLOW_REPORT = HOST_PATH + "/crm-rp/app/visit/follow/report";//陪访跟踪报表


    public static final String HOST_PATH_GET_RP_USER_RPM = HOST_PATH + "/crm-rp/app/rp-user/rpm";//巡商信息接口
    public static final String HOST_PATH_GET_QP_EMAIL = HOST_PATH + "/crm-rp/app/rp-user/qp-email";//获取团队邮箱

    public static final String HOST_PATH_GET_QP_ANNUAL_BILL_CONFIRM =
            HOST_PATH + "/crm-mobile/qp/annual-bill/confirm";//年度离职账单指纹确认
    /**
     * The %s is the year, placed before /info. For example, "2023" gives
     * "/crm-mobile/qp/annual-bill/2023/info".
     */
    public static final String HOST_PATH_GET_QP_ANNUAL_BILL_YEAR_INFO =
            HOST_PATH + "/crm-mobile/qp/annual-bill/%s/info";//获取年度离职账单数据

    public final static String HOST_PATH_GET_PERSON_CONVERSION_RATE = HOST_PATH + "/crm-rp/app/visit/conversionRate/personReport";//获取某日个人转化详情详情
    /**
     * The %s is a user identifier placed as the last segment of /crm-rp/user/main-role/.
     */
    public static final String HOST_PATH_GET_USER_MAIN_ROLE = HOST_PATH + "/crm-rp/user/main-role/%s";
    public final static String HOST_PATH_CART_GOODS_DETAIL = HOST_PATH + "/crm-rp/app/cart/goods-detail";//购物车商品详情

    /**
     * The %s is the work order id, appended after /exception-order/detail/.
     */
    public final static String HOST_PATH_GET_WORK_ORDER_DETAIL = HOST_PATH + "/crm-rp/app/exception-order/detail/%s";//工单详情接口
    public static final String HOST_PATH_GET_COMMISSION_AMOUNT = HOST_PATH + "/crm-rp/app/commission/commission-amount/month";//获取当月佣金
    public static final String HOST_PATH_GET_GROUP_LIST = HOST_PATH + "/crm-rp/app/group/list";//获取团长的团
    public static final String HOST_PATH_PROVINCE_GROUPS = HOST_PATH + "/crm-rp/app/rp-user/province/groups";//获取业务经理的团

    public static final String HOST_PATH_GET_QUESTION_CONSTANT = HOST_PATH + "/crm-rp/app/visit/question/constant";//拜访/陪访报表里用
    public final static String HOST_PATH_GET_VISIT_SUMMARY_BY_ID = HOST_PATH + "/crm-rp/app/visit/summarys/%s"; //获取拜访总结详情数据
    public final static String HOST_PATH_VISIT_SUMMARY = HOST_PATH + "/crm-rp/app/visit/summarys";//门店拜访总结
    /**
     * The first path lists accounts the user can switch to, and the next one performs the switch.
     * Both are under /crm-rp/app/rp-user.
     */
    public static final String HOST_PATH_SWITCHABLE_ACCOUNT = HOST_PATH + "/crm-rp/app/rp-user/switchable/account";
    public static final String HOST_PATH_SWITCH_ACCOUNT = HOST_PATH + "/crm-rp/app/rp-user/switch/account";
    public static final String HOST_PATH_GET_STORE_DAILY_TRX_LIST = HOST_PATH + "/crm-rp/app/commission/daily-trx-list"; // 获取门店当日交易信息列表

    /**
     * Puts the %s value straight into the path, so a token "abc" gives "/crm-rp/user/token/abc". A
     * value containing '/' or '?' would change the path, so it must be path-safe before
     * formatting.
     */
    public final static String HOST_PATH_GETUSERINFO = HOST_PATH + "/crm-rp/user/token/%s";

    public final static String HOST_PATH_VISIT_PLAN_INFO = HOST_PATH + "/crm-rp/app/visit/plan/info";//拜访计划
    public final static String HOST_PATH_VISIT_PLAN_SALE_CALENDAR = HOST_PATH + "/crm-rp/app/visit/plan/sale/calendar";//全年个人拜访计划
    public final static String HOST_PATH_VISIT_PLAN_GROUP_CALENDAR = HOST_PATH + "/crm-rp/app/visit/plan/group/calendar";//全年团队拜访计划
    /**
     * Not the same endpoint as HOST_PATH_GET_SET_SALE_FENCING above, despite the near-identical
     * name; this one is under /crm-rp/app/rp-user.
     */
    public final static String HOST_PATH_GET_SETSALEFENCING = HOST_PATH + "/crm-rp/app/rp-user/create-virtual-store";//获取营销代表建圈详情
    public final static String HOST_PATH_STORE_LIST_V2 = HOST_PATH + "/crm-mobile/store/v1/bd-store-page";//BD门店管理列表（新）
    public final static String HOST_PATH_WORK_ORDER_LIST = HOST_PATH + "/crm-rp/app/exception-order/list";//异常工单列表接口

    /**
     * The visit plan actions here (drafts id, save, confirm, reject) and the history and tomorrow
     * queries below share the /crm-rp/app/visit/plan prefix.
     */
    public final static String HOST_PATH_VISIT_PLAN_DRAFTS_ID = HOST_PATH + "/crm-rp/app/visit/plan/drafts/id";//拜访计划里申请报备，获取报备Id
    public final static String HOST_PATH_VISIT_PLAN_SAVE = HOST_PATH + "/crm-rp/app/visit/plan/save";//拜访计划里编辑拜访计划
    public final static String HOST_PATH_VISIT_PLAN_CONFIRM = HOST_PATH + "/crm-rp/app/visit/plan/confirm";//拜访计划里编确认拜访计划
    public final static String HOST_PATH_VISIT_PLAN_REJECT = HOST_PATH + "/crm-rp/app/visit/plan/reject";//拜访计划里编驳回拜访计划
    public final static String HOST_PATH_VISIT_PLAN_PERSON_HISTORY = HOST_PATH + "/crm-rp/app/visit/plan/person/history";//个人历史计划（大区经理查看）
    public final static String HOST_PATH_VISIT_PLAN_GROUP_HISTORY = HOST_PATH + "/crm-rp/app/visit/plan/group/history";//团队历史计划（副总经理查看）
    public final static String HOST_PATH_VISIT_PLAN_PERSON_TOMORROW = HOST_PATH + "/crm-rp/app/visit/plan/person/tomorrow";//个人明日计划（大区经理查看）
    public final static String HOST_PATH_VISIT_PLAN_GROUP_TOMORROW = HOST_PATH + "/crm-rp/app/visit/plan/group/tomorrow";// 团队明日计划（副总经理查看）


    /**
     * Both templates on these lines take one id as the last segment, one under qp-apply and one
     * under qp/detail.
     */
    public final static String HOST_PATH_QP_APPLY_INFO = HOST_PATH + "/crm-rp/app/qp-apply/%s";
    public final static String HOST_PATH_QP_DETAIL_INFO = HOST_PATH + "/crm-rp/app/qp/detail/%s";
    /**
     * Visit start and end, and accompany start and end, are separate endpoints. Ending a visit
     * uses HOST_PATH_END_VISIT defined further up.
     */
    public final static String HOST_PATH_START_VISIT = HOST_PATH + "/crm-rp/app/visit/start";
    public final static String HOST_PATH_START_ACCOMPANY = HOST_PATH + "/crm-rp/app/visit/accompany/start";
    public final static String HOST_PATH_END_ACCOMPANY = HOST_PATH + "/crm-rp/app/visit/accompany/end";

    /**
     * Delete and add of a store in a visit plan are separate paths. The literal-host after-sales
     * line sits between them.
     */
    public final static String HOST_PATH_VISIT_PLAN_DELETE_STORE = HOST_PATH + "/crm-rp/app/visit/plan/delete/store";
    /**
     * Literal host with the v0.2 PHP prefix, like the other after-sales helpers.
     */
    public static final String HOST_PATH_ADD_AFTER = "http://test.crm-rp-gateway.company.example" + "/crm-rp-php/v0.2/aftersales/add_aftersales";
    public final static String HOST_PATH_VISIT_PLAN_ADD_STORE = HOST_PATH + "/crm-rp/app/visit/plan/add/store";
    public final static String HOST_PATH_GET_PACKAGE_CHECK = HOST_PATH + "/crm-rp/app/package/new/check";
    public final static String HOST_PATH_GET_PACKAGE_LIST_FORM_LAST_FOUR_CODE = HOST_PATH + "/crm-rp/app/package/list";//根据后四位码获取包裹列表
    public final static String HOST_PATH_GET_PACKAGE_MERGE_DETAIL = HOST_PATH + "/crm-rp/app/package/merge-detail";//拼团包裹详情


    /**
     * These deposit paths and the cart, goods and qp v2 paths below go to the crm-rp-bff prefix
     * instead of crm-rp.
     */
    public final static String HOST_PATH_CART_DEPOSITDEPSELECT = HOST_PATH + "/crm-rp-bff/deposit-order/select";//定金订单选中商品
    public final static String HOST_PATH_CART_SELECTDEPOSITORDERALL = HOST_PATH + "/crm-rp-bff/cart/shopping-cart/deposit-order/calculate-price";//定金订单选中所有商品
    public final static String HOST_PATH_CART_SELECTDEPOSITALL = HOST_PATH + "/crm-rp-bff/cart/shopping-cart/deposit-goods/calculate-price";//定金商品选中所有商品

    public final static String HOST_PATH_GET_PACKAGE_AWAIT_SEND_LIST = HOST_PATH + "/crm-rp/app/package/await_send_out/list";//获取包裹待发货列表
    public final static String HOST_PATH_GET_PACKAGE_SIGN_LIST = HOST_PATH + "/crm-rp/app/package/await_sign_in/list";//获取包裹待收货列表

    public final static String HOST_PATH_GET_IDENTITY_REDUCTION = HOST_PATH + "/crm-rp/app/rp-user/identity/reduction"; // 巡商BD切换接口

    public final static String HOST_PATH_CART_LIST = HOST_PATH + "/crm-rp-bff/cart/list";//获取购物车列表
    public final static String HOST_PATH_DEPOSIT_STORES = HOST_PATH + "/crm-rp/app/deposit-purchase/stores";

    public final static String HOST_PATH_QP_LIST = HOST_PATH + "/crm-rp-bff/app/qp/list";//新版获取南宁sku兑换商品列表

    public final static String HOST_PATH_QP_TAG_LIST = HOST_PATH + "/crm-rp-bff/app/qp/tag-list";//南宁sku获取商品分类标签

    public final static String HOST_PATH_GOODS_LIST = HOST_PATH + "/crm-rp-bff/goods/v2/list";//南宁sku获取列表

    public final static String HOST_PATH_GOODS_FILTRATE = HOST_PATH + "/crm-rp-bff/goods/v2/filtrate";//重新筛选南宁sku获取列表

    public final static String HOST_PATH_ADD_QP_MEMBER = HOST_PATH + "/crm-rp/app/qp-member/add";//添加司机


    /**
     * This path and the undo path take the apply id through %s. The my-tasks and process paths
     * take none.
     */
    public static final String HOST_PATH_GET_STORE_MODIFY_APPLY = HOST_PATH + "/crm-rp/app/store-modify-apply/%s";//获取（修改门店）申请信息表
    public static final String HOST_PATH_GET_STORE_MODIFY_APPLY_MY_TASKS = HOST_PATH + "/crm-rp/app/store-modify-apply/my-tasks";//我的任务的（修改门店）申请列表
    public static final String HOST_PATH_GET_STORE_MODIFY_APPLY_UNDO = HOST_PATH + "/crm-rp/app/store-modify-apply/undo/%s";//撤销（修改门店）申请
    public static final String HOST_PATH_POST_STORE_MODIFY_APPLY_PROCESS = HOST_PATH + "/crm-rp/app/store-modify-apply/process";//处理（修改门店）申请
    public final static String HOST_PATH_STORELIST = HOST_PATH + "/crm-rp/app/store/list";//门店管理列表

    /**
     * The %s sits before /new: String.format with "12" gives "/crm-rp/app/store/12/new".
     */
    public final static String HOST_PATH_STOREDETIAL_NEW = HOST_PATH + "/crm-rp/app/store/%s/new";//门店管理详情

    public final static String HOST_PATH_SEND_VERIFY_CODE = HOST_PATH + "/crm-rp/message/send/verify-code"; // 换绑（更新通知号码）短信验证码

    /**
     * Repeats the host held by HOST_PIC_PATH as a literal, and uses a v0.2 prefix without crm-rp.
     */
    public final static String HOST_PATH_UPPIC_HAS_ID = "http://test.api.company.example" + "/v0.2/upload/uploadImg";
    public final static String HOST_PATH_GET_TRANSFERRED_DAILY_COMMISSION_LIST = HOST_PATH + "/crm-rp/app/commission/transferred/daily-commission-list"; // 获取当日已结算佣金列表（巡商、BD、营代）
    public final static String HOST_PATH_GET_EXPECT_STORE_TRANSFERRED_COMMISSION_BILL = HOST_PATH + "/crm-rp/app/commission/store/transferred/commission/bill";// 获取代理商已结算账单
    public final static String HOST_PATH_GET_EXPECT_STORE_COMMISSION_BILL = HOST_PATH + "/crm-rp/app/commission/store/commission/bill";// 获取代理商预计佣金账单
    public final static String HOST_PATH_POST_PACKAGE_AWAIT_SIGN_IN_MERGE_LIST = HOST_PATH + "/crm-rp/app/package/await-sign-in/merge-list"; // 获取待签收拼团单列表

    public final static String HOST_PATH_QUIT_APPLY_LIST = HOST_PATH + "/crm-rp/app/quit-apply/list"; // 获取离职申请列表

    /**
     * The detail and revoke paths each take one quit apply id as the last segment. The submit path
     * below has no slot.
     */
    public final static String HOST_PATH_QUIT_APPLY_DETAIL = HOST_PATH + "/crm-rp/app/quit-apply/%s"; // 获取离职申请详情（申请）
    public final static String HOST_PATH_QUIT_APPLY_REVOKE = HOST_PATH + "/crm-rp/app/quit-apply/revoke/%s"; // 撤销待审核状态的离职申请
    public final static String HOST_PATH_QUIT_APPLY_SUBMIT = HOST_PATH + "/crm-rp/app/quit-apply/new/submit"; // 发起(新)离职申请(检查是否允许)
    public final static String HOST_PATH_GET_COMMISSION_RULES = HOST_PATH + "/crm-rp/app/commission/rules";
    /**
     * The cart add and count paths are under crm-rp-bff/cart/goods. They are separate from the
     * older /crm-rp/app/cart paths.
     */
    public final static String HOST_PATH_CART_GOODDS_ADD = HOST_PATH + "/crm-rp-bff/cart/goods/add";//加入购物车
    public final static String HOST_PATH_CART_GOODDS_NUM = HOST_PATH + "/crm-rp-bff/cart/goods/num";//网络获取加入购物车数量
    public final static String HOST_PATH_PERFORMANCE_HOME_PAGE = HOST_PATH + "/crm-rp/app/performance/homepage"; // 销冠中心个人数据查询
    public final static String HOST_PATH_STRATEGY_LIST = HOST_PATH + "/crm-rp/app/performance/strategy-list"; // 销冠中心月份数据查询
    public final static String HOST_PATH_PERFORMANCE_TIME_LIST = HOST_PATH + "/crm-rp/dictionary/performance-time"; // 获取时间列表

    public final static String HOST_PATH_GET_COMMISSION_SETTLE_ORDER = HOST_PATH + "/crm-rp/app/commission/store-commission-list";//获取门店佣金结算单

    /**
     * "/v14" is part of the path, as it is in HOST_PATH_GET_COMMISSION_REMIND_INFO. Dropping it
     * addresses a different endpoint.
     */
    public final static String HOST_PATH_GET_COMMISSION_SETTLE_LIST = HOST_PATH + "/crm-rp/app/commission/settle-order-list/v14";//获取佣金结算单列表
    /**
     * One %s for the performance entry id, appended after /performance/detail/.
     */
    public final static String HOST_PATH_PERFORMANCE_DETAIL = HOST_PATH + "/crm-rp/app/performance/detail/%s";
    public final static String HOST_PATH_SELECT_ALL_GOODS = HOST_PATH + "/crm-rp/app/cart/shopping-cart/calculate-price";//选中所有商品
    public static final String HOST_PATH_GET_DICTIONARY_BRAND = HOST_PATH + "/crm-rp/app/rule-goods/brands"; // 获取所有品牌
    public static final String HOST_PATH_DEPOSIT_DATA_BOARD = HOST_PATH + "/crm-rp/app/deposit-purchase/data-board";//数据看板接口
    public final static String HOST_PATH_DEPOSIT_MAIN_DETAIL = HOST_PATH + "/crm-rp-bff/deposit-order/main/order-detail";//获取定金主订单详情

    public final static String HOST_PATH_DEPOSIT_LIST = HOST_PATH + "/crm-rp-bff/deposit-order/list";//获取定金订单列表
    public final static String POST_ORDER_DETAIL_NEW = HOST_PATH + "/crm-mobile/order/detail";

    public static final String HOST_PATH_CONTACTS = HOST_PATH + "/crm-rp/app/contacts";//联系人

    /**
     * Same path as HOST_PATH_CONTACTS plus a contactIds query slot. For example, "5" gives
     * "/crm-rp/app/contacts?contactIds=5".
     */
    public static final String HOST_PATH_CONTACTS_DELETE = HOST_PATH + "/crm-rp/app/contacts?contactIds=%s";//删除联系人


    public static final String HOST_PATH_CART_DEPOSITORDERGOODS = HOST_PATH + "/crm-rp-bff/deposit-order/main-list";//获取定金订单主列表
    public static final String HOST_PATH_DEPOSIT_USER_STAR = HOST_PATH + "/crm-mobile/star/level";//星级等级

    public static final String HOST_PATH_GET_APP_HOME_PAGE_DATA = HOST_PATH + "/crm-rp-bff/app/home-page/data";


    public static final String HOST_PATH_GET_FUNCTION_MENUS = HOST_PATH + "/crm-rp/access/app/function-menus";//获取动态菜单列表

    /**
     * Only the apply-detail path takes an id. The check, list, deliver and create paths on the
     * lines below do not.
     */
    public static final String HOST_PATH_SETTLE_INVOICE_APPLY = HOST_PATH + "/crm-rp/app/settle-invoice/apply/%s"; // 获取结算发票申请详情
    public static final String HOST_PATH_SETTLE_INVOICE_CHECK = HOST_PATH + "/crm-rp/app/settle-invoice/check"; // 检查结算发票能否申请
    public static final String HOST_PATH_SETTLE_INVOICE_LIST = HOST_PATH + "/crm-rp/app/settle-invoice/apply/list"; // 获取结算发票申请列表
    public static final String HOST_PATH_SETTLE_INVOICE_APPLY_DELIVER = HOST_PATH + "/crm-rp/app/settle-invoice/apply/deliver"; // 发票寄送信息录入
    public static final String HOST_PATH_SETTLE_INVOICE_APPLY_CREATE = HOST_PATH + "/crm-rp/app/settle-invoice/apply/create"; // 创建结算发票申请
    public static final String HOST_PATH_SETTLE_INVOICE_DEFAULT = HOST_PATH + "/crm-rp/app/commission/bill-invoice-info"; // 开票备注说明

    public final static String HOST_PATH_DICTIONARY_QUIT_REASON = HOST_PATH + "/crm-rp/dictionary/quit-reason";//获取离职原因列表

    public final static String HOST_PATH_DICTIONARY_VISIT_TARGET = HOST_PATH + "/crm-rp/dictionary/visit/target";//陪访对象类型列表
    public final static String HOST_PATH_DICTIONARY_INVOICE_GOODS = HOST_PATH + "/crm-rp/dictionary/invoice-goods";//发票抬头列表

    public final static String HOST_PATH_DICTIONARY_INVOICE_TYPE = HOST_PATH + "/crm-rp/dictionary/invoice-type"; //发票类型列表

    public static final String HOST_PATH_GET_PACKAGE = HOST_PATH + "/crm-rp/app/package";//包裹详情列表
    /**
     * The month and day ranking paths each come in a list and detail pair. Only the month/day
     * segment and the last segment differ.
     */
    public final static String HOST_PATH_MONTH_RANKING_LIST = HOST_PATH + "/crm-rp/app/month/ranking/list"; // 获取月度排名列表

    public final static String HOST_PATH_MONTH_RANKING_DETAIL = HOST_PATH + "/crm-rp/app/month/ranking/detail"; // 获取月度排名详情

    public final static String HOST_PATH_DAY_RANKING_LIST = HOST_PATH + "/crm-rp/app/day/ranking/list"; // 获取日常排名列表

    public final static String HOST_PATH_DAY_RANKING_DETAIL = HOST_PATH + "/crm-rp/app/day/ranking/detail"; // 获取日常排名详情

    /**
     * The sub-order detail and sub-list paths mirror the main-order paths defined earlier under
     * crm-rp-bff/deposit-order.
     */
    public final static String HOST_PATH_DEPOSIT_SUB_DETAIL = HOST_PATH + "/crm-rp-bff/deposit-order/sub/order-detail";//获取定金子订单详情

    public final static String HOST_PATH_DEPOSIT_SUB_LIST = HOST_PATH + "/crm-rp-bff/deposit-order/sub-list";//获取定金子订单列表

    /**
     * The store list and data list paths below extend this task detail path with /store/list and
     * /data/list.
     */
    public static final String HOST_PATH_TASK_DETAIL = HOST_PATH + "/crm-rp/app/task-center/task/detail";//首页任务详情

    public static final String HOST_PATH_TASK_DETAIL_STORE_LIST = HOST_PATH + "/crm-rp/app/task-center/task/detail/store/list";//首页任务详情门店列表

    public static final String HOST_PATH_TASK_DETAIL_SALES_LIST = HOST_PATH + "/crm-rp/app/task-center/task/detail/data/list";//首页任务详情列表

    public static final String HOST_PATH_TASK_SETTLEMENT_LIST = HOST_PATH + "/crm-rp/app/settlement-center/task-list/month";//任务结算列表

    public static final String HOST_PATH_TASK_SETTLEMENT_REWARD_DETAIL = HOST_PATH + "/crm-rp/app/settlement-center/reach-reward/daily";//任务阶梯奖励列表

    /**
     * A daily drill-down that sits under settlement-center like the monthly reward path above it,
     * but on its own /daily/reach-store/day path.
     */
    public static final String HOST_PATH_TASK_SETTLEMENT_REWARD_DETAIL_BY_DAYS =
            HOST_PATH + "/crm-rp/app/settlement-center/daily/reach-store/day";//任务阶梯奖励按天列表


    public static final String HOST_PATH_TASK_SETTLEMENT_DETAIL = HOST_PATH + "/crm-rp/app/settlement-center/task";//任务结算详情

    public static final String HOST_PATH_TASK_SETTLEMENT_YEAR =
            HOST_PATH + "/crm-rp/app/settlement-center/task-settlement-list/year";//年份任务结算列表
    /**
     * The %s is the task id, placed before /effective-view-count.
     */
    public static final String HOST_PATH_TASK_DETAIL_UPDATE_LOOK_COUNT = HOST_PATH + "/crm-rp/app/task-center/task/%s/effective-view-count";//更新此条任务有效查看次数

    /**
     * Same prefix as HOST_PATH_GET_PERMISSION_APPCODE, with the code in the middle: "X" gives
     * "/crm-rp/access/v2/permission/X/navigation".
     */
    public static final String HOST_PATH_GET_PERMISSION_APPCODE_NAVIGATION = HOST_PATH + "/crm-rp/access/v2/permission/%s/navigation";//版本权限获取列表

    public static final String HOST_PATH_GET_EXPECT_SEND_EMAIL_EXPORT_COMMISSION = HOST_PATH + "/crm-rp/app/commission/export/estimatedCommission";//发送或导出佣金

    public static final String HOST_PATH_GET_COMMISSION_REMIND_INFO = HOST_PATH + "/crm-rp/app/commission/remind-info/v14";//佣金-指纹点亮

    public static final String HOST_PATH_GET_DAILY_COMMISSION_LIST = HOST_PATH + "/crm-rp/app/commission/daily-commission-list"; // 获取当日实时佣金列表（巡商、BD、营代）

    public static final String HOST_PATH_HOME_TASK_REWARD = HOST_PATH + "/crm-rp/app/settlement-center/reach-reward/month";//首页阶梯奖励列表

    /**
     * The category path has an /app segment that the brand path on the next line lacks. Both are
     * under crm-mobile/catalog.
     */
    public static final String HOST_PATH_GET_CATEGORY_LIST = HOST_PATH + "/crm-mobile/catalog/app/get-category-list";//获取品类列表
    public static final String HOST_PATH_GET_BRAND_LIST = HOST_PATH + "/crm-mobile/catalog/get-brand-list";//获取品牌列表

    public static final String HOST_PATH_DEPOSIT_RANK_LIST = HOST_PATH + "/crm-rp/app/deposit-ranking/list"; // 获取定金销冠排名列表

    /**
     * Split over two lines like the other long constants. The value is still a single compile-time
     * concatenation on HOST_PATH.
     */
    public static final String HOST_PATH_COMMISSION_RULE_VIEW_RESTRICTION =
            HOST_PATH + "/crm-rp-commission/app/commission-rule/view-restriction"; // 佣金规则自定义条件访问限制

    public static final String HOST_PATH_STORE_BEHAVIOR = HOST_PATH + "/crm-rp/app/store/behavior";//点击行为埋点

    public static final String HOST_PATH_STORE_TAG = HOST_PATH + "/crm-mobile/store-tag/v1/filter/config";//门店标签

    public static final String HOST_PATH_STORE_TASK_DETAIL = HOST_PATH + "/crm-rp/app/task-center/store/task/detail";//门店的任务信息

    public static final String HOST_PATH_STORE_TASK_LIST = HOST_PATH + "/crm-rp/app/task-center/store/task/list";//门店当前已分配项目


    public static final String HOST_PATH_STORE_SALE_REPORT_PER_MONTH = HOST_PATH + "/crm-rp/app/store/sale-report/per-month";//获取门店某月的销售详情
    public static final String HOST_PATH_SALE_PANEL = HOST_PATH + "/crm-rp/app/sales/target/panel";//app-销售目标设定面板
    /**
     * Built the same way as the other commission paths, as HOST_PATH joined to
     * /crm-rp/app/commission.
     */
    public static final String HOST_PATH_COMMISSION_CALCULATE =
            HOST_PATH + "/crm-rp/app/commission/calculate"; // 前台计算佣金
    /**
     * The goods-report group family: base, detail and sku paths built on one prefix.
     */
    public static final String HOST_PATH_GET_GOODS_REPORT_GROUP =
            HOST_PATH + "/crm-rp/app/goods-report/group";//获取SKU报备信息
    public static final String HOST_PATH_GET_GOODS_REPORT_GROUP_DETAIL =
            HOST_PATH + "/crm-rp/app/goods-report//group/detail";//获取SKU报备信息详情
    /**
     * Adds "/sku" to the group prefix, matching how HOST_PATH_GOODS_REPORT_STORE_SKU extends its
     * store path.
     */
    public static final String HOST_PATH_GET_GOODS_REPORT_GROUP_SKU =
            HOST_PATH + "/crm-rp/app/goods-report/group/sku";//获取SKU报备信息SKU列表

    public final static String HOST_PATH_CART_INFO = HOST_PATH + "/crm-rp/app/cart/info";//购物车面板

    public final static String HOST_PATH_PICK_UP_CALENDAR = HOST_PATH + "/crm-rp/app/package/estimated/pick-up-calendar";//营销中心-预计提货日历

    public final static String HOST_PATH_GET_ALL_LOCATION = HOST_PATH + "/crm-rp/app/qp-location/all-areas";

    /**
     * The four crm-rp-bff cart pricing paths differ only in the segment before /calculate-price:
     * all, single-goods, store-goods and second-activities/goods.
     */
    public final static String HOST_PATH_CART_SELECTALL = HOST_PATH + "/crm-rp-bff/cart/shopping-cart/all/calculate-price";//购物车选中所有商品
    public final static String HOST_PATH_CART_SELECTGOODS = HOST_PATH + "/crm-rp-bff/cart/shopping-cart/single-goods/calculate-price";//购物车选中单个商品
    public final static String HOST_PATH_CART_SELECTSHOP = HOST_PATH + "/crm-rp-bff/cart/shopping-cart/store-goods/calculate-price";//购物车门店选中时
    public final static String HOST_PATH_CART_SELECTPRIMOTIONALL = HOST_PATH + "/crm-rp-bff/cart/shopping-cart/second-activities/goods/calculate-price";//二尺活动选中所有商品

    /**
     * The after-sales list, detail, refund and tab-enum paths all sit under
     * /crm-mobile/after-sale-order/v1.
     */
    public final static String HOST_PATH_AFTER_SALES_LIST = HOST_PATH + "/crm-mobile/after-sale-order/v1/list";//售后单列表
    public final static String HOST_PATH_AFTER_SALES_DETAIL = HOST_PATH + "/crm-mobile/after-sale-order/v1/detail";//售后单详情
    public final static String HOST_PATH_AFTER_SALES_REFUND_DETAIL = HOST_PATH + "/crm-mobile/after-sale-order/v1/getRefundInfo";//售后单退款信息
    public final static String HOST_PATH_AFTER_SALES_TAB_ENUM = HOST_PATH + "/crm-mobile/after-sale-order/v1/getEnumList";//售后单页签枚举

    /**
     * The key and the endpoint on the next line are read together by whatever client they
     * configure. Both are compile-time constants.
     */
    public static final String qtAppKey = "YOUR_QT_APP_KEY";
    public static final String qtAppUrl = "https://quicktracking-api-test.company.example";
    /**
     * A mutable string starting at "1". Any code can change it, and every later reader sees the
     * change.
     */
    public static String ordertype = "1";
    /**
     * Unlike the endpoints above, the privacy policy and user agreement addresses are not final
     * and use a host of their own. They do not follow H5_HOST_WEBVIEW.
     */
    public static String RP_PRIVACY_POLICY = "https://h5x.company.example/rpPrivacyPolicy";//隐私政策
    public static String RP_USER_AGREEMENT = "https://h5x.company.example/rpUserAgreement";//用户协议
    /**
     * Both fields start empty and are writable from anywhere, so they hold whatever the last
     * writer stored.
     */
    public static String lastActivity = "";
    public static String lastUniqueId = "";
    // 企业微信机器人webhook
    public static String QWX_ROBOT_URL = "https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY";
    // 默认经纬度
    public static String Lon = "121.506192";
    /**
     * Stored as a string, like Lon, for a default coordinate pair. The numeric fields below are
     * separate and are not set from these strings in this class.
     */
    public static String Lat = "31.308462";
    /**
     * Starts at 0.0, as does Latitude. Code must assign both before relying on them; nothing here
     * copies the string defaults into them.
     */
    public static double Longitude = 0.0;
    public static double Latitude = 0.0;
    /**
     * Starts empty and is shared like the other location fields.
     */
    public static String Address = "";

    /**
     * Six date scopes. values() returns them in declaration order, so code that stores or indexes
     * by ordinal() changes meaning if entries are reordered or new ones are inserted.
     */
    public enum DateType {
        ALL,
        MONTH,
        DAY,
        RANGE_MONTH,
        RANGE_DAY,
        RANGE_ALL
    }
}
