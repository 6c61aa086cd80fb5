package com.renmerix.colorgame.bean;

/**
 * One row of the level table. Times are in milliseconds; ispass is 0 locked, 1 passed, 2 unlocked.
 */
public class Level {
	public int id;
	public int time;// 基准时间(maxtime)
	public int mytime;// 最佳成绩(score)
	public int rectnum;
	public int rdistance, gdistance, bdistance;
	public int ispass;

	/**
	 * The distances come in r, b, g order here, unlike the table's r, g, b order.
	 */
	public Level(int id, int time, int mytime, int rectnum, int rdistance,
			int bdistance, int gdistance, int ispass) {
		this.id = id;
		this.time = time;
		this.mytime = mytime;
		this.rectnum = rectnum;
		this.rdistance = rdistance;
		this.bdistance = bdistance;
		this.gdistance = gdistance;
		this.ispass = ispass;
	}
}
