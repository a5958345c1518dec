package cn.melvono.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MagnetUtilTest {
	private static final double DELTA = 1e-6;

	@Test
	public void interpolatesLinearly() {
		assertEquals(0.65, MagnetUtil.getY(1.5, 0.55, 2.0, 0.75, 1.75), DELTA);
	}

	@Test
	public void cylinderFollowsItsWorkedExamplesAndClampedEnds() {
		assertEquals(500 * 2 * 0.75 / Math.sqrt(8), MagnetUtil.cylinder(0, 4, 2, 1000), DELTA);
		assertEquals(265.2, MagnetUtil.cylinder(0, 4, 2, 1000), 0.05);
		// radius 2.5 gives the factor 0.77
		assertEquals(500 * 2 * 0.77 / Math.sqrt(4 + 6.25), MagnetUtil.cylinder(0, 5, 2, 1000), DELTA);
		// radius 1 and below clamp to 0.55, radius 10 to 0.85
		assertEquals(500 * 2 * 0.55 / Math.sqrt(4 + 1), MagnetUtil.cylinder(0, 2, 2, 1000), DELTA);
		assertEquals(500 * 2 * 0.85 / Math.sqrt(4 + 100), MagnetUtil.cylinder(0, 20, 2, 1000), DELTA);
	}

	@Test
	public void cuboidClampsItsFactorsBetween058And091() {
		// half sides 5: both factors 0.91; atan(0.2 * sqrt(75)) = pi/3
		assertEquals(1000.0 / 3 * 0.91 * 0.91, MagnetUtil.cuboid(0, 10, 10, 5, 1000), DELTA);
		// half sides 0.5: both factors 0.58
		assertEquals(Math.atan(4 * Math.sqrt(1.5)) * 1000 / Math.PI * 0.58 * 0.58,
				MagnetUtil.cuboid(0, 1, 1, 1, 1000), DELTA);
		// further along the axis the field is the difference of the two arctangents
		double far = (Math.atan(0.08 * Math.sqrt(54)) - Math.atan(0.04 * Math.sqrt(51))) * 1000 / Math.PI;
		assertEquals(far * 0.91 * 0.91, MagnetUtil.cuboid(1, 10, 10, 1, 1000), DELTA);
		// the half-width's factor runs on without a step where its table rows meet, as at 1.5 mm
		assertEquals(MagnetUtil.cuboid(0, 3, 10, 5, 1000), MagnetUtil.cuboid(0, 3.0002, 10, 5, 1000), 0.1);
	}
}
