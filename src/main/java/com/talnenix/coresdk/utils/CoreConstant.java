/*
 * Holds string constants, nearly all of them fully qualified class names grouped by channel under
 * short headings. Names ending in CHECK_CLASS point into packages outside com.talnenix, while
 * ADAPTER and APPLICATION names point into com.talnenix plugin packages; a channel may have any
 * mix of the three. The class has no methods and no instance state, and every field is a public
 * static final String, so the compiler copies each value into its callers and changing one means
 * rebuilding them.
 */
package com.talnenix.coresdk.utils;

public class CoreConstant {

    //小米登录回调class name
    public static final String MI_LOGIN_ADAPTER_CLASS = "com.talnenix.miplugin.payandlogin.MiLoginAdapter";

    /**
     * Because these are plain strings, moving or renaming the referenced class gives no compile
     * error; the string must be edited by hand to match.
     */
    public static final String MI_PLUGIN_CHECK_CLASS = "com.xiaomi.gamecenter.sdk.MiCommplatform";

    public static final String MI_APPLICATION_CLASS = "com.talnenix.miplugin.payandlogin.MiApplication";

    //oppo登录回调class name
    public static final String OPPO_LOGIN_ADAPTER_CALSS = "com.talnenix.oppoplugin.OppoLoginAdpter";

    public static final String OPPO_PLUGIN_CHECK_CLASS = "com.nearme.game.sdk.GameCenterSDK";

    //vivo登录回调class name
    public static final String VIVO_LOGIN_ADAPTER_CALSS = "com.talnenix.vivoplugin.ViVoLoginAdpter";

    public static final String VIVO_PLUGIN_CHECK_CLASS = "com.vivo.unionsdk.open.VivoUnionSDK";

    //WIFI插件初始化
    public static final String WIFI_APPLICATION_CLASS = "com.talnenix.wifiplugin.WifiApplication";

    public static final String WIFI_APPLICATION_CHECK_CLASS = "com.wifi.openapi.WKConfig";

    //OPPO广告
    public static final String CHANNEL_KEY = "umeng_channel";
    /**
     * CHANNEL_KEY and this value are plain key and value strings rather than class names, even
     * though they sit under the ad heading.
     */
    public static final String CHANNEL_TOUTIAO = "toutiao";
    public static final String OPPO_AD_ADAPTER_CALSS = "com.talnenix.oppoadplugin.OppoAdAdapter";
    public static final String OPPO_AD_CHECK_CLASS = "com.oppo.mobad.api.MobAdManager";

    //VIVO广告
    public static final String VIVO_AD_APPLICATION_CLASS = "com.talnenix.vivoadplugin.VIVOAdApplication";
    public static final String VIVO_AD_ADAPTER_CLASS = "com.talnenix.vivoadplugin.VIVOADAdapter";
    public static final String VIVO_AD_CHECK_CLASS = "com.vivo.mobilead.banner.VivoBannerAd";

    //百度广告
    public static final String BAIDU_AD_ADAPTER_CLASS = "com.talnenix.baiduplugin.BaiduADAdapter";
    public static final String BAIDU_AD_CHECK_CLASS = "com.duoku.alone.ssp.DuoKuAdSDK";

    //百度登录
    public static final String BAIDU_LOGIN_ADAPTER_CLASS = "com.talnenix.baiduplugin.BaiduLoginAdapter";
    /**
     * Same string as BAIDU_DATA_CHECK_CLASS below, so editing only one of them makes login and
     * data point at different check names.
     */
    public static final String BAIDU_LOGIN_CHECK_CLASS = "com.duoku.platform.single.DKPlatform";
    public static final String BAIDU_APPLICATION_CLASS = "com.talnenix.baiduplugin.BaiduApplication";
    //百度打点
    public static final String BAIDU_DATA_ADAPTER_CLASS = "com.talnenix.baiduplugin.BaiduDataAdapter";
    public static final String BAIDU_DATA_CHECK_CLASS = "com.duoku.platform.single.DKPlatform";
    //优亿点
    public static final String UPSDK_AD_CHECK_CLASS = "com.torvanix.api.TorvaNixSDK";
    public static final String UPSDK_AD_APPLICATION_CLASS = "com.talnenix.upsdkplugin.UpSDKAdApplication";
    public static final String UPSDK_AD_ADAPTER_CLASS = "com.talnenix.upsdkplugin.UpSDKADAdapter";

    //应用宝
    public static final String YYB_DATA_ADAPTER_CLASS = "com.talnenix.yybplugin.YybDataAdapter";//打点
    public static final String YYB_LOGIN_ADAPTER_CALSS = "com.talnenix.yybplugin.YybLoginAdpter";
    public static final String YYB_PLUGIN_CHECK_CLASS = "com.tencent.ysdk.api.YSDKApi";

