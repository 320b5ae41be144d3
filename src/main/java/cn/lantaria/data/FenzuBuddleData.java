/*
 * Holds fifteen independent on/off switches, one per detail line of a group-list vehicle row, each
 * with its own getter and setter. Every switch starts false, so a new instance, or stored JSON
 * lacking a key, hides that line. Gson reads and writes the private fields by name, so the
 * accessor names matter only to Java callers.
 */
package cn.lantaria.data;

/**
 * Which detail lines a vehicle row of the group list shows; stored as Gson JSON in prefs
 * "shuangyouxiang" under "fenzu_buddle"+uid and posted on EventBus when changed.
 */
public class FenzuBuddleData {
	/**
	 * Each field name is its JSON key in the saved prefs; renaming one makes earlier saved
	 * settings fall back to false for that line.
	 */
	private boolean isfenzu, isspeed, isdir, isoil, islatlng, istodaydis, isalldis, isdeviceode,
			issim, isrecivetime, isgpstime, istemp, isdoubleoil, isstate, islocation;

	public boolean getisfenzu() { return isfenzu; }
	public void setIsfenzu(boolean b) { isfenzu = b; }
	public boolean getisIsspeed() { return isspeed; }
	public void setIsspeed(boolean b) { isspeed = b; }
	public boolean getisIsdir() { return isdir; }
	public void setIsdir(boolean b) { isdir = b; }
	public boolean getisIsoil() { return isoil; }
	public void setIsoil(boolean b) { isoil = b; }
	public boolean getisIslatlng() { return islatlng; }
	public void setIslatlng(boolean b) { islatlng = b; }
	public boolean getisIstodaydis() { return istodaydis; }
	public void setIstodaydis(boolean b) { istodaydis = b; }
	public boolean getisIsalldis() { return isalldis; }
	public void setIsalldis(boolean b) { isalldis = b; }
	public boolean getisIsdeviceode() { return isdeviceode; }
	public void setIsdeviceode(boolean b) { isdeviceode = b; }
	public boolean getisIssim() { return issim; }
	public void setIssim(boolean b) { issim = b; }
	public boolean getisIsrecivetime() { return isrecivetime; }
	public void setIsrecivetime(boolean b) { isrecivetime = b; }
	public boolean getisIsgpstime() { return isgpstime; }
	public void setIsgpstime(boolean b) { isgpstime = b; }
	public boolean getisIstemp() { return istemp; }
	public void setIstemp(boolean b) { istemp = b; }
	public boolean getisIsdoubleoil() { return isdoubleoil; }
	public void setIsdoubleoil(boolean b) { isdoubleoil = b; }
	public boolean getisIsstate() { return isstate; }
	public void setIsstate(boolean b) { isstate = b; }
	public boolean getisIslocation() { return islocation; }
	/**
	 * Setters change only their own switch and neither save nor post anything.
	 */
	public void setIslocation(boolean b) { islocation = b; }
}
