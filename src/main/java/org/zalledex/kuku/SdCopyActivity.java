/*
 * Copies a bundled asset, named by a string resource, into a folder on external storage when the
 * button is tapped. The handler reads the whole asset into memory, makes the folder, writes the
 * bytes, and shows the resulting status message in a dialog that then closes the activity.
 */
package org.zalledex.kuku;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class SdCopyActivity extends Activity {
	private Button m_btn_ok;
	private String sqaname;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// One name serves both as the asset to open and as the target file name.
		sqaname = getResources().getString(R.string.sqaname);

		m_btn_ok = findViewById(R.id.m_btn_ok);
		m_btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Btn_ok_OnClick();
			}
		});

	}

	private void Btn_ok_OnClick() {
		String msg = "Completed. Can you please start QAmemorize app.";
		byte[] buf = null;
		try (InputStream is = getResources().getAssets().open(sqaname)) {
			int datalen = is.available();
			buf = new byte[datalen];
			int len = 0;
			// available() is only a starting size: when the buffer fills, it grows to twice plus
			// one (10 bytes becomes 21), and the line after the loop trims it to the bytes
			// actually read.
			for (int n; (n = is.read(buf, len, buf.length - len)) >= 0; )
				if ((len += n) == buf.length)
					buf = Arrays.copyOf(buf, len * 2 + 1);
			buf = Arrays.copyOf(buf, len);
		} catch (FileNotFoundException exception) {
			msg = "Error read data";
		} catch (IOException exception) {
			msg = "Error read data.";
			buf = null;
		}

		try {
			File file = new File("/sdcard/qamemorize");
			// mkdir returns false when the folder already exists; the result is ignored and the
			// write is still attempted.
			file.mkdir();
		} catch (Exception e) {

		}

		// Only copy when the asset could be read
		if (buf != null) {
			File f = new File("/sdcard/qamemorize/" + sqaname);
			try (OutputStream os = new FileOutputStream(f)) {
				os.write(buf);
			} catch (FileNotFoundException exception) {
				msg = "Error copy failed";
			} catch (IOException exception) {
				msg = "Error copy failed.";
			}
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Copy app.");
		dialog.setMessage(msg);
		dialog.setPositiveButton("Close",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Closing the dialog ends the activity whether or not the copy succeeded.
						finish();
					}
				});
		dialog.show();
	}
}
