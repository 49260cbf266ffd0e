/*
 * Robolectric tests that press the activity's OK button and read the message of the latest alert
 * dialog it shows. setUp clears any earlier copy so each test starts without the target folder.
 * One test checks that the copy matches the asset byte for byte and that the dialog's positive
 * button finishes the activity. The other puts a plain file where the folder belongs to force the
 * error message.
 */
package org.zalledex.kuku;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SdCopyActivityTest {
	private final File dir = new File("/sdcard/qamemorize");
	private SdCopyActivity activity;
	private File copy;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(SdCopyActivity.class).setup().get();
		copy = new File(dir, activity.getString(R.string.sqaname));
		// The copy is deleted before the folder because File.delete fails on a non-empty
		// directory.
		copy.delete();
		dir.delete();
		dir.getParentFile().mkdir();
	}

	private String pressOk() {
		activity.findViewById(R.id.m_btn_ok).performClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void copiesAssetThenCloseFinishes() throws Exception {
		assertEquals("Completed. Can you please start QAmemorize app.", pressOk());
		assertArrayEquals(activity.getAssets().open(copy.getName()).readAllBytes(), Files.readAllBytes(copy.toPath()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's queued work so the effect of the button click is applied before
		// finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fileInPlaceOfFolderFailsCopy() throws Exception {
		dir.createNewFile();
		try {
			assertEquals("Error copy failed", pressOk());
		} finally {
			// Removes the blocking file even when the assertion fails, so it cannot affect later
			// tests.
			dir.delete();
		}
	}
}
