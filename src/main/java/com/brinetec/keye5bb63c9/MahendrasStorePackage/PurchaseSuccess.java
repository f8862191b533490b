/*
 * Shows a purchase receipt after a store order and posts an order-success notification. onCreate
 * reads the order from the Intent extras and registers a notification channel on Android 8.0 and
 * later. It notifies unless the status is pending, then calls findIds and fills the receipt from
 * the extras plus user data held in MyConstants. The save button checks storage permission: it
 * either calls saveScreenshot, which writes the window to a JPEG, or requests permission and lets
 * onRequestPermissionsResult call saveScreenshot. Both closing and back go through onBackPressed
 * for the slide-down exit.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PurchaseSuccess extends AppCompatActivity {
    TextView invoiceTotal, orderId, orderDate, name, mobile, email, itemPrice, tax, totalPrice, saveInvoice,txtstatus;
    ImageView closeImage;
    String myOrderId, myOrderDate,formattedDate;
    /**
     * Defaults to empty. When the Intent has no extras the status is therefore not pending, so the
     * notification is posted and the status view shows nothing.
     */
    String status="";
    double myTotalPayment, myTax;
    /**
     * Both storage permissions are requested together, but only the write permission is checked
     * before saving.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * onRequestPermissionsResult matches this request code, so results for other permission
     * requests are ignored.
     */
    int permissionCode = 21;
    /**
     * Shared by the channel created in onCreate and by the Builder used on Android 8.0 and later;
     * the two must match for the notification to use this channel.
     */
    String channelId="PurchaseChannel";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_success);

        // Channels only exist from API 26. This one has to be registered before the notification
        // built below is posted under its id.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "invoiceNotification", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("Notification when user bought anything from Acme Store");
            notificationChannel.setDescription("Notification when user bought anything from Acme Store");
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableVibration(true);


            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }


        if (getIntent().getExtras() != null) {
            myOrderId = getIntent().getExtras().getString("orderId", "");
            status = getIntent().getExtras().getString("status", "pending");
            // Removes every double quote, so an id that arrives wrapped in quote marks, such as
            // "A12" with its quotes, becomes A12.
            myOrderId = myOrderId.replaceAll("\"", "");
            myOrderDate = getIntent().getExtras().getString("orderDate", "");
            myTotalPayment = getIntent().getExtras().getDouble("totalPayment", 0);
            myTax = getIntent().getExtras().getDouble("tax", 0);

            // Order date arrives as an ISO timestamp; only the date part is shown
            SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date sourceDate = null;
            try {
                // Only the text before the first T is parsed. An empty or malformed orderDate
                // throws a ParseException, which is only printed, so sourceDate and formattedDate
                // both stay null.
                sourceDate = currentFormat.parse(myOrderDate.split("T")[0]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reformats with the device locale, so month names follow the system language; a
            // yyyy-MM-dd value becomes day, full month name, year.
            currentFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault());
            if (sourceDate != null) {
                formattedDate = currentFormat.format(sourceDate);
            }

        }

        // Before API 26 the Builder has no channel, so the priority set here governs how the
        // notice is shown; on newer versions the channel importance applies instead.
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, channelId)
                    .setContentTitle("Order Success")
                    .setContentText("Your Order placed successfully")
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setSmallIcon(R.drawable.mahendras_logo)
                    .setStyle(new Notification.BigTextStyle().bigText("Your Order placed successfully and order id is " + myOrderId));
        } else
            builder = new Notification.Builder(this)
                    .setContentTitle("Order Success")
                    .setContentText("Your Order placed successfully")
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setSmallIcon(R.drawable.mahendras_logo)
                    .setStyle(new Notification.BigTextStyle().bigText("Your Order placed successfully and order id is " + myOrderId));

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(PurchaseSuccess.this);
        // The id is fixed at 22, so a later purchase replaces this notification instead of adding
        // a second one. A pending order keeps its "Order Pending" notice.
        if (!status.equalsIgnoreCase("pending")) notificationManagerCompat.notify(22, builder.build());

        findIds();
        // If MyConstants.userInfo is null or the call throws, the exception is caught and the name
        // is left blank.
        try {
            name.setText(MyConstants.userInfo.getDisplayName());
        } catch (Exception x) {
            name.setText("");
        }
        email.setText(MyConstants.userInfo.getUsername());
        txtstatus.setText(status);
       if(status.equalsIgnoreCase("Pending")){
           txtstatus.setTextColor(getResources().getColor(R.color.red));
        }else{
           txtstatus.setTextColor(getResources().getColor(R.color.colorPrimary));
       }
        // The same guard applies to customerIdModel: a missing model leaves the mobile field
        // blank.
        try {
            mobile.setText(MyConstants.customerIdModel.getMobile());
        } catch (Exception z) {
            mobile.setText("");
        }
        invoiceTotal.setText("₹" + myTotalPayment);
        totalPrice.setText("₹" + myTotalPayment);
        // The item price is derived as total minus tax; for example, a total of 118.0 and tax of
        // 18.0 give ₹100.0. The doubles print with at least one decimal place.
        itemPrice.setText("₹" + (myTotalPayment - myTax));
        tax.setText("₹" + myTax);
        orderId.setText(myOrderId);
        orderDate.setText(formattedDate);

        saveInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ContextCompat.checkSelfPermission(PurchaseSuccess.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(PurchaseSuccess.this, permissions, permissionCode);
                } else {
                    saveScreenshot();
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds every view field used in onCreate, so it must run before any setText call there, or
     * those views are still null.
     */
    private void findIds() {
        invoiceTotal = findViewById(R.id.store_receiptInvoiceTotal);
        orderId = findViewById(R.id.store_receiptId);
        orderDate = findViewById(R.id.store_receiptDate);
        name = findViewById(R.id.store_receiptName);
        mobile = findViewById(R.id.store_receiptMobile);
        email = findViewById(R.id.store_receiptEmail);
        itemPrice = findViewById(R.id.store_receiptPrice);
        tax = findViewById(R.id.store_receiptTax);
        totalPrice = findViewById(R.id.store_receiptTotalPrice);
        saveInvoice = findViewById(R.id.store_receiptSave);
        closeImage = findViewById(R.id.store_receiptClose);
        txtstatus =findViewById(R.id.store_status);
    }

    private void saveScreenshot() {
        // The millisecond suffix gives each save its own file name, so earlier invoices are not
        // overwritten.
        String filename = "Acme Invoice_" + System.currentTimeMillis();
        try {
            String imagePath = Environment.getExternalStorageDirectory().toString() + "/" + filename + ".jpeg";

            // Capture the whole window as a bitmap
            View decorView = getWindow().getDecorView();
            View rootView = decorView.getRootView();
            rootView.setDrawingCacheEnabled(true);
            // The bitmap is copied because the drawing cache is released once it is disabled on
            // the next line.
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            OutputStream fout = null;
            File imageFile = new File(imagePath);

            fout = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();

            final View view = LayoutInflater.from(this).inflate(R.layout.lottie_view, null, false);
            TextView tv_lottie = view.findViewById(R.id.lottie_text);
            final Dialog dialog = new Dialog(this, R.style.DialogAnimation);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(view);
            tv_lottie.setText("Saved Invoice to gallery");
            dialog.show();

        } catch (Throwable e) {
            // Any Throwable lands here and is only printed, so when the save fails no dialog
            // appears.
            e.printStackTrace();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==permissionCode){
            // An empty grantResults, as when the request is cancelled, counts as denied. A denial
            // shows a toast and closes the receipt screen.
            if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED)
            saveScreenshot();
            else {
                Toast.makeText(this,"Storage permission needed for saving screenshot to gallery" ,Toast.LENGTH_LONG).show();
                finish();
                Log.v("dev","not granted");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the closing transition slides the screen down; the close icon
        // also reaches this path.
        overridePendingTransition(R.anim.hold, R.anim.slide_down);


    }

}
