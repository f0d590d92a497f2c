/*
 * Records crashes and error messages by appending them to one file per day, and installs itself as
 * the process-wide handler for uncaught exceptions. getInstance yields the single shared object;
 * init must then be called with a Context, since both handleException overloads do nothing while
 * it is null. Each handleException call first checks for today's file: if none exists it fills
 * extraInfo with package version and Build fields, otherwise it empties extraInfo, so only the
 * day's first entry carries that header. The save methods then write the header and the message or
 * stack trace into that file.
 */
package com.welravia.logcollection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class LogHandler implements UncaughtExceptionHandler {
	//LogHandler对象
	private static LogHandler instance = null;

	/**
	 * Set only by init; while it is null, handleException returns false and writes nothing.
	 */
	private Context context;
	//系统默认的UncaughtException处理类
	private UncaughtExceptionHandler defaultHandler;

	/**
	 * Header written as key=value lines before each entry, in HashMap order; the save loops cast
	 * keys and values to String, so only strings may be stored.
	 */
	private Map extraInfo = new HashMap();
	
	/**
	 * 保证只有一个LogHandler实例
	 * @throws LogHandlerException 
	 */
	private LogHandler() throws LogHandlerException{
		// A second construction throws LogHandlerException, which getInstance catches and prints.
		if(instance != null){
			throw new LogHandlerException("LogHandler cann't be Initializated");
		}else{
			instance = this;
		}
	}
	
	/**
	 * 保存异常的字符串  
	 * @param message 异常字符串
	 * @return 成功保存的日志文件名称  
	 */
	private String saveMessageLog(String message){
		StringBuffer sb = new StringBuffer();
		for (Object element : extraInfo.entrySet()) {
			Entry entry = (Entry) element;
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			sb.append(key + "=" + value + "\n");
    	}
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.write(message);
        printWriter.close();
        String result = writer.toString();
        sb.append(result).append("\n");
		String timestamp = null;
        try {
        	// The name is today's yyyyMMdd plus .err, so all entries of one day land in one file;
        	// the folder is named after the app label.
        	timestamp = DateUtil.formatTodayDate();
        	CharSequence appTitle = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        	String fileNameWithSuffix = timestamp + ".err";
        	// Mounted external storage gives <external root>/<app label>/err/, otherwise
        	// <filesDir>/<app label>/err/; hasPendingErrorLogs and UploadManager build the same
        	// paths and must match this.
        	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        		File folder = Environment.getExternalStorageDirectory();
        		String dirPath = folder.getPath();
        		dirPath = dirPath + "/" + appTitle + "/";
    			File f = new File(dirPath);
    			if(!f.exists()){
    				f.mkdirs();
				}
				dirPath = dirPath + "err/";
				f = new File(dirPath);
				if(!f.exists()){
    				f.mkdirs();
				}
				String filePath = dirPath + fileNameWithSuffix;
    			File file = new File(filePath);
			    // Append mode adds each entry to the day's file instead of replacing it.
			    BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file, true));
			    byte[] bytes = sb.toString().getBytes("UTF-8");
			    output.write(bytes);
			    output.close();
        	}else{
        		File filesDir = context.getFilesDir();
        		String dirPath = filesDir.getAbsolutePath();
        		dirPath = dirPath + "/" + appTitle + "/";
    			File f = new File(dirPath);
				if(!f.exists()){
    				f.mkdirs();
				}
				dirPath = dirPath + "err/";
				f = new File(dirPath);
				if(!f.exists()){
    				f.mkdirs();
				}
				String filePath = dirPath + fileNameWithSuffix;
    			File file = new File(filePath);
			    BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file, true));
			    byte[] bytes = sb.toString().getBytes("UTF-8");
			    output.write(bytes);
			    output.close();
			}
            return fileNameWithSuffix;
        } catch (Exception e) {
            // Any exception is only logged and yields null; the handleException callers ignore the
            // returned name.
            Log.e("LogHandler", e.getMessage());
        }
        return null;
	}
	
	/**
	 * 保存异常日志  
	 * @param ex 异常
	 * @return 成功保存的日志文件名称  
	 */        
	private String saveThrowableLog(Throwable ex){
		StringBuffer sb = new StringBuffer();
		for (Object element : extraInfo.entrySet()) {
			Entry entry = (Entry) element;
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			sb.append(key + "=" + value + "\n");
    	}

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Each cause is then printed again on its own, until getCause returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result).append("\n");
		String timestamp = null;
        try {
        	timestamp = DateUtil.formatTodayDate();
        	CharSequence appTitle = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        	String fileNameWithSuffix = timestamp + ".err";
        	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        		File folder = Environment.getExternalStorageDirectory();
        		String dirPath = folder.getPath();
        		dirPath = dirPath + "/" + appTitle + "/";
    			File f = new File(dirPath);
    			if(!f.exists()){
    				f.mkdirs();
				}
				dirPath = dirPath + "err/";
				f = new File(dirPath);
				if(!f.exists()){
    				f.mkdirs();
				}
				String filePath = dirPath + fileNameWithSuffix;
    			File file = new File(filePath);
			    BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file, true));
			    byte[] bytes = sb.toString().getBytes("UTF-8");
			    output.write(bytes);
			    output.close();
        	}else{
        		File filesDir = context.getFilesDir();
        		String dirPath = filesDir.getAbsolutePath();
        		dirPath = dirPath + "/" + appTitle + "/";
    			File f = new File(dirPath);
				if(!f.exists()){
    				f.mkdirs();
				}
				dirPath = dirPath + "err/";
				f = new File(dirPath);
				if(!f.exists()){
    				f.mkdirs();
				}
				String filePath = dirPath + fileNameWithSuffix;
    			File file = new File(filePath);
			    BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file, true));
			    byte[] bytes = sb.toString().getBytes("UTF-8");
			    output.write(bytes);
			    output.close();
			}
            return fileNameWithSuffix;
        } catch (Exception e) {
            Log.e("LogHandler", e.getMessage());
        }
        return null;
	}

	/**
	 * 收集程序崩溃的设备信息 
	 * @param context
	 */        
	private void collectDeviceInfo(Context context) {
		// versionName becomes the text "null" when the package reports none.
		String versionName = "", versionCode = "";
		// 使用PackageManager获得PackageInfo
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// 获得versionName
				versionName = pi.versionName == null ? "null" : pi.versionName;
				// 获得versionCode
				versionCode = pi.versionCode + "";
				extraInfo.put("versionName", versionName);
				extraInfo.put("versionCode", versionCode);
			}
			// Build's declared fields are read reflectively and stored under their own names.
			// Because this shares the try with getPackageInfo, a NameNotFoundException skips them,
			// and an exception on any field ends the loop, leaving later fields out.
			Field[] fields = Build.class.getDeclaredFields();
			// 遍历获取Build的信息，通过反射获得
			for (Field field : fields) {
				field.setAccessible(true);
				extraInfo.put(field.getName(), field.get(null).toString());
			}
		} catch (NameNotFoundException e) {
			Log.e("LogHandler", e.getMessage());
		} catch (Exception e) {
			Log.e("LogHandler", e.getMessage());
		}
	}
	
	/**
	 * 检查err目录中是否已有当天的日志文件
	 */
	private boolean hasPendingErrorLogs(){
		// Checks the same err folder the save methods use for a name containing today's yyyyMMdd
		// and ending in .err. A missing folder makes listFiles return null, which counts as no
		// file, so the next entry gets the device header again.
		String timestamp = DateUtil.formatTodayDate();
		CharSequence appTitle = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
		String dirPath = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		File folder = Environment.getExternalStorageDirectory();
    		dirPath = folder.getPath();
    		dirPath = dirPath + "/" + appTitle + "/";
			dirPath = dirPath + "err/";
    	}else{
    		File filesDir = context.getFilesDir();
    		dirPath = filesDir.getAbsolutePath();
    		dirPath = dirPath + "/" + appTitle + "/";
			dirPath = dirPath + "err/";
    	}
    	File file = new File(dirPath);
        File[] files = file.listFiles();
        if(files != null && files.length > 0){
            for(File f : files) {
            	String fileName = f.getName();
            	if(fileName.contains(timestamp) && fileName.endsWith(".err")){
            		return true;
            	}
            }
        }
        return false;
	}
	
	public static LogHandler getInstance(){
		if(instance == null){
			try {
				instance = new LogHandler();
			} catch (LogHandlerException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
	
	/**
	 * Returns true whenever context is set and the message is non-empty, even if saving failed.
	 * UploadThread uses this to put its own errors into today's file.
	 */
	public boolean handleException(String message){
		boolean result = false;
		if(context != null){
			if(message != null && message.length() > 0){
				// The day's first entry gets the device header; later ones carry only their own
				// text.
				if(!hasPendingErrorLogs()){
					collectDeviceInfo(context);
				}else{
					extraInfo.clear();
				}
				saveMessageLog(message);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Same rules as the String overload, but it needs a non-null Throwable.
	 */
	public boolean handleException(Throwable ex){
		boolean result = false;
		if(context != null){
			if(ex != null){
				if(!hasPendingErrorLogs()){
					collectDeviceInfo(context);
				}else{
					extraInfo.clear();
				}
				saveThrowableLog(ex);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 初始化
	 */
	public void init(Context ctx) {
		context = ctx;
		// Returning when this is already the default keeps defaultHandler from becoming this
		// object, which would make uncaughtException forward to itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
		//获取系统默认的UncaughtException处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		//设置该LogHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The crash is recorded first and then always passed to the handler that was the default
		// when init ran, so that handler's own processing still happens.
		if (!handleException(ex)) {
			Thread.UncaughtExceptionHandler handler = defaultHandler;
		}
		//最后交给系统默认的处理器处理
        defaultHandler.uncaughtException(thread, ex);
	}

}
