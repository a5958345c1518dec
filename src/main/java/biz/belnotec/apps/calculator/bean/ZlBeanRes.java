/*
 * Response bean adding danzhong, danjia and zongzhong to RespBean; TileFragment_ shows them after
 * a successful zlTile reply. The constructor starts each at an empty string, so a getter returns
 * "" rather than null until a setter changes it.
 */
package biz.belnotec.apps.calculator.bean;

import com.google.gson.annotations.Expose;

public class ZlBeanRes extends RespBean {

	@Expose
	private String danzhong;
	@Expose
	private String danjia;
    @Expose
    private String zongzhong;
	public ZlBeanRes() {
		super();
		danzhong = "";
		danjia = "";
        zongzhong = "";
	}
	public String getDanzhong() {
		return danzhong;
	}
	public void setDanzhong(String danzhong) {
		this.danzhong = danzhong;
	}
	public String getDanjia() {
		return danjia;
	}
	public void setDanjia(String danjia) {
		this.danjia = danjia;
	}

    public String getZongzhong() {
        return zongzhong;
    }

    public void setZongzhong(String zongzhong) {
        this.zongzhong = zongzhong;
    }
}
