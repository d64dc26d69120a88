/*
 * Stand-in for the foundation module's contacts query, which no registry serves. find() reads
 * ContactsContract's data rows, gathers them per contact and keeps the contacts that pass the
 * query's conditions: a phone number when asked, and any one of the OR'ed "contains" subqueries.
 */
package com.huawei.hwmfoundation.utils.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Query {
    private final Context context;

    private final Set<Contact.Field> include = new LinkedHashSet<>();

    private final List<Query> orQueries = new ArrayList<>();

    private boolean hasPhoneNumber;

    private Contact.Field containsField;

    private String containsValue;

    Query(Context context) {
        this.context = context;
    }

    public Query hasPhoneNumber() {
        hasPhoneNumber = true;
        return this;
    }

    public Query include(Contact.Field... fields) {
        for (Contact.Field field : fields) {
            include.add(field);
        }
        return this;
    }

    public Set<Contact.Field> getInclude() {
        return include;
    }

    public Query whereContains(Contact.Field field, Object value) {
        containsField = field;
        containsValue = String.valueOf(value);
        return this;
    }

    /** The contact passes when it passes any one of the queries; a repeated call replaces the list. */
    public Query or(List<Query> queries) {
        orQueries.clear();
        orQueries.addAll(queries);
        return this;
    }

    public List<Contact> find() {
        List<Contact> result = new ArrayList<>();
        for (Contact contact : readAll()) {
            if (matches(contact)) {
                result.add(contact);
            }
        }
        return result;
    }

    private boolean matches(Contact contact) {
        if (hasPhoneNumber && !contact.values.containsKey(Contact.Field.PhoneNumber)) {
            return false;
        }
        if (containsField != null && !contact.contains(containsField, containsValue)) {
            return false;
        }
        if (orQueries.isEmpty()) {
            return true;
        }
        for (Query query : orQueries) {
            if (query.matches(contact)) {
                return true;
            }
        }
        return false;
    }

    private List<Contact> readAll() {
        Map<String, Contact> contacts = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {
            ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.DATA1, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3,
            ContactsContract.Data.DATA4}, null, null, null);
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact();
                    contact.add(Contact.Field.ContactId, id);
                    contact.add(Contact.Field.DisplayName, cursor.getString(1));
                    contacts.put(id, contact);
                }
                String mime = cursor.getString(2);
                if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                    contact.add(Contact.Field.PhoneNumber, cursor.getString(3));
                    contact.add(Contact.Field.PhoneNormalizedNumber, cursor.getString(6));
                } else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
                    contact.add(Contact.Field.Email, cursor.getString(3));
                } else if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                    contact.add(Contact.Field.GivenName, cursor.getString(4));
                    contact.add(Contact.Field.FamilyName, cursor.getString(5));
                }
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(contacts.values());
    }
}
