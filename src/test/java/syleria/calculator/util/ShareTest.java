/*
 * Checks that Share keeps its values across new instances on the same application context:
 * getStatue gives "off" until setStatue is called, and queryVariable gives the passed default
 * until saveVariable stores a value.
 */
package syleria.calculator.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@Test
	public void statusIsOffUntilSetAndVariablesAreKept() {
		Share share = new Share(RuntimeEnvironment.getApplication());
		assertEquals("off", share.getStatue());
		share.setStatue("on");
		assertEquals("on", new Share(RuntimeEnvironment.getApplication()).getStatue());

		assertEquals("none", share.queryVariable("result", "none"));
		share.saveVariable("result", "42");
		assertEquals("42", new Share(RuntimeEnvironment.getApplication()).queryVariable("result", "none"));
	}
}
