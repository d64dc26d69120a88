/*
 * A lazily created, process-wide holder of an IWXAPI client made by WXAPIFactory for APP_ID.
 * registerToWx registers that id, and buildTransaction produces unique transaction strings. The
 * constructor is public, so separate instances can also be made.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxService {


  private static final String APP_ID = "YOUR_WECHAT_APP_ID";

  private IWXAPI api;

  private static WxService sInstance;

  /**
   * Synchronized so concurrent first calls create one instance. Only the first caller's context is
   * used.
   */
  public static synchronized WxService getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new WxService(context);
    }
    return sInstance;
  }

  public WxService(Context context) {
    api = WXAPIFactory.createWXAPI(context, APP_ID, true);
  }

  public void registerToWx() {
    api.registerApp(APP_ID);
  }

  public IWXAPI getApi() {
    return api;
  }

  String buildTransaction(final String type) {
    // A type of "img" yields "img" followed by the current milliseconds, and a null type yields
    // just the milliseconds.
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }
}