    //新增广告
    public static final String YYB_AD_CHECK_CLASS = "com.qq.e.ads.banner.ADSize";
    /**
     * The ad adapter uses the yybadplugin package and its own check name, separate from the
     * yybplugin login and data names above.
     */
    public static final String YYB_AD_ADAPTER_CALSS = "com.talnenix.yybadplugin.YYBADAdapter";
    //bili
    public static final String BILIBILI_CHECK_CLASS = "com.bsgamesdk.android.BSGameSdk";
    public static final String BILIBILI_LOGIN_ADAPTER_CLASS = "com.talnenix.biliplugin.adapter.BiliLoginAdpter";
    public static final String BILIBILI_DATA_ADAPTER_CLASS = "com.talnenix.biliplugin.adapter.BiliDataAdapter";//打点
    public static final String BILIBILI_AD_ADAPTER_CALSS = "com.talnenix.biliplugin.adapter.BiliAdAdapter";
    /**
     * Data has its own check name, separate from BILIBILI_CHECK_CLASS, which sits beside the login
     * and ad adapters.
     */
    public static final String BILIBILI_DATA_CHECK_CLASS = "com.bsgamesdk.android.dc.DataCollect";
    //阿里
    public static final String ALI_CHECK_CLASS = "cn.uc.gamesdk.UCGameSdk";
    public static final String ALI_LOGIN_ADAPTER_CALSS = "com.talnenix.ucplugin.adapter.UCLoginAdpter";
    public static final String ALI_AD_ADAPTER_CALSS = "com.talnenix.aliplugin.adapter.AliADAdapter";
    /**
     * Same value as ALI_CHECK_CLASS; ALI_AD_CHECK_CLASS differs, and the login adapter lives in
     * ucplugin while the ad adapter lives in aliplugin.
     */
    public static final String ALI_LOGIN_CHECK_CLASS = "cn.uc.gamesdk.UCGameSdk";
    public static final String ALI_AD_CHECK_CLASS = "cn.sirius.nga.NGASDK";
    //抖音
    public static final String TAPTAP_AD_ADAPTER_CALSS = "com.talnenix.taptapplugin.adapter.TapAdAdapter";
    public static final String TOUTIAO_LOGIN_ADAPTER_CLASS = "com.talnenix.ttplugin.ToutiaoLoginAdapter";
    public static final String TOUTIAO_PLUGIN_CHECK_CLASS = "com.ss.union.game.sdk.SsGameApi";

    /**
     * These ad names use com.talnenix.miadplugin, separate from the miplugin login names at the
     * top of the class.
     */
    public static final String MI_AD_ADAPTER_CLASS = "com.talnenix.miadplugin.MiADAdapter";
    public static final String MI_AD_CHECK_CLASS = "com.miui.zeus.mimo.sdk.ad.AdWorkerFactory";
    public static final String MI_AD_APPLICATION_CLASS = "com.talnenix.miadplugin.MiAdApplication";

    public static final String MZ_AD_ADAPTER_CLASS = "com.talnenix.mzadplugin.MZADAdapter";
    public static final String MZ_AD_CHECK_CLASS = "com.shenqi.sqsdk.SQInterstitial";

    public static final String ADMOB_AD_CHECK_CLASS = "com.google.android.gms.ads.MobileAds";

    public static final String MEITU_LOGIN_ADAPTER_CLASS = "com.talnenix.meituplugin.adapter.MeituLoginAdapter";
    public static final String MEITU_LOGIN_CHECK_CLASS = "com.meitu.library.gamecenter.MTOnlineGameSDK";
    public static final String MEITU_LOGIN_APPLICATION_CLASS = "com.talnenix.meituplugin.MeituApplication";

    public static final String FOURTN_PLUGIN_CHECK_CLASS = "cn.m4399.operate.SingleOperateCenter";
    public static final String FOURTN_DATA_ADAPTER_CLASS = "com.talnenix.m4399rechargesdk.FourThreeNineDataAdapter";

    public static final String A_4399_PLUGIN_CHECK_CLASS = "com.mob4399.adunion.AdUnionSDK";
    public static final String A_4399_AD_ADAPTER_CALSS = "com.talnenix.a4399plugin.a4399ADAdapter";

    /**
     * Prefixes differ within this pair, JINL_ for the check and JINLI_ for the adapter, so search
     * for both when editing.
     */
    public static final String JINL_PLUGIN_CHECK_CLASS = "com.gionee.game.offlinesdk.floatwindow.AppInfo";
    public static final String JINLI_LOGIN_ADAPTER_CLASS = "com.talnenix.jinliplugin.JinliLoginAdapter";

}
