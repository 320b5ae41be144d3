package cn.lantaria.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import cn.guizhou022.monitor.R;

/** A two-choice dialog at the bottom of the screen, and the image shrinking done before an upload. */
public class DownShowDialog {

	/** Shows the choices first (R.id.client_update) and second (R.id.client_del), plus cancel; clicks go to the listener. */
	public static AlertDialog showDialog(Context context, View.OnClickListener listener, String first, String second) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.item_client_update);
		window.setGravity(Gravity.BOTTOM);
		TextView one = (TextView) window.findViewById(R.id.client_update);
		TextView two = (TextView) window.findViewById(R.id.client_del);
		one.setText(first);
		two.setText(second);
		one.setOnClickListener(listener);
		two.setOnClickListener(listener);
		window.findViewById(R.id.client_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		return dlg;
	}

	/**
	 * The image at srcPath scaled down to at most 1280 px on its long side and saved as a JPEG named
	 * fileName beside it; the saved path, or null when the image cannot be read or written.
	 */
	public static String getImage(String srcPath, String fileName) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(srcPath, opts);
			int sample = 1;
			while (Math.max(opts.outWidth, opts.outHeight) / sample > 1280) {
				sample *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
			if (bitmap == null) {
				return null;
			}
			File out = new File(new File(srcPath).getParentFile(), fileName);
			FileOutputStream fos = new FileOutputStream(out);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			} finally {
				fos.close();
			}
			return out.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}
}
