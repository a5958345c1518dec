/*
 * Robolectric run that starts the manifest's launcher Activity on a fixed 360 by 720 dp screen
 * with native graphics, so the decor view really paints. It saves that drawing as a PNG and prints
 * the app's visible views in depth-first order. print returns at an invisible view before visiting
 * its children, so a hidden container hides its whole subtree from the output.
 */
package biz.belnotec.apps.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start as a command (mvn -B test -Dtest=Launch): builds the manifest's launcher Activity, writes
 * target/screen.png and prints each shown view's id name with its text or hint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Launch {
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest, so the run follows whichever Activity is the launcher.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		View root = activity.getWindow().getDecorView();
		// Sized to the laid-out decor view.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print(root);
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Ids whose top byte is 0x7f belong to the app's own package, so framework views such as
		// the decor's are skipped. Their children are still visited.
		if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
			String name = view.getResources().getResourceEntryName(view.getId());
			if (view instanceof Spinner) {
				System.out.println(name + ": " + ((Spinner) view).getSelectedItem());
			} else if (view instanceof TextView) {
				TextView text = (TextView) view;
				// An empty field prints its hint in parentheses instead of a blank, for example
				// name: (hint text).
				System.out.println(name + ": " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
			} else {
				System.out.println(name);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
