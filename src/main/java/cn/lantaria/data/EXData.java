/*
 * Holds the app's shared state as public static fields that screens read and write directly, and
 * turns server JSON or parsed beans into Vehicle and MapMarker objects. The jsonObj* converters
 * read a JSON object through HelpUtil or org.json, look the vehicle id up in the parallel
 * cardIDlist and cardindexidlist lists, and fill a Vehicle. jsonObjToVhcByKind instead updates the
 * Vehicle already cached in shebei_map, choosing which fields to refresh from the static kind.
 * markerJsonToObj and ObjTomarker build MapMarker objects tagged with their group, and clearData
 * puts the session fields and caches back to their start values. The card lists are read at parse
 * time, so they must be filled before vehicles are converted for iscard and cardid to be set.
 */
package cn.lantaria.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lantaria.CircleView.views.CircleCalendarView;
import cn.lantaria.CircleView.views.GeRenCircleCalendarView;
import cn.lantaria.activity.zizhichaxun.ShiXinRen.ShiXinRenData;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Color;
import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.MarkerGroup;
import cn.lantaria.pojo.Order;
import cn.lantaria.pojo.Park;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.pojo.Vehicle_Overduetime;
import cn.lantaria.pojo.Vehicle_hpzl;
import cn.lantaria.pojo.Vehicle_rylb;
import cn.lantaria.pojo.VhcTypes;
import cn.lantaria.update.AppUpdateProgressDialog;
import cn.lantaria.update.NumberProgressBar;
import cn.lantaria.util.HelpUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.NaviLatLng;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 全局变量
 */
public class EXData {

    /**
     * Starts at 0 and is compared with nothing in this class; the value only changes when other
     * code assigns it.
     */
    public static int currentcode = 0;//当前版本号
    public static JSONObject banbenjsonObject = null;//版本号后台信息
    public static String versionname = "";
    public static String packagename = "";
    /**
     * Static Context and Activity references stay reachable for as long as the class is loaded, so
     * whatever is stored in them outlives the screen that set it until it is reassigned.
     */
    public static Context context = null;
    public static Context globalApplicationContext;

    /**************************************************历程开始***************************************************/
    public static String lichengvid = "";//获取历程的id
    /**
     * Held as plain strings with no parsing or validation here; the format is whatever the writer
     * stores.
     */
    public static String lichengkaishishijian = "";//历程的开始时间
    public static String lichengjieshushijian = "";//历程的结束时间
    /**
     * Kept apart from the lichengkaishishijian pair, so setting one range never changes the other.
     */
    public static String gerenlichengkaishishijian = "";//历程的开始时间
    public static String gerenlichengjieshushijian = "";//历程的结束时间
    /**
     * Null until some code assigns it, so readers must check for null before indexing into it.
     */
    public static String[] chagangxiaoxijiexi = null;
    public static String tuanyoushoujihao = "";
    /**
     * Both start at 0, so any sizing that scales or divides by them has to run after they are set.
     */
    public static int PMwidth = 0;
    public static int Pmheight = 0;

    /**************************************************历程结束***************************************************/

    public static String carName = "";

    /**
     * A static view reference; it keeps pointing at the same TextView until reassigned, even after
     * its layout is gone.
     */
    public static TextView exGongNeng;

    /*****************************************************温度报表数据****************************************************/


    public static List<wenduFenxiData> wenduFenxiData = new ArrayList<>();

    /*****************************************************版本号***************************************************/

    public static UpdateData updateData = new UpdateData();
    /**
     * Starts true; nothing in this class switches it, so its meaning rests entirely on the code
     * that reads and writes it.
     */
    public static boolean isshauxin = true;


    /**
     * Null until an activity stores itself here; readers must handle the null case.
     */
    public static Activity NewGuiJiActivity = null;

    /**
     * Int flags starting at 0; this class never changes them, and clearData leaves both as they
     * are.
     */
    public static int isguanggao = 0;

    public static int isguanggao2 = 0;
    /**********************************************附助相关***************************************************/


    public static int servicecode = 0;


    /**
     * A shared, mutable list; every screen that adds to it sees the others' entries, since there
     * is only one instance for the whole process.
     */
    public static List<String> fuzhuphotodata = new ArrayList<>();

    public static String fuzhumingxivname = "";

    /**
     * The fuzhu data holders are created once at class load and replaced or mutated in place by
     * other code; clearData does not reset them.
     */
    public static FuZhuPhotoDta fuZhuPhotoDta = new FuZhuPhotoDta();

    public static FuZhuVideoData fuZhuVideoData = new FuZhuVideoData();

    public static String videurl = "";

    public static FuZhuBaojingMingXiData fuZhuBaojingMingXiData = new FuZhuBaojingMingXiData();

    public static FuZhuBaojingTongJiData fuZhuBaojingTongJiData = new FuZhuBaojingTongJiData();


    /**
     * Shared list of names; it starts empty and is never cleared by clearData.
     */
    public static List<String> listvhcname = new ArrayList<>();
    /**
     * These three heights start at 0 and carry no unit or conversion here.
     */
    public static int viewhight = 0;
    public static int pingmuhight = 0;
    public static int shipinitemhight = 0;

    /**********************************************附助相关***************************************************/

    public static Vehicle xuanzhongvhc = new Vehicle();

    /**
     * Starts false; clearData leaves it unchanged.
     */
    public static boolean isfenzuzhuizong = false;

    /**
     * Starts empty and is separate from overtime; a vehicle can sit in both or either.
     */
    public static List<Vehicle> soonovertime = new ArrayList<>();

    /**
     * Keyed by the Integer id, unlike shebei_map which uses the id as a String, so a lookup with
     * the wrong key type finds nothing.
     */
    public static Map<Integer, Vehicle> overtime = new HashMap<>();


    /**
     * Empty string until set; clearData does not reset it.
     */
    public static String cid = "";

    /**********************************************收入相关***************************************************/


    public static List<TextView> qipaochuangText = new ArrayList<>();  //弹出窗的TextView
    /**
     * Kept next to qipaochuangText; the two are separate lists, and nothing in this class keeps
     * their sizes in step.
     */
    public static List<String> qipaochuangvalueList = new ArrayList<>();  //弹出窗的值

    /**
     * One shared list for the whole process; callers that rebuild it must clear it first or
     * entries accumulate.
     */
    public static List<IncomeBean> IncomeBeanlist = new ArrayList<>();


    /**
     * Seven independent lists of the same bean type, each starting empty; nothing here links an
     * entry in one list to an entry in another.
     */
    public static List<newIncomeBean> list1 = new ArrayList<>();
    public static List<newIncomeBean> list2 = new ArrayList<>();

    public static List<newIncomeBean> list3 = new ArrayList<>();
    public static List<newIncomeBean> list4 = new ArrayList<>();
    public static List<newIncomeBean> list5 = new ArrayList<>();
    public static List<newIncomeBean> list6 = new ArrayList<>();
    public static List<newIncomeBean> list7 = new ArrayList<>();


    /**
     * Null until assigned, unlike most holders here which are created eagerly.
     */
    public static GongZuoTime gongZuoTime = null;

    /**********************************************收入相关***************************************************/

    /**********************************************公用的适配标记***************************************************/

    public static Integer gongzuotimeiValue = 1;

    /**
     * Starts true; the code that reads it is responsible for switching it off after first use.
     */
    public static boolean fistadapter = true;


    /**********************************************公用的适配框***************************************************/


    /**********************************************视频相关***************************************************/

    public static List<SurfaceView> SurfaceViewList = new ArrayList<>();

    /**
     * The video lists are separate collections of views; an index into one list is only meaningful
     * for another if the writer fills them in the same order.
     */
    public static List<TextView> disList = new ArrayList<>();

    public static List<ImageButton> guanbiList = new ArrayList<>();

    public static List<ImageButton> zantingList = new ArrayList<>();

