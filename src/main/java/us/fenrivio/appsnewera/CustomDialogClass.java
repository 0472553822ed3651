package us.fenrivio.appsnewera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Cross-promotion dialog for one of FirstActivity's promoted apps: its image asks the store for
 * that app's page, and a button closes the dialog.
 */
public class CustomDialogClass extends Dialog {
	private final Activity activity;
	private final int index;

	public CustomDialogClass(Activity activity, int index) {
		super(activity);
		this.activity = activity;
		this.index = index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		ImageView image = findViewById(R.id.image);
		image.setImageResource(FirstActivity.packImages[index]);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id=" + FirstActivity.packages[index]));
					activity.startActivity(intent);
				} catch (Exception e) {
					// No store to open: the dialog just closes.
				}
				dismiss();
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
