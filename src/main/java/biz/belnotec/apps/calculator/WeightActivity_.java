/*
 * Weight screen that hosts TileFragment_ in fragment_content.
 */
package biz.belnotec.apps.calculator;

import android.app.Activity;
import android.os.Bundle;

import biz.belnotec.apps.calculator.frag.TileFragment_;

public class WeightActivity_ extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weight_);
		// Only on first creation; after recreation the FragmentManager restores the existing
		// fragment, and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(R.id.fragment_content, TileFragment_.newInstance())
					.commit();
		}
	}
}
