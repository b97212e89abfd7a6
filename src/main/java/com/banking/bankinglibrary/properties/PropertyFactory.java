package com.banking.bankinglibrary.properties;

import config.RdcProperties;

import java.util.EnumMap;
import java.util.Map;

/**
 * Display properties per feature type (the screen size in portrait and the density), filled at
 * application start.
 */
public final class PropertyFactory {

    public enum PropertyType {
        RDC
    }

    public static class Property {
        public int width;
        public int height;
        public float zoomFactor;
    }

    private static final Map<PropertyType, Property> properties = new EnumMap<>(PropertyType.class);

    private PropertyFactory() {
    }

    public static synchronized Property getProperty(PropertyType type) {
        Property property = properties.get(type);
        if (property == null) {
            property = new RdcProperties();
            properties.put(type, property);
        }
        return property;
    }
}
