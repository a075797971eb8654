/*
 * Copies bundled data files from the APK assets into the app's databases directory so they can be
 * opened from disk. copyDatabases gets that directory from the path Android gives for cleansdk.db
 * and installs three files into it. installFile creates the directory when needed and copies the
 * asset of the same name over any existing file. On success it records a true flag under the file
 * name in private shared preferences.
 */
package me.velnenia.sdk.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库复制类  从assets中 复制sqlite数据库文件出来
 */
public class DbCopier  {
     
    private final Context context;
     
    private static String dbDirFormat = "/data/data/%s/databases";
 
    public DbCopier(Context context) {
        this.context = context;
    }
    
    private String resolvePath(String name) {
        return getDbDir()+"/"+name;
    }

 
    private String getDbDir() {
        // Parent of the database path, so the result is the databases directory without a trailing
        // slash.
        return context.getDatabasePath("cleansdk.db").getParent();
    }
 
 
    private boolean copyAsset(String source,String dest){
    	InputStream  is = null;
        try {
            is = context.getAssets().open(source); 
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    	FileOutputStream fos = null;
        try{
            fos = new FileOutputStream(dest);
             
            byte[] buffer = new byte[1024];
            int read = 0;
            // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
            while((read = is.read(buffer))> 0){
                fos.write(buffer, 0, read);
            }
            is.close();
            fos.close();
            return true;
        }catch(Exception e){
            try {
            	e.printStackTrace();
            	
            	is.close();
            	if(fos != null){
            		fos.close();
            	}
            	
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } 
        return false;
    }
 
    
    public String copyDatabases(){
    	String dbDir = getDbDir();
    	installFile(dbDir,"cleansdk.db");
    	installFile(dbDir,"inxdir.dat");
    	installFile(dbDir,"inxpkg.dat");
    	return dbDir;
    }
    
    public void installFile( String dbDir, String dbName)  {
        String dbPath = resolvePath(dbName);
  
        File dbFile = new File(dbPath);
  
        SharedPreferences dbPreferences = context.getSharedPreferences(
                DbCopier.class.toString(),Context.MODE_PRIVATE);
        
        File dir = new File(dbDir);
        // mkdirs runs only when the directory is missing; if it cannot be created, the copy is
        // skipped and no flag is written.
        if (dir.exists() || dir.mkdirs()) {
            if (copyAsset(dbName,dbPath)) {
            	dbPreferences.edit().putBoolean(dbName, true).commit();
          
            }
        }

    }
 
   
 
}
