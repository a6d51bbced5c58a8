// Stand-in for the host's PropertyMap.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A small multimap from property name to properties (textures and so on). */
public class PropertyMap {
    private final Map<String, List<Property>> byName = new LinkedHashMap<>();

    public boolean put(String key, Property value) {
        return byName.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public Collection<Property> values() {
        List<Property> all = new ArrayList<>();
        byName.values().forEach(all::addAll);
        return all;
    }

    public boolean isEmpty() {
        return byName.isEmpty();
    }

    @Override
    public String toString() {
        return byName.toString();
    }
}
