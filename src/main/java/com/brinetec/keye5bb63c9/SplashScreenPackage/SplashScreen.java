/*
 * Launch screen that either forwards a link from the launch extras or fetches a token and then
 * routes the user. The extras flag and value fill two fields; flag l opens value externally and
 * ends the screen before any fetch. Otherwise MyConstants.fetchToken runs with this activity as
 * callback, and fetchedTokenSuccessfully restores saved login data into MyConstants, then opens
 * the store search, the dashboard or the referral screen. On failure a retry button repeats the
 * fetch.
 */
package com.brinetec.keye5bb63c9.SplashScreenPackage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.DashBoard;
import com.brinetec.keye5bb63c9.LoginScreen.Models.CustomerIdModel;
import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.LoginScreen.ReferralActivity;
import com.brinetec.keye5bb63c9.LoginScreen.STPUserInfo;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.MahendrasStoreFragment;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.sdsmdg.tastytoast.TastyToast;

public class SplashScreen extends AppCompatActivity implements FetchedTokenCallback {

    Button retryButton;
    ProgressBar progressBar;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Defaults to n so later checks are false without extras; only l and p change the route.
     */
    String flag="n";
    /**
     * Holds the value extra: a URI for flag l, or the search text passed to the store for flag p.
     */
    String url_product="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        // Launch extras can redirect to a link ("l") or to a store search ("p")
        try{
            if(getIntent().getExtras()!=null){
                // Keys match case-insensitively, so FLAG or Value also count; a non-String extra
                // yields null from getStringExtra.
                for (String key : getIntent().getExtras().keySet()) {
                    if(key.equalsIgnoreCase("flag")){
                        flag=getIntent().getStringExtra(key);
                    } else if(key.equalsIgnoreCase("value")){
                        url_product=getIntent().getStringExtra(key);
                    }
                }
                // A null flag makes toLowerCase throw, and the empty catch then lets startup fall
                // through to the token fetch, as does a failing startActivity.
                if(flag.toLowerCase().equalsIgnoreCase("l")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_product));
                    startActivity(browserIntent);
                    // finish plus return skip the view lookups and the token fetch entirely.
                    finish();
                    return;
                }
                // A store search ("p") opens the store once the token has been fetched.

            }
        } catch(Exception e){

        }

        retryButton = findViewById(R.id.splash_retry);
        progressBar = findViewById(R.id.splash_progressBar);

        MyConstants.isFirstTime = true;
        // The answer arrives in fetchedTokenSuccessfully because this activity is the callback.
        MyConstants.fetchToken(getApplicationContext(),this);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry passes the activity as context and swaps the button for the progress bar
                // until the callback runs again.
                MyConstants.fetchToken(SplashScreen.this, SplashScreen.this);
                progressBar.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void fetchedTokenSuccessfully(boolean fetchedToken) {
        if(fetchedToken){
            SharedPreferences sharedPreferences = getSharedPreferences("loginPref",MODE_PRIVATE);
            // A stored userId of 0, also the default, means no saved login.
            int userID = sharedPreferences.getInt("userId",0);
            if(userID!=0){
                // The string default marks a missing entry; each JSON string is parsed only when
                // present, so a missing one leaves the current MyConstants value untouched.
                String userInfo = sharedPreferences.getString("userInfo","default");
                String mibsDetail = sharedPreferences.getString("mibsDetail","default");
                String customerId = sharedPreferences.getString("customerId","default");
                Log.v("jordan","userInfo = "+userInfo);
                Log.v("jordan","\nmibsDetail = "+mibsDetail);
                if(!userInfo.equals("default")){
                    MyConstants.userInfo = MyGson.myGson().fromJson(userInfo, STPUserInfo.class);
                }
                if(!mibsDetail.equals("default")){
                    MyConstants.mibsModel = MyGson.myGson().fromJson(mibsDetail, MIBSModel.class);
                }
                if(!customerId.equals("default")){
                    MyConstants.customerIdModel = MyGson.myGson().fromJson(customerId, CustomerIdModel.class);
                }
            }
            // Flag p wins over login state: with flag P and userId 0 the store opens, not the
            // referral screen.
            if("p".equalsIgnoreCase(flag)){
                Intent intent = new Intent(SplashScreen.this,MahendrasStoreFragment.class);
                intent.putExtra("searchvalue",url_product);
                startActivity(intent);
                // Each route calls finish so Back does not return to the splash.
                finish();
            } else if(userID!=0){
                Intent intent = new Intent(SplashScreen.this,DashBoard.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SplashScreen.this, ReferralActivity.class);
                intent.putExtra("userid","");
                startActivity(intent);
                finish();
            }
        } else {
            TastyToast.makeText(this,"Some error occurred while fetching data, please retry",TastyToast.LENGTH_LONG,TastyToast.ERROR);
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        }
    }
}
