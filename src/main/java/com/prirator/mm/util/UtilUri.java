/*
 * Builds file URIs and reads or appends URL query parameters.
 */
package com.prirator.mm.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.util.SimpleArrayMap;

import java.io.File;

/**
 * Uri工具类
 */
public class UtilUri {

 	public  static Uri parUri(Context context, File file){
		Uri uri;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
			 uri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
		}else{
			 uri = Uri.fromFile(file);
		}
		return uri;
	}

	public static SimpleArrayMap<String,String> fromData(String data) {
		SimpleArrayMap<String,String> result = new SimpleArrayMap<String,String>();
		// Only the text between the first "?" and the next "#" is parsed.
		String[] parts = data.split("\\?");
		if (parts.length > 1) {
			String[] p = parts[1].split("#")[0].split("&");
			for(String pair : p){
				// A pair without "=" maps to "". Further "=" are dropped and the pieces joined, so
				// "a=b=c" gives key a with value "bc".
				String[] keyValue = pair.split("=");
				if(keyValue.length < 2){
					result.put(keyValue[0], "");
				}else{
					String value = "";
					for(int i= 1;i<keyValue.length;i++){
						value = value + keyValue[i];
					}
					result.put(keyValue[0], value);
				}
			}
		}
		return result;
	}

	public static final String fromAdd(String url,String key,String val){
		String param = key + "="+val;
		if(url == null){
			return url;
		}else if(url.contains(param)){
			return url;
		}else{
			// "#/" is checked before "#", so a hash route such as "h/#/r" gets the parameter at
			// its end: "h/#/r?k=v".
			if(url.contains("#/")){
				if(!url.contains("?")){
					return url + "?" + param;
				}else{
					return url + "&" + param;
				}
			}else if(url.contains("#")){//常用
				if(url.contains("?")){
					return url.replace("#", "&" + param + "#");
				}else{
					return url.replace("#", "?" + param + "#");
				}
			}else{
				if(url.contains("?")){
					return url + "&" + param;
				}else{
					return url + "?" + param;
				}
			}
		}
	}
}
