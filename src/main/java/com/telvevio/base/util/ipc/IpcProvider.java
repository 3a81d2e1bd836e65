/*
 * Carries synchronous calls between processes over a content provider's insert. In the calling
 * process, invoke refreshes a shared provider client and inserts the ContentValues, then reads the
 * handler's string result from the tail of the returned URI. In the provider's process, insert
 * passes the values to ipcHandle, which gets the IpcHandler named by "class_tag" through its
 * static getInstance and returns that handler's reply. The URI, its length and the client are
 * static state shared by every call in a process.
 */
package com.telvevio.base.util.ipc;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.telvevio.base.util.CMLog;
import com.telvevio.base.util.RuntimeCheck;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 某些三方, 获取不到package name  跨进程收数据 ----> 
 * 可以使用content provider来收发数据
 * 服务所在进程和被调用进程都需要一个contentProvider来实现这个功能
 * 由于uri繁琐, 代码写起来复杂, 我们把它封装起来, 暴露出方法实现携带参数的方法调用
 * 在invoke方法的前面执行FixProviderSystemBug以重新获取provider client
 * 需要在对应的进程中访问
 *
 */

public class IpcProvider extends ContentProvider {

	private static Context mContext;
	private static ContentProviderClient s_cpClientFixer;
	private static Object s_LockFixedBug = new Object();
	private static Uri sContentUri;
	private static int LENGTH_CONTENT_URI;
	/**
	 * Keyed by handler class name, this holds each class's static getInstance method, so the
	 * reflective lookup runs once per class.
	 */
	private static Map<String,Method> cacheMap = new ConcurrentHashMap<>();


	private static ContentResolver getCr(){
		return RuntimeCheck.mContext.getContentResolver();
	}
	
	@SuppressLint("NewApi")
	public static void FixProviderSystemBug() {
		synchronized (s_LockFixedBug) {
			// The URI is built once from the package name, so every process of the same package
			// addresses the same authority.
			if (sContentUri == null && RuntimeCheck.mContext != null) {
				String authority = RuntimeCheck.mContext.getPackageName() + ".innerpush_provider";
				sContentUri = Uri.parse("content://" + authority);
				//uri 加上分隔符 '/' 的长度, 其后即为返回值
				LENGTH_CONTENT_URI = sContentUri.toString().length() + 1;
			}
			if (s_cpClientFixer != null)
				s_cpClientFixer.release();
			// From API 16 an unstable client is used, so if the provider process dies the call
			// fails with an exception instead of ending the caller.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				s_cpClientFixer = getCr().acquireUnstableContentProviderClient(sContentUri);
			else
				s_cpClientFixer = getCr().acquireContentProviderClient(sContentUri);
		}
	}

	@Override
	public boolean onCreate() {
		mContext = getContext();
		 RuntimeCheck.init(mContext);
		CMLog.d("zzb_ipc", "new provider 启动");
		return true;
	}
	
	//需要在对应进程调用  调用该方法, 需要在被调用进程, 因为这个context是要被调用的进程的context
	public static Context getProviderContext(){
		// This is set only in onCreate, so it stays null in any process where this provider has
		// not been created.
		return mContext;
	}

	/**
	 * 跨进程进行调用 --->同步的调用
	 */
	public static String invoke(ContentValues cv) {
		if (cv == null)
			cv = new ContentValues();

		String result 	= "";
		Uri uri 		= null;

		FixProviderSystemBug();
		// Every exception is logged and swallowed, including the one thrown when no client could
		// be acquired, so uri stays null and the empty string is returned.
		try {
			uri = s_cpClientFixer.insert(sContentUri, cv);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (DeadObjectException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (uri != null) {
			String u_path 	= uri.toString();
			if(!TextUtils.isEmpty(u_path) && u_path.length() > LENGTH_CONTENT_URI) {
				result = u_path.substring(LENGTH_CONTENT_URI);
			}
		}
		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		RuntimeCheck.CheckServiceProcess();

		String result = "";
		if (values != null) {
			String tmp = ipcHandle(values);
			if (tmp != null) {
				result = tmp;
			}
		}
		// The result is appended after a slash, and invoke strips that slash off with its offset;
		// a null result becomes an empty segment.
		return Uri.parse(new StringBuilder(uri.toString()).append("/").append(result).toString());
	}

	public String ipcHandle(ContentValues cvs){
		String className = cvs.getAsString("class_tag");
		if(TextUtils.isEmpty(className)){
			return "";
		}

		if(cacheMap == null){
			cacheMap = new ConcurrentHashMap<>();
		}

		IpcHandler handler = null;
		try {
			Method method;
			if(!cacheMap.containsKey(className)){
				CMLog.d("new_zzb","className ="+className);
				Class<?> cls = Class.forName(className, false, IpcProvider.class.getClassLoader());
				// Classes that are not IpcHandler subtypes return "" and are never cached, so they
				// are checked again on each call.
				if(!IpcHandler.class.isAssignableFrom(cls)){
					return "";
				}
				method = cls.getMethod("getInstance");
				cacheMap.put(className,method);
			}
			else{
				method = cacheMap.get(className);
			}
			// getInstance is static, so it is invoked with a null receiver; any reflection failure
			// leaves handler null and the call returns "".
			handler = (IpcHandler) method.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(handler == null){
			return "";
		}

		return handler.handler(cvs);
	}

	/**
	 * Only insert carries calls; the other operations do nothing.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}



	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}


	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
