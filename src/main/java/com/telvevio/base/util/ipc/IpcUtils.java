/*
 * Reflection helpers for the IPC calls. They turn a string into a boxed primitive or a String of a
 * given type, and turn type names into Class objects. In debug mode they also check that a named
 * method with those parameter types and that return type exists, then record the argument count in
 * the call's values.
 */
package com.telvevio.base.util.ipc;

import android.content.ContentValues;
import android.text.TextUtils;

import com.telvevio.base.util.CMLog;

import java.lang.reflect.Method;

public class IpcUtils   {

	public static final String TAG = "zzb_ipc";

	/**
	 * 参数属于基本类型的转化, 保证不了String ----> 基本类型的正确性[比如String---> Integer]
	 */
	public static Object getParam(Class cls, String strVal){
		if(cls == null) return null;

		String clsName=cls.getName();
		// Only primitive class names match here, so a boxed type such as Integer.class yields
		// null, and a null or empty string skips all parsing. Example: (int.class, "42") gives 42,
		// while a non-numeric string makes valueOf throw NumberFormatException.
		if(!TextUtils.isEmpty(strVal)){
			if (TextUtils.equals(clsName, boolean.class.getName()))	return Boolean.valueOf(strVal);

			if (TextUtils.equals(clsName, int.class.getName()))	return Integer.valueOf(strVal);

			if (TextUtils.equals(clsName, long.class.getName()))	return Long.valueOf(strVal);

			if (TextUtils.equals(clsName, float.class.getName()))	return Float.valueOf(strVal);

			if (TextUtils.equals(clsName, byte.class.getName()))	return Byte.valueOf(strVal);

			if (TextUtils.equals(clsName, short.class.getName()))	return Short.valueOf(strVal);

			if (TextUtils.equals(clsName, double.class.getName()))	return Double.valueOf(strVal);
		}

		// A String target returns the input as it is, even when it is empty or null.
		if (TextUtils.equals(clsName, String.class.getName())) return strVal;

		return null;
	}

	/**
	 * 将参数转化成对应的类型
	 * @throws ClassNotFoundException 
	 */
	public static Class<?>[] getParamsType(Object ... args) throws ClassNotFoundException{
		int size=args.length;
		Class<?>[] clsArr=new Class<?>[size];
		for(int i=0;i<size;i++){
			// Each argument's toString is its type tag; for example, ("int", "String") gives
			// [int.class, String.class].
			clsArr[i]=getPrimitiveTypeClass(args[i].toString());
		}
		return clsArr;
	}
	
	public static Class<?> getPrimitiveTypeClass(String tag) throws ClassNotFoundException{
		if (TextUtils.equals(tag, boolean.class.getName()))	return boolean.class;

		if (TextUtils.equals(tag, int.class.getName()))	return int.class;

		if (TextUtils.equals(tag, long.class.getName()))	return long.class;

		if (TextUtils.equals(tag, float.class.getName()))	return float.class;

		if (TextUtils.equals(tag, byte.class.getName()))	return byte.class;

		if (TextUtils.equals(tag, double.class.getName()))	return double.class;

		if (TextUtils.equals(tag, short.class.getName()))	return short.class;
		
		// Primitives match names like "int", but String matches only its simple name, so
		// "java.lang.String" falls through to the exception.
		if (TextUtils.equals(tag, String.class.getSimpleName())){
			return Class.forName(String.class.getName());
		}
		
		throw new IllegalArgumentException("参数不能识别!");
	}

	/**
	 *	针对IPC方法的一系列检查
	 *	在调试模式中检查方法所属类对象, 方法名以及参数需要与invoke()一致
	 *	非调试模式直接返回成功
	 */
	public static boolean methodCheck(Class<?> cls, ContentValues params, String m_name, String return_type, Object... arg_names) {
		if(CMLog.isDebugModel()) {
			try {
				//在调试模式中检查调用的方法名称以及参数是否存在
				Method m = cls.getMethod(m_name, IpcUtils.getParamsType(arg_names));
				Class<?> m_return_type = m.getReturnType();

				//返回值检查
				boolean return_flag = m_return_type == null ? !TextUtils.equals(return_type, void.class.getSimpleName()) :
						!TextUtils.equals(m_return_type.getSimpleName(), return_type);
				// The return type is compared by simple name, such as "int", "String" or "void".
				if (return_flag) {
					CMLog.d(TAG, "========" + m_name + " 返回值检查异常========");
					return false;
				}
			} catch (Exception e) {
				CMLog.d(TAG, "IPC 方法出错了----- " + cls.getName() + " ---> " +e.getMessage());
				e.printStackTrace();
				return false;
			}

			// arg_num is written only after a passed check in debug mode; outside debug mode
			// params is left untouched and true is returned.
			params.put("arg_num", arg_names.length);
		}

		return true;
	}

}
