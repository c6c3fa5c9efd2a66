/*
 * Runs one JSON request to the webservice on a background thread and hands the result to a
 * JSONCallBackListener. doInBackground asks the listener for the request and posts it. On a
 * non-null reply it lets the listener parse that reply off the UI thread. onPostExecute then
 * passes the reply, or null on any failure, together with the parsed data to parseResult. The
 * processId goes with every callback so one listener can tell several tasks apart.
 */
package com.bravatia.articles;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bravatia.datalayer.KeyStore;
import com.bravatia.datalayer.Keys;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Sender et request til webservicen i baggrunden og afvikler parsingen i baggrunden.
 * I UI-tråden parses hovedelementerne efter kald til klassens callback.
 *
 */
public class JSONTask extends AsyncTask<Void,Void,JSONObject> {
	// The system property webservice.url points the app at another server, such as the stand-in.
	public String urlString = System.getProperty("webservice.url", "https://webservice.example/plugins/ungsexguide/json");
	Dialog progressDialog;
	private HttpClient hClient;
	private HttpPost hPost;
	String loadText = null;
	boolean showDialog = true;
	JSONCallBackListener mListener;
	Context mContext;
	/**
	 * Stays -1 when the one-argument constructor is used.
	 */
	int processId = -1;
	private JSONObject reqAction;
	/**
	 * Result of parseResultInBackground, carried from the background thread to onPostExecute.
	 */
	Object data;
	
	
	public JSONTask(JSONCallBackListener listener) {
		mListener = listener;
		mContext = mListener.getContext();
	}

	public JSONTask(JSONCallBackListener listener, int processId) {
		mListener = listener;
		mContext = mListener.getContext();
		this.processId = processId;
	}

	@Override
	protected void onPreExecute(){
	}
	
	@Override
	protected JSONObject doInBackground(Void... actions) {
			JSONObject object = null;
			try {
				JSONObject request = mListener.getRequestObject(processId);
				object = postRequest(request);
				if(object == null) {
					Log.i("JSON","NULL RESULT");
				} else {
					Log.i("JSON",object.toString());
					data = mListener.parseResultInBackground(object, processId);
				}
			}
			catch(Exception e) {
				Log.e("","",e);
				object = null;
			}
			return object;
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {
		try {
		    // Exceptions from the listener are logged here rather than thrown on the UI thread.
		    mListener.parseResult(result, processId, data);
		}
		catch(Exception e) {
			Log.e("JSON", "onPostExcecute",e);
		}
	}
	
	/**
	 * Returns null unless the server answers 200 with a body that parses as a JSON object, and
	 * uses a fresh client per call. The body is collected in memory and decoded as UTF-8 all at
	 * once, so multi-byte characters are not split.
	 */
	private synchronized JSONObject postRequest(JSONObject request) {
		JSONObject response = null;
		try {
			hClient = new DefaultHttpClient();
			hPost = new HttpPost(urlString);
			hPost.setEntity(new StringEntity(request.toString(),"UTF-8"));
			hPost.setHeader("Accept", "application/json");
			hPost.setHeader("Content-type", "application/json");
			Log.i("JSONresult", request.toString());
			
			HttpResponse postResponse = hClient.execute(hPost);
			int statusCode = postResponse.getStatusLine().getStatusCode();
			if(statusCode == 200) {
	            InputStream is = postResponse.getEntity().getContent();
	            ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
	            while(true) {
		            int c = is.read();
		            if(c == -1)
		            	break;
		            responseBytes.write(c);
	            }
	            String responseString = new String(responseBytes.toByteArray(),"UTF-8");
				response = new JSONObject(responseString);
			}
		}	catch(Exception e) {
			Log.e("JSONInternalizedTask","Http fejl",e);
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Returns the lowercase hex SHA-1 digest of text encoded as ISO-8859-1, which is 40 characters
	 * long.
	 */
	public static String SHA1(String text) throws Exception {
	    MessageDigest md = MessageDigest.getInstance("SHA-1");
	    md.update(text.getBytes("iso-8859-1"), 0, text.length());
	    byte[] sha1hash = md.digest();
	    return convertToHex(sha1hash);
	}
	
	private static String convertToHex(byte[] data) { 
	        StringBuffer buf = new StringBuffer();
	        for (int i = 0; i < data.length; i++) { 
	            // Each byte yields two hex digits, high nibble first, because the loop body runs
	            // twice and the second pass uses the low nibble. Example: byte 0xA3 gives 'a' (10)
	            // then '3'.
	            int halfbyte = (data[i] >>> 4) & 0x0F;
	            int two_halfs = 0;
	            do { 
	                if ((0 <= halfbyte) && (halfbyte <= 9)) 
	                    buf.append((char) ('0' + halfbyte));
	                else 
	                    buf.append((char) ('a' + (halfbyte - 10)));
	                halfbyte = data[i] & 0x0F;
	            } while(two_halfs++ < 1);
	        } 
	        return buf.toString();
	}
	
	/**
	 * If reading the stored device id throws, the literal default is returned instead.
	 */
	public static String getDeviceId(Context context) {
		String res = "Android Device";
		try {
			res = KeyStore.getValue(Keys.DEVICE_ID,"Android device unknown",context);
  		}
	  	catch(Exception e) {}
	  	return res;
	}
}