    public static List<ImageButton> quanpingduofangList = new ArrayList<>();

    /**
     * shipinlushu and quxiao start at 0 and are not reset by clearData.
     */
    public static int shipinlushu = 0;
    public static int quxiao = 0;

    /**
     * Stored as a String, so callers that need a number must parse it.
     */
    public static String jiange = "3";


    /**********************************************视频相关***************************************************/

    /**********************************************打印相关***************************************************/

    // 打印宽度
    public static int nPrintWidth = 384;

    // 打印高度
    public static int nPrintHeight = 800;

    /**********************************************打印相关***************************************************/

    public static WenDuBaoBiaoData wenDuBaoBiaoData = new WenDuBaoBiaoData();

    /**
     * Starts false; clearData leaves it unchanged.
     */
    public static boolean isselectedlogin = false;

    /**
     * Int flag starting at 0.
     */
    public static int isjiayou = 0;

    /**
     * Created eagerly so readers never see null unless other code assigns null.
     */
    public static LiChengData liChengData = new LiChengData();



    /**
     * The field has the same name as its type, so inside this class the simple name VIPData in an
     * expression refers to this field, and the type can only be reached where a type is expected.
     */
    public static VIPData VIPData = new VIPData();

    /**
     * Created eagerly at class load.
     */
    public static JiaYouData jiaYouData = new JiaYouData();


    /**
     * Starts at 0; clearData does not reset it.
     */
    public static int loginshowtype = 0;


    /**
     * Read by jsonObjToVhcByKind: 0x00 leaves name, mobile, gprs, phone and owner untouched, any
     * other value refreshes them, and 0x01 alone also copies overduetime. Written by the EXData
     * constructor and set back to 0x00 by clearData.
     */
    public static int kind = 0x00;

    /**
     * Vehicle ids kept as strings; starts empty.
     */
    public static List<String> dadianvhcids = new ArrayList<>();
    /**
     * Starts false and is not reset by clearData.
     */
    public static boolean isbtbaojing = false;

    /**
     * Map markers kept in insertion order; removing them from this list does not remove them from
     * the map.
     */
    public static List<Marker> biaozhulist = new ArrayList<>();

    /**
     * Source of the BiaoZhuData.DataBean objects that ObjTomarker turns into MapMarker instances.
     */
    public static BiaoZhuData bzData = new BiaoZhuData();


    /**
     * Boxed Integer starting at 0.
     */
    public static Integer isdazhuanghao = 0;

    /**
     * The boolean flags in this block all start false except qiehuanmarker, and none of them is
     * reset by clearData.
     */
    public static boolean isfenzuqiehuanjiankong = false;

    //切换地图的标记
    public static boolean qiehuanmarker = true;

    /**
     * Starts false.
     */
    public static boolean dianjiflag = false;

    /**
     * Starts false.
     */
    public static boolean fenzutiaozhuan = false;

    /**
     * Starts false.
     */
    public static boolean touchflag = false;

    /**
     * Both indexes start at 0 and are boxed Integers.
     */
    public static Integer guanganbjIndex = 0;
    public static Integer youliangdibjIndex = 0;

    /**
     * A numeric-looking value held as a String, so comparisons must use equals on "0" rather than
     * numeric comparison.
     */
    public static String shuXinData = "0";

    /**
     * Created eagerly; one Order instance shared across the process.
     */
    public static Order order = new Order();

    /**
     * Null until an activity stores itself here.
     */
    public static Activity ADSBaoJingActivity = null;


    /**
     * Held as the String "1"; readers compare it as text.
     */
    public static String isShowSheFangYuan = "1";

    /**
     * Starts false.
     */
    public static boolean isUpdateOBD = false;

    /**
     * The trip summary values are all Strings starting empty, so any arithmetic on them needs
     * parsing first.
     */
    public static String allOil = "";
    public static String meanOil = "";
    public static String travelTime = "";
    public static String range = "";
    public static String meanSpeed = "";
    public static String maxSpeed = "";


    /**
     * Two separate lists, each starting empty.
     */
    public static List<String> pingjunsudu = new ArrayList<>(); //平均速度
    public static List<String> pingjunyouhao = new ArrayList<>(); //平均油耗
    /**
     * Starts false.
     */
    public static boolean sendsms = false;

    /**
     * Starts true, unlike most flags here.
     */
    public static boolean simPermissions = true;


    /*-------------以下是H5相关--------------------*/

    //客户端id
    public static String clientid = "";


    //pc或则客户端传过来的初始位置（经纬度）
    public static String zblatlng = "";

    //timerLopp
    public static boolean timeLoop = true;
    /**
     * Both loop flags start true; clearing one does not affect the other.
     */
    public static boolean qipaotimeLoop = true;

    //设防和撤防
    public static boolean shefang = true;
    /**
     * shefang and chefang are independent flags that both start true, so nothing here prevents
     * both being true at once.
     */
    public static boolean chefang = true;

    /**
     * Starts false.
     */
    public static boolean ispingtaika = false;

    /*-------------以上是H5相关--------------------*/

    public static String simString = "";
    /**
     * Starts empty and is not cleared by clearData, unlike zblatlng.
     */
    public static String baiDuSimString = "";  //将百度传入的经纬度转换后存储起来


    /**
     * Static view references, null until assigned.
     */
    public static TextView wulianka = null;
    public static TextView liuliang = null;



    /**********************************************轨迹分段相关***************************************************/

    public static FenDuanData fenDuanData;

    /**
     * Starts empty; fenDuanData above is not created eagerly and starts null.
     */
    public static List<FenDuanData.DtfListBean> fenDuanDataList = new ArrayList<>();

    /**
     * Groups keyed by Integer id.
     */
    public static Map<Integer, cn.lantaria.pojo.Group> groupmap = new HashMap<>();

    /**
     * Integer-to-Integer map; what the keys and values mean is set by the writers.
     */
    public static Map<Integer, Integer> groupmapstr = new HashMap<>();

    /**
     * Integer-to-Integer map starting empty.
     */
    public static Map<Integer, Integer> vhcindex = new HashMap<>();

    /**
     * Starts empty.
     */
    public static List<Integer> listids = new ArrayList<>();

    /**********************************************轨迹分段相关***************************************************/

    /**********************************************路线规划相关***************************************************/

    public static List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    /**
     * eList and sList are separate lists of navigation points.
     */
    public static List<NaviLatLng> eList = new ArrayList<NaviLatLng>();

    /**********************************************路线规划相关***************************************************/



    public static String visualvids = ""; // 视频车辆的id以逗号隔开的

    /**
     * Boxed Integer starting at 30; clearData does not reset it.
     */
    public static Integer stopAlarmTime = 30;

    /**
     * Starts empty.
     */
    public static List<String> chagangList = new ArrayList<>();

    /**
     * Starts at 0.
     */
    public static int isguijileixing = 0;


    /**********************************************指尖录屏相关***************************************************/


    public static Context lupingContext = null;

    /**
     * Starts false.
     */
    public static boolean isyonghuxieyi = false;


    /**
     * Writes the static kind through an instance, so every new EXData overwrites kind for the
     * whole process and changes how jsonObjToVhcByKind treats the next update.
     */
    public EXData(int kind) {
        //服务类型 该字段决定一些特殊的设置
        this.kind = kind;
    }


    /**
     * Shared list of ids; starts empty and is not cleared by clearData.
     */
    public static ArrayList<Integer> shebeiId_list = new ArrayList<>();

    /**
     * 设备累计数
     */
    public static Integer allcar = 0;

    /**
     * 在线
     */
    public static Integer onlinecar = 0;

    /**
     * 离线
     */
    public static Integer offlinecar = 0;

    /**
     * 过期
     */
    public static Integer overdaycar = 0;


    /**
     * 设备分组信息
     */
    public static ArrayList<cn.lantaria.pojo.Group> shebei_tree_data = new ArrayList<cn.lantaria.pojo.Group>();


