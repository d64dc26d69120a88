/*
 * Reads device contacts that match a keyword, once READ_CONTACTS is held, and hands the list to a
 * callback. query stores every argument in instance fields. Both the direct path and the
 * permission-grant callback read those fields in doQuery, so a second query call made before the
 * first one finishes replaces the first call's handler and filters. doQuery builds one Query,
 * optionally limited to contacts with phone numbers, and ORs a "contains keyword" condition for
 * each included field. A denied permission reports failure to the handler and can offer a dialog
 * that opens the app's settings page.
 */
package com.huawei.hwmcommonui.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLGrantResult;
import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.clpermission.CLPermissionRequestListener;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.contact.Contact;
import com.huawei.hwmfoundation.utils.contact.Contacts;
import com.huawei.hwmfoundation.utils.contact.Query;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressBookUtil {
    private static final String TAG = AddressBookUtil.class.getSimpleName();

    /**
     * Request code passed with the READ_CONTACTS request so its result can be matched to this
     * request.
     */
    private static final int REQUEST_CODE = 13432;

    /**
     * Receives the contact list from doQuery, or the failure when the permission is denied in
     * onGrant.
     */
    private HwmCallback<List<Contact>> requestHandler;

    private Activity mContext;

    private String mKeyword;

    private boolean hasPhoneNumber;

    private boolean showPermissionDialog;

    public void query(Activity activity, String keyword, boolean isHasPhoneNumber, boolean isShowPermissionDialog,
        HwmCallback<List<Contact>> handler) {
        HCLog.i(TAG, "get contact, enter ");
        requestHandler = handler;
        mContext = activity;
        mKeyword = keyword;
        hasPhoneNumber = isHasPhoneNumber;
        showPermissionDialog = isShowPermissionDialog;

        // The query runs at once only when the permission is held and a keyword is given.
        // Otherwise the request is posted to the activity's UI thread, and its grant path calls
        // doQuery even with an empty keyword, which then runs without any keyword filter.
        if (permissionsGranted() && !TextUtils.isEmpty(keyword)) {
            doQuery();
        } else {
            activity.runOnUiThread(this::requestContactPermission);
        }
    }

    private void requestContactPermission() {
        // 请求权限结果回调
        CLEasyPermission.with(mContext)
            .addPermission(Manifest.permission.READ_CONTACTS)
            .setRequestCode(REQUEST_CODE)
            .request(new CLPermissionRequestListener() {
                @Override
                public void onGrant(Map<String, CLGrantResult> permList, int reqCode) {
                    // The permission state is checked again here rather than read from permList.
                    if (permissionsGranted()) {
                        doQuery();
                    } else {
                        // The settings dialog appears only when the library reports that no
                        // rationale should be shown and the caller passed isShowPermissionDialog
                        // true; onFailed is reached on every denied path.
                        if (!CLEasyPermission.shouldShowRationalDialog(mContext, Manifest.permission.READ_CONTACTS)) {
                            if (showPermissionDialog) {
                                new BaseDialogBuilder(mContext)
                                    .setMessage(
                                        String.format(Utils.getResContext().getString(R.string.hwmconf_permission_go_setting3),
                                        Utils.getResContext().getString(R.string.hwmconf_contacts)))
                                    .setMessageSize(14)
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(false)
                                    .addAction(Utils.getResContext().getString(R.string.hwmconf_cancel_text),
                                        com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg, null)
                                    .addAction(Utils.getResContext().getString(R.string.hwmconf_confirm),
                                        com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg, (dialog, button, index) -> {
                                            dialog.dismiss();
                                            // Opens the installed-app details screen for the given
                                            // package, where the permission can be granted by
                                            // hand.
                                            DeviceUtil.showInstalledAppDetails(mContext, "com.huawei.CloudLink");
                                        })
                                    .show();
                            }
                        }
                        requestHandler.onFailed(-3, "permission denied!");
                    }
                }

                @Override
                public void onCancel(String permissionName) {

                }
            });
    }

    private boolean permissionsGranted() {
        return CLPermissionHelper.hasPermissionWithPerm(mContext, Manifest.permission.READ_CONTACTS);
    }

    private void doQuery() {
        // Contacts is initialised with the stored activity before each query is built.
        Contacts.initialize(mContext);
        HCLog.i(TAG, "get contact");
        Query query = Contacts.getQuery();
        if (hasPhoneNumber) {
            HCLog.i(TAG, "get contact, has phone number");
            query.hasPhoneNumber();
        }
        if (!TextUtils.isEmpty(mKeyword)) {
            List<Query> queriesList = new ArrayList<>();
            // The include list fixes the seven fields that the keyword is matched against below.
            query.include(new Contact.Field[] {Contact.Field.ContactId, Contact.Field.DisplayName,
                Contact.Field.FamilyName, Contact.Field.GivenName, Contact.Field.PhoneNumber,
                Contact.Field.PhoneNormalizedNumber, Contact.Field.Email});
            // Each included field gets its own whereContains query, and these are joined with or.
            // A contact therefore matches when any one field contains the keyword, for example
            // keyword "li" matching display name "Alice" or an email address.
            for (Contact.Field field : query.getInclude()) {
                queriesList.add(Contacts.getQuery().whereContains(field, mKeyword));
                query.or(queriesList);
            }
        }
        // find() runs on the thread that called doQuery: the caller's thread on the direct path,
        // or the permission callback's thread otherwise.
        List<Contact> contactList = query.find();
        // 返回结果
        requestHandler.onSuccess(contactList);
    }
}
