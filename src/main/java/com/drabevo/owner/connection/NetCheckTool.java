/*
 * Two independent static connectivity checks that share no state. isNetworkConnected asks the
 * system ConnectivityManager whether the active network is connected. ping runs the shell ping
 * command against a fixed external host, logs all of its output, and answers from the process exit
 * status. ping blocks the calling thread until the child process exits.
 */
package com.drabevo.owner.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetCheckTool {
	/**
	 * 判断网络
	 */
	public static boolean isNetworkConnected(Context context) {
		 // The service is looked up from whatever Context is passed in, so any Context works.
		 ConnectivityManager conMan = (ConnectivityManager) context
		           .getSystemService(Context.CONNECTIVITY_SERVICE);

		      // getActiveNetworkInfo returns null when there is no default network, which happens
		      // with airplane mode or no link at all.
		      NetworkInfo network = conMan.getActiveNetworkInfo();
		      // The null check turns "no active network" into false rather than a
		      // NullPointerException.
		      return network != null && network.isConnected();
	}
	/**  
	 * ping的方法 
	 */  
	public final static boolean ping() {  
	    // Only feeds the log in the finally block; the boolean return value is what callers get.
	    String result = null;  
	    try {  
	        String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网  
	        // -c 3 sends three echo requests and -w 100 is an overall deadline in seconds, after
	        // which ping exits whatever it has received.
	        Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次  
	        // 读取ping的内容  
	        InputStream input = p.getInputStream();  
	        BufferedReader in = new BufferedReader(new InputStreamReader(input));  
	        // stdout is drained fully before waitFor, so the child cannot stall on a full output
	        // pipe while this thread waits for it.
	        StringBuffer stringBuffer = new StringBuffer();  
	        String content = "";  
	        while ((content = in.readLine()) != null) {  
	            // Lines are appended with no separator, so the logged text runs together on one
	            // line.
	            stringBuffer.append(content);  
	        }  
	        Log.d("------ping-----", "result content : " + stringBuffer.toString());  
	  
	        // ping的状态  
	        int status = p.waitFor();  
	        // ping exits with 0 when at least one reply arrived; any other status, such as no
	        // reply or a bad host, falls through to false.
	        if (status == 0) {  
	            result = "success";  
	            // The finally block still runs before this return, so "success" is logged first.
	            return true;  
	        } else {  
	            result = "failed";  
	        }  
	    } catch (IOException e) {  
	        // Raised, for example, if exec cannot start the command; the method then returns
	        // false.
	        result = "IOException";  
	    } catch (InterruptedException e) {  
	        result = "InterruptedException";  
	    } finally {  
	        Log.d("----result---", "result = " + result);  
	    }  
	    return false;  
	}
}
