/*
 * Sends log text to the LogHandler singleton with a timestamp prefix in the form "[yy-MM-dd
 * HH:mm:ss]: ". log also passes the bare message to DebugLog. init hands a context to the handler.
 */
package com.welravia.txb.util;

import android.content.Context;

import com.welravia.logcollection.LogHandler;
import com.welravia.txb.service.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
	
	public static void init(Context context) {
		LogHandler.getInstance().init(context);
	}

	public static void logException(Exception e) {
		LogHandler.getInstance().handleException(new SimpleDateFormat("[yy-MM-dd HH:mm:ss]: ").format(new Date()) + getStackTraceString(e));
	}
	
	public static void log(String msg) {
		LogHandler.getInstance().handleException(new SimpleDateFormat("[yy-MM-dd HH:mm:ss]: ").format(new Date()) + msg);
		
		DebugLog.logError(msg);
	}
	
    /**
     * Builds the exception message followed by one line per stack frame, each ending in a newline.
     * Causes of the exception are not added.
     */
    private static String getStackTraceString(Exception exception) {
        StringBuffer trace = new StringBuffer();
        trace.append(exception.getMessage()+"\n");
        StackTraceElement[] elements = exception.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            StackTraceElement element = elements[i];
            trace.append(element.toString()+"\n");
        }
        return trace.toString();
    }
}
