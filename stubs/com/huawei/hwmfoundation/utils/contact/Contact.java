/*
 * Stand-in for the foundation module's contact record, which no registry serves: one contact of
 * the device's address book with the fields a query reads.
 */
package com.huawei.hwmfoundation.utils.contact;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class Contact {
    public enum Field {
        ContactId, DisplayName, FamilyName, GivenName, PhoneNumber, PhoneNormalizedNumber, Email
    }

    final Map<Field, List<String>> values = new EnumMap<>(Field.class);

    void add(Field field, String value) {
        if (value != null) {
            List<String> list = values.get(field);
            if (list == null) {
                list = new ArrayList<>();
                values.put(field, list);
            }
            list.add(value);
        }
    }

    boolean contains(Field field, String keyword) {
        List<String> list = values.get(field);
        if (list != null) {
            for (String value : list) {
                if (value.contains(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getDisplayName() {
        List<String> list = values.get(Field.DisplayName);
        return list == null ? null : list.get(0);
    }
}
