/*
 * Maps device and usage attributes, each described in its own comment, to one-letter form-field
 * keys. Every key is distinct, so a Map filled with them never overwrites one attribute with
 * another.
 */
package com.ralralia.clean.statistics.utils;

public class Fileds {  
    /** 用户唯一ID字段 */  
    public static final String A_UID_FIlEDS = "a";  
    /** IMEI 手机串号 */ 
    public static final String B_IMEI_FILEDS = "b";  
    /** 产品名字段  */ 
    public static final String C_NAME_FILEDS = "c";  
    /** 产品版本字段 */ 
    public static final String D_VERSION_FILEDS = "d";  
    /** 手机分辨率  */ 
    public static final String E_RESOLUTION_FILEDS = "e";  
    /** 系统语言 */ 
    public static final String F_LANGUAGE_FILEDS = "f";  
    /** 平台  */ 
    public static final String G_PLAT_FILEDS = "g";  
    /** 品牌 */ 
    public static final String H_BRAND_FILEDS = "h";  
    /** 渠道  */ 
    public static final String I_CHANNEL_FILEDS = "i";  
    /** 出厂时间  */ 
    public static final String J_MADEDATE_FILEDS = "j";  
    /** 首次联网时间 */ 
    public static final String K_NETDATE_FILEDS = "k";  
    /** 电量 */ 
    public static final String L_POWER_FILEDS = "l";  
    /** 打开次数  */ 
    public static final String M_OPENCOUNT_FILEDS = "m";  
    /** 经度 */ 
    public static final String N_LNG_FILEDS = "n";  
    /** 纬度  */ 
    public static final String O_LAT_FILEDS = "o"; 
    /** 点击按钮  */ 
    public static final String P_BUTTON_FILEDS = "p"; 
    /** 类型  */ 
    public static final String Q_TYPE_FILEDS = "q";
    /** 包名  */ 
    public static final String R_PKG_FILEDS = "r";
    /** 添加时间  */ 
    public static final String S_ADDTIME_FILEDS = "s";
    
    /** mac地址 */ 
    public static final String U_MAC_FILEDS = "u";
    
    /**
     * Unlike the other keys, this is a full word. VALIDATE_VALUE is the value meant to be sent
     * under it.
     */
    public static final String VALIDATE = "validate";

    public static final String VALIDATE_VALUE = "PLACEHOLDER_SECRET";
}
