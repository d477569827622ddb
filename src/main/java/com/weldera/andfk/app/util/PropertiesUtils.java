/*
 * Reads a Java properties file into a Properties object, returning null only when the file does
 * not exist.
 */
package com.weldera.andfk.app.util;

import com.weldera.andfk.core.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class PropertiesUtils {

    /**
     * 加载配置文件
     */
    public static Properties load(File propertiesFile){
        // A missing file returns null, while a read error below still returns a Properties object,
        // possibly empty or partly filled, so callers must handle both outcomes.
        if(!propertiesFile.exists())
        {
            LogUtils.e("cannot find file: " + propertiesFile.getAbsolutePath());
            return null;
        }

        Properties properties = new Properties();
        FileInputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(propertiesFile);
            properties.load(inputStream);
        }
        catch (Exception e)
        {
            LogUtils.e(e);
        }
        finally
        {
            // Runs even when the stream never opened, in which case closeStream receives null.
            StreamUtils.closeStream(inputStream);
        }

        return properties;
    }

}
