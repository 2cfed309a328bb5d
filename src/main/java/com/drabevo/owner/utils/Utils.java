/*
 * Keeps serialized objects in the app's private files directory: saveObject writes one object per
 * file name, readObject reads it back, and isCacheDataFailure reports whether a named file is
 * missing or older than seven days. delete and queryAllFile remove one file and list all file
 * names there.
 */
package com.drabevo.owner.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 工具类
 *
 */

public class Utils {
	/**
	 * 7 × 24 × 60 × 60000 = 604,800,000 ms, which is seven days and fits in an int.
	 */
	private static final int CACHE_TIME = 7 * 24 * 60 * 60000; // 缓存失效时间
 
	public static boolean isCacheDataFailure(Context context, String cachefile){
		boolean failure = false;
		File data = context.getFileStreamPath(cachefile);
		// Stale only when strictly older than CACHE_TIME; a file exactly seven days old still
		// counts as fresh.
		if (data.exists() && (System.currentTimeMillis() - data.lastModified()) > CACHE_TIME){
			failure = true;
		}
		else if (!data.exists()){
			// A missing file is reported the same way as a stale one.
			failure = true;
		}
		return failure;
	}
	/**
	 * 保存
	 * @param ser
	 * @param file
	 * @return
	 */
	public static boolean saveObject(Context context, Serializable ser, String file) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try { 
			// MODE_PRIVATE replaces any existing file of that name rather than appending.
			fos = context.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// If opening failed the streams are still null and close throws; the empty catches
			// absorb that so the return value above stands.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 *  读取
	 * @param file
	 * @return
	 */
	@SuppressWarnings("resource")
	public static Serializable readObject(Context context, String file){
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Serializable result = null;
		try {
			fis = context.openFileInput(file);
			ois = new ObjectInputStream(fis);
			// Any failure, including a missing file or a class that cannot be loaded, falls
			// through to return null, so a null result does not tell the caller which case
			// happened.
			result = (Serializable) ois.readObject();
			return result;
		}catch(FileNotFoundException e){
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				ois.close();
			}catch(Exception e){}
			try{
				fis.close();
			}catch(Exception e){}
		}
		return null;
	}
	
	/**
	 * 删除数据
	 * @param context
	 * @param filename
	 */
	public static boolean delete(Context context, String filename){
		return context.deleteFile(filename);
	}
	
	public static String[] queryAllFile(Context context){
		return context.fileList();
	}
}
