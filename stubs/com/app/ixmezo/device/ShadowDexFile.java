package com.app.ixmezo.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Stands in for the device's dex files under Robolectric (not app code): the installed app's
 * "dex" is the class folder that holds the app's classes (its own, the AARs' and the generated
 * ones), and entries() lists the class names in it, as ART's DexFile lists those of an APK.
 * ARouter's ClassUtils scans it for the route classes its annotation processor wrote.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        String app = "com/app/ixmezo/app/MyApplication.class";
        java.net.URL url = ShadowDexFile.class.getClassLoader().getResource(app);
        if (url != null && "file".equals(url.getProtocol())) {
            String path = url.getPath();
            collect(new File(path.substring(0, path.length() - app.length())), "", names);
        }
        return Collections.enumeration(names);
    }

    private static void collect(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, prefix + f.getName() + ".", names);
            } else if (f.getName().endsWith(".class")) {
                names.add(prefix + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }

    @Implementation
    protected void close() {
    }
}
