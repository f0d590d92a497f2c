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
	
    private static String getStackTraceString(Exception exception) {
        StringBuffer t_sb = new StringBuffer();
        t_sb.append(exception.getMessage()+"\n");
        StackTraceElement[] t_arr = exception.getStackTrace();
        for (int i = 0; i < t_arr.length; i++) {
            StackTraceElement t_element = t_arr[i];
            t_sb.append(t_element.toString()+"\n");
        }
        return t_sb.toString();
    }
}