    /**
     * Separate from shebei_tree_data; clearData empties both.
     */
    public static ArrayList<cn.lantaria.pojo.Group> getShebei_tree_datagroup = new ArrayList<cn.lantaria.pojo.Group>();


    /**
     * 设备信息
     */
    public static Map<String, Vehicle> shebei_map = new HashMap<String, Vehicle>();


    /**
     * 设备marker信息高德
     */
    public static Map<String, Marker> shebei_marker_map = new HashMap<String, Marker>();


    /**
     * 设备marker信息百度
     */
    public static Map<String, com.baidu.mapapi.map.Marker> shebei_marker_baidumap = new HashMap<String, com.baidu.mapapi.map.Marker>();


    /**
     * 轨迹marker信息
     */
    public static Map<String, Marker> guiji_marker_map = new HashMap<String, Marker>();

    /**
     * 监控服务器主要数据
     */
    public static Long timestamp = 0L;
    /**
     * Held as a bare host string without a scheme, unlike path and simpay below.
     */
    public static String PAYIP = "sim.fleetvendor.example";

    /**
     * Session identity fields from here down start at 0, "" or false, and clearData returns sid,
     * sip, sname, name, key, uid, vid, port, utype, version, count, pos and flag to these values;
     * pwd and entcode are not among them.
     */
    public static Integer sid = 0;

    public static String sip = "";

    /**
     * Int flag starting at 0x00; boolIsvip below is a separate boolean and is not derived from it
     * here.
     */
    public static int isvip = 0x00;

    public static boolean boolIsvip = false;

    public static String entcode = "";

    public static String sname = "";

    public static String name = "";

    public static String pwd = "";

    public static String key = "";

    public static Integer uid = 0;

    public static Activity chaGangActivity = null;

    public static Integer vid = 0;

    public static Integer port = 0;

    public static Integer utype = 0;

    /**
     * Starts at 2, and clearData sets it back to 2, so the two values need to change together.
     */
    public static Integer version = 2;

    public static Integer count = 0;

    /**
     * msgcount and broadcastcount are both zeroed by clearData.
     */
    public static Integer msgcount = 0;

    public static Integer broadcastcount = 0;

    public static Integer pos = 0;

    public static boolean flag = false;

    /**
     * Null until set; readers must check for null.
     */
    public static UserSetting userSetting = null;

    /**
     * 当前位置
     */
    public static LatLng dangqianLatLng = null;

    /**
     * 当前选中的车辆对象
     */
    public static Vehicle currvhc = null;


    /**
     * Both lists start empty and are cleared by clearData.
     */
    public static List<Integer> overvhccount = new ArrayList<>();
    public static List<Integer> onlinevhccount = new ArrayList<>();


    /**
     * Boxed Integer starting at 1.
     */
    public static Integer chooseset = 1;


    //车场定位数据
    /**
     * 停车场
     */
    public static List<Park> parks = new ArrayList<Park>();

    /**
     * Map handles start null and stay null until a map screen stores them; clearData leaves them
     * as they are.
     */
    public static AMap aMap = null;
    public static BaiduMap baiduMap = null;


    //车辆筛选

    public static String companyid = "";

    //百度的位置信息
    public static com.baidu.mapapi.model.LatLng baidudangqianLatLng = null;
    /**
     * Starts false.
     */
    public static boolean pay = false;



    /**
     * Static view reference, null until assigned.
     */
    public static RelativeLayout chagangview = null;

    /**
     * 标注分组信息
     */
    public static ArrayList<MarkerGroup> biaozhu_tree_data = new ArrayList<MarkerGroup>();

    /**
     * Separate from biaozhu_tree_data; clearData empties both.
     */
    public static ArrayList<MarkerGroup> biaozhu_tree_datagroup = new ArrayList<MarkerGroup>();

    /**
     * 标注信息
     */
    public static Map<String, MapMarker> biaozhu_map = new HashMap<String, MapMarker>();

    /**
     * 标注marker信息高德
     */
    public static Map<String, Marker> biaozhu_marker_map = new HashMap<String, Marker>();

    /**
     * 标注marker信息百度
     */
    public static Map<String, com.baidu.mapapi.map.Marker> biaozhu_marker_baidumap = new HashMap<String, com.baidu.mapapi.map.Marker>();

    /**
     * clearData sets this back to 0x00, the same value as its initial 0.
     */
    public static Integer msgMode = 0;

    /**
     * Three separate maps keyed by String; none of them is cleared by clearData.
     */
    public static Map<String, Vehicle> allmFilterData = new HashMap<String, Vehicle>();

    public static Map<String, Vehicle> oldAllmFilterData = new HashMap<String, Vehicle>();

    public static Map<String, Vehicle> houTaiUpdataData = new HashMap<String, Vehicle>();

/*********************************************转义onject到javabean****************************************************/


