package us.fenrivio.appsnewera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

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
 * Screen that runs a timed progress sweep on the arc, then turns the power image into a button
 * that opens RemoteActivity.
 */
public class MainActivity extends Activity implements IUnityAdsListener {

	private SeekArc mSeekArc;
	private TextView mSeekArcProgress;
	private int currentProgress=0;
	private Thread t;
	private boolean running=false;
	/**
	 * Set once the sweep reaches 100. Together with running and t, it keeps the sweep from
	 * starting twice.
	 */
	private boolean boosted=false;
	private ImageView power;
	private RadioButton r1,r2,r3;
	
	AerServInterstitial interstitial;
	boolean aerServAdReady = false;
	boolean showAdAtStartup = false;
	
	private Context c=this;

	Interstitial interstitial_Ad;

	/**
	 * Tries one ad source per call in a fixed order: Unity, then the preloaded AerServ
	 * interstitial, then Appnext.
	 */
	private void ads() {

		// Ads are only shown after a fixed point in time
		if(System.currentTimeMillis() > 1537435320000L) {

			if (UnityAds.isReady()) {
				UnityAds.show(this);
			} else {
				if (aerServAdReady == true){
					// Cleared before showing, so the same preload is not shown again until the
					// next PRELOAD_READY.
					aerServAdReady = false;
					interstitial.show();
				} else {
					// interstitial_Ad is only created on API 14 and up, so this check also keeps
					// it from being null here.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						if(interstitial_Ad.isAdLoaded()){
							interstitial_Ad.showAd();
							// Starts loading the next Appnext ad right after one is shown.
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
                    // Set on every preload, whether or not it was shown at startup.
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
		
		// Must come before any findViewById call below.
		setContentView(R.layout.activity_second);

		//Load interstitial ad
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			interstitial_Ad = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
			interstitial_Ad.loadAd();
		}
		
		mSeekArcProgress = findViewById(R.id.seekArcProgress);
		mSeekArc= findViewById(R.id.seekArc);
		mSeekArc.setRoundedEdges(true);
		mSeekArc.setProgress(currentProgress);
		mSeekArc.setMax(100);
		mSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {
			}
			
			@Override
			public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
				// Only the sweep moves the arc, so only programmatic changes update the label.
				if (!fromUser){
					mSeekArcProgress.setText(String.valueOf(progress)+"%");
				}
			}
		});
		
		power=findViewById(R.id.imageView1);
		power.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Only the first click starts a sweep. Later clicks do nothing until this listener
				// is replaced at 100.
				if (t==null && !running && !boosted){
				power.setVisibility(View.INVISIBLE);
				running=true;
				t=new Thread(){

					@Override
					public void run(){
						try {
							while(currentProgress<100){
								// 100 steps of 100 ms each, so a full sweep takes about 10
								// seconds.
								Thread.sleep(100);
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// Runs on the UI thread, so the views here are only
										// touched from that thread.
										currentProgress++;
										if (currentProgress==30){
											// r1 to r3 are assigned at the end of onCreate, which
											// returns before any click can start this thread.
											r1.setChecked(true);
											r1.setEnabled(true);
										} else 	if (currentProgress==60){
											r2.setChecked(true);
											r2.setEnabled(true);
										} else 	if (currentProgress==90){
											r3.setChecked(true);
											r3.setEnabled(true);
										}
										mSeekArc.setProgress(currentProgress);
										if (currentProgress==100){
											power.setImageResource(R.drawable.runremote);
											power.setVisibility(View.VISIBLE);
											// Replaces the start listener, so the same image now
											// opens RemoteActivity.
											power.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View view) {
													Intent i= new Intent(getApplicationContext(), RemoteActivity.class);
													startActivity(i);
												}
											});
											running=false;
											boosted=true;
											finishedBoosting();
										}
									}
								});
							}
						} catch (InterruptedException e) {
						}
					}
				};
				t.start();
			}
			}
		});

		r1=findViewById(R.id.radio0);
		r2=findViewById(R.id.radio1);
		r3=findViewById(R.id.radio2);

		r1.setChecked(false);
		r2.setChecked(false);
		r3.setChecked(false);
	
	}

	private void finishedBoosting() {
		// Showing a dialog for an activity that is finishing fails, so the dialog is skipped then.
		if (!((Activity) c).isFinishing()) {
			new AlertDialog.Builder(c)
					.setTitle("Connecting completed")
					.setMessage("Now you can use your phone as remote controller")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ads();
						}
					})
					.setIcon(android.R.drawable.ic_dialog_alert).show();
		}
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
