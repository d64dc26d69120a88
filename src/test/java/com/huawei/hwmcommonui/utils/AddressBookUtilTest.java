/*
 * Checks the contact search. With read-contacts granted, it queries the contacts provider and
 * passes the matching contacts to the callback. Without that permission, it reports failure and
 * shows a dialog that leads to the app's settings page. The callback logs display names, or
 * "failed" plus the code, into results, so each test compares a single string. FakeContacts is
 * registered under the contacts authority and returns fixed rows.
 */
package com.huawei.hwmcommonui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.contact.Contact;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressBookUtilTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own activity and an empty
     * results list.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    private final List<String> results = new ArrayList<>();

    private final HwmCallback<List<Contact>> callback = new HwmCallback<List<Contact>>() {
        @Override
        public void onSuccess(List<Contact> contacts) {
            // Names are appended in the order the list gives them, so the expected string also
            // fixes that order.
            for (Contact contact : contacts) {
                results.add(contact.getDisplayName());
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            // The failure code becomes part of the string, as in "failed -3".
            results.add("failed " + code);
        }
    };

    @Test
    public void keywordSearchReturnsTheMatchingContacts() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // com.android.contacts is the contacts provider authority, so the utility's queries reach
        // FakeContacts.
        Robolectric.buildContentProvider(FakeContacts.class).create("com.android.contacts");

        new AddressBookUtil().query(activity, "ang", false, true, callback);
        // The provider ignores the selection and always returns all three rows, so dropping the
        // second row must happen in the utility. "ang" occurs in the first row's name and in the
        // third row's e-mail, but nowhere in the second row.
        assertEquals("[Ann Wang, Li Lei]", results.toString());
    }

    @Test
    public void withoutPermissionTheSettingsDialogShowsAndTheCallerIsToldNo() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);

        new AddressBookUtil().query(activity, "wang", false, true, callback);
        // The failure is reported at once, before the dialog is answered.
        assertEquals("[failed -3]", results.toString());
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message must name Contacts.
        assertTrue(((TextView) dialog.findViewById(R.id.base_dialog_message)).getText().toString().contains("Contacts"));

        dialog.findViewById(R.id.hwmconf_dialog_button_right).performClick();
        // The right button starts the application-details settings screen and also closes the
        // dialog.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(!dialog.isShowing());
    }

    /** Three contacts' data rows: one matches by name, one by e-mail, one not at all. */
    public static class FakeContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Built from the caller's projection. Each row below holds seven values, so a
            // projection of any other length makes addRow throw IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Each value lands in the projection column at the same position.
            cursor.addRow(new Object[] {"1", "Ann Wang", Phone.CONTENT_ITEM_TYPE, "555 0101", null, null, "+15550101"});
            cursor.addRow(new Object[] {"2", "Bob Stone", Phone.CONTENT_ITEM_TYPE, "555 0202", null, null, "+15550202"});
            cursor.addRow(new Object[] {"3", "Li Lei", Email.CONTENT_ITEM_TYPE, "lei.zhang@example.com", null, null, null});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as created.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