    /**
     * 解析关注群组的车辆
     */
    public static Vehicle jsonObjToVhc(JSONObject jsonobj, cn.lantaria.pojo.Group group) {
        // Created before the try block, so the method always returns a non-null Vehicle; if any
        // step throws, the catch below prints the trace and the fields after the failing step keep
        // the Vehicle defaults.
        Vehicle vhc = new Vehicle();
        try {
            // Missing or malformed keys are handled by HelpUtil, so this part does not rely on
            // org.json throwing.
            int id = HelpUtil.convertIntKey(jsonobj, "id", 0);
            String name = HelpUtil.convertStrKey(jsonobj, "name");
            boolean isOnline = HelpUtil.convertBooleanKey(jsonobj, "isOnline");
            Float veo = HelpUtil.convertFloatKey(jsonobj, "speed");
            Float lat = HelpUtil.convertFloatKey(jsonobj, "lat");
            Float lat_xz = HelpUtil.convertFloatKey(jsonobj, "lat_xz");
            Float lng = HelpUtil.convertFloatKey(jsonobj, "lng");
            Float lng_xz = HelpUtil.convertFloatKey(jsonobj, "lng_xz");
            int av = HelpUtil.convertIntKey(jsonobj, "av", 0);
            int direct = HelpUtil.convertIntKey(jsonobj, "direct", 0);
            Float distance = HelpUtil.convertFloatKey(jsonobj, "distance");
            Float totalDis = HelpUtil.convertFloatKey(jsonobj, "totalDis");
            String mobile = HelpUtil.convertStrKey(jsonobj, "mobile");
            int mobileId = HelpUtil.convertIntKey(jsonobj, "mobileId", 0);
            String gprs = HelpUtil.convertStrKey(jsonobj, "gprs");
            Float temp = HelpUtil.convertFloatKey(jsonobj, "temp");
            String temp1 = HelpUtil.convertStrKey(jsonobj, "temp1");
            String temp2 = HelpUtil.convertStrKey(jsonobj, "temp2");
            String temp3 = HelpUtil.convertStrKey(jsonobj, "temp3");
            String temp4 = HelpUtil.convertStrKey(jsonobj, "temp4");
            double yl = HelpUtil.convertDoubleKey(jsonobj, "oil");
            double yl1 = HelpUtil.convertDoubleKey(jsonobj, "oilMN1");
            double yl2 = HelpUtil.convertDoubleKey(jsonobj, "oilMN2");
            double oil1 = HelpUtil.convertDoubleKey(jsonobj, "oil1");
            double oil2 = HelpUtil.convertDoubleKey(jsonobj, "oil2");

            String state = HelpUtil.convertStrKey(jsonobj, "state");
            String info = HelpUtil.convertStrKey(jsonobj, "info");
            String recvtime = HelpUtil.convertStrKey(jsonobj, "recvtime");
            String gpstime = HelpUtil.convertStrKey(jsonobj, "gpstime");
            // Optional keys are read only when present and otherwise fall back to "" (or 0 for
            // acc2), so absent keys never reach HelpUtil.
            String key = "";
            if (jsonobj.has("key")) {
                key = HelpUtil.convertStrKey(jsonobj, "key");
            }
            String overduetime = "";
            String frameno = "";//车架号
            if (jsonobj.has("overduetime")) {
                overduetime = HelpUtil.convertStrKey(jsonobj, "overduetime");
            }
            if (jsonobj.has("frameno")) {
                frameno = HelpUtil.convertStrKey(jsonobj, "frameno");
            }



            long acc = HelpUtil.convertLongKey(jsonobj, "acc");
            long acc2 = 0;
            if (jsonobj.has("acc2")) {
                acc2 = HelpUtil.convertLongKey(jsonobj, "acc2");
            }

            String phone = HelpUtil.convertStrKey(jsonobj, "phone");
            String owner = HelpUtil.convertStrKey(jsonobj, "owner");

            // cardIDlist and cardindexidlist are parallel lists: the position of the id in the
            // first gives the card index in the second. Example: cardIDlist ["15","42"],
            // cardindexidlist ["7","9"], id 42 gives "42" at position 1, so cardid becomes "9".
            // Duplicate ids resolve to the first match, and a shorter cardindexidlist makes get
            // throw, which the catch swallows.
            if (cardIDlist.indexOf("" + id) > -1) {  //说明当前的车辆安装了卡片盒子
                vhc.setIscard(true);
                int i = cardIDlist.indexOf("" + id);
                String cardindextemp = cardindexidlist.get(i);
                vhc.setCardid("" + cardindextemp);
            } else {
                vhc.setIscard(false);
            }
            vhc.setOverduetime(overduetime);

            vhc.setId(id);
            // A null group throws here; the catch then returns a vehicle that has only its card
            // fields and overduetime set.
            vhc.setGid(group.getId());
            vhc.setGname(group.getName());
            vhc.setOnline(isOnline);
            vhc.setName(name);
            vhc.setSpeed(veo);
            vhc.setLat(lat);
            vhc.setLat_xz(lat_xz);
            vhc.setLng(lng);
            vhc.setLng_xz(lng_xz);
            vhc.setAv(av);
            vhc.setDirect(direct);
            vhc.setDistance(distance);

            vhc.setTotalDistance(totalDis);
            vhc.setMobile(mobile);
            // Always false here; jsonObjToVhc1 sets it true, which is how vehicles from the two
            // paths differ.
            vhc.setIsBtFenzuReuqest(false);


            vhc.setTemp(temp);
            vhc.setTemp1(temp1);
            vhc.setTemp2(temp2);
            vhc.setTemp3(temp3);
            vhc.setTemp4(temp4);
            vhc.setOil(yl);
            vhc.setOilMN1(yl1);
            vhc.setOilMN2(yl2);
            vhc.setState(state);
            vhc.setInfo(info);
            vhc.setRecvtime(recvtime);

            // datecode is read first; datacode is used only when datecode is missing or empty.
            // Example: {"datecode":"","datacode":"A1"} ends as "A1",
            // {"datecode":"B2","datacode":"A1"} ends as "B2", and neither key ends as "".
            if (jsonobj.has("datecode")) {
                vhc.setDatecode(HelpUtil.convertStrKey(jsonobj, "datecode"));
            } else {
                vhc.setDatecode("");
            }
            if (vhc.getDatecode().length() == 0) {
                if (jsonobj.has("datacode")) {
                    vhc.setDatecode(HelpUtil.convertStrKey(jsonobj, "datacode"));
                }
            }

            vhc.setGpstime(gpstime);
            vhc.setMobileId(mobileId);
            vhc.setGprs(gprs);
            vhc.setAcc(acc);
            vhc.setAcc2(acc2);
            vhc.setKey(key);
            vhc.setPhone(phone);
            vhc.setOwner(owner);

            //油量
            vhc.setOil1(oil1);
            vhc.setOil2(oil2);

            vhc.setIcon(HelpUtil.convertIntKey(jsonobj, "icon", 0));
            vhc.setChejiahao(frameno);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return vhc;
    }


    /**
     * 解析搜索车辆
     */
    public static Vehicle sousujsonObjToVhc(JSONObject jsonobj) {
        // Same conversion as jsonObjToVhc but for search results: there is no group, so gid is -1
        // and gname is "", and overduetime is not read at all.
        Vehicle vhc = new Vehicle();
        try {
            int id = HelpUtil.convertIntKey(jsonobj, "id", 0);
            String name = HelpUtil.convertStrKey(jsonobj, "name");
            boolean isOnline = HelpUtil.convertBooleanKey(jsonobj, "isOnline");
            Float veo = HelpUtil.convertFloatKey(jsonobj, "speed");
            Float lat = HelpUtil.convertFloatKey(jsonobj, "lat");
            Float lat_xz = HelpUtil.convertFloatKey(jsonobj, "lat_xz");
            Float lng = HelpUtil.convertFloatKey(jsonobj, "lng");
            Float lng_xz = HelpUtil.convertFloatKey(jsonobj, "lng_xz");
            int av = HelpUtil.convertIntKey(jsonobj, "av", 0);
            int direct = HelpUtil.convertIntKey(jsonobj, "direct", 0);
            Float distance = HelpUtil.convertFloatKey(jsonobj, "distance");
            Float totalDis = HelpUtil.convertFloatKey(jsonobj, "totalDis");
            String mobile = HelpUtil.convertStrKey(jsonobj, "mobile");
            int mobileId = HelpUtil.convertIntKey(jsonobj, "mobileId", 0);
            String gprs = HelpUtil.convertStrKey(jsonobj, "gprs");
            Float temp = HelpUtil.convertFloatKey(jsonobj, "temp");
            String temp1 = HelpUtil.convertStrKey(jsonobj, "temp1");
            String temp2 = HelpUtil.convertStrKey(jsonobj, "temp2");
            String temp3 = HelpUtil.convertStrKey(jsonobj, "temp3");
            String temp4 = HelpUtil.convertStrKey(jsonobj, "temp4");
            double yl = HelpUtil.convertDoubleKey(jsonobj, "oil");
            double yl1 = HelpUtil.convertDoubleKey(jsonobj, "oilMN1");
            double yl2 = HelpUtil.convertDoubleKey(jsonobj, "oilMN2");
            double oil1 = HelpUtil.convertDoubleKey(jsonobj, "oil1");
            double oil2 = HelpUtil.convertDoubleKey(jsonobj, "oil2");

            String state = HelpUtil.convertStrKey(jsonobj, "state");
            String info = HelpUtil.convertStrKey(jsonobj, "info");
            String recvtime = HelpUtil.convertStrKey(jsonobj, "recvtime");
            String gpstime = HelpUtil.convertStrKey(jsonobj, "gpstime");
            String key = "";
            if (jsonobj.has("key")) {
                key = HelpUtil.convertStrKey(jsonobj, "key");
            }
            String frameno = "";//车架号
            if (jsonobj.has("frameno")) {
                frameno = HelpUtil.convertStrKey(jsonobj, "frameno");
            }
            long acc = HelpUtil.convertLongKey(jsonobj, "acc");
            long acc2 = 0;
            if (jsonobj.has("acc2")) {
                acc2 = HelpUtil.convertLongKey(jsonobj, "acc2");
            }

            String phone = HelpUtil.convertStrKey(jsonobj, "phone");
            String owner = HelpUtil.convertStrKey(jsonobj, "owner");

            // Uses contains and then indexOf, giving the same result as the indexOf > -1 test in
            // the other converters.
            if (cardIDlist.contains("" + id)) {  //说明当前的车辆安装了卡片盒子
                vhc.setIscard(true);
                int i = cardIDlist.indexOf("" + id);
                String cardindextemp = cardindexidlist.get(i);
                vhc.setCardid("" + cardindextemp);
            } else {
                vhc.setIscard(false);
            }

            vhc.setId(id);
            // -1 marks a vehicle that came from search and has no group attached.
            vhc.setGid(-1);
            vhc.setGname("");
            vhc.setOnline(isOnline);
            vhc.setName(name);
            vhc.setSpeed(veo);
            vhc.setLat(lat);
            vhc.setLat_xz(lat_xz);
            vhc.setLng(lng);
            vhc.setLng_xz(lng_xz);
            vhc.setAv(av);
            vhc.setDirect(direct);
            vhc.setDistance(distance);

            vhc.setTotalDistance(totalDis);
            vhc.setMobile(mobile);
            vhc.setIsBtFenzuReuqest(false);


            vhc.setTemp(temp);
            vhc.setTemp1(temp1);
            vhc.setTemp2(temp2);
            vhc.setTemp3(temp3);
            vhc.setTemp4(temp4);
            vhc.setOil(yl);
            vhc.setOilMN1(yl1);
            vhc.setOilMN2(yl2);
            vhc.setState(state);
            vhc.setInfo(info);
            vhc.setRecvtime(recvtime);
            if (jsonobj.has("datecode")) {
                vhc.setDatecode(HelpUtil.convertStrKey(jsonobj, "datecode"));
            } else {
                vhc.setDatecode("");
            }
            if (vhc.getDatecode().length() == 0) {
                if (jsonobj.has("datacode")) {
                    vhc.setDatecode(HelpUtil.convertStrKey(jsonobj, "datacode"));
                }
            }
            vhc.setGpstime(gpstime);
            vhc.setMobileId(mobileId);
            vhc.setGprs(gprs);
            vhc.setAcc(acc);
            vhc.setAcc2(acc2);
            vhc.setKey(key);
            vhc.setPhone(phone);
            vhc.setOwner(owner);

            //油量
            vhc.setOil1(oil1);
            vhc.setOil2(oil2);

            vhc.setIcon(HelpUtil.convertIntKey(jsonobj, "icon", 0));
            vhc.setChejiahao(frameno);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vhc;
    }


    /**
     * 切换
     */
    public static Vehicle jsonObjToVhc1(JSONObject jsonobj, Group group, Context context) {
        // Reads the alternate key names vehicleName, simCode and gprsCode for name, mobile and
        // gprs, and takes the icon from a drawable resource instead of the JSON icon value.
        Vehicle vhc = new Vehicle();
        try {
            int id = HelpUtil.convertIntKey(jsonobj, "id", 0);
            String name = HelpUtil.convertStrKey(jsonobj, "vehicleName");
            boolean isOnline = HelpUtil.convertBooleanKey(jsonobj, "isOnline");
            Float veo = HelpUtil.convertFloatKey(jsonobj, "speed");
            Float lat = HelpUtil.convertFloatKey(jsonobj, "lat");
            Float lat_xz = HelpUtil.convertFloatKey(jsonobj, "lat_xz");
            Float lng = HelpUtil.convertFloatKey(jsonobj, "lng");
            Float lng_xz = HelpUtil.convertFloatKey(jsonobj, "lng_xz");
            int av = HelpUtil.convertIntKey(jsonobj, "av", 0);
            int direct = HelpUtil.convertIntKey(jsonobj, "direct", 0);
            Float distance = HelpUtil.convertFloatKey(jsonobj, "distance");
            Float totalDis = HelpUtil.convertFloatKey(jsonobj, "totalDis");
            String mobile = HelpUtil.convertStrKey(jsonobj, "simCode");
            int mobileId = HelpUtil.convertIntKey(jsonobj, "mobileId", 0);
            String gprs = HelpUtil.convertStrKey(jsonobj, "gprsCode");
            Float temp = HelpUtil.convertFloatKey(jsonobj, "temp");
            String temp1 = HelpUtil.convertStrKey(jsonobj, "temp1");
            String temp2 = HelpUtil.convertStrKey(jsonobj, "temp2");
            String temp3 = HelpUtil.convertStrKey(jsonobj, "temp3");
            String temp4 = HelpUtil.convertStrKey(jsonobj, "temp4");
            double yl = HelpUtil.convertDoubleKey(jsonobj, "oil");
            double yl1 = HelpUtil.convertDoubleKey(jsonobj, "oilMN1");
            double yl2 = HelpUtil.convertDoubleKey(jsonobj, "oilMN2");
            double oil1 = HelpUtil.convertDoubleKey(jsonobj, "oil1");
            double oil2 = HelpUtil.convertDoubleKey(jsonobj, "oil2");

            String state = HelpUtil.convertStrKey(jsonobj, "state");
            String info = HelpUtil.convertStrKey(jsonobj, "info");
            String recvtime = HelpUtil.convertStrKey(jsonobj, "recvtime");
            String gpstime = HelpUtil.convertStrKey(jsonobj, "gpstime");
            String key = "";
            if (jsonobj.has("key")) {
                key = HelpUtil.convertStrKey(jsonobj, "key");
            }
            String frameno = "";//车架号
            if (jsonobj.has("frameno")) {
                frameno = HelpUtil.convertStrKey(jsonobj, "frameno");
            }
            long acc = HelpUtil.convertLongKey(jsonobj, "acc");
            long acc2 = 0;
            if (jsonobj.has("acc2")) {
                acc2 = HelpUtil.convertLongKey(jsonobj, "acc2");
            }

            String phone = HelpUtil.convertStrKey(jsonobj, "phone");
            String owner = HelpUtil.convertStrKey(jsonobj, "owner");

            // Same parallel-list card lookup as in jsonObjToVhc.
            if (cardIDlist.indexOf("" + id) > -1) {  //说明当前的车辆安装了卡片盒子
                vhc.setIscard(true);
                int i = cardIDlist.indexOf("" + id);
                String cardindextemp = cardindexidlist.get(i);
                vhc.setCardid("" + cardindextemp);
            } else {
                vhc.setIscard(false);
            }

            vhc.setId(id);
            // A null group throws here and the catch returns a vehicle with only its card fields
            // set.
            vhc.setGid(group.getId());
            vhc.setGname(group.getName());
            vhc.setOnline(isOnline);
            vhc.setName(name);
            vhc.setSpeed(veo);
            vhc.setLat(lat);
            vhc.setLat_xz(lat_xz);
            vhc.setLng(lng);
            vhc.setLng_xz(lng_xz);
            vhc.setAv(av);
            vhc.setDirect(direct);
            vhc.setDistance(distance);

            vhc.setTotalDistance(totalDis);
            vhc.setMobile(mobile);
            vhc.setTemp(temp);
            vhc.setTemp1(temp1);
            vhc.setTemp2(temp2);
            vhc.setTemp3(temp3);
            vhc.setTemp4(temp4);
            vhc.setOil(yl);
            vhc.setOilMN1(yl1);
            vhc.setOilMN2(yl2);
            vhc.setState(state);
            vhc.setInfo(info);
            vhc.setRecvtime(recvtime);
            if (jsonobj.has("datecode")) {
                vhc.setDatecode(HelpUtil.convertStrKey(jsonobj, "datecode"));
            } else {
                vhc.setDatecode("");
            }
            if (vhc.getDatecode().length() == 0) {
                if (jsonobj.has("datacode")) {
                    vhc.setDatecode(HelpUtil.convertStrKey(jsonobj, "datacode"));
                }
            }
            vhc.setGpstime(gpstime);
            vhc.setMobileId(mobileId);
            vhc.setGprs(gprs);
            vhc.setAcc(acc);
            vhc.setAcc2(acc2);
            vhc.setKey(key);
            vhc.setPhone(phone);
            vhc.setOwner(owner);

            //油量
            vhc.setOil1(oil1);
            // Set true, unlike the false set by jsonObjToVhc and sousujsonObjToVhc.
            vhc.setIsBtFenzuReuqest(true);
            vhc.setOil2(oil2);
            // "a_av_0.png".substring(0, 6) is "a_av_0", looked up as a drawable in the app's own
            // package; getIdentifier returns 0 when no such resource exists. A null context throws
            // here, so icon and chejiahao stay unset.
            vhc.setIcon(context.getResources().getIdentifier("a_av_0.png".substring(0, 6), "drawable", context.getPackageName()));
            vhc.setChejiahao(frameno);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vhc;
    }


    /**
     * 根据客户端类型解析车辆信息
     */
    public static Vehicle jsonObjToVhcByKind(JSONObject jsonobj, int kd) {
        // Starts null and is filled from shebei_map.
        Vehicle vhc = null;
        try {
            // The id is turned into a String key to match shebei_map, e.g. 42 becomes "42".
            String id = HelpUtil.convertIntKey(jsonobj, "id") + "";
            // The cached Vehicle is updated in place, so every list, marker or screen holding the
            // same instance sees the new values without a new lookup.
            vhc = shebei_map.get(id);
            if (vhc == null) {
                vhc = sousujsonObjToVhc(jsonobj);
                shebei_map.put(id, vhc);
            }

            boolean isOnline = HelpUtil.convertBooleanKey(jsonobj, "isOnline");
            Float veo = HelpUtil.convertFloatKey(jsonobj, "speed");
            Float lat = HelpUtil.convertFloatKey(jsonobj, "lat");
            Float lat_xz = HelpUtil.convertFloatKey(jsonobj, "lat_xz");
            Float lng = HelpUtil.convertFloatKey(jsonobj, "lng");
            Float lng_xz = HelpUtil.convertFloatKey(jsonobj, "lng_xz");
            int direct = HelpUtil.convertIntKey(jsonobj, "direct");
            Float distance = HelpUtil.convertFloatKey(jsonobj, "distance");
            Float totalDis = HelpUtil.convertFloatKey(jsonobj, "totalDis");
            Float temp = HelpUtil.convertFloatKey(jsonobj, "temp");
            // gpstime is overwritten only when the key is present, so an update without it keeps
            // the previous time.
            if (jsonobj.has("gpstime")) {
                vhc.setGpstime(HelpUtil.convertStrKey(jsonobj, "gpstime"));
            }
            String frameno = "";//车架号

            // frameno, overduetime and temp1 to temp4 fall back to "" when absent, so an update
            // without them clears the earlier value instead of keeping it.
            if (jsonobj.has("frameno")) {
                frameno = HelpUtil.convertStrKey(jsonobj, "frameno");
            }

            String overduetime = "";
            // The static kind is what decides this, not the kd argument.
            if (kind == 0x01 && jsonobj.has("overduetime")) {
                overduetime = HelpUtil.convertStrKey(jsonobj, "overduetime");
            }
            String temp1 = "";
            if (jsonobj.has("temp1")) {
                temp1 = HelpUtil.convertStrKey(jsonobj, "temp1");
            }
            String temp2 = "";
            if (jsonobj.has("temp2")) {
                temp2 = HelpUtil.convertStrKey(jsonobj, "temp2");
            }
            String temp3 = "";
            if (jsonobj.has("temp3")) {
                temp3 = HelpUtil.convertStrKey(jsonobj, "temp3");
            }
            String temp4 = "";
            if (jsonobj.has("temp4")) {
                temp4 = HelpUtil.convertStrKey(jsonobj, "temp4");
            }
            double yl = HelpUtil.convertDoubleKey(jsonobj, "oil");
            double yl1 = HelpUtil.convertDoubleKey(jsonobj, "oilMN1");
            double yl2 = HelpUtil.convertDoubleKey(jsonobj, "oilMN2");
            double oil1 = HelpUtil.convertDoubleKey(jsonobj, "oil1");
            double oil2 = HelpUtil.convertDoubleKey(jsonobj, "oil2");

            String state = HelpUtil.convertStrKey(jsonobj, "state");
            String info = HelpUtil.convertStrKey(jsonobj, "info");
            String recvtime = HelpUtil.convertStrKey(jsonobj, "recvtime");

            int av = HelpUtil.convertIntKey(jsonobj, "av", 0);
            // With kind 0x00 these identity fields keep the values from the first conversion; any
            // other kind overwrites them from this update.
            if (kind != 0x00) {
                vhc.setName(HelpUtil.convertStrKey(jsonobj, "name"));
                vhc.setMobile(HelpUtil.convertStrKey(jsonobj, "mobile"));
                vhc.setGprs(HelpUtil.convertStrKey(jsonobj, "gprs"));
                String phone1 = HelpUtil.convertStrKey(jsonobj, "phone");
                vhc.setPhone(phone1);
                String owner = HelpUtil.convertStrKey(jsonobj, "owner");
                vhc.setOwner(owner);
            }
            // Only kind 0x01 writes overduetime, so for other kinds the value set earlier is kept.
            if (kind == 0x01) {
                vhc.setOverduetime(overduetime);
            }


            // Position, distance, temperature, oil, state, info and recvtime are refreshed on
            // every call whatever kind is.
            vhc.setOnline(isOnline);
            vhc.setSpeed(veo);
            vhc.setLat(lat);
            vhc.setLat_xz(lat_xz);
            vhc.setLng(lng);
            vhc.setLng_xz(lng_xz);
            vhc.setDirect(direct);
            vhc.setDistance(distance);
            vhc.setTotalDistance(totalDis);
            vhc.setTemp(temp);
            vhc.setTemp1(temp1);
            vhc.setTemp2(temp2);
            vhc.setTemp3(temp3);
            vhc.setTemp4(temp4);
            vhc.setOil(yl);
            vhc.setOilMN1(yl1);
            vhc.setOilMN2(yl2);
            vhc.setState(state);
            vhc.setInfo(info);
            vhc.setRecvtime(recvtime);
            if (jsonobj.has("datecode")) {
                vhc.setDatecode(HelpUtil.convertStrKey(jsonobj, "datecode"));
            } else {
                vhc.setDatecode("");
            }
            if (vhc.getDatecode().length() == 0) {
                if (jsonobj.has("datacode")) {
                    vhc.setDatecode(HelpUtil.convertStrKey(jsonobj, "datacode"));
                }
            }
            vhc.setAv(av);


            //油量
            vhc.setOil1(oil1);
            vhc.setOil2(oil2);
            // id, gid, key, acc and acc2 are not touched, so the cached values for them stay as
            // they were.
            vhc.setIcon(HelpUtil.convertIntKey(jsonobj, "icon", 0));
            vhc.setChejiahao(frameno);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vhc;
    }

    /**
     * 解析轨迹
     */
    public static Vehicle jsonObjToTrack(JSONObject jsonobj, Integer id, String name) {
        // Uses strict org.json getters, so a missing key throws JSONException, which is caught;
        // because the Vehicle is created first, a partly filled Vehicle is returned rather than
        // null.
        Vehicle vhc = null;
        try {
            vhc = new Vehicle();
            vhc.setName(name);
            vhc.setAv(HelpUtil.convertIntKey(jsonobj, "av", 0));
            // Track points use short key names such as dir, gpst, posinfo, recvt and veo instead
            // of the names used by the live converters.
            vhc.setDirect(jsonobj.getInt("dir"));
            vhc.setGpstime(jsonobj.getString("gpst"));

            Double lat = jsonobj.getDouble("lat");
            // The double is narrowed to float, which keeps about seven significant digits:
            // 30.123456789 becomes about 30.123457.
            Float lat_xz = Double.valueOf(jsonobj.getDouble("lat_xz")).floatValue();
            vhc.setLat_xz(lat_xz);
            vhc.setLat(lat.floatValue());


            Double lng_xz = jsonobj.getDouble("lng_xz");
            Double lng = jsonobj.getDouble("lng");
            vhc.setLng_xz(lng_xz.floatValue());
            vhc.setLng(lng.floatValue());
            vhc.setInfo(jsonobj.getString("posinfo"));
            vhc.setRecvtime(jsonobj.getString("recvt"));
            if (jsonobj.has("datecode")) {
                vhc.setDatecode(HelpUtil.convertStrKey(jsonobj, "datecode"));
            } else {
                vhc.setDatecode("");
            }
            if (vhc.getDatecode().length() == 0) {
                if (jsonobj.has("datacode")) {
                    vhc.setDatecode(HelpUtil.convertStrKey(jsonobj, "datacode"));
                }
            }
            vhc.setState(jsonobj.getString("state"));
            // temp, veo and totaldistance arrive as strings and go through Float.valueOf; a
            // non-numeric value throws NumberFormatException, which is caught below, so a partly
            // filled Vehicle is returned.
            vhc.setTemp(Float.valueOf(jsonobj.getString("temp")));
            vhc.setOil(jsonobj.getDouble("oil"));
            vhc.setSpeed(Float.valueOf(jsonobj.getString("veo")));
            vhc.setTotalDistance(Float.valueOf(jsonobj.getString("totaldistance")));
            // Same parallel-list card lookup; an IndexOutOfBoundsException from a shorter
            // cardindexidlist is not caught here.
            if (cardIDlist.indexOf("" + jsonobj.getInt("id")) > -1) {  //说明有
                vhc.setIscard(true);
                int i = cardIDlist.indexOf("" + jsonobj.getInt("id"));
                String cardindextemp = cardindexidlist.get(i);
                vhc.setCardid("" + cardindextemp);
            } else {
                vhc.setIscard(false);
            }
            // The id comes from the JSON "id" key; name is the only argument copied into the
            // result.
            vhc.setId(jsonobj.getInt("id"));
            double oil1 = HelpUtil.convertDoubleKey(jsonobj, "oil1");
            double oil2 = HelpUtil.convertDoubleKey(jsonobj, "oil2");
            vhc.setOil1(oil1);
            vhc.setOil2(oil2);
            vhc.setIcon(HelpUtil.convertIntKey(jsonobj, "icon", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return vhc;
    }

    /**
     * 标注json解析成bean
     */
    public static MapMarker markerJsonToObj(JSONObject jsonobj, MarkerGroup mrkgroup) {
        // Every value is parsed before any setter runs, so a failure leaves the returned MapMarker
        // entirely at its defaults rather than half-filled.
        MapMarker marker = new MapMarker();
        try {
            int id = jsonobj.getInt("id");
            String name = jsonobj.getString("name");
            int gid = jsonobj.getInt("gid");
            boolean op = jsonobj.getBoolean("op");
            String remark = jsonobj.getString("remark");
            String icon = jsonobj.getString("icon");
            Double lat_xz = 0.0;
            Double lat = 0.0;
            if (jsonobj.has("lat_xz")) {
                // When lat_xz is present its text is appended to lat before parsing. Example:
                // "30.12" plus "345" gives "30.12345", which parses to 30.12345; an empty lat_xz
                // leaves "30.12".
                lat = Double.valueOf(jsonobj.getString("lat") + "" + jsonobj.getString("lat_xz"));
            } else {
                lat = Double.valueOf(jsonobj.getString("lat"));
            }
            Double lng_xz = 0.0;
            Double lng = 0.0;
            if (jsonobj.has("lng_xz")) {
                // lng is built the same way from lng and lng_xz.
                lng = Double.valueOf(jsonobj.getString("lng") + "" + jsonobj.getString("lng_xz"));
            } else {
                lng = Double.valueOf(jsonobj.getString("lng"));
            }

            marker.setId(id);
            marker.setName(name);
            marker.setIcon(icon);
            marker.setRemark(remark);
            marker.setOp(op);
            marker.setLat(lat);
            marker.setLng(lng);
            // The group id and name come from mrkgroup, not from the gid key read above.
            marker.setGid(mrkgroup.getId());
            marker.setGname(mrkgroup.getName());

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return marker;
    }


    /**
     * 标注JavaBean解析成bean
     */
    public static MapMarker ObjTomarker(BiaoZhuData.DataBean mrkgroup, BiaoZhuData.DataBean.MarkersBean jsonobj) {
        // Copies an already parsed bean, so nothing here parses text; the op flag is taken from
        // the group, not from the marker bean.
        MapMarker marker = new MapMarker();
        try {
            int id = jsonobj.getId();
            String name = jsonobj.getName();
            boolean op = mrkgroup.isOp();
            String remark = jsonobj.getRemark();
            String icon = jsonobj.getIcon();
            Double lat = 0.0;
            lat = jsonobj.getLat();
            Double lng = 0.0;

            lng = jsonobj.getLng();
            marker.setId(id);
            marker.setName(name);
            marker.setIcon(icon);
            marker.setRemark(remark);
            marker.setOp(op);
            marker.setLat(lat);
            marker.setLng(lng);
            marker.setGid(mrkgroup.getId());
            marker.setGname(mrkgroup.getName());

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return marker;
    }


    /**
     * 强制退出清空所有缓存的数据
     */
    public static void clearData() {
        // Only the collections and fields listed here are reset. The Baidu marker maps, pwd,
        // entcode, the card lists and most UI flags keep their values across this call.
        EXData.parks.clear();
        EXData.shebei_tree_data.clear();
        EXData.getShebei_tree_datagroup.clear();
        EXData.shebei_map.clear();
        EXData.shebei_marker_map.clear();
        EXData.biaozhu_tree_data.clear();
        EXData.biaozhu_tree_datagroup.clear();
        EXData.biaozhu_map.clear();
        EXData.biaozhu_marker_map.clear();

        EXData.sid = 0;
        EXData.sip = "";
        EXData.sname = "";
        EXData.name = "";
        EXData.key = "";


        EXData.uid = 0;
        EXData.vid = 0;
        EXData.port = 0;
        EXData.utype = 0;
        // Goes back to 2, the same value as its initializer, not to 0.
        EXData.version = 2;
        // Returns kind to 0x00, so jsonObjToVhcByKind stops refreshing name, mobile, gprs, phone
        // and owner until kind is set again.
        EXData.kind = 0x00;
        EXData.timestamp = 0L;
        EXData.count = 0;
        EXData.pos = 0;
        EXData.flag = false;

        EXData.dangqianLatLng = null;

        /*服务器消息相关*/
        EXData.msgMode = 0x00;
        EXData.broadcastcount = 0;
        EXData.msgcount = 0;

        // The track marker map is emptied, but the markers themselves are not removed from any map
        // view here.
        EXData.guiji_marker_map.clear();
        EXData.rylblist.clear();
        EXData.vhctypelist.clear();

        EXData.boo = false;
        GlobalApplication.getInstance();
        // Resets the flag on GlobalApplication together with the local boo flag above.
        GlobalApplication.soonovertimeboo = false;
        EXData.overvhccount.clear();
        EXData.onlinevhccount.clear();
        // zblatlng is emptied while simString and baiDuSimString are kept.
        EXData.zblatlng = "";

    }



    /**
     * 我的车队
     */
    public static AddData qpAddData = new AddData();


    /**
     * Emptied by clearData, together with vhctypelist.
     */
    public static List<Vehicle_rylb> rylblist = new ArrayList<>();


    /**
     * 车辆颜色列表
     */
    public static List<Color> colorlist = new ArrayList<>();


    /**
     * Not cleared by clearData, unlike rylblist and vhctypelist.
     */
    public static List<Vehicle_hpzl> hpzllist = new ArrayList<>();

    public static List<VhcTypes> vhctypelist = new ArrayList<>();


    /**
     * Starts empty and is not cleared by clearData.
     */
    public static List<Vehicle_Overduetime> overduetimelist = new ArrayList<Vehicle_Overduetime>();


    /**
     * 设防车辆数据
     */

    public static List<SheFangData> shefangVehicle = new ArrayList<SheFangData>();

    /**
     * shefangVehicle and shefangVehicle2 are separate lists; nothing here keeps them in step.
     */
    public static List<SheFangData> shefangVehicle2 = new ArrayList<SheFangData>();


    /**
     * Vehicle ids as Integers, unlike the String keys of shebei_map.
     */
    public static List<Integer> shefangVhcId = new ArrayList<>();

    /**
     * The Amap circle lists and the Baidu overlay lists are kept apart per map SDK; removing an
     * entry from a list does not take it off the map.
     */
    public static List<com.amap.api.maps.model.Circle> shefangCircle = new ArrayList<com.amap.api.maps.model.Circle>();

    public static List<Overlay> bdShefangCircle = new ArrayList<Overlay>();

    public static List<com.amap.api.maps.model.Circle> shefangCircle2 = new ArrayList<com.amap.api.maps.model.Circle>();



    public static List<Overlay> bdShefangCircle2 = new ArrayList<Overlay>();


    /**
     * Both flags start false; clearData resets boo but not updateChePai.
     */
    public static boolean updateChePai = false;
    public static boolean boo = false;

    /**
     * Held as a String and not parsed here.
     */
    public static String guoqitixing = "";//拍照过期提醒的时间

    /**
     * These settings values are boxed Integers that all start at 1.
     */
    public static Integer chejiahaosz = 1;
    public static Integer lixianscsz = 1;
    public static Integer simValue = 1;
    public static Integer shipinValue = 1;
    public static Integer guoqishijian = 1;

    /**
     * Time range and vehicle id for a track query, held as plain strings.
     */
    public static String kaishitime = "";
    public static String jieshutime = "";
    public static String guijivhcid = "";






    /**
     * Starts empty.
     */
    public static String chagangString = "";


    /**
     * Static Bitmap references keep their pixel memory reachable until the fields are reassigned
     * or set to null.
     */
    public static Bitmap bitmapphoto = null;

    public static Bitmap caijianbitmapphoto = null;


    /*************************************************拍照*******************************************************/

    public static Integer phototype = 0;




    /*************************************************无感升级广告*******************************************************/

    public static String path = "http://app.fleetvendor.example/app/guangchang.html";
    public static String simpay = "http://sim.fleetvendor.example/sim/";
    /**
     * Starts empty, unlike path and simpay which have fixed values.
     */
    public static String custompath = "";
    /**
     * Null until a screen stores itself here.
     */
    public static OrderViewActivty orderActivity = null;

    /**
     * Reads the version name of a fixed package name rather than context.getPackageName(), so the
     * result only follows this app when that package is installed.
     */
    public static String getAppVersionName(Context context) {
        // Starts as "", so when the package lookup throws (for example NameNotFoundException) the
        // method returns "" after logging.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("cn.guizhou022.monitor", 0);
            versionName = pi.versionName;
            // An empty or null version name also returns "", so callers never get null.
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            // The log tag is the literal string "THIS_FILE".
            Log.e("THIS_FILE", "Exception", e);
        }
        return versionName;
    }


    /***
     * 未知广告
     */
    public static final String WEIZHI = "weizhi";
    /***
     * 全局广播
     */
    public static final String zidongshuaxin = "android.lantaria.zidongshuaxin";
    /***
     * 广告
     */
    public static final String guanggaogb = "GuangGao";


    /**
     * Created eagerly, like the other data holders in this block.
     */
    public static ShiXinRenData shiXinRenData = new ShiXinRenData();


    public static ZiZhiJieGuoData ziZhiJieGuoData = new ZiZhiJieGuoData();

    public static DaoLuYunShuZhengData daoLuYunShuZhengData = new DaoLuYunShuZhengData();


    /**
     * Starts empty.
     */
    public static String fenzudata = "";

    /**
     * Starts at 0.
     */
    public static int bufaindex = 0;

    /**
     * Static references to calendar views; they stay reachable until reassigned.
     */
    public static CircleCalendarView circleCalendarView;

    public static GeRenCircleCalendarView gerencircleCalendarView;




    /**
     * Two separate Amap marker lists; keshigaodeMarkerMap is not filled from gaodeMarkerMap here.
     */
    public static List<Marker> gaodeMarkerMap = new ArrayList<Marker>();
    public static List<Marker> keshigaodeMarkerMap = new ArrayList<Marker>();

    /**
     * Baidu markers kept separately from the Amap lists above.
     */
    public static List<com.baidu.mapapi.map.Marker> baiduMarkerMap = new ArrayList<com.baidu.mapapi.map.Marker>();

    public static int gujitype = 0; //百度轨迹点, 0 默认, 1 被点击,


    /**********************************************车牌颜色判断*****************************************************/

    public static Chepaishibiedata chepaishibiedata = new Chepaishibiedata();

    public static Yiqingdata yiqingdata = new Yiqingdata();


    /**
     * Starts false.
     */
    public static boolean isyidongditu = false;

    /**
     * Starts false.
     */
    public static boolean isguanggaochushihua = false;


    /**
     * Starts at 0.
     */
    public static int isadwhite = 0;

    /**
     * Static context reference, null until set.
     */
    public static Context xiazaiConText = null;

    /**
     * The progress bar and dialog are null until an update download creates them, so readers must
     * check for null.
     */
    public static NumberProgressBar numberProgressBar = null;

    public static AppUpdateProgressDialog updatedialog = null;

    /**
     * Starts false.
     */
    public static boolean guanbiguanggao = false;

    /**
     * Null until a request stores its handle; Callback.Cancelable exposes cancel() for stopping
     * that request.
     */
    public static Callback.Cancelable cancelable = null;

    /**
     * Two separate instances of the same class, so changing one never changes the other.
     */
    public static Kongzhiguanggao kongzhiguanggao = new Kongzhiguanggao();

    public static Kongzhiguanggao huoyunkongzhiguanggao = new Kongzhiguanggao();

    /**
     * Starts true.
     */
    public static boolean isshowFm = true;

    /**
     * monitorcount and tracecount are separate from the bendi counters below; nothing here copies
     * one to the other.
     */
    public static int monitorcount = 0;

    public static int tracecount = 0;

    /**
     * Both open flags start false, as their comments note, and clearData leaves them unchanged.
     */
    public static boolean monitoropen = false; //默认是false

    public static boolean traceopen = false; //默认是false


    /**
     * Starts false.
     */
    public static boolean islogn = false;

    /**
     * Starts empty; cardIDlist and cardindexidlist below are not built from it here.
     */
    public static List<CardData> cardlist = new ArrayList<>();

    /**
     * Vehicle ids stored as Strings, read by every converter through indexOf("" + id); the entry
     * at position i pairs with position i of cardindexidlist, and clearData does not empty it.
     */
    public static List<String> cardIDlist = new ArrayList<>();

    /**
     * Must be at least as long as cardIDlist, since the converters read it at the position found
     * there.
     */
    public static List<String> cardindexidlist = new ArrayList<>();


    /**
     * Null until a city is chosen; readers must check for null.
     */
    public static ChengShiData.ResultBeanX.ResultBean.DataBean city = null;

    /**
     * Both start at 0.
     */
    public static int bendimonitorcount = 0;

    public static int benditracecount = 0;

    /**
     * Starts at 0.
     */
    public static int jiayoulouyoutype = 0;



    /**
     * Both start at 0, so code that uses them as a period or duration needs a positive value set
     * first.
     */
    public static int popinterval = 0;//弹窗的时间间隔

    public static int poptimelong = 0;//弹窗的时间时间长度


    /**********************************************分享图片相关*****************************************************/

    public static Activity fenxiangActivity = null;

    /**
     * Held as an Activity despite the context-style name; null until assigned.
     */
    public static Activity tupiancontext = null;

}
