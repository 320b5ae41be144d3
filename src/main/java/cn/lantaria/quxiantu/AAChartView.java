/*
 * Line/spline chart view: draws each series of an AAChartModel over its categories, scaled to the view, with a legend.
 */
package cn.lantaria.quxiantu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class AAChartView extends View {

	private AAChartModel model;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AAChartView(Context context) {
		super(context);
	}

	public AAChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Keeps the model by reference and asks for a redraw. onDraw reads the model at draw time, so
	 * changes made to the same object before the next draw also appear.
	 */
	public void aa_drawChartWithChartModel(AAChartModel model) {
		this.model = model;
		invalidate();
	}

	public AAChartModel getChartModel() {
		return model;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (model == null) {
			return;
		}
		// The first pass finds the lowest and highest value across all series, plus the longest
		// series length n. n sets how many x slots the width is divided into.
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		int n = 0;
		for (AAChartModel.Series s : model.series) {
			for (Double d : s.data) {
				min = Math.min(min, d);
				max = Math.max(max, d);
			}
			n = Math.max(n, s.data.size());
		}
		float pad = 40, w = getWidth() - 2 * pad, h = getHeight() - 3 * pad;
		paint.setTextSize(24);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		canvas.drawText(model.title, pad, pad, paint);
		// Only the title is drawn when every series is empty or the view is too small. For
		// example, a height under 120 px leaves h at or below 0.
		if (n == 0 || w <= 0 || h <= 0) {
			return;
		}
		// When all values are equal, the range becomes 1 to avoid dividing by zero, and every
		// point then lies on the top line.
		double range = max > min ? max - min : 1;
		float legendX = pad;
		for (AAChartModel.Series s : model.series) {
			paint.setColor(s.color);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText(s.name, legendX, getHeight() - pad / 2, paint);
			legendX += paint.measureText(s.name) + pad;
			Path path = new Path();
			for (int i = 0; i < s.data.size(); i++) {
				// Points are spaced evenly by index. With n = 5 and w = 400, point 2 sits at x =
				// 40 + 200 = 240; a lone point is centred.
				float x = pad + (n == 1 ? w / 2 : w * i / (n - 1));
				// Higher values are drawn higher: max maps to y = 2*pad and min to 2*pad + h.
				float y = 2 * pad + (float) (h * (max - s.data.get(i)) / range);
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			canvas.drawPath(path, paint);
		}
	}
}
