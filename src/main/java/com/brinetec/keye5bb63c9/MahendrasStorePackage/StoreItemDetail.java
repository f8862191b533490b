/*
 * Shows one store item and runs its whole purchase. The item JSON from the launching intent is
 * displayed and its prices are fetched. A buy tap then walks through optional shipping entry, a
 * membership lookup, a promo and reward dialog, order creation, a payment summary, a checksum
 * request and the Paytm payment flow. Two catalog shapes are handled: ordinary items priced from a
 * list of price rows, and PMCARD items whose price comes from a charge fetched for each spinner
 * selection. The int price fields are shared state that each discount step reduces in turn, so the
 * order of the dialogs changes the final amount. After a successful payment the transaction is
 * reported, the user is logged in again to refresh stored account data, and a result screen opens.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.LoginScreen.Models.CustomerIdModel;
import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.LoginScreen.STPUserInfo;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.EOrderItemModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.EOrderModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.FeeHead;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.FinalTransactionModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.ItemListIdModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.ItemPricesModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.MahendrasStoreModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.OrderPromoCodeModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.PMCardCharge;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.PMCardData;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.PlaceOrderModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.PromoCodeItemModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.PromoCodeModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.TransactionDetailModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.TransactionInputModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.TransactionModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models.MembershipModel;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models.MewmbershipDiscountMOdel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.sdsmdg.tastytoast.TastyToast;

import it.sephiroth.android.library.numberpicker.NumberPicker;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class StoreItemDetail extends AppCompatActivity implements AdapterView.OnItemSelectedListener, NumberPicker.OnNumberPickerChangeListener, PaytmPaymentTransactionCallback {
    /**
     * Gson target type for decoding the data field of a BasicApiModel response into a typed list;
     * the anonymous TypeToken subclass keeps the generic element type, which a plain Class object
     * would lose.
     */
    private Type itemPriceType = new TypeToken<ArrayList<ItemPricesModel>>() {
    }.getType();
    private Type itemListIdType = new TypeToken<ArrayList<ItemListIdModel>>() {
    }.getType();

    /**
     * Element type for the membership discount rows decoded in FetchmembershipDiscount.
     */
    private Type membershipDiscountType = new TypeToken<ArrayList<MewmbershipDiscountMOdel>>() {
    }.getType();
    /**
     * Element type for the PMCARD option list decoded in the second request of fetchMainData.
     */
    private Type pmCardDataType = new TypeToken<ArrayList<PMCardData>>() {
    }.getType();

    /**
     * Replaced by FetchmembershipDiscount; promoCodeDialog reads only the first entry's
     * percentage, and a null or empty list means no membership discount is taken.
     */
    List<MewmbershipDiscountMOdel> membershipDiscountList = new ArrayList<>();
    TextView oldPrice, specialPrice, title, spinnerText;
    Spinner spinner;
    ImageView imageView;
    LinearLayout quantityLayout, spinnerLayout, enquiryLayout;
    NumberPicker numberPicker;
    WebView descWebView;
    /**
     * One row per purchasable price option of a non-PMCARD item; spinner positions and the index
     * passed to updatePrice map one to one onto this list.
     */
    List<ItemPricesModel> itemPriceList;
    /**
     * Item metadata from fetchMainData; only element 0 is ever read, for the deliverable flag, GST
     * settings, shipping charge, custom fields and package reference, so the response is expected
     * to hold at least one row.
     */
    List<ItemListIdModel> itemListIdList;
    List<PMCardData> pmCardDataList;
    /**
     * List price as text with a leading space, e.g. " 1000"; the buy handler trims it and parses
     * it back into orderValue, so for non-PMCARD items it must hold a plain integer when buy is
     * tapped.
     */
    StringBuilder myOldPrice = new StringBuilder();
    LoadingDialog loadingDialog;
    RequestQueue requestQueue;
    MahendrasStoreModel storeModel;
    /**
     * Currency symbol plus the discounted unit price; onProgressChanged appends the quantity to
     * this base text instead of recomputing the price.
     */
    String mySpecialPrice;
    List<String> spinnerList = new ArrayList<String>();
    /**
     * PMCARD option ids kept in step with spinnerList, so one spinner position indexes both lists;
     * onItemSelected parses the id at that position for the charge request.
     */
    List<String> spinnerListid = new ArrayList<String>();
    Button buyNowButton;
    /**
     * Price row currently chosen for a non-PMCARD item; set to the first row on load and on every
     * spinner change, then read by placeOrderNow for the discount fields, item code and validity.
     */
    ItemPricesModel selectedItem;
    /**
     * Membership record for the signed-in student; supplies the membership id for the discount
     * lookup and the reward point balance shown in the promo dialog.
     */
    MembershipModel membershipModel;
    /**
     * Order timestamp format; the quoted part after the seconds is literal text, so every
     * formatted date ends in the same characters whatever the actual fraction of a second or time
     * zone.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.4571631'Z'", Locale.getDefault());
    String myDate;
    String promoText = "";
    String myOrderId;
    /**
     * Item types for which buying is hidden entirely; filled in onCreate before the item type
     * test, which is its only reader.
     */
    final List<String> ignoreList = new ArrayList<>();
    /**
     * Chooses between the PMCARD path and the price-row path in fetchMainData, onItemSelected, the
     * buy handler, checkPromoCode and placeOrderNow; set in onCreate only for the two fetching
     * flows.
     */
    boolean isPmCard = false;
    /**
     * Charge breakdown for the PMCARD option last loaded; supplies the list amount, total
     * discount, final price and the fee heads whose first entry gives the GST percentages.
     */
    PMCardCharge pmCardCharge;
    /**
     * Empty unless the shipping dialog's OK was pressed; placeOrderNow copies the same values into
     * both the billing and the delivery fields of the order.
     */
    String shippingPincode = "", shippingAddress = "", shippingCity = "", shippingState = "";
    /**
     * Whole rupee amounts. finalPrice is the running price: set by updatePrice or the PMCARD
     * charge, reduced in place by the membership, reward and promo steps, and finally multiplied
     * by itemCount in placeOrderNow. orderValue and normalDiscount are taken when buy is tapped,
     * and itemCount starts at 1 and follows the number picker.
     */
    int promoDiscount = 0, redeemDiscount = 0, normalDiscount = 0, shippingCharge = 0, orderValue = 0, finalPrice = 0, itemCount = 1, membershipdiscount = 0;
    /**
     * Hold GST percentages first and, once placeOrderNow has run, the computed tax amounts in
     * rupees; the payment dialog, the order and the result screen read the amounts.
     */
    double sGst, cGst;
    /**
     * Amount actually charged: final price plus both taxes and shipping, rounded to two places;
     * sent as the order total, the payment TXN_AMOUNT and the transaction record amount.
     */
    double finalPaymentPrice = 0;
    /**
     * Saved login credentials read at start, reused by doLogin after payment and written back by
     * fetchCustomerId.
     */
    String username, password;
    /**
     * loginPref holds the account and login method; the Digital Content preferences are cleared
     * through editor only after the transaction report succeeds.
     */
    SharedPreferences sharedPreferences, digitalContentPreferences;
    SharedPreferences.Editor editor;
    /**
     * Notification channel id created in onCreate on Android O and later, and passed to every
     * notification builder on those versions.
     */
    String channelId = "PurchaseChannel";

    /**
     * Sets up notifications, loads saved credentials, decodes the item and picks one of three
     * flows by item type: ignored types show a zero price with buying hidden, PMCARD loads card
     * options, and any other type loads price rows. Both fetching flows are asynchronous, so the
     * price text set later in this method is only a placeholder until their responses arrive and
     * overwrite it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_item_detail);
        // Channels exist only from API 26 onward; creating a channel whose id already exists does
        // not add a second one, so running this on every launch leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "invoiceNotification", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Notification when user bought anything from Example Store");
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.enableVibration(true);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        sharedPreferences = getSharedPreferences("loginPref", MODE_PRIVATE);
        digitalContentPreferences= getSharedPreferences("Digital Content",MODE_PRIVATE);
        editor=digitalContentPreferences.edit();
        username = sharedPreferences.getString("emailId", "");
        password = sharedPreferences.getString("password", "");
        loadingDialog = new LoadingDialog(this);
        // Must be filled before the type test below, since that test is the only place the list is
        // consulted.
        ignoreList.add("GRPADM");
        ignoreList.add("ADM");
        // Without extras, or with the itemDetail string absent (read back as the "default"
        // sentinel), there is no item to show, so the activity closes before any view is touched.
        if (getIntent().getExtras() == null) { finish(); return; }
        String myModel = getIntent().getExtras().getString("itemDetail", "default");
        if (myModel.equalsIgnoreCase("default")) { finish(); return; }
        // Decoded item supplies the id, type, title, descriptions and image list used throughout
        // the activity.
        storeModel = MyGson.myGson().fromJson(myModel, MahendrasStoreModel.class);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(storeModel.getTitle());
        }
        // Views must be bound before anything below uses them, including the request callbacks
        // that fetchMainData starts.
        findIds();
        requestQueue = Volley.newRequestQueue(this);

        // Strike-through marks the old price as the undiscounted list price.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String description;
        // The full description wins whenever it is non-null, even if empty; the short one is used
        // only when the full one is null.
        if (storeModel.getFullDescription() == null) {
            description = storeModel.getShortDescription();
        } else
            description = storeModel.getFullDescription();
        // Placeholder shown until fetched prices replace it; ignored types keep it permanently.
        mySpecialPrice = getResources().getString(R.string.money_symbol) + " " + "0";
        // Ignored types never fetch prices, so myOldPrice becomes " 0" and all purchase controls
        // are hidden.
        if (ignoreList.contains(storeModel.getItemType())) {
            myOldPrice.append(" " + "0");
            buyNowButton.setVisibility(View.GONE);
            spinnerLayout.setVisibility(View.GONE);
            quantityLayout.setVisibility(View.GONE);
        } else if (storeModel.getItemType().equalsIgnoreCase("PMCARD")) {
            spinnerText.setText(R.string.select_membership_);
            quantityLayout.setVisibility(View.GONE);
            isPmCard = true;
            fetchMainData();
        } else {
            isPmCard = false;
            fetchMainData();
        }
        title.setText(storeModel.getTitle());

        // JavaScript and mixed content are enabled so the HTML description renders as supplied;
        // the mixed-content setting exists only from Lollipop.
        descWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            descWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        descWebView.setNestedScrollingEnabled(true);
        // With a null base URL the description has no origin, so relative links and image paths
        // inside it have nothing to resolve against.
        descWebView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);

        // For fetched items myOldPrice is still empty here, so the old price stays blank until
        // updatePrice or the card charge fills it.
        oldPrice.setText(myOldPrice.toString());
        specialPrice.setText(mySpecialPrice);
        String imgUrl = "";


        // The image field holds comma-separated paths; the first segment longer than five
        // characters is used. Example: ",a.jpg,products/x.png" skips the empty segment and "a.jpg"
        // (exactly five) and picks "products/x.png". If none qualifies, Glide is given an empty
        // string.
        String[] imgArr = storeModel.getImage().split(",");
        for (String url : imgArr) {
            if (url.length() > 5) {
                imgUrl = Utility.storeImageBaseUrl + url;
                break;
            }
        }
        Glide.with(this).load(imgUrl).into(imageView);
        // Captures the list price and normal discount at tap time. Non-PMCARD: " 1000" parses to
        // 1000 and with finalPrice 850 the normal discount is 150. PMCARD takes both from the
        // loaded charge, so a charge must have arrived before buy is tapped.
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPmCard) {
                    orderValue = Integer.parseInt(myOldPrice.toString().trim());
                    normalDiscount = orderValue - finalPrice;
                } else {
                    orderValue = pmCardCharge.getMEPLamount();
                    normalDiscount = pmCardCharge.getTotalDiscount();
                }
                // Deliverable items collect an address first; the shipping dialog continues to
                // memberShipCheck itself once the address is complete.
                if(itemListIdList.get(0).getDeliverable()){
                    showShippingDialog();
                }else {
                    memberShipCheck();
                }
            }
        });
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        enquiryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:18000000000"));
                startActivity(callIntent);
            }
        });
    }

    /**
     * Shows the breakdown after the order exists on the server and waits for the user: confirming
     * starts the payment, cancelling closes the dialog and the loading spinner and leaves the
     * activity. It only reads fields set by placeOrderNow, so it is meant to run after that
     * method's response.
     */
    private void showPaymentDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.store_payment_detail, null);
        // The local finalPrice view shadows the int field of the same name in this method; the net
        // price it shows is finalPaymentPrice.
        TextView value = view.findViewById(R.id.store_paymentValue), discount = view.findViewById(R.id.store_paymentDiscount), promoDisc = view.findViewById(R.id.store_paymentPromoDiscount)
                , redeemDisc = view.findViewById(R.id.store_paymentRedeemDiscount), shipping = view.findViewById(R.id.store_paymentShippingPrice), gst = view.findViewById(R.id.store_paymentGst)
                , finalPrice = view.findViewById(R.id.store_paymentNetPrice), okButton = view.findViewById(R.id.store_paymentOk), cancel = view.findViewById(R.id.store_paymentCancel);
        TextView membershipDiscount = view.findViewById(R.id.store_membershipdiscount);
        final Dialog dialog = new Dialog(this, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside touch closes it, so the user must choose one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        value.setText("₹" + orderValue);
        finalPrice.setText("₹" + finalPaymentPrice);
        discount.setText("₹" + normalDiscount);
        promoDisc.setText("₹" + promoDiscount);
        // Sum of the two tax amounts, e.g. 137.7 + 137.7 shows as 275.4.
        gst.setText("₹" + (cGst + sGst));
        redeemDisc.setText("₹" + redeemDiscount);
        shipping.setText("₹" + shippingCharge);
        membershipDiscount.setText("₹" + membershipdiscount);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // buyProduct shows the loading dialog itself while the checksum is fetched, so
                // dismissing this dialog afterwards leaves the spinner visible.
                buyProduct();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loadingDialog.dismiss();
                // Leaving through onBackPressed also plays the slide-down exit animation.
                onBackPressed();
            }
        });
    }

    /**
     * Collects the delivery address for deliverable items into the shipping fields; only when all
     * four are filled does it go on to the membership check and close.
     */
    private void showShippingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.store_shipping_address, null);
        EditText pincode = view.findViewById(R.id.store_shippingPincode), state = view.findViewById(R.id.store_shippingState), city = view.findViewById(R.id.store_shippingCity), address = view.findViewById(R.id.store_shippingAddress);
        TextView cancel = view.findViewById(R.id.store_shippingCancel), ok = view.findViewById(R.id.store_shippingOk);
        final Dialog dialog = new Dialog(this, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shippingPincode = pincode.getText().toString().trim();
                shippingState = state.getText().toString().trim();
                shippingCity = city.getText().toString().trim();
                shippingAddress = address.getText().toString().trim();
                // Fields are checked in the order pincode, state, city, address, and only the
                // first empty one gets an error; input is trimmed, so whitespace-only entries
                // count as empty.
                if (shippingPincode.length() == 0) pincode.setError("Please enter your pincode");
                else if (shippingState.length() == 0) state.setError("Please enter your state");
                else if (shippingCity.length() == 0) city.setError("Please enter your city");
                else if (shippingAddress.length() == 0)
                    address.setError("Please enter your address");
                else {
                    memberShipCheck();
                    // keep the dialog open while a field error is shown
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling abandons this purchase attempt but keeps the activity open; values
                // copied during an earlier failed OK press stay in the shipping fields.
                dialog.cancel();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * First load step: fetches the item's metadata list, then either chains the PMCARD option list
     * request or hands over to fetchItemData. The loading dialog stays up across the chain and is
     * dismissed by the last step or by any error, which also hides the buy, spinner and quantity
     * controls.
     */
    private void fetchMainData() {

        loadingDialog.show();
        try {
            // Store API request; the getHeaders override below adds the bearer token.
            String link1 = Utility.newApiBaseApi + Utility.itemListByIds(storeModel.getId());
            StringRequest request1 = new StringRequest(link1, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                    itemListIdList = MyGson.myGson().fromJson(basicApiModel.getData(), itemListIdType);
                    if (isPmCard) {
                        // Card options come from a separate host, keyed by the second custom field
                        // of the first metadata row.
                        String link2 = "https://www.portal.example/DesktopModules" + Utility.pmCardListApi(itemListIdList.get(0).getCustomField2());
                        StringRequest request2 = new StringRequest(link2, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.v("StoreDebug", response);
                                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                                pmCardDataList = MyGson.myGson().fromJson(basicApiModel.getData(), pmCardDataType);
                                // Fills the spinner only; the charge for the first option is
                                // loaded by the selection callback, not here.
                                bindPmCardData();
                                loadingDialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Utility.errorToast(StoreItemDetail.this);
                                loadingDialog.dismiss();
                                buyNowButton.setVisibility(View.GONE);
                                spinnerLayout.setVisibility(View.GONE);
                                quantityLayout.setVisibility(View.GONE);
                                Log.v("StoreLog", "pmCard url2 error == " + error.toString());
                            }
                        });
                        requestQueue.add(request2);
                    } else fetchItemData();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(StoreItemDetail.this);
                    loadingDialog.dismiss();
                    buyNowButton.setVisibility(View.GONE);
                    spinnerLayout.setVisibility(View.GONE);
                    quantityLayout.setVisibility(View.GONE);
                    Log.v("StoreLog", "pmCard url1 error == " + error.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + MyConstants.bearerToken);
                    return headers;
                }
            };
            // 60 second timeout with one retry; Volley adds timeout times multiplier on each
            // retry, so with multiplier 1 the retry waits up to 120 seconds.
            request1.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
            requestQueue.add(request1);
        } catch (Exception e) {
            Log.v("StoreLog", "pmCard catch error " + e.toString());
            Utility.errorToast(StoreItemDetail.this);
            loadingDialog.dismiss();
            buyNowButton.setVisibility(View.GONE);
            spinnerLayout.setVisibility(View.GONE);
            quantityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the price rows for a non-PMCARD item, makes the first row the default selection and
     * binds the controls, so the response is expected to hold at least one row.
     */
    private void fetchItemData() {
        loadingDialog.show();
        itemPriceList = new ArrayList<>();
        try {
            String link = Utility.newApiBaseApi + Utility.itemPrices(storeModel.getId());
            StringRequest request = new StringRequest(link, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                    itemPriceList = MyGson.myGson().fromJson(basicApiModel.getData(), itemPriceType);
                    // Default selection before any spinner event, so placeOrderNow has a row even
                    // when the item is sold by quantity.
                    selectedItem = itemPriceList.get(0);
                    bindData();
                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(StoreItemDetail.this);
                    loadingDialog.dismiss();
                    buyNowButton.setVisibility(View.GONE);
                    spinnerLayout.setVisibility(View.GONE);
                    quantityLayout.setVisibility(View.GONE);
                    Log.v("StoreLog", "internal error == " + error.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + MyConstants.bearerToken);
                    return headers;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
            requestQueue.add(request);
        } catch (Exception e) {
            Log.v("StoreLog", "error " + e.toString());
            Utility.errorToast(StoreItemDetail.this);
            loadingDialog.dismiss();
            buyNowButton.setVisibility(View.GONE);
            spinnerLayout.setVisibility(View.GONE);
            quantityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the selection control from the first row: a positive duration means the rows are
     * time-based plans listed in the spinner as e.g. "30 days", otherwise the item is sold by
     * quantity through the number picker. Either way the first row's price is shown through
     * updatePrice(0).
     */
    private void bindData() {
        if (itemPriceList.get(0).getDuration() > 0) {
            quantityLayout.setVisibility(View.GONE);
            for (ItemPricesModel model : itemPriceList) {
                spinnerList.add(model.getDuration() + " days");
            }
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // The listener also handles the spinner's initial selection, which calls updatePrice
            // for position 0 again.
            spinner.setOnItemSelectedListener(this);
        } else {
            spinnerLayout.setVisibility(View.GONE);
            // Only the quantity path listens to the picker, so itemCount stays 1 for
            // duration-based rows.
            numberPicker.setNumberPickerChangeListener(this);
        }
        updatePrice(0);
    }

    /**
     * Fills the spinner with card option labels and their ids; the selection callback then fetches
     * the charge for whichever option is selected, starting with the initial one.
     */
    private void bindPmCardData() {
        quantityLayout.setVisibility(View.GONE);
        spinnerList.clear();
        // Labels and ids are appended in the same loop so position i refers to the same card in
        // both lists.
        for (PMCardData card : pmCardDataList) {
            spinnerList.add(card.getDisplayText());
            spinnerListid.add(card.getId().toString());
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * Decides whether the promo dialog offers reward redemption. With no stored MIBS model the
     * dialog opens at once in non-member mode; otherwise the membership lookup runs, and a record
     * leads to FetchmembershipDiscount while a null data field opens the dialog in non-member
     * mode. Errors only toast, so the purchase stops at this step.
     */
    private void memberShipCheck() {
        try {
            if (MyConstants.mibsModel != null) {
                loadingDialog.show();
                // Lookup keyed by the portal user id and the MIBS student id.
                String url = Utility.mibsBaseApi + Utility.membershipApi(MyConstants.userInfo.getUserID(), MyConstants.mibsModel.getStudentID());
                StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                        if (basicApiModel.getData() != null) {
                            membershipModel = MyGson.myGson().fromJson(basicApiModel.getData(), MembershipModel.class);

                            FetchmembershipDiscount();


                        } else {
                            loadingDialog.dismiss();
                            promoCodeDialog(false, membershipModel);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utility.errorToast(StoreItemDetail.this);
                        loadingDialog.dismiss();

                    }
                });
                // Sent on a new queue rather than the shared requestQueue, without bearer headers
                // or a custom retry policy.
                Volley.newRequestQueue(this).add(stringRequest);
            } else {
                promoCodeDialog(false, null);
            }
        } catch (Exception e) {
            Utility.errorToast(StoreItemDetail.this);
            loadingDialog.dismiss();
        }
    }

    /**
     * Last step before order creation. For members it first takes the membership percentage off
     * finalPrice, then offers reward redemption capped at a share of that reduced price; every
     * user can try a promo code. Both OK and No go on to place the order with whatever discounts
     * have been applied.
     */
    private void promoCodeDialog(boolean isMember, final MembershipModel membershipModel) {
        View view = LayoutInflater.from(this).inflate(R.layout.store_promo, null, false);
        EditText myPromo, redeem;
        Button myPromoApply, redeemApply;
        TextView status, redeemStatus, ok, no;
        myPromo = view.findViewById(R.id.store_promoPromo);
        myPromoApply = view.findViewById(R.id.store_promoPromoApply);
        status = view.findViewById(R.id.store_promoPromoStatus);
        redeemStatus = view.findViewById(R.id.store_promoRedeemStatus);
        redeem = view.findViewById(R.id.store_promoRedeem);
        redeemApply = view.findViewById(R.id.store_promoRedeemApply);
        ok = view.findViewById(R.id.store_promoOk);
        no = view.findViewById(R.id.store_promoNo);
        final Dialog dialog = new Dialog(this, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width and a fixed height of 400 dp converted to pixels.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) Utility.dpToPixels(400, this));
        }
        if (isMember) {
            if (membershipDiscountList != null && !membershipDiscountList.isEmpty()) {
                // Integer maths truncates: 5% of 850 is 4250 / 100 = 42, leaving finalPrice 808.
                // This runs each time the dialog opens in member mode.
                membershipdiscount = membershipDiscountList.get(0).getPerDiscount() * finalPrice / 100;
                finalPrice -= membershipdiscount;

            }
            // Reward cap in rupees taken from the reduced price, e.g. 808 * 20 / 100 = 161 when
            // the setting allows 20%; computed once here, so a later promo does not change it.
            final int finalPriceForRedeem = finalPrice * MyConstants.rewardSetting.getMaxPerToRedeem() / 100;
            // Shows the point balance and its rupee value using the value of a single point.
            redeemStatus.setText("Total Reward Points: " + membershipModel.getRewardPoint() + " (Rs " + membershipModel.getRewardPoint() * MyConstants.rewardSetting.getValueOfSingleRW() + ")" +
                    "\nMax Applicability:Rs " + finalPriceForRedeem);

            redeemApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Parsed as an int and then widened, so decimal or empty input fails parsing
                    // and gets the error.
                    double userRd;
                    try {
                        userRd = Integer.parseInt(redeem.getText().toString());
                    } catch (NumberFormatException e) {
                        redeem.setError("Please enter valid reward point");
                        return;
                    }
                    // Two checks: points may not exceed the balance, and their rupee value may not
                    // exceed the cap. Example: at 0.5 per point, 300 points are worth 150, which
                    // passes a cap of 161.
                    if (userRd > membershipModel.getRewardPoint()) {
                        redeem.setError("Please enter valid reward point");
                    } else if (MyConstants.rewardSetting.getValueOfSingleRW() * userRd > finalPriceForRedeem) {
                        redeem.setError("Reward point price can't be greater than max applicability");
                    } else {
                        // The cast drops fractional rupees; the controls are then disabled so the
                        // reward is taken off only once per dialog.
                        redeemDiscount = (int) (userRd * MyConstants.rewardSetting.getValueOfSingleRW());
                        finalPrice -= redeemDiscount;
                        redeemStatus.setText("Reward point applied successfully");
                        redeemApply.setEnabled(false);
                        redeem.setEnabled(false);
                        redeemApply.setAlpha(0.5f);
                        redeem.setAlpha(0.5f);
                    }
                }
            });
        } else {
            // Non-members get no reward controls, so nothing in this dialog changes
            // redeemDiscount.
            redeem.setVisibility(View.GONE);
            redeemStatus.setVisibility(View.GONE);
            redeemApply.setVisibility(View.GONE);
        }

        myPromoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only null and zero length are rejected; the text is not trimmed, so a lone space
                // is sent as a code.
                if (myPromo.getText() == null || myPromo.getText().toString().length() == 0) {
                    myPromo.setError("Please enter a valid promo code");
                } else {
                    loadingDialog.show();
                    checkPromoCode(myPromo, status, myPromoApply);
                }
            }
        });
        // placeOrderNow shows the loading dialog as its first action.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                placeOrderNow();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any promo or reward already applied still counts on this path.
                loadingDialog.show();
                dialog.dismiss();
                placeOrderNow();
            }
        });

    }


    /**
     * Translates the store item type into the code used by the discount endpoint, then loads the
     * discount rows for the user's membership and that code. Success opens the promo dialog in
     * member mode; failure skips the promo and reward steps and creates the order at once with the
     * price as it stands.
     */
    private void FetchmembershipDiscount() {
        String itemType;
        // Comparisons ignore case, and any type without a mapping is sent as OTH.
        if (storeModel.getItemType().equalsIgnoreCase("ADM")) itemType = "ADMFEE";
        else if (storeModel.getItemType().equalsIgnoreCase("ESUBS")) itemType = "ESUBS";
        else if (storeModel.getItemType().equalsIgnoreCase("LIVCLASS")) itemType = "LIVCLS";
        else if (storeModel.getItemType().equalsIgnoreCase("NEWS")) itemType = "NPAPER";
        else if (storeModel.getItemType().equalsIgnoreCase("ST")) itemType = "OSTFEE";
        else if (storeModel.getItemType().equalsIgnoreCase("VIDEO")) itemType = "VDO";
        else itemType = "OTH";
        // Path segments are the membership id and the mapped type code.
        String url = "https://shopapi.example:9010/v1/masterlist/getmembershipdiscount" + "/" + membershipModel.getMembershipID() + "/" + itemType;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Log.v("StoreLog", "membershipresponse->" + response);
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                // A null data field decodes to null, which promoCodeDialog treats as no membership
                // discount.
                membershipDiscountList = MyGson.myGson().fromJson(basicApiModel.getData(), membershipDiscountType);
                loadingDialog.dismiss();
                promoCodeDialog(true, membershipModel);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.v("StoreLog", "msg->" + MyConstants.parseVolleyError(error));
                loadingDialog.dismiss();
                placeOrderNow();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + MyConstants.bearerToken);
                return headers;
            }
        };

        requestQueue.add(stringRequest);
    }


    /**
     * Validates the entered code with the server and, if it exists, has not expired and lists this
     * item, takes its discount off finalPrice and locks the promo controls so it applies once. The
     * caller has already shown the loading dialog; each response path dismisses it.
     */
    private void checkPromoCode(final EditText promo, final TextView promoStatus, final Button promoApply) {
        String link = Utility.newApiBaseApi + Utility.promoCodeApi(promo.getText().toString());
        StringRequest request = new StringRequest(link, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                PromoCodeModel promoCodeModel = MyGson.myGson().fromJson(basicApiModel.getData(), PromoCodeModel.class);
                // An id of 0 is how the response marks an unknown code.
                if (promoCodeModel.getId() == 0) {
                    promo.setError("Promo Code is invalid");
                    promoStatus.setText("Invalid Promocode");
                    promoStatus.setTextColor(getResources().getColor(R.color.red));
                    loadingDialog.dismiss();
                } else {
                    // Both dates are reduced to calendar days, so a code stays valid through its
                    // last day; only a today later than validTill counts as expired.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    boolean notExpired = false;
                    try {
                        // Only the part before 'T' is parsed; if parsing fails notExpired stays
                        // false and the code is reported as expired.
                        Date validTill = sdf.parse(promoCodeModel.getPromoCodeDetailModel().getValidTill().split("T")[0]);
                        Date today = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
                        notExpired = !today.after(validTill);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (notExpired) {
                        boolean canApply = false;
                        // The code applies only if its item list contains this store item's id.
                        for (PromoCodeItemModel model : promoCodeModel.getPromoCodeDetailModel().getPromoCodeItemList()) {
                            if (model.getItemId() == storeModel.getId()) {
                                canApply = true;
                                break;
                            }
                        }
                        if (canApply) {
                            promoText = promo.getText().toString();
                            // With the OAD flag on a non-PMCARD item the promo replaces the normal
                            // discount instead of stacking. Example: price 1000, normal discount
                            // 150, finalPrice 850; this branch raises finalPrice back to 1000 and
                            // zeroes normalDiscount before the promo is taken off.
                            if (!isPmCard && promoCodeModel.getPromoCodeDetailModel().getOAD()) {
                                finalPrice += normalDiscount;
                                normalDiscount = 0;
                            }
                            int discValue = promoCodeModel.getPromoCodeDetailModel().getDiscountValue();
                            // Percentage codes work on the current finalPrice with truncation: 10%
                            // of 850 is 85, leaving 765. Flat codes subtract the value as given,
                            // so a value larger than the price takes finalPrice below zero.
                            if (promoCodeModel.getPromoCodeDetailModel().getIsPercentage()) {
                                promoDiscount = finalPrice * discValue / 100;
                                finalPrice -= promoDiscount;
                            } else {
                                promoDiscount = discValue;
                                finalPrice -= promoDiscount;
                            }
                            promoStatus.setText("Promocode applied successfully");
                            promoStatus.setTextColor(getResources().getColor(R.color.green));
                            promo.setText("");
                            promoApply.setEnabled(false);
                            promo.setEnabled(false);
                            promoApply.setAlpha(0.5f);
                            promo.setAlpha(0.5f);
                        } else {
                            promo.setError("This promo code is not valid for this product");
                        }
                    } else {
                        promoStatus.setText("Promocode Expired");
                        promoStatus.setTextColor(getResources().getColor(R.color.red));
                        promo.setText("");
                    }
                    // Covers the applied, wrong-item and expired outcomes alike; the invalid-code
                    // branch dismisses separately above.
                    loadingDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(StoreItemDetail.this);
                loadingDialog.dismiss();
                Log.v("StoreLog", "internal error == " + error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + MyConstants.bearerToken);
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Turns the running price into final figures and posts the order. Non-PMCARD items use the
     * metadata GST percentages for type ITEM and 9% each otherwise; PMCARD items use the first fee
     * head. Quantity then multiplies price, order value and normal discount, taxes are computed on
     * the multiplied price, and the order is sent with one item line and one promo line; the
     * returned order id is stored and the payment summary shown.
     */
    private void placeOrderNow() {
        loadingDialog.show();
        ItemListIdModel myModel = itemListIdList.get(0);
        if (!isPmCard) {
            if (storeModel.getItemType().equalsIgnoreCase("ITEM")) {
                cGst = myModel.getcGSTPercentage();
                sGst = myModel.getsGSTPercentage();

            } else {
                sGst = 9;
                cGst = 9;
            }
            // Worked example: finalPrice 765 and itemCount 2 give 1530; at 9% each tax is 1530 * 9
            // / 100 = 137.7, so with shipping 50 the payment is 1530 + 137.7 + 137.7 + 50 =
            // 1855.4.
            finalPrice = itemCount * finalPrice;
            orderValue *= itemCount;
            normalDiscount *= itemCount;
            // cGst and sGst switch here from percentages to rupee amounts; without GST both become
            // 0.
            if (myModel.getGstApplicable()) {
                cGst = finalPrice * cGst / 100;
                sGst = finalPrice * sGst / 100;
            } else {
                cGst = sGst = 0;
            }
            // Shipping is set only for deliverable items; otherwise shippingCharge keeps its
            // earlier value.
            if(itemListIdList.get(0).getDeliverable()){
                shippingCharge = itemListIdList.get(0).getShippingChargeBasic();
            }
        } else {
            List<FeeHead> feeHeads = pmCardCharge.getFeeHeads();
            int cgstPercent = feeHeads.get(0).getCGSTTaxPercentage();
            int sgstPercent = feeHeads.get(0).getSGSTTaxPercentage();
            finalPrice = itemCount * finalPrice;
            orderValue *= itemCount;
            normalDiscount *= itemCount;
            // Dividing by 100.0 keeps the fraction, e.g. 9 * 999 / 100.0 = 89.91.
            cGst = cgstPercent * finalPrice / 100.0;
            sGst = finalPrice * sgstPercent / 100.0;
        }
        // PMCARD orders add whatever shippingCharge holds, since only the non-PMCARD branch
        // assigns it.
        finalPaymentPrice = finalPrice + cGst + sGst + shippingCharge;
        // Rounded to two places before it is used as the order total and the gateway amount.
        finalPaymentPrice = MyConstants.round(finalPaymentPrice, 2);
        // Order date reused for the transaction record and the result screen.
        myDate = dateFormat.format(Calendar.getInstance().getTime()).replace("+0530", "");
        final PlaceOrderModel model = new PlaceOrderModel();
        EOrderModel eOrderModel = new EOrderModel();
        List<EOrderItemModel> itemList = new ArrayList<>();
        EOrderItemModel itemModel = new EOrderItemModel();
        List<OrderPromoCodeModel> promoCodeModelList = new ArrayList<>();
        OrderPromoCodeModel promoCodeModel = new OrderPromoCodeModel();

        //Order Model Add Data
        Log.v("StoreLog", "customer id ->" + MyConstants.customerIdModel.getId());
        // Reads the customer id model and user info held in MyConstants; both are dereferenced
        // without null checks.
        eOrderModel.setUserId(MyConstants.customerIdModel.getId());
        eOrderModel.setCgstTax(cGst);
        eOrderModel.setCouponCode(promoText);
        eOrderModel.setCouponDiscount(promoDiscount);
        eOrderModel.setCustomerIP(MyConstants.getIPAddress());
        eOrderModel.setFinalOrderValue(finalPaymentPrice);
        eOrderModel.setOrderShippingValue(shippingCharge);
        eOrderModel.setRedeemAmount(redeemDiscount);
        eOrderModel.setSgstTax(sGst);
        eOrderModel.setTotalOrderValue(orderValue);
        // The same shipping values fill billing and delivery, with the country fixed.
        eOrderModel.setBillingAddress(shippingAddress);
        eOrderModel.setBillingCity(shippingCity);
        eOrderModel.setBillingCountry("India");
        eOrderModel.setBillingPinCode(shippingPincode);
        eOrderModel.setBillingState(shippingState);
        eOrderModel.setDeliveryAddress(shippingAddress);
        eOrderModel.setDeliveryState(shippingState);
        eOrderModel.setDeliveryCity(shippingCity);
        eOrderModel.setDeliveryPinCode(shippingPincode);
        eOrderModel.setDeliveryCountry("India");
        eOrderModel.setOrderDate(myDate);
        eOrderModel.setProviderID(MyConstants.userInfo.getUserID());


        //order item model body
        itemModel.setBasePrice(orderValue);
        itemModel.setQty(itemCount);
        itemModel.setRefPackage(itemListIdList.get(0).getRefPackages());

        // PMCARD lines use the store item id as item code and the card's total discount; the
        // fourth custom field must parse as an integer.
        if (isPmCard) {
            itemModel.setRefValidity(0);
            itemModel.setDiscountFlat(pmCardCharge.getTotalDiscount());
            itemModel.setDiscountPercent(0);
            itemModel.setItemCode(storeModel.getId());
            itemModel.setCustomField4(Integer.parseInt(itemListIdList.get(0).getCustomField4()));

        } else {
            // Non-PMCARD lines copy the selected price row; its duration becomes the validity,
            // with 0 for quantity-sold items.
            itemModel.setDiscountFlat(selectedItem.getDiscountFlat());
            itemModel.setDiscountPercent(selectedItem.getDiscountPercentage());
            itemModel.setItemCode(selectedItem.getItemCode());
            if (selectedItem.getDuration() == 0) itemModel.setRefValidity(0);
            else itemModel.setRefValidity(selectedItem.getDuration());
        }
        itemModel.setCgstTaxAmount(cGst);
        itemModel.setSgstTaxAmount(sGst);
        // An empty second custom field is sent as 0; any other non-numeric text makes parseInt
        // throw.
        itemModel.setCustomField2(Integer.parseInt(itemListIdList.get(0).getCustomField2().equals("") ? "0" : itemListIdList.get(0).getCustomField2()));
        itemModel.setDeliverable(itemListIdList.get(0).getDeliverable());
        itemModel.setFinalPrice(finalPaymentPrice);
        itemModel.setGstApplicable(itemListIdList.get(0).getGstApplicable());
        itemModel.setId("");
        itemModel.setImage(storeModel.getImage());
        itemModel.setItemType(storeModel.getItemType());
        itemModel.setRedeemAmount(redeemDiscount);
        itemModel.setMemberShipDiscount(membershipdiscount);
        itemModel.setShippingCharge(shippingCharge);
        itemModel.setTotalTax(cGst + sGst);
        itemModel.setTitle(storeModel.getTitle());
        // Every type other than ITEM is flagged as needing an OTP.
        if (!storeModel.getItemType().equalsIgnoreCase("ITEM")) {
            itemModel.setOtpRequired(true);
        }


        itemList.add(itemModel);

        //promo code model
        promoCodeModel.setEmail(MyConstants.userInfo.getUsername());
        // A promo line is sent even when no code was applied; then promoText is empty and the
        // shop-promo flag false.
        promoCodeModel.setId(0);
        if (isPmCard) promoCodeModel.setItemCode(storeModel.getId());
        else promoCodeModel.setItemCode(selectedItem.getItemCode());
        promoCodeModel.setMyShopPromoCode(promoText.length() > 0);
        promoCodeModel.setPromoCode(promoText);
        promoCodeModel.setPromoCodeAmtDiscount(promoDiscount);
        promoCodeModel.setMobile(MyConstants.customerIdModel.getMobile());
        promoCodeModelList.add(promoCodeModel);


        //complete model adjustment
        model.setEOrderModel(eOrderModel);
        model.setEOrderItemList(itemList);
        model.setOrderPromoCodeList(promoCodeModelList);

        String url = Utility.newApiBaseApi + Utility.placeOrderApi;
        try {
            // Parsing the Gson output into a JSONObject throws JSONException for invalid JSON
            // before anything is sent; the body actually sent comes from getBody, not the null
            // request object.
            JSONObject jsonObject = new JSONObject(MyGson.myGson().toJson(model));
            final String myResult = jsonObject.toString();
            Log.v("StoreLog", "place order reqest == " + myResult);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.v("StoreLog", "place order == " + response.toString());
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response.toString(), BasicApiModel.class);
                    // The data field holds the new order id; later steps strip double quotes from
                    // it, and buyProduct also swaps hyphens for underscores.
                    myOrderId = basicApiModel.getData();
                    showPaymentDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String msg = MyConstants.parseVolleyError(error);
                    Log.v("StoreLog", msg);
                    // This server message removes every file in the app's shared_prefs directory
                    // and runs pm clear on the package, which wipes the app's data; the loading
                    // dialog is not dismissed on this path.
                    if (msg.contains("Customer ID missing or invalid")) {
                        TastyToast.makeText(getApplicationContext(), msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        File myCache = new File("/data/data/" + getPackageName() + "/shared_prefs/");
                        final File[] files = myCache.listFiles();
                        if (files != null) {
                            for (final File file : files) {
                                file.delete();
                            }
                        }
                        String packageName = getApplicationContext().getPackageName();
                        Runtime runtime = Runtime.getRuntime();
                        try {
                            runtime.exec("pm clear " + packageName);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        Utility.errorToast(StoreItemDetail.this);
                        loadingDialog.dismiss();

                        Log.v("StoreLog", "volley == " + error.toString());
                        error.printStackTrace();
                    }
                }
            }) {

                @Override
                public byte[] getBody() {
                    try {
                        return myResult.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", myResult, "utf-8");
                        return null;
                    }
                }

                // Bearer token as for the other store API calls; the JSON body comes from getBody
                // above.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + MyConstants.bearerToken);
                    return headers;
                }
            };
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.v("StoreLog", "JSON == " + e.toString());
            Utility.errorToast(StoreItemDetail.this);
            loadingDialog.dismiss();
        }
    }

    private void findIds() {
        oldPrice = findViewById(R.id.sid_old_price);
        specialPrice = findViewById(R.id.sid_new_price);
        descWebView = findViewById(R.id.sid_webView);
        title = findViewById(R.id.sid_title);
        imageView = findViewById(R.id.sid_image);
        buyNowButton = findViewById(R.id.sid_buyNow);
        spinner = findViewById(R.id.sid_spinner);
        spinnerText = findViewById(R.id.sid_spinnerText);
        quantityLayout = findViewById(R.id.sid_quantityLayout);
        spinnerLayout = findViewById(R.id.sid_spinnerLayout);
        numberPicker = findViewById(R.id.sid_numberPicker);
        enquiryLayout = findViewById(R.id.sid_enquiryLayout);
    }

    /**
     * Sets finalPrice and both labels from one price row; a non-zero flat discount wins over the
     * percentage. Examples: price 1000 with flat 200 gives 800; price 999 with flat 0 and 15%
     * gives 999 - 14985 / 100 = 999 - 149 = 850, the division truncating.
     */
    private void updatePrice(int position) {
        // A fresh builder so the text does not accumulate across selections.
        myOldPrice = new StringBuilder();
        myOldPrice.append(" " + itemPriceList.get(position).getPrice());
        if (itemPriceList.get(position).getDiscountFlat() != 0) {
            finalPrice = itemPriceList.get(position).getPrice() - itemPriceList.get(position).getDiscountFlat();
        } else {
            finalPrice = itemPriceList.get(position).getPrice() - itemPriceList.get(position).getPrice() * itemPriceList.get(position).getDiscountPercentage() / 100;
        }
        mySpecialPrice = getResources().getString(R.string.money_symbol) + " " + finalPrice;
        oldPrice.setText(myOldPrice);
        specialPrice.setText(mySpecialPrice);
        Log.v("StoreLog","finalPrice "+finalPrice);
    }

    /**
     * Set by buyProduct: orderId is the gateway form of the server order id and checksum the body
     * returned by the checksum endpoint.
     */
    String checksum;
    String orderId;

    /**
     * Prepares the Paytm order parameters, posts them as form fields to the checksum endpoint and,
     * on reply, adds the checksum, drops the merchant key entry and starts the production payment
     * flow with this activity as callback. Results arrive in onTransactionResponse or one of the
     * callbacks below it.
     */
    private void buyProduct() {
        final PaytmPGService paytmPGService = PaytmPGService.getProductionService();
        loadingDialog.show();

        // Customer id is CID_ followed by the current milliseconds, so it differs on every
        // attempt.
        String customerId = "CID_" + System.currentTimeMillis();
        // Example: a quoted server id ab-12 becomes ab-12, then ab_12, then OID_ab_12.
        orderId = myOrderId.replaceAll("\"", "");
        orderId = orderId.replace("-", "_");
        orderId = "OID_" + orderId;
        Log.v("StoreLog", "orderid->" + orderId);
        final HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("Merchant_KEY", "YOUR_PAYTM_MERCHANT_KEY");
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID", orderId);
        paramMap.put("CUST_ID", customerId);
        paramMap.put("MOBILE_NO", MyConstants.userInfo.getMobile());
        paramMap.put("EMAIL", MyConstants.userInfo.getUsername());
        paramMap.put("CHANNEL_ID", "WEB");
        // String form of the double, so 1855.4 stays 1855.4 and a whole amount like 500 is sent as
        // 500.0.
        paramMap.put("TXN_AMOUNT", String.valueOf(finalPaymentPrice));
        paramMap.put("WEBSITE", "WEBPROD");
        paramMap.put("INDUSTRY_TYPE_ID", "PrivateEducation");
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        try {
            StringRequest request = new StringRequest(Request.Method.POST, "https://checksum.example/Mib/ptc.aspx", new Response.Listener<String>() {
                @Override
                public void onResponse(String checkCode) {
                    Log.v("StoreLog", "checksum " + checkCode);
                    checksum = checkCode;
                    // The whole response body is used as the checksum, unchanged.
                    paramMap.put("CHECKSUMHASH", checksum);
                    // The merchant key goes only to the checksum request and is removed before the
                    // map is handed to the SDK.
                    paramMap.remove("Merchant_KEY");
                    PaytmOrder order = new PaytmOrder(paramMap);
                    paytmPGService.initialize(order, null);
                    paytmPGService.startPaymentTransaction(StoreItemDetail.this, true, true, StoreItemDetail.this);
                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("StoreLog", "checksum e == " + error.toString());
                    Utility.errorToast(StoreItemDetail.this);
                    loadingDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return paramMap;
                }
            };
            // Sent on a new queue; because getParams returns the map, Volley sends it as a
            // form-encoded body.
            Volley.newRequestQueue(this).add(request);
        } catch (Exception e) {
            Log.v("StoreLog", "checksum e == " + e.toString());
            Utility.errorToast(StoreItemDetail.this);
            loadingDialog.dismiss();
        }
    }

    /**
     * For PMCARD each selection fetches that card's charge and sets finalPrice and both labels
     * from it; until the response arrives pmCardCharge still holds the previous card's charge. For
     * other items the chosen row becomes selectedItem and updatePrice recomputes. The spinner also
     * reports its initial selection, which loads the first card's charge.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (isPmCard) {
            loadingDialog.show();
            // Ids are kept as text and parsed back here.
            String link = "https://www.portal.example/DesktopModules" + Utility.pmCardChargeApi(Integer.parseInt(spinnerListid.get(position)));
            StringRequest request = new StringRequest(link, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.v("StoreDebug---->", response);
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                    pmCardCharge = MyGson.myGson().fromJson(basicApiModel.getData(), PMCardCharge.class);
                    // The card price arrives fully computed; no local discount maths is applied.
                    finalPrice = pmCardCharge.getFinalPrice();
                    mySpecialPrice = getResources().getString(R.string.money_symbol) + " " + finalPrice;
                    // The old price shows the card's list amount without the currency symbol or
                    // leading space used for other items.
                    oldPrice.setText(pmCardCharge.getMEPLamount() + "");
                    specialPrice.setText(mySpecialPrice);
                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(StoreItemDetail.this);
                    loadingDialog.dismiss();
                    buyNowButton.setVisibility(View.GONE);
                    spinnerLayout.setVisibility(View.GONE);
                    quantityLayout.setVisibility(View.GONE);
                    Log.v("StoreLog", "pmCard charge error == " + error.toString());
                }
            });
            requestQueue.add(request);
        } else {
            selectedItem = itemPriceList.get(position);
            updatePrice(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onProgressChanged(NumberPicker numberPicker, int i, boolean b) {
        // Only the count and label change here, e.g. the base price text followed by " x 3"; the
        // multiplication happens in placeOrderNow.
        itemCount = i;
        if (itemCount == 1) specialPrice.setText(mySpecialPrice);
        else specialPrice.setText(mySpecialPrice + " x " + itemCount + "");
        Log.v("StoreLog","finalPrice "+finalPrice);
    }

    @Override
    public void onStartTrackingTouch(NumberPicker numberPicker) {

    }

    @Override
    public void onStopTrackingTouch(NumberPicker numberPicker) {

    }

    /**
     * Returns the uppercase hex MD5 of the string's bytes in the platform default charset, 32
     * characters, or an empty string if MD5 is unavailable. Each byte is masked to 0 to 255 and
     * one-digit results are padded, e.g. 0x0A gives "0A".
     */
    public static String makeMD5Hash(String toEnc) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(toEnc.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte aDigest : digest) {
                String hex = Integer.toHexString(0xFF & aDigest);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
            Log.v("StoreLog", "md5 == " + hexString.toString().toUpperCase());
            return hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            Log.v("StoreLog", "md5 error == " + ex.toString());
            Log.v("StoreLog", "md5 error message == " + ex.getMessage());
            return "";
        }
    }

    /**
     * Returns the lowercase hex SHA-1 of the UTF-8 bytes, 40 characters, or the text "error" when
     * the algorithm is unavailable, which doLogin checks for. Adding 0x100 forces three hex digits
     * so dropping the first leaves two, e.g. 0x0A becomes "10a" and then "0a".
     */
    public String makeSHA1Hash(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.reset();
            byte[] buffer = input.getBytes(StandardCharsets.UTF_8);
            md.update(buffer);
            byte[] digest = md.digest();

            String hexStr = "";
            for (byte aDigest : digest) {
                hexStr += Integer.toString((aDigest & 0xff) + 0x100, 16).substring(1);
            }
            return hexStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "error";
        }
    }

    /**
     * Branches on the STATUS text by substring: failure closes with a warning; the pending message
     * posts a notification, sends SMS notices and opens the result screen as pending; success
     * reports the transaction to the portal and then logs in again. A missing STATUS reads as
     * "default", which matches none, and any unmatched status leaves the activity open.
     */
    @Override
    public void onTransactionResponse(Bundle inResponse) {
        Log.v("StoreLog", "onTransactionResponse inResponse == " + inResponse.toString());
        if (inResponse.getString("STATUS", "default").contains("TXN_FAILURE")) {
            TastyToast.makeText(getApplicationContext(), "Your transaction was incomplete", TastyToast.LENGTH_LONG, TastyToast.WARNING);
            finish();
        } else if (inResponse.getString("STATUS", "default").contains("Looks like the payment is not complete. Please wait while we confirm the status with your bank")) {
            // Notification id 22 is shared with the success notifications, so a later one replaces
            // this one.
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = new Notification.Builder(this, channelId).setContentTitle("Order Pending")
                        .setSmallIcon(R.drawable.mahendras_logo).setPriority(Notification.PRIORITY_HIGH).setCategory("msg")
                        .setContentText("Your Order is pending").setStyle(new Notification.BigTextStyle().bigText("Looks like the payment is not complete. Please wait while we confirm the status with your bank,when  payment confirm from bank then u will avail the facility which you purchase, if any queries call us : 9000000000,  your order Id: "+myOrderId)).build();
            } else {
                // Devices before O get a builder without a channel and, here, a different title
                // and short text from the O path.
                notification = new Notification.Builder(this).setContentTitle("Order Success")
                        .setSmallIcon(R.drawable.mahendras_logo).setPriority(Notification.PRIORITY_HIGH).setCategory("msg")
                        .setContentText("Your Order placed successfully").setStyle(new Notification.BigTextStyle().bigText("Looks like the payment is not complete. Please wait while we confirm the status with your bank,when  payment confirm from bank then u will avail the facility which you purchase, if any queries call us : 9000000000,  your order Id: "+myOrderId)).build();

            }
            NotificationManagerCompat.from(this).notify(22, notification);
            // SMS notices are sent only when the stored mobile number is longer than two
            // characters.
            if(MyConstants.userInfo.getMobile().length()>2){
                sendmessage(MyConstants.userInfo.getMobile());
            }
            // The result screen gets the order id, amount, date and total tax, marked pending.
            Intent intent=new Intent(this,PurchaseSuccess.class);
            intent.putExtra("orderId",myOrderId);
            intent.putExtra("totalPayment",finalPaymentPrice);
            intent.putExtra("orderDate",myDate);
            intent.putExtra("tax",cGst+sGst);
            intent.putExtra("status", "pending");

                startActivity(intent);
            overridePendingTransition(R.anim.slide_up1,R.anim.hold);
            finish();
        } else if (inResponse.getString("STATUS", "default").contains("TXN_SUCCESS")) {
            loadingDialog.show();
            // Gateway fields are copied from the response bundle; the order id is the server id
            // with quotes removed, not the OID_ form sent to the gateway.
            TransactionDetailModel transactionDetailModel = new TransactionDetailModel();
            transactionDetailModel.setTxnId(inResponse.getString("TXNID"));
            transactionDetailModel.setOrderId(myOrderId.replaceAll("\"", ""));
            transactionDetailModel.setMid(inResponse.getString("MID"));
            transactionDetailModel.setTxnAmount(finalPaymentPrice);
            transactionDetailModel.setPaymentMode(inResponse.getString("PAYMENTMODE"));
            transactionDetailModel.setCurrency(inResponse.getString("CURRENCY"));
            transactionDetailModel.setTxnDate(myDate);
            transactionDetailModel.setStatus(inResponse.getString("STATUS"));
            transactionDetailModel.setRespCode(inResponse.getString("RESPCODE"));
            transactionDetailModel.setRespMsg(inResponse.getString("RESPMSG"));
            transactionDetailModel.setGatewayName(inResponse.getString("GATEWAYNAME"));
            transactionDetailModel.setBankTxnID(inResponse.getString("BANKTXNID"));
            transactionDetailModel.setBankName(inResponse.getString("BANKNAME", ""));
            transactionDetailModel.setChecksumHash(inResponse.getString("CHECKSUMHASH"));
            transactionDetailModel.setDateCreated(myDate);
            transactionDetailModel.setIpAddress(MyConstants.getIPAddress());
            transactionDetailModel.setDnnUserid(MyConstants.userInfo.getUserID());
            transactionDetailModel.setUserId(MyConstants.customerIdModel.getId());


            TransactionInputModel transactionInputModel = new TransactionInputModel();
            transactionInputModel.setTransactionDetailModel(transactionDetailModel);

            TransactionModel transactionModel = new TransactionModel();
            transactionModel.setTransactionInputModel(transactionInputModel);
            transactionModel.setAddress("");
            transactionModel.setCity(MyConstants.userInfo.getCity());
            transactionModel.setState(MyConstants.userInfo.getState());
            transactionModel.setStateId(0);
            transactionModel.setCityId(0);
            transactionModel.setSid(MyConstants.userInfo.getMibsStudId());
            transactionModel.setGender(MyConstants.userInfo.getGender());
            transactionModel.setPinCode("" + MyConstants.userInfo.getPin());
            transactionModel.setPin(MyConstants.userInfo.getPin());
            transactionModel.setPortalId(0);
            transactionModel.setUserId(MyConstants.userInfo.getUserID());

            // The amount passes through MyConstants.round with one place and is appended as text;
            // the hash covers that text form.
            double douible = MyConstants.round(transactionDetailModel.getTxnAmount(), 1);


            Log.v("StoreLog", "douible0>" + douible);
            // Fields are joined with '|' after a fixed first segment, with the portal user id
            // appearing twice; any change to this order or format changes the resulting hash.
            String myString = "YOUR_HASH_SALT|" + transactionDetailModel.getBankTxnID() + "|" + transactionDetailModel.getTxnId() + "|" + transactionDetailModel.getDnnUserid() + "|" + transactionDetailModel.getOrderId() + "|" + transactionDetailModel.getStatus() + "|" + transactionDetailModel.getDnnUserid() + "|" + transactionDetailModel.getRespMsg() + "|" + douible;

            String md5 = makeMD5Hash(myString);

            final FinalTransactionModel finalTransactionModel = new FinalTransactionModel();
            finalTransactionModel.setTransactionModel(transactionModel);
            // Already uppercase from makeMD5Hash, so uppercasing again changes nothing.
            finalTransactionModel.setHashCode(md5.toUpperCase());

            JsonObjectRequest request;
            final String myResult = MyGson.myGson().toJson(finalTransactionModel);
            Log.v("StoreLog", "myResult == " + myResult);
            String url = Utility.portalBaseApi + Utility.processTransactionApi;
            // Both outcomes of this report show a success notification and toast and then call
            // doLogin; only success clears the Digital Content preferences.
            request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.v("StoreLog","debug->"+response);
                    editor.clear();
                    editor.apply();
                    Notification notification;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notification = new Notification.Builder(StoreItemDetail.this, channelId).setContentTitle("Order Success")
                                .setSmallIcon(R.drawable.mahendras_logo).setContentText("Your Order placed successfully").setPriority(Notification.PRIORITY_MAX).setStyle(new Notification.BigTextStyle().bigText("Your Order placed successfully and order id is " + myOrderId+",Transaction Successful, If any problem in product assignment contact to 18000000000")).build();
                    } else {
                        notification = new Notification.Builder(StoreItemDetail.this).setContentTitle("Order Success")
                                .setSmallIcon(R.drawable.mahendras_logo).setContentText("Your Order placed successfully").setPriority(Notification.PRIORITY_MAX).setStyle(new Notification.BigTextStyle().bigText("Your Order placed successfully and order id is " + myOrderId+",Transaction Successful, If any problem in product assignment contact to 18000000000")).build();

                    }
                    NotificationManagerCompat.from(StoreItemDetail.this).notify(22, notification);
                    TastyToast.makeText(getApplicationContext(), "Transaction Successful, If any problem in product assignment contact to 18000000000", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

                        // Re-login refreshes the stored account and ends on the result screen.
                        doLogin(username, password);

                    Log.v("StoreLog", "transaction response == " + response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("StoreLog", "end error == " + MyConstants.parseVolleyError(error));

                    Notification notification;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notification = new Notification.Builder(StoreItemDetail.this, channelId).setContentTitle("Order Success")
                                .setSmallIcon(R.drawable.mahendras_logo).setPriority(Notification.PRIORITY_HIGH).setCategory("msg")
                                .setContentText("Your Order placed successfully").setStyle(new Notification.BigTextStyle().bigText("Your Order placed successfully and order id is " + myOrderId+",Transaction Successful, If any problem in product assignment contact to 18000000000")).build();
                    } else {
                        notification = new Notification.Builder(StoreItemDetail.this).setContentTitle("Order Success")
                                .setSmallIcon(R.drawable.mahendras_logo).setPriority(Notification.PRIORITY_HIGH).setCategory("msg")
                                .setContentText("Your Order placed successfully").setStyle(new Notification.BigTextStyle().bigText("Your Order placed successfully and order id is " + myOrderId+",Transaction Successful, If any problem in product assignment contact to 18000000000")).build();

                    }
                    NotificationManagerCompat.from(StoreItemDetail.this).notify(22, notification);
                    TastyToast.makeText(getApplicationContext(), "Transaction Successful, If any problem in product assignment contact to 18000000000", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

                        doLogin(username, password);
                }
            }) {
                // JSON content headers only; unlike the store API calls, no bearer token is added.
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Accept", "application/json; charset=utf-8");
                    return headers;
                }

                @Override
                public byte[] getBody() {
                    try {
                        return myResult.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", myResult, "utf-8");
                        return null;
                    }
                }
            };
            requestQueue.add(request);
        }
    }



    /**
     * Sends two GET requests to an SMS gateway: one to the given mobile with the pending-payment
     * text and order id, one to a fixed number with a short pending notice. The text is appended
     * to the query string as is, and each success dismisses the loading dialog.
     */
    private void sendmessage(String mobileno) {
        String messages="Looks like the payment is not complete. Please wait while we confirm the status with your bank,when  payment confirm from bank then u will avail the facility which you purchase, if any queries call us : 9000000000,  your order Id: "+myOrderId;

        String url1="http://sms-gateway.example/sms_api/sendsms.php?username=YOUR_SMS_USERNAME&password=YOUR_SMS_PASSWORD&mobile="+mobileno+"&sendername=SENDER&message="+messages;
        StringRequest request = new StringRequest(Request.Method.GET, url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                loadingDialog.dismiss();
                Log.v("StoreLog", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(StoreItemDetail.this);

            }
        });

        // The two requests are independent and may finish in either order.
        requestQueue.add(request);
        String messageforadmin="Order id : +"+myOrderId+" payment is not completed or pending";
        String url2="http://sms-gateway.example/sms_api/sendsms.php?username=YOUR_SMS_USERNAME&password=YOUR_SMS_PASSWORD&mobile=9000000001&sendername=SENDER&message="+messageforadmin;
        StringRequest requestforadmin = new StringRequest(Request.Method.GET, url2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                loadingDialog.dismiss();
                Log.v("StoreLog", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(StoreItemDetail.this);

            }
        });

        requestQueue.add(requestforadmin);
    }

    /**
     * Logs in again with the saved credentials after a reported payment, then loads the MIBS
     * record and the customer id so stored account data matches the server before the result
     * screen opens. loginVia "mobile" or "login" sends plain username and password; any other
     * value also sends an uppercase SHA-1 of password, timestamp and username plus the timestamp
     * as ts.
     */
    private void doLogin(String username, String password) {
        String loginVia = sharedPreferences.getString("loginVia", "");
        String url;
        final Map<String, String> myMap = new HashMap<>();
        if (loginVia.equalsIgnoreCase("mobile") || loginVia.equalsIgnoreCase("login")) {
            myMap.put("Username", username);
            myMap.put("Password", password);
        } else {
            // Timestamp as yyyyMMddHHmmss digits in English locale; the same text goes into the
            // hash and the ts field.
            Date currentTime = new Date(System.currentTimeMillis());
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            String tempDate = dateFormat.format(currentTime);
            String ActualDate = tempDate.replace("+0530", "");
            int i = 0;
            String normalHash;
            // Hashing is repeated while it returns "error"; the loop stops on the first other
            // result or once i reaches 5, and reaching 5 ends the login with a toast.
            while (true) {
                normalHash = makeSHA1Hash(password + ActualDate + username);
                if (i == 5) break;
                if (!normalHash.equalsIgnoreCase("error")) break;
                i++;
            }
            if (i == 5) {
                Toast.makeText(this, "Some error occurred, please try again later", Toast.LENGTH_LONG).show();
                return;
            }
            myMap.put("Username", username);
            myMap.put("Password", password);
            normalHash = normalHash.toUpperCase();
            myMap.put("Hash", normalHash);
            myMap.put("ts", ActualDate);
        }

        final String myResult = MyGson.myGson().toJson(myMap);
        // Only "email" uses the social login endpoint; every other value, including the hashed
        // non-email ones, uses the regular login path.
        if (loginVia.equalsIgnoreCase("email"))
            url = Utility.portalBaseApi + "/DesktopModules/stpapi/API/Auth/SocialLogin";
        else url = Utility.portalBaseApi + Utility.loginLastApi;
        Log.v("StoreLog", "loginUrl + " + url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("StoreLog", "response + " + response);
                // userInfo is replaced from the response before the MIBS lookup, which uses its
                // student id.
                MyConstants.userInfo = MyGson.myGson().fromJson(response, STPUserInfo.class);
                String link = Utility.mibsBaseApi + Utility.mibsApi(MyConstants.userInfo.getMibsStudId());
                Log.v("StoreLog", "mibsUrl + " + link);
                Log.v("StoreLog", "userInfo + " + MyConstants.userInfo.getMibsStudId());
                Log.v("StoreLog", "userInfo + " + MyConstants.userInfo.getUserID());
                StringRequest mibsRequest = new StringRequest(link, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                        MyConstants.mibsModel = MyGson.myGson().fromJson(basicApiModel.getData(), MIBSModel.class);
                        fetchCustomerId();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.v("StoreLog", "volley == " + error.toString());
                        Utility.errorToast(StoreItemDetail.this);
                        loadingDialog.dismiss();
                    }
                });
                requestQueue.add(mibsRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                String msg = "";
                try {
                    msg = MyConstants.parseVolleyError(error);
                } catch (Exception e) {

                }
                // Both branches open the result screen with status Done; they differ only in
                // logging.
                if (msg.contains("Login Failed or account locked.")) {
                    Intent intent=new Intent(StoreItemDetail.this,PurchaseSuccess.class);
                    intent.putExtra("orderId",myOrderId);
                    intent.putExtra("totalPayment",finalPaymentPrice);
                    intent.putExtra("orderDate",myDate);
                    intent.putExtra("tax",cGst+sGst);
                    intent.putExtra("status","Done");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_up1,R.anim.hold);
                    finish();
                }else{
                    error.printStackTrace();
                    Log.v("StoreLog", "volley outside == " + Arrays.toString(error.getStackTrace()));
                    Intent intent=new Intent(StoreItemDetail.this,PurchaseSuccess.class);
                    intent.putExtra("orderId",myOrderId);
                    intent.putExtra("totalPayment",finalPaymentPrice);
                    intent.putExtra("orderDate",myDate);
                    intent.putExtra("tax",cGst+sGst);
                    intent.putExtra("status","Done");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_up1,R.anim.hold);
                    finish();
                }
                loadingDialog.dismiss();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Accept", "application/json; charset=utf-8");
                return headers;
            }

            @Override
            public byte[] getBody() {
                try {
                    return myResult == null ? null : myResult.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", myResult, "utf-8");
                    return null;
                }
            }
        };
        requestQueue.add(request);
    }

    /**
     * Last step of the post-payment re-login: stores the customer id in MyConstants, rewrites
     * loginPref with the refreshed account data and credentials, and opens the result screen
     * marked Done.
     */
    private void fetchCustomerId() {
        String url = Utility.newApiBaseApi + Utility.customerIdApi(MyConstants.userInfo.getUserID());
        Log.v("StoreLog", "customerId url = " + url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("StoreLog", "response == " + response);
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                MyConstants.customerIdModel = MyGson.myGson().fromJson(basicApiModel.getData(), CustomerIdModel.class);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // clear() drops every earlier key, so only the keys written below remain; loginVia
                // becomes "login", which makes the next doLogin send the plain username and
                // password body.
                editor.clear();
                editor.putString("username", MyConstants.userInfo.getDisplayName());
                editor.putInt("userId", MyConstants.userInfo.getUserID());
                editor.putString("profilePath", MyConstants.userInfo.getImageURL());
                editor.putBoolean("plusCard", MyConstants.userInfo.getPlusCard());
                editor.putBoolean("banned", MyConstants.userInfo.getBanned());
                editor.putString("studentId", MyConstants.userInfo.getMibsStudId());
                editor.putString("emailId", username);
                editor.putString("password", password);
                editor.putString("roles", MyConstants.userInfo.getRoles());
                editor.putString("loginVia", "login");
                editor.putString("userInfo", MyGson.myGson().toJson(MyConstants.userInfo));
                editor.putString("mibsDetail", MyGson.myGson().toJson(MyConstants.mibsModel));
                editor.putString("customerId", basicApiModel.getData());
                editor.apply();
                loadingDialog.dismiss();
                Intent intent=new Intent(StoreItemDetail.this,PurchaseSuccess.class);
                intent.putExtra("orderId",myOrderId);
                intent.putExtra("totalPayment",finalPaymentPrice);
                intent.putExtra("orderDate",myDate);
                intent.putExtra("tax",cGst+sGst);
                intent.putExtra("status","Done");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up1,R.anim.hold);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(StoreItemDetail.this);
                Log.v("StoreLog", "fetchCustomerId error = " + error.toString());
                loadingDialog.dismiss();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + MyConstants.bearerToken);
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Paytm SDK callback; this one and the error and cancel callbacks below each show a toast and
     * close the activity.
     */
    @Override
    public void networkNotAvailable() { // If network is not available
        Log.v("StoreLog", "onTransactionResponse");
        TastyToast.makeText(this, getResources().getString(R.string.check_internet), TastyToast.LENGTH_LONG, TastyToast.ERROR);
        finish();
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) { //If authentication failed
        Log.v("StoreLog", "clientAuthenticationFailed inErrorMessage == " + inErrorMessage);
        TastyToast.makeText(this, "Error occurred while authenticating your paytm profile", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        finish();
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) { // Error in loading Paytm Transaction page
        Log.v("StoreLog", "someUIErrorOccurred inErrorMessage == " + inErrorMessage);
        TastyToast.makeText(this, "Something went wrong, please try again later", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        finish();
    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
        Log.v("StoreLog", "onErrorLoadingWebPage iniErrorCode == " + iniErrorCode);
        Log.v("StoreLog", "onErrorLoadingWebPage inErrorMessage == " + inErrorMessage);
        Log.v("StoreLog", "onErrorLoadingWebPage inFailingUrl == " + inFailingUrl);
        TastyToast.makeText(this, getResources().getString(R.string.check_internet), TastyToast.LENGTH_LONG, TastyToast.ERROR);
        finish();
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Log.v("StoreLog", "onBackPressedCancelTransaction");
        TastyToast.makeText(this, "You canceled the transaction", TastyToast.LENGTH_LONG, TastyToast.WARNING);
        finish();
    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        Log.v("StoreLog", "onTransactionCancel inErrorMessage == " + inErrorMessage);
        Log.v("StoreLog", "onTransactionCancel inResponse == " + inResponse.toString());
        TastyToast.makeText(this, "You canceled the transaction", TastyToast.LENGTH_LONG, TastyToast.WARNING);
        finish();
    }

    /**
     * Adds the slide-down exit animation to every back navigation, including the toolbar up arrow
     * and the payment dialog's cancel.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow behaves exactly like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
