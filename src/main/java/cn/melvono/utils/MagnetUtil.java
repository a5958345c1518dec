/*
 * Estimates the field of a cylindrical or rectangular-block permanent magnet from its size and
 * remanence, scaling each result by a correction factor. The factor comes from a piecewise-linear
 * table keyed on half-size, which getY interpolates and which is clamped at both ends. Both
 * estimators print any exception and return 0.0.
 */
package cn.melvono.utils;

public class MagnetUtil
{
	/**
	* 圆柱磁体的表面磁场强度
	*
	* @param Z
	*            圆柱磁体轴向上某点到磁体中心的距离(mm)
	* @param D
	*            圆柱磁的直径(mm)
	* @param L
	*            圆柱磁的高(mm)
	* @param Br
	*            圆柱磁的剩磁(Gs)
	* @return 
	*/
	public static double cylinder(double Z, double D, double L, double Br)
	{
		double ret = 0.0;

		try
		{
			double bj = D / 2;
			double xzxs = 0.0;
			// The half-diameter picks the table segment. For example, D = 5 gives bj = 2.5, so
			// getY(2.0, 0.75, 3.0, 0.79, 2.5) gives k = 0.04, b = 0.67 and xzxs = 0.77. Values at
			// or below 1.5 clamp to 0.55, and values above 5.5 clamp to 0.85.
			if (bj <= 1.5)
			{
				xzxs = 0.55;
			}
			else if (bj > 1.5 && bj <= 2.0)
			{
				xzxs = getY(1.5, 0.55, 2.0, 0.75, bj);
			}
			else if (bj > 2.0 && bj <= 3.0)
			{
				xzxs = getY(2.0, 0.75, 3.0, 0.79, bj);
			}
			else if (bj > 3.0 && bj <= 4.5)
			{
				xzxs = getY(3.0, 0.79, 4.5, 0.82, bj);
			}
			else if (bj > 4.5 && bj <= 5.5)
			{
				xzxs = getY(4.5, 0.82, 5.5, 0.85, bj);
			}
			else if (bj > 5.5)
			{
				xzxs = 0.85;
			}
			LogUtil.showPrint("bj=" + bj + " xzxs=" + xzxs);
			
			// The factor scales Br / 2 times L, divided by the root of L squared plus bj squared.
			ret = (Br / 2.0) * L * xzxs / Math.sqrt((L * L) + (bj * bj));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 长方体
	 * 
	 * @param X
	 *            长方体永磁轴中心路向上某点到磁体中心的距离(mm)
	 * @param width
	 *            长方体宽(mm)
	 * @param depth
	 *            长方体深(mm)
	 * @param height
	 *            长方体的高(mm)
	 * @param Brem
	 *            长方体磁的剩磁(Gs)
	 * @return
	 */
	public static double cuboid(double X, double width, double depth, double height, double Brem)
	{
		double ret = 0.0;

		try
		{
			// (arctg(X(De^2+W^2+X^2)^1/2/(De*W)) 与 X+L 处同式之差) * Brem/π
			// 半宽与半深
			double W = width / 2;
			double De = depth / 2;
			
			// 公式
			// A
			double resX = ((X / (De * W)) * Math.sqrt(((De * De) + (W * W)) + (X * X)));
			double arctg = Math.atan(resX);
			
			// B
			double resY = (((X + height) / (De * W)) * Math.sqrt((De * De) + (W * W) + ((X + height) * (X + height))));
			double arctg2 = Math.atan(resY);
			
			// C
			double resC = ((arctg2 - arctg) * Brem / Math.PI);
			
			// Kt: 按半宽和半深插值得到的修正系数
			double xzxs1 = 0.0;
			double xzxs2 = 0.0;
			
			// Half-width is clamped to 0.58 at or below 0.5 and to 0.91 above 4.0. For example, W
			// = 3.5 gives getY(3.0, 0.87, 4.0, 0.91, 3.5) = 0.89.
			if (W > 4.0) {xzxs1 = 0.91;}
			else if (W > 3.0 && W <= 4.0){xzxs1 = getY(3.0, 0.87, 4.0, 0.91, W);}
			else if (W > 2.5 && W <= 3.0){xzxs1 = getY(2.5, 0.84, 3.0, 0.87, W);}
			else if (W > 2.0 && W <= 2.5){xzxs1 = getY(2.0, 0.81, 2.5, 0.84, W);}
			else if (W > 1.5 && W <= 2.0){xzxs1 = getY(1.5, 0.79, 2.0, 0.81, W);}
			else if (W > 1.0 && W <= 1.5){xzxs1 = getY(1.0, 0.75, 1.5, 0.79, W);}
			else if (W > 0.5 && W <= 1.0){xzxs1 = getY(0.5, 0.58, 1.0, 0.75, W);}			
			else {xzxs1 = 0.58;}
			
			// The depth table matches the width table except at 1.0, where it reads 0.76 instead
			// of 0.75.
			if (De > 4.0) {xzxs2 = 0.91;}
			else if (De > 3.0 && De <= 4.0) {xzxs2 = getY(3.0, 0.87, 4.0, 0.91, De);}
			else if (De > 2.5 && De <= 3.0) {xzxs2 = getY(2.5, 0.84, 3.0, 0.87, De);}
			else if (De > 2.0 && De <= 2.5) {xzxs2 = getY(2.0, 0.81, 2.5, 0.84, De);}
			else if (De > 1.5 && De <= 2.0) {xzxs2 = getY(1.5, 0.79, 2.0, 0.81, De);}
			else if (De > 1.0 && De <= 1.5) {xzxs2 = getY(1.0, 0.76, 1.5, 0.79, De);}
			else if (De > 0.5 && De <= 1.0) {xzxs2 = getY(0.5, 0.58, 1.0, 0.76, De);}			
			else {xzxs2 = 0.58;}
			
			// Both factors multiply the arctangent difference, so a small half-size on either side
			// lowers the result.
			ret = resC * xzxs2 * xzxs1;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return ret;
		
	}
	
	/**
	* 求线性方程y=kx+b的解。
	*
	* @param x1
	*            点1的x坐标。
	* @param y1
	*            点1的y坐标。
	* @param x2
	*            点2的x坐标。
	* @param y2
	*            点2的y坐标。
	* @param x
	*            坐标x。
	* @return
	*/
	public static double getY(double x1, double y1, double x2, double y2, double x)
	{
		// Evaluates the line through the two points at x. Equal x1 and x2 divide by zero and give
		// an infinite or NaN slope. For example, getY(1.5, 0.55, 2.0, 0.75, 1.75) gives k = 0.4, b
		// = -0.05 and a result of 0.65.
		double k = (y1 - y2) / (x1 - x2);
		double b = y1 - (k * x1);
		return ((k * x) + b);
	}
	
}
