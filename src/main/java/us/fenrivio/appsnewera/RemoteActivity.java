package us.fenrivio.appsnewera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;
import com.appnext.ads.interstitial.Interstitial;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.List;

/**
 * Screen whose main image shows an ad and whose second image opens FirstActivity.
 */
public class RemoteActivity extends Activity implements IUnityAdsListener {

    private ImageView remote, scanagain;

	AerServInterstitial interstitial;
	boolean aerServAdReady = false;
	boolean showAdAtStartup = false;

	Interstitial interstitial_Ad;
	
	/**
	 * Tries Unity first, then the preloaded AerServ interstitial, then Appnext, and shows at most
	 * one ad per call.
	 */
	private void ads() {

		// Ads are only shown after a fixed point in time
		if(System.currentTimeMillis() > 1537435320000L) {

			if (UnityAds.isReady()) {
				UnityAds.show(this);
			} else {
				if (aerServAdReady == true){
					// Cleared before showing, so one preload is shown only once.
					aerServAdReady = false;
					interstitial.show();
				} else {
					// interstitial_Ad exists only on API 14 and up, so this check keeps it from
					// being null.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						if(interstitial_Ad.isAdLoaded()){
							interstitial_Ad.showAd();
							// Reloads right after showing, so a later click can find an ad ready.
							interstitial_Ad.loadAd();
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", this);

		AerServEventListener listener = new AerServEventListener() {
            @Override
            public void onAerServEvent(AerServEvent event, List args) {
                switch(event){
                case PRELOAD_READY:
                    if(showAdAtStartup){
                        interstitial.show();
                        showAdAtStartup = false;
                    }
                    aerServAdReady = true;
					break;
				default:
					break;
                }
            }
        };
        
        AerServSdk.init(this, "YOUR_AERSERV_APP_ID");
        
        AerServConfig config = new AerServConfig(this,"YOUR_AERSERV_PLACEMENT_ID").setEventListener(listener).setPreload(true);
        interstitial = new AerServInterstitial(config);
		
		// Must come before the findViewById calls below.
		setContentView(R.layout.activity_remote);
		
		//Load interstitial ad
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			interstitial_Ad = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
            interstitial_Ad.loadAd();
		}
		
		remote=findViewById(R.id.imageView1);
		scanagain=findViewById(R.id.imageView2);
		scanagain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),FirstActivity.class);
				startActivity(i);
			}
		});
		remote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// This image only shows an ad. It opens no other screen.
				ads();
			}
		});
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

	}

	@Override
	public void onUnityAdsReady(String placementId) {
	}

	@Override
	public void onUnityAdsStart(String placementId) {

	}
}
