/*
 * Pairs one piece of plot text with an int image value. It implements Serializable with a fixed
 * version id, so instances can pass through Java serialization whole.
 */
package com.elravia.fitnessadventure.plot;

import java.io.Serializable;

public class PlotPagePair implements Serializable {
	private static final long serialVersionUID = 1L;
	private String plotText;
	private int plotImageResource;
	public String getPlotText() {
		return plotText;
	}
	public void setPlotText(String plotText) {
		this.plotText = plotText;
	}
	public int getPlotImageResource() {
		return plotImageResource;
	}
	public void setPlotImageResource(int plotImageResource) {
		this.plotImageResource = plotImageResource;
	}
}
