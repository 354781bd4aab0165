/*
 * Gives read access to a bundled SQLite database of provinces, cities and districts, mapping each
 * row to a CityVo with an id and a name. The constructor opens one process-wide handle, kept in a
 * static field. On first use it copies the database file out of the app's assets into the package
 * data folder before opening it. Every query method reads that shared handle, so a SQLiteManager
 * must be constructed before any query. close() drops the handle for all instances at once.
 */
package com.albevio.artmall.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.entities.CityVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SQLiteManager {
    /**
     * Shared by all instances. Only the constructor sets it and only close() clears it.
     */
    private static SQLiteDatabase database;
    private String pathStr = "data/data/%s";
    private Context context;

    public SQLiteManager(Context context,String databaseName){
        this.context = context;
        // Opening is skipped when a handle already exists. A later instance built with another
        // databaseName therefore still queries the first database opened.
        if(database == null){
            database = this.openDatabase(context,databaseName);
        }
    }

    private SQLiteDatabase openDatabase(Context context, String databaseName){
        SQLiteDatabase database = null;
        File databaseFile = new File(getDatabaseFilepath() + File.separator + databaseName);
        

        // A file left from an earlier run is opened as it is. The asset is copied only when no
        // file is present, so a changed asset never replaces an existing copy.
        if(databaseFile.exists()){
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        } else {
        	LogUtils.i("==================================================");
            InputStream          is= null;
            FileOutputStream     fos= null;
            try {
             // 从assets复制数据库文件
             int BUFFER_SIZE = 1024;
             AssetManager am = context.getAssets();
             is= am.open(databaseName); //获取输入流
             fos = new FileOutputStream(databaseFile); //获取输出流
             
             byte[] buffer = new byte[BUFFER_SIZE];
             int count = 0;
             // read returns -1 at end of stream, which ends the loop. Each pass writes only the
             // count bytes actually read.
             while((count=is.read(buffer))>0){ //循环从输入流读取 buffer字节
              fos.write(buffer,0,count);       //将读取的输入流写入到输出流
             }
            }catch (IOException e) {
             e.printStackTrace();
             // On a failed copy the partly written file is removed so the next run copies again,
             // and the failure is raised instead of leaving a null handle.
             databaseFile.delete();
             throw new IllegalStateException("Could not copy database " + databaseName, e);
            }finally{
             // Errors while closing are only printed, so a copy that completed is still opened
             // below.
             try {
              if(fos!=null){
               fos.flush(); //刷新缓冲区
               fos.close();
              }
              if(is!=null){
               is.close();
              }
             } catch (Exception e2) {
              e2.printStackTrace();
             }
            } 
            // Calls itself once the copy is in place. The file now exists, so this second call
            // takes the open branch and does not copy again.
            database=this.openDatabase(context,databaseName);
        }
        return database;
    }

    /** 获取所有省份 */
    public List<CityVo> getProvince() {
        // Stays null only when the query returns no cursor. A table with no rows gives an empty
        // list.
        List<CityVo> data = null;
        Cursor cursor = database.query("S_Province", null, null, null, null, null,null);
        if(cursor != null){
        	data = new ArrayList<CityVo>();
            while (cursor.moveToNext()) {
            	CityVo city = new CityVo();
                String cityId = cursor.getString(cursor.getColumnIndex("ProvinceID"));
                String cityName = cursor.getString(cursor.getColumnIndex("ProvinceName"));
                city.setId(cityId);
                city.setName(cityName);
                data.add(city);
            }
            cursor.close();
        }
        return data;
    }

    /** 获取该省的市 */
    public List<CityVo> getCity(String proId) {
        List<CityVo> data = null;
        // proId is bound as a ? argument rather than joined into the SQL text. No sort order is
        // requested.
        Cursor cursor = database.query("S_City", null, "ProvinceID=?", new String[]{proId}, null, null, null);
        if(cursor != null){
        	data = new ArrayList<CityVo>();
            while (cursor.moveToNext()) {
            	CityVo city = new CityVo();
                String cityId = cursor.getString(cursor.getColumnIndex("CityID"));
                String cityName = cursor.getString(cursor.getColumnIndex("CityName"));
                city.setId(cityId);
                city.setName(cityName);
                data.add(city);
            }
            cursor.close();
        }
        return data;
    }
    
    /** 获取该市的县 */
    public List<CityVo> getZone(String cityID) {
        List<CityVo> data = null;
        // Same pattern as getCity one level down: it returns districts whose CityID equals the
        // argument, mapped from DistrictID and DistrictName.
        Cursor cursor = database.query("S_District", null, "CityID=?", new String[]{cityID}, null, null, null);
        if(cursor != null){
        	data = new ArrayList<CityVo>();
            while (cursor.moveToNext()) {
            	CityVo city = new CityVo();
                String cityId = cursor.getString(cursor.getColumnIndex("DistrictID"));
                String cityName = cursor.getString(cursor.getColumnIndex("DistrictName"));
                cursor.getString(cursor.getColumnIndex("CityID")); 
                city.setId(cityId);
                city.setName(cityName);
                data.add(city);
            }
            cursor.close();
        }
        return data;
    }
    
    /** 根据CityName 获取该城市的详情 */
    public CityVo getCityByName(String name){
    	CityVo result = null;
    	// When several cities share the name, only the first matching row is used. A null result
    	// means no match.
    	Cursor cursor = database.query("S_City", null, "CityName=?", new String[]{name}, null, null, null);
    	if(cursor != null){
    		if (cursor.moveToFirst()) {
    			result = new CityVo();
    			
    			String cityName = cursor.getString(cursor.getColumnIndex("CityName"));
    			cursor.getString(cursor.getColumnIndex("ProvinceID"));
    			String cityId = cursor.getString(cursor.getColumnIndex("CityID")); 
    			result.setId(cityId);
    			result.setName(cityName);
			}
    		cursor.close();
    	}
    	return result;
    }
    
    /** 根据ProvinceID 获取该省的详情 */
    public CityVo getProvinceById(String id){
    	CityVo result = null;
    	// Looks up a single province by id. The result stays null when no row matches, so callers
    	// must check it.
    	Cursor cursor = database.query("S_Province", null, "ProvinceID=?", new String[]{id}, null, null, null);
    	if (cursor != null) {
    		if (cursor.moveToFirst()) {
    			result = new CityVo();
    			
    			String cityName = cursor.getString(cursor.getColumnIndex("ProvinceName"));
    			String cityProID = cursor.getString(cursor.getColumnIndex("ProvinceID"));
    			result.setId(cityProID);
    			result.setName(cityName);
			}
    		cursor.close();
		}
    	return result;
    }

    private String getDatabaseFilepath(){
        // Builds the folder that holds the database file from the package name of this instance's
        // context.
        return String.format(pathStr, context.getApplicationInfo().packageName) ;
    }

    public void close(){
    	// Nulling the static handle lets the next constructor reopen it. Until then, any query on
    	// any existing instance fails on the null handle.
    	if (database != null) {
			database.close();
			database = null;
		}
    }
}
