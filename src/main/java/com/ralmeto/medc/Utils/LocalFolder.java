package com.ralmeto.medc.Utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders under external storage: offline pictures, logs and database backups.
 */
public class LocalFolder {

    public void createPath() {
        String root = Environment.getExternalStorageDirectory() + "/MEDC/";
        String[] folders = {"OFFLINE/ARRIVED", "OFFLINE/ATTEND", "OFFLINE/ADDITIONAL", "OFFLINE/SIGNATURE", "LOGS", "BACKUP"};
        for (String folder : folders) {
            new File(root + folder).mkdirs();
        }
    }
}
