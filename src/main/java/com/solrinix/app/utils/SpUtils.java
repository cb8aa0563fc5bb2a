/*
 * Wraps one app-wide SharedPreferences file so screens can store and read simple values under the
 * key constants declared here. Each getInstance call builds a new wrapper around the same named
 * file, so instances share stored data but no in-memory state. Every write goes through an editor
 * and commit, so it is on disk when the call returns. Gson keeps a list of AddVisitGoodsBean as
 * JSON under one fixed key. Two static helpers turn a whole List into a Base64 string of
 * Java-serialized bytes and back, for values the typed getters cannot hold.
 */
package com.solrinix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.app.bean.AddVisitGoodsBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences的工具类。
 */
public class SpUtils {
    //临时单号
    public static String WuLiuwanhao = "wuliudanhao";
    /**
     * These keys are public but not final, so any code can reassign them at runtime, which moves
     * later reads and writes to a different stored entry.
     */
    public static String ChuKunumber = "chukudanhao";
    /**
     * A plain shared int rather than a preference key; this class never reads or writes it, so its
     * value lives only in memory for the life of the process.
     */
    public static int orderFragment = 0;
    public static String isOk = "isok";
    //正式单号
    public static String orderNum = "ordernumber";
    //支付单号
    public static String payOrderId = "payorderid";
    public static String zhiFuID = "zhifuid";
    public static String token = "token";
    public static  String clientInStoreOrderId = "clientInStoreOrderId";
    //物流公司ID
    public static String freightComId ="freightComId";
    //物流公司名称
    public static String freightComName = "freightComName";
    public static String carType = "CartType";

    /**
     * 保存在手机里面的文件名
     */
    private static final String NAME = "solrinix";

    /**
     * Set once in the constructor; every method below assumes it is non-null.
     */
    private SharedPreferences sp;
    private SpUtils(Context context){
        if(sp == null){
            // The file name NAME is the same for every instance, so data written through one
            // wrapper is visible through any other.
            sp = context.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
        }
    }

    /**
     * A new wrapper is made on every call; callers may keep one or ask again and see the same
     * stored data either way.
     */
    public static SpUtils getInstance(Context context) {
        // 实例化对象
        return new SpUtils(context);
    }

    /**
     * Renaming the string value of any key leaves data stored under the old name unreachable.
     */
    public final static String TOKEN_ID = "token_id";
    public final static String ACCOUNT_SET_NAME = "account_set_name";
    public final static String SESSIONID = "sessionId";
    // 账号
    public final static String USER_NAME = "user_name";
    // 密码
    public final static String PWD = "pwd";
    // 是否记住密码
    public final static String IS_REM = "is_rem";
    // IP地址
    public final static String IP_ADDRESS = "ip_address";
    public final static String IP_HISTRY = "ip_histry";

    public final static String COMPANY_NAME = "company_name";
    public static  String clearNow="clearNow";

    public static String clearTime ="clearTime";

    public static  String ResignTime="currentOperatorResignTime";
    public final static String compersinnelWorkLogIsNewPage="compersinnelWorkLogIsNewPage";
    public final static String driverSign="driverSign";
    public final static String COMPANY_ID = "company_id";
    //操作员ID
    public final static String OPERATOR_ID = "operator_id";
    //操作员Name
    public final static String OPERATOR_NAME = "operator_name";
    //部门ID
    public final static String DEPARTMENT_ID = "department_id";
    public final static String DEPARTMENT_NAME = "department_name";
    public final static String ZT_ID = "zt_id";
    public final static String ZT_NAME = "zt_name";

    public final static String PAY_NAME = "pay_name";
    public final static String PAY_CARD_NUMBER = "pay_card_number";
    public final static String PAY_IDCARD = "pay_idCard";
    public final static String CLASSNAME = "class_name";

    //基础路径
    public final static String BASE_URL = "base_url";
    //关联对象ID
    public final static String CORRELATION_ID = "correlation_id";
    //关联类型
    public final static String CORRELATION_TYPE = "correlation_type";
    //关联人
    public final static String CORRELATION_PERSON = "correlation_person";

    /**
     * Six keys of one family; each string must stay distinct or two settings would overwrite each
     * other.
     */
    public final static String CHAAT_TYPE01 = "chart_01";
    public final static String CHAAT_TYPE02 = "chart_02";
    public final static String CHAAT_TYPE03 = "chart_03";
    public final static String CHAAT_TYPE04 = "chart_04";
    public final static String CHAAT_TYPE05 = "chart_05";
    public final static String CHAAT_TYPE06 = "chart_06";

    // 是否设置快捷工作台
    public final static String SET_SHORTCUT = "set_shortcut";

    public final static String OPEN_MSG = "client_open_msg";
    public final static String OPEN_VOICE = "client_open_voice";
    public final static String OPEN_SHOCK = "client_open_shock";

    public final static String IS_SETTING="is_setting";
    public final static String IS_SETTINGSHORCURT="is_settingshorcurt";

    public final static String COM_NAME="com_name";
    public final static String POST="post";

