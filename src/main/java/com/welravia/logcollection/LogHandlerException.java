/*
 * Checked exception the private LogHandler constructor throws when an instance already exists.
 */
package com.welravia.logcollection;

public final class LogHandlerException extends Exception {
	
	/**
	 * 顺序执行子类的()构造函数前，必须先执行基类的()构造函数
	 */
	public LogHandlerException(){
		super();
	}
	
	public LogHandlerException(String msg){
		super(msg);
	}

}
