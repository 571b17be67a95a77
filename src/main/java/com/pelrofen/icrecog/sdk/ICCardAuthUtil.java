/*
 * Decides whether this app may use the card recognizer, first from a cached server answer kept in
 * private SharedPreferences and otherwise by posting usage data to a remote server. init hashes
 * the app's first signing certificate to MD5 hex and checks the cached JSON answer against it and
 * its deadline. Only when that check fails does it send the package name, a persisted device id,
 * the app key and the stored invoke count. A 200 response clears the count, is cached, and is
 * checked the same way, so later calls can pass offline until the deadline. Results are the CCR_
 * codes, or any nonzero error value the server sent.
 */
package com.pelrofen.icrecog.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;

import org.json.JSONObject;

public class ICCardAuthUtil {
   private static final String TAG = "ICCardAuthUtil";   
    
    /**
     * Zero means authorized and negatives come from local or network checks, while authCheck
     * passes any nonzero server error through unchanged.
     */
    public static final int CCR_AUTH_SUCCESS = 0;    
    public static final int CCR_INTERNET_ERROR = -1;    
    public static final int CCR_SERVER_ERROR = -2;    
    public static final int CCR_ERROR_INNER_FAILED = -3;    
    private static final int CCR_ERROR_NO_AUTHONFO = -4;    
    public static final int CCR_ERROR_SIGNATURE_NOT_MATCH = -5;    
    public static final int CCR_ERROR_APP_KEY_ERROR = 102;        
    public static final int CCR_ERROR_EXPIRED = 103;        
    public static final int CCR_ERROR_DEVICE_NUM_LIMITED = 104;    
    /**
     * Preference file and keys that keep the cached answer, the device id and the invoke count
     * across launches.
     */
    private static final String PREFERENCE_NAME = "ICCardAuthInfo";    
    private static final String KEY_AUTHINFO = "AUTHINFO";    
    private static final String KEY_DEVICEID = "DEVICEID";    
    private static final String KEY_INVOKETIMES = "INVOKETIMES";    
    /**
     * Any local result other than success, including an expired or mismatched cache, triggers the
     * server round trip, whose code then replaces the local one.
     */
    public static int init(Context context,String appKey) { 
    	SharedPreferences mStorage = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE); 
    	String pkg = context.getPackageName(); 
    	String signature = getSignature( context,pkg); 
    	Log.d(TAG,"signature-->"+signature ); 
    	int code = localCheck(context,signature,mStorage); 
    	if( code != CCR_AUTH_SUCCESS ){ 
    	 Log.d(TAG,"server check");     
    	 code = authAndPostData(context,pkg,appKey,signature,mStorage);
     } 
    	return code;
    	} 
    	/**
    	 * Returns null when the package lookup throws or no signature is listed, and hashes only
    	 * the first certificate.
    	 */
    	private static String getSignature(Context context, String pkg) { 
    		String signature = null; 
    		try { 
    			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES); 
    			Signature[] signatures = packageInfo.signatures; 
    			if (signatures.length != 0) { 
    				Signature signature1 = signatures[0]; signature = stringMD5(signature1.toByteArray()); 
    				} 
    			} catch (Exception e) { 
    				e.printStackTrace(); 
    				} 
    			return signature; 
    		} 
    		private static String stringMD5(byte[] input) { 
    			try { 
    				MessageDigest msgDigest = MessageDigest.getInstance("MD5"); 
    				msgDigest.update(input); 
    				byte[] result = msgDigest.digest(); 
    				return byteArrayToHex(result); 
    			} catch (Exception e) { 
    				} 
    				return null; 
    			} 
    		/**
    		 * Produces uppercase hex, two characters per byte with the high nibble first; masking
    		 * with 0x0f discards sign extension, so byte -1 gives "FF".
    		 */
    		private static String byteArrayToHex(byte[] a) { 
    			char[] toHex = { '0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'A', 'B', 'C', 'D','E', 'F' }; 
    			StringBuilder sb = new StringBuilder(); 
    			for (byte bt : a) {          
    			sb.append(toHex[(bt >> 4) & 0x0f]);
    			sb.append(toHex[bt & 0x0f]); 
    		} return sb.toString(); 
    		}  
    	/**
    	 * Without a cached answer it returns CCR_ERROR_NO_AUTHONFO, which init treats like any
    	 * other local failure.
    	 */
    	private static int localCheck(Context context,String signature,SharedPreferences stroage){     
    	String authInfo = stroage.getString(KEY_AUTHINFO, null);		Log.d(TAG,"local check " + authInfo);
    	if(authInfo != null){
    		return authCheck(authInfo,signature);
    	}
    	return CCR_ERROR_NO_AUTHONFO;
    }
   	/**
   	 * Missing fields default to 0 or "", so an answer without error counts as success, and one
   	 * without deadLine (0) is expired. On success, secret with colons removed and uppercased must
   	 * equal the local hash ("ab:cd" becomes "ABCD"). Then deadLine, in epoch seconds, must not be
   	 * past. A parse failure or a null signature ends in CCR_ERROR_INNER_FAILED.
   	 */
   	private static int authCheck(String authInfo, String signature) {
   		int error = 0;
   		try{
   		JSONObject json = new JSONObject(authInfo);
   		error = json.optInt("error");
   		String secret = json.optString("secret");
   		long deadLine = json.optLong("deadLine");
   		long cur_time = System.currentTimeMillis()/1000;
		Log.d(TAG,"auth server result"+error);
   		if(error == CCR_AUTH_SUCCESS){
   			if(!signature.equals(secret.replace(":", "").toUpperCase())){
   				error = CCR_ERROR_SIGNATURE_NOT_MATCH;
   			}else if(cur_time > deadLine){
   				error = CCR_ERROR_EXPIRED;
   			}else{
   				error = CCR_AUTH_SUCCESS;
   			}
   		}
   		}catch(Exception e){
   			e.printStackTrace();
   			error = CCR_ERROR_INNER_FAILED;
   		}
		return error;
	}
    	
 /**
  * Posts a newline-separated key:value body. Only HTTP 200 leads to caching and checking, and
  * other statuses give CCR_SERVER_ERROR. Any exception, including an unknown host, falls through
  * to CCR_INTERNET_ERROR, and the connection is disconnected in every case.
  */
 private static int authAndPostData(Context context,String pkg
,String app_key,String signature,SharedPreferences stroage){
 HttpURLConnection con = null;  
  try{
	   	String postData = "app_id:" + pkg + "\ndevice_id:" + getDeviceId(context,stroage)
   		+ "\napp_key:" + app_key + "\ntimes:"
   		+ getInvokeTimes(stroage);
	   	String urlStr = "https://bcrs.pelrofen.net/bcr/BCRSDK_Update_Usage_2?app_key="
   		+ app_key + "&app_id=" + pkg;
	   	Log.d(TAG,"urlStr--> app_id=" + pkg);
	   	URL url = new URL(urlStr);
	   	con = (HttpURLConnection) url.openConnection();
	   	con.setRequestMethod("POST");
	
   		OutputStream os = con.getOutputStream();
   		os.write(postData.getBytes());
   		Log.d(TAG,"Post usage data");
   		int code = con.getResponseCode();
		Log.d(TAG,"response code "+code);
   		if(code == HttpURLConnection.HTTP_OK){
   			String content = readContent(con.getInputStream());
   			Log.d(TAG,"response " + content);
   			// The count is cleared and the body cached before checking, so even a rejected answer
   			// is stored and checked locally on the next init.
   			clearInvokeTimes(stroage);
   			saveAuthInfo(content,stroage);
   			return authCheck(content,signature);
   		}
   		return CCR_SERVER_ERROR;
   	}catch(UnknownHostException e){
   	}catch(Exception e){ 		
   		e.printStackTrace();	
   	}finally{
   		if(con != null){
   			con.disconnect();
   		}
   	}
  return CCR_INTERNET_ERROR;
}

/**
 * Computed once and persisted, so later calls return the stored id. The telephony id is tried
 * first; if it is empty or has more than ten '0' characters, the ro.serialno property is read by
 * reflection, then ANDROID_ID, and finally the current time in milliseconds.
 */
private static String getDeviceId(Context context,SharedPreferences stroage){
  String deviceid = stroage.getString(KEY_DEVICEID, null);
  if(deviceid == null){
   TelephonyManager telManager = (TelephonyManager) context 
   .getSystemService(Context.TELEPHONY_SERVICE);
   deviceid = telManager.getDeviceId();
   if(TextUtils.isEmpty(deviceid) || isZeros(deviceid)){
    try {  
     Class<?> c = Class.forName("android.os.SystemProperties");
     Method get = c.getMethod("get", String.class);
     deviceid = (String) (get.invoke(c, "ro.serialno")); 
    } catch (Exception e) {  
    } 
   }
   if(TextUtils.isEmpty(deviceid)){
    deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
   }
   if(TextUtils.isEmpty(deviceid)){
    deviceid=String.valueOf(System.currentTimeMillis());
   }
   stroage.edit().putString(KEY_DEVICEID, deviceid).commit();   
  }

  return deviceid;
 }

 /**
  * Counts '0' characters anywhere in the string, not in a run: "000000000001" has eleven and
  * counts as zeros, while exactly ten does not. Null also counts as zeros.
  */
 private static boolean isZeros(String str){
  if(str != null){
   int count = 0;
   for(char c : str.toCharArray()){
    if(c == '0'){
     count++;
    }
   }
   return count>10;
  }
  return true;
 }
 private static String getInvokeTimes(SharedPreferences stroage){
  return stroage.getString(KEY_INVOKETIMES, "");
 }
 
 /**
  * A newline is appended after every line, so the result always ends with one; JSONObject parsing
  * ignores that trailing whitespace.
  */
 private static String readContent(InputStream is) throws IOException{
  BufferedReader reader = new BufferedReader(new InputStreamReader(is));
  StringBuffer buffer = new StringBuffer();
  String line;
  while((line=reader.readLine())!=null){
   buffer.append(line + "\n");
  }
  return buffer.toString();
 }
 
 private static void clearInvokeTimes(SharedPreferences stroage){
  stroage.edit().putString(KEY_INVOKETIMES, "").commit();
 }
 
 private static void saveAuthInfo(String authInfo,SharedPreferences stroage){
  stroage.edit().putString(KEY_AUTHINFO, authInfo).commit();
 }
}
