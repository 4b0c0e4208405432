/*
 * Hashing and Base64 helpers: md5Just turns a string into a lowercase hex MD5 digest, and the
 * Base64 methods encode bytes and decode text through the XStream Base64Encoder.
 */
package com.prirator.mm.common.util;

import android.util.Base64;

import com.thoughtworks.xstream.core.util.Base64Encoder;

import java.security.MessageDigest;

public class DisgetstUtil {
  
    /** 
     * 对字符串进行消息摘要  
     * @param str 
     * @return 
     */  
    public static String md5Just(String str) {  
          
    	try {  
    		 // getBytes() uses the default charset; a null str throws inside the try, so the
    		 // method returns null.
    		 byte[] input = str.getBytes(); 
             // 获得MD5摘要算法的 MessageDigest 对象  
             MessageDigest mdInst = MessageDigest.getInstance("MD5");  
             // 使用指定的字节更新摘要  
             mdInst.update(input);  
             // 获得摘要，byte[]类型
             byte[] md = mdInst.digest();
             StringBuffer sb = new StringBuffer();
             for(int i = 0; i < md.length; i++){
             int tmp = md[i];// 将md5生成byte[] 的每一个byte 转换int
                 if(tmp<0)// 负数转为无符号值
                     tmp += 256;
                 if(tmp<16)// 如果小于 16,那么 16进制表示就是1位，前面+0 再拼接起来组成2位
                     sb.append("0");
                 // Each byte yields exactly two hex digits, e.g. -1 becomes 255 and "ff", 10
                 // becomes "0a", so the 16 digest bytes give 32 characters.
                 sb.append(Integer.toHexString(tmp));
             }               
             return sb.toString().toLowerCase();
         }
         catch (Exception e) {  
             // 置空  
             return null;  
         }  
     }  
    
    /** 
     * base64编码 
     * 
     * @param bytes 
     * @return 
     */  
    public static String base64Encoder(byte[] bytes) { 
        Base64Encoder base64Encoder = new Base64Encoder();
    	Base64.encodeToString(bytes, Base64.NO_WRAP);
    	return base64Encoder.encode(bytes);
    }
  
  
    /** 
     * base64解码
     */  
    public static  String base64Dencoder(String password) {  	        
        Base64Encoder base64Dencoder = new Base64Encoder();
    	 
        // The decoded bytes become text through the default charset.
        return new String(base64Dencoder.decode(password));   
    }
  
  
}
