package com.drabevia.sdk.mdsdk.util;

import android.content.Context;

public class ResourceUtils {
    public static int getResourceId(Context context, String resourceType, String resourceName) {
        int resourceId = 0;

        String appPackageName = context.getPackageName();

        try {

            Class<?> appRClass = Class.forName(appPackageName+".R");

            Class<?>[] allRClasses = appRClass.getClasses();

            Class<?> resourceClass = null;

            for (Class<?> rClass : allRClasses) {
                if (rClass.getName().split("\\$")[1].equals(resourceType)) {
                    resourceClass = rClass;
                    break;
                }
            }
            if (resourceClass != null) {
                resourceId = resourceClass.getField(resourceName).getInt(resourceClass);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return resourceId;


    }
}
