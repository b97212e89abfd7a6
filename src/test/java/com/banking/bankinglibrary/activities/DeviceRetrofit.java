package com.banking.bankinglibrary.activities;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * A phone's Retrofit, which hands a call's answer to the main thread: Retrofit chooses that for a VM named Dalvik, as a
 * phone's is and this JVM's is not, so here the answers reached the screens on OkHttp's threads. robolectric.properties
 * gives it to every test.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class DeviceRetrofit {
    @Implementation
    protected static void __staticInitializer__() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Shadow.directInitialize(Class.forName("retrofit2.Platform"));
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
