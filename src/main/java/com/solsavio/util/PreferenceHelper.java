/*
 * Stores and reads single values in the AppPusher preferences file. The typed SharedPreferences
 * call is chosen from a simple class name: savePreference uses the value's class, getPreference
 * the default's.
 */
package com.solsavio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
	
	/**
	 * 将键值存入名为AppPusher的SharedPreferences中，按值的类型选择存储方式，
	 * Double以Float存储。key或value为空时不做任何事。
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void savePreference(Context context, final String key, final Object value) {

		if (value == null || key == null) return;
		
		// Matching is by simple class name, so a type outside the six listed falls through every
		// branch and the commit below writes nothing.
		String type = value.getClass().getSimpleName();
		
		SharedPreferences pref = context.getSharedPreferences("AppPusher", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = pref.edit();

		if (String.class.getSimpleName().equals(type)) {
			editor.putString(key, (String) value);
		
		} else if (Integer.class.getSimpleName().equals(type)) {
			editor.putInt(key, (Integer) value);
		
		} else if (Boolean.class.getSimpleName().equals(type)) {
			editor.putBoolean(key, (Boolean) value);
		
		} else if (Float.class.getSimpleName().equals(type)) {
			editor.putFloat(key, (Float) value);
		
		} else if (Double.class.getSimpleName().equals(type)) {
			// Converted through its string form, so precision beyond float is lost:
			// 3.14159265358979 is stored as about 3.1415927f.
			editor.putFloat(key, Float.parseFloat(String.valueOf(value)));
		
		} else if (Long.class.getSimpleName().equals(type)) {
			editor.putLong(key, (Long) value);
		}
		
		// commit writes synchronously, and its boolean result is ignored.
		editor.commit();
	}

	/**
	 * 从名为AppPusher的SharedPreferences中读取值，类型由默认值决定，
	 * 不支持的类型返回null。
	 * 
	 * @param context
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static Object getPreference(Context context, String key, Object defaultValue) {
		
		// defaultValue decides the getter, so reading a key with a default of a different type
		// than it was saved with makes SharedPreferences throw ClassCastException.
		String type = defaultValue.getClass().getSimpleName();
		SharedPreferences pref = context.getSharedPreferences("AppPusher", Context.MODE_PRIVATE);
		
		// A Double default reads the float back through its string form, so a stored 0.1f returns
		// 0.1 rather than 0.10000000149.
		if (String.class.getSimpleName().equals(type))
			return pref.getString(key, (String)defaultValue);
		
		else if (Integer.class.getSimpleName().equals(type)) 
			return pref.getInt(key, (Integer)defaultValue);
		
		else if (Boolean.class.getSimpleName().equals(type))
			return pref.getBoolean(key, (Boolean)defaultValue);
		
		else if (Float.class.getSimpleName().equals(type))
			return pref.getFloat(key, (Float)defaultValue);
		
		else if (Double.class.getSimpleName().equals(type))
			return Double.parseDouble(String.valueOf(pref.getFloat(key, Float.parseFloat(String.valueOf(defaultValue)))));
		
		else if (Long.class.getSimpleName().equals(type))
			return pref.getLong(key, (Long)defaultValue);
		
		return null;
	}
	
}
