package us.fenrivio.appsnewera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Arc-shaped seek control: a track circle with the progress arc over it, drawn from the top and
 * clockwise. A drag sets the progress from the angle of the touch around the centre.
 */
public class SeekArc extends View {

	public interface OnSeekArcChangeListener {
		void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

		void onStartTrackingTouch(SeekArc seekArc);

		void onStopTrackingTouch(SeekArc seekArc);
	}

	private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int max = 100;
	private int progress = 0;
	private OnSeekArcChangeListener listener;

	public SeekArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		float width = 12 * getResources().getDisplayMetrics().density;
		for (Paint paint : new Paint[] {track, arc}) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width);
		}
		track.setColor(Color.LTGRAY);
		arc.setColor(Color.rgb(0x43, 0xa0, 0x47));
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	/** Keeps the progress within 0..max and tells the listener the value it keeps. */
	public void setProgress(int progress) {
		updateProgress(progress, false);
	}

	public void setRoundedEdges(boolean roundedEdges) {
		arc.setStrokeCap(roundedEdges ? Paint.Cap.ROUND : Paint.Cap.BUTT);
		invalidate();
	}

	public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
		this.listener = listener;
	}

	private void updateProgress(int value, boolean fromUser) {
		progress = Math.max(0, Math.min(max, value));
		if (listener != null) {
			listener.onProgressChanged(this, progress, fromUser);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = track.getStrokeWidth();
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(bounds, 0, 360, false, track);
		canvas.drawArc(bounds, -90, 360f * progress / max, false, arc);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			// The touch down sets the progress as a move does.
		case MotionEvent.ACTION_MOVE:
			// Degrees clockwise from the top, 0 to 360.
			double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
			updateProgress((int) Math.round((angle + 360) % 360 * max / 360), true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
