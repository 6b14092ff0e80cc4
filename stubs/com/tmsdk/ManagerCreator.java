// Stand-in for the coin/ad SDK's manager factory (an ad service, not rebuilt): one manager per class.
package com.tmsdk;

import java.util.HashMap;
import java.util.Map;

public class ManagerCreator {
    private static final Map<Class<?>, Object> managers = new HashMap<>();

    public static synchronized <T> T getManager(Class<T> managerClass) {
        Object manager = managers.get(managerClass);
        if (manager == null) {
            try {
                manager = managerClass.newInstance();
            } catch (Exception e) {
                return null;
            }
            managers.put(managerClass, manager);
        }
        return managerClass.cast(manager);
    }
}
