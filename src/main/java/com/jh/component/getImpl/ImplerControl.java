package com.jh.component.getImpl;

import com.jh.common.app.application.AppSystem;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The component registry: assets/components.properties maps "component/interface" to the class
 * that implements it. Each implementation is made once, with its no-argument constructor.
 */
public class ImplerControl {
    private static final ImplerControl instance = new ImplerControl();

    private Properties registry;
    private final Map<String, Object> impls = new HashMap<>();

    public static ImplerControl getInstance() {
        return instance;
    }

    /**
     * The implementation of interfaceName that component registers, or null when there is none.
     */
    public synchronized Object getImpl(String component, String interfaceName, Object param) {
        String key = component + "/" + interfaceName;
        if (!impls.containsKey(key)) {
            String className = registry().getProperty(key);
            Object impl = null;
            if (className != null) {
                try {
                    impl = Class.forName(className).newInstance();
                } catch (Exception e) {
                    impl = null;
                }
            }
            impls.put(key, impl);
        }
        return impls.get(key);
    }

    private Properties registry() {
        if (registry == null) {
            registry = new Properties();
            try (InputStream in = AppSystem.getInstance().getContext().getAssets().open("components.properties")) {
                registry.load(in);
            } catch (Exception e) {
                // no registry: no component is present
            }
        }
        return registry;
    }
}
