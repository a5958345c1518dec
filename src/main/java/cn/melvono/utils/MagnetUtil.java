package cn.melvono.utils;

/**
 * Converts magnet sizes in mm and remanence in Gs into a field value through fixed correction
 * tables.
 */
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
			double zj = D / 2;
			double xzxs = 0.0;
			// The radius picks a correction factor: 0.55 up to 1.5 mm, 0.85 above 5.5 mm, and
			// linear between table points. For example, a radius of 2.5 gives 0.77.
			if (zj <= 1.5)
			{
				xzxs = 0.55;
			}
			else if (zj > 1.5 && zj <= 2.0)
			{
				xzxs = getY(1.5, 0.55, 2.0, 0.75, zj);
			}
			else if (zj > 2.0 && zj <= 3.0)
			{
				xzxs = getY(2.0, 0.75, 3.0, 0.79, zj);
			}
			else if (zj > 3.0 && zj <= 4.5)
			{
				xzxs = getY(3.0, 0.79, 4.5, 0.82, zj);
			}
			else if (zj > 4.5 && zj <= 5.5)
			{
				xzxs = getY(4.5, 0.82, 5.5, 0.85, zj);
			}
			else if (zj > 5.5)
			{
				xzxs = 0.85;
			}
			LogUtil.showPrint("zj=" + zj + " xzxs=" + xzxs);
			
			double sc = Br;
			double bj = D / 2.0;
			double hd = L;
			// Example: Br=1000, D=4 (factor 0.75), L=2 gives 500*2*0.75/sqrt(8) ≈ 265.2.
			double ccqd = (sc / 2.0) * hd * xzxs / Math.sqrt((hd * hd) + (bj * bj));
			
			ret = ccqd;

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
			double pi = Math.PI;
			
			// 半宽与半深
			double W = width / 2;
			double De = depth / 2;
			double bj = height;
			
			// 公式
			// A
			double resX = ((X / (De * W)) * Math.sqrt(((De * De) + (W * W)) + (X * X)));
			// Zero width or depth makes resX infinite, or NaN at X=0. Double arithmetic does not
			// throw here, so the catch never sees it.
			double arctg = Math.atan(resX);
			
			// B
			double resY = (((X + bj ) / (De * W)) * Math.sqrt((De * De) + (W * W) + ((X + bj) * (X + bj))));
			double arctg2 = Math.atan(resY);
			
			// C
			double resC = ((arctg2 - arctg) * Brem / pi);
			
			// Kt: 按半宽和半深插值得到的修正系数
			double W1 = W;
			double bj1 = De;
			double xzxs1 = 0.0;
			double xzxs2 = 0.0;
			
			// The half-width and half-depth each map to a factor clamped between 0.58 and 0.91.
			if (W1 > 4.0) {xzxs1 = 0.91;}
			else if (W1 > 3.0 && W1 <= 4.0){xzxs1 = getY(3.0, 0.87, 4.0, 0.91, W1);}
			else if (W1 > 2.5 && W1 <= 3.0){xzxs1 = getY(2.5, 0.84, 3.0, 0.87, W1);}
			else if (W1 > 2.0 && W1 <= 2.5){xzxs1 = getY(2.0, 0.81, 2.5, 0.84, W1);}
			else if (W1 > 1.5 && W1 <= 2.0){xzxs1 = getY(1.5, 0.79, 2.0, 0.81, W1);}
			else if (W1 > 1.0 && W1 <= 1.5){xzxs1 = getY(1.0, 0.75, 1.5, 0.79, W1);}
			else if (W1 > 0.5 && W1 <= 1.0){xzxs1 = getY(0.5, 0.58, 1.0, 0.75, W1);}			
			else {xzxs1 = 0.58;}
			
			if (bj1 > 4.0) {xzxs2 = 0.91;}
			else if (bj1 > 3.0 && bj1 <= 4.0) {xzxs2 = getY(3.0, 0.87, 4.0, 0.91, bj1);}
			else if (bj1 > 2.5 && bj1 <= 3.0) {xzxs2 = getY(2.5, 0.84, 3.0, 0.87, bj1);}
			else if (bj1 > 2.0 && bj1 <= 2.5) {xzxs2 = getY(2.0, 0.81, 2.5, 0.84, bj1);}
			else if (bj1 > 1.5 && bj1 <= 2.0) {xzxs2 = getY(1.5, 0.79, 2.0, 0.81, bj1);}
			else if (bj1 > 1.0 && bj1 <= 1.5) {xzxs2 = getY(1.0, 0.76, 1.5, 0.79, bj1);}
			else if (bj1 > 0.5 && bj1 <= 1.0) {xzxs2 = getY(0.5, 0.58, 1.0, 0.76, bj1);}			
			else {xzxs2 = 0.58;}
			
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
		// x1 must differ from x2. Example: getY(1.5, 0.55, 2.0, 0.75, 1.75) = 0.65.
		double k = (y1 - y2) / (x1 - x2);
		double b = y1 - (k * x1);
		return ((k * x) + b);
	}
	
}