    /**
     * The stored entry name is just "json", so any other code that writes a key spelled the same
     * way shares this entry.
     */
    public static String LLJson="json";
    // 登录标志
    public final static String LOGIN_SIGN = "login_sign";
    // 登录老版本升级为新版本标志
    public final static String NEW_VERSION_SIGN = "new_version_sign";
    //商城免登录标志
    public static final String MALL_SGIN = "mall_sgin";
    public static final String INSTORE_SAVETYPE = "inStoreSaveType";
    public static final String OUTSTORE_SAVETYPE = "outStoreApplySaveType";

    public final static String SPECIAL_CLIENT_ID = "special_client_id";
    public final static String SPECIAL_CLIENT_NAME = "special_client_name";
    public final static String SPECIAL_SAVE_SIGN = "special_save_sign";

    //diy名称
    public static final String DIY_NAME = "diy_name";
    public static final String DIY_ID = "diy_id";

    public static final String SHOW_OTHER_CLIENT = "show_other_client";
    public static final String SHOW_NEW_CLIENT = "show_new_client";
    //定位间隔标志
    public static final String LOCATING_INTERVAL = "locating_interval";
    //工作开始时间
    public static final String LOCATING_START_TIME = "locating_start_time";
    //工作结束时间
    public static final String LOCATING_END_TIME = "locating_end_time";
    /**
     *  存数据
     * @param key
     * @param object
     */
    public void put(String key, Object object) {
        // The type is chosen by runtime class. For example, put(k, 5) stores an int and put(k, 5L)
        // stores a long, and each must be read back with the matching getter or SharedPreferences
        // throws ClassCastException. Any other type, such as Double or null, matches no branch, so
        // nothing is written but commit still runs.
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        }
        // commit writes synchronously, and its boolean result is dropped, so a failed write is not
        // reported to the caller.
        editor.commit();
    }

    /**
     * Same write path as put, with the String type fixed at compile time.
     */
    public void putString(String key, String object) {
        sp.edit().putString(key, object).commit();
    }

    public void putListString(List<AddVisitGoodsBean> listStr) {
        Gson gson = new Gson();
        // The whole list becomes one JSON array string; an empty list becomes "[]".
        String listString = gson.toJson(listStr);
        // The fixed key "listStr" holds the list, so each call replaces the previous list rather
        // than appending to it.
        sp.edit().putString("listStr", listString).commit();
   }

   public List<AddVisitGoodsBean> getListString() {
       // A missing key falls back to an empty string, which Gson parses to null instead of
       // throwing.
       String  newListString=sp.getString("listStr", "");
       Gson gson = new Gson();
       // The TypeToken keeps the element type, so elements come back as AddVisitGoodsBean objects
       // and not as generic maps.
       List<AddVisitGoodsBean> listStr = gson.fromJson(newListString,new TypeToken<List<AddVisitGoodsBean>>() {
       }.getType());
      // Covers the never-saved case and a stored "null", so callers get a list they can add to.
      if(listStr==null){
          listStr = new ArrayList<>();
      }
       return listStr;
   }


    public void putInt(String key, int object) {
        sp.edit().putInt(key, object).commit();
    }

    public void putBoolean(String key, boolean object) {
        sp.edit().putBoolean(key, object).commit();
    }
    /**
     *  取数据
     * @param key
     * @param defaultObject
     */
    public String getString(String key, String defaultObject) {
        // These getters are typed; reading a key stored under another type throws
        // ClassCastException rather than returning the default.
        return sp.getString(key, defaultObject);
    }

    public int getInt(String key, int defaultObject){
        return sp.getInt(key, defaultObject);
    }

    public boolean getBoolean(String key, boolean defaultObject){
        return sp.getBoolean(key, defaultObject);
    }

    /**
     * 清除key的数据
     * @param key
     */
    public void remove(String key){
        // Removing a key that does not exist changes nothing, but commit still runs.
        sp.edit().remove(key).commit();
    }


    /**
     * Object转为String
     * @param scene
     * @return
     * @throws IOException
     */
    public static String SceneList2String(List scene) throws IOException {
        // 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The list and every element must be Serializable, otherwise writeObject throws
        // NotSerializableException and nothing is returned.
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(scene);
        // 将字节用Base64编码成一个新的字符串
        String str = new String(Base64.encodeToString(baos.toByteArray(),
                Base64.DEFAULT));
        oos.close();
        // Base64.DEFAULT inserts line breaks into long output, and String2SceneList decodes with
        // the same flag, so the two methods must stay paired.
        return str;
    }

    /**
     * String转为Object
     * @return
     * @throws StreamCorruptedException
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static List String2SceneList(String string)
            throws StreamCorruptedException, IOException, ClassNotFoundException {
        // A null argument throws NullPointerException here, and text that is not valid Base64
        // makes decode throw IllegalArgumentException.
        byte[] mobileBytes = Base64.decode(string.getBytes(),
                Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream ois = new ObjectInputStream(bis);
        // The cast does not check element types: the list comes back holding whatever classes were
        // serialized, and a class that cannot be found raises ClassNotFoundException.
        List scene = (List) ois.readObject();
        ois.close();
        return scene;
    }



}
