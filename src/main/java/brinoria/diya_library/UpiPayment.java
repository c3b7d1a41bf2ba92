/*
 * Handles the result string from a UPI payment app. It reads the first list entry as
 * ampersand-separated key=value pairs, picks out a status and a reference number, shows a toast
 * for success, cancel or failure, then replaces the current activity with DiyaActivityPayment.
 * Offline, it only shows a warning toast.
 */
package brinoria.diya_library;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;

import brinoria.diya_library.activity.DiyaActivityPayment;

import app.util.StringUtils;

public class UpiPayment {
 private static void Send_Transaction_Details(Activity activity, String Value,
 String TransId, String TypeID,
 String PayMode, DiyaSharedPreference sharedPreference) {


 activity.startActivity(new Intent(activity, DiyaActivityPayment.class));
 activity.finish();
 }

 /**
  * PackageManager is asked for the application info, and a NameNotFoundException means the package
  * is not installed.
  */
 public static boolean isAppInstalled(Activity activity, String packageName) {
 {
 try {
 PackageManager packageManager = activity.getPackageManager();
 packageManager.getApplicationInfo(packageName, 0);
 return true;
 } catch (PackageManager.NameNotFoundException e) {
 System.out.println(StringUtils.newBuilderFrom("==== erroe : ").append(e.getMessage()).toString());
 return false;
 }}
 }

 public static void upiPaymentDataOperation(final Activity activity, final ArrayList<String> data, DiyaSharedPreference sharedPreference, WebView mWeb) {

 if (UseMe.isNetworkAvailable(activity)) {
 String response;
 String cancelMessage = "";
 String status = "";

 // Only the first element is read, so data must hold at least one entry.
 response = data.get(0);
 String rawData = response;
 Log.d("=====", "upiPaymentDataOperation: " + rawData);
 String txnRef = "";
 sharedPreference.getString(activity, "EMPLOYER_PLAN_AMOUND");
 String TypeId = sharedPreference.getString(activity, "EMPLOYER_PLAN_ID");


 Log.d("UPIPAY", "upiPaymentDataOperation: " + rawData);


 // A null result becomes a value with no '=', so the loop below treats it as a cancel.
 if (rawData == null) rawData = "discard";
 String string = rawData;
 String[] arr = string.split("&");
 for (int i = 0; i < arr.length; i++) {
 String[] equalStr = arr[i].split("=");
 if (equalStr.length >= 2) {
 // Keys compare case-insensitively and status is lowercased, so Status=SUCCESS yields success.
 if (equalStr[0].toLowerCase().equals("Status"
 .toLowerCase()))
 status = equalStr[1].toLowerCase();
 else if (equalStr[0].toLowerCase().equals(
 "ApprovalRefNo".toLowerCase())
 || equalStr[0].toLowerCase().equals(
 "txnRef".toLowerCase())) {

 // When both ApprovalRefNo and txnRef appear, the later pair in the string wins.
 txnRef = equalStr[1];

 }


 } else {
 // Any segment without a value, such as Status= or discard, marks the payment as cancelled.
 cancelMessage = "Payment cancelled by user.";
 }
 }

 // Success is checked first, so it wins even if another segment set the cancel message.
 if (status.equals("success")) {
 //Code to handle successful transaction here.
 UseMe.toast_center(activity, "Transaction successful.");
 Log.d("UPI", "responseStr: " + txnRef);


 String msgnw = "TXN_" + status.toUpperCase();

 Send_Transaction_Details(activity, msgnw, StringUtils.concatTwoStrings("", txnRef), TypeId, "1", sharedPreference);

 }
 else if ("Payment cancelled by user.".equals(cancelMessage)) {
 UseMe.toast_center(activity, "Payment cancelled by user.");
 Send_Transaction_Details(activity, "TXN_" + "FAILURE", "" + txnRef, TypeId, "1", sharedPreference);
 } else {

 Send_Transaction_Details(activity, "TXN_" + "FAILURE", StringUtils.concatTwoStrings("", txnRef), TypeId, "1", sharedPreference);
 UseMe.toast_center(activity, "Transaction failed.Please try again");

 }
 } else {
 UseMe.toast_center(activity, UseString.NET_CHECK);
 }

 }


}
