/*
 * Formats each point label on the profit curve as its y value followed by the yuan sign, for the
 * line that ProfitCurveTask builds.
 */
package cn.com.selvovan.analyst.analyst;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.model.PointValue;

class CurveLabelFormatter implements LineChartValueFormatter {

	final ProfitCurveTask task;

	CurveLabelFormatter(ProfitCurveTask profitCurveTask) {
		task = profitCurveTask;
	}

	// writes the value with a yuan suffix right-aligned into the label buffer
	@Override
	public int formatChartValue(char[] text, PointValue value) {
		String valueText = String.valueOf(value.getY())+"元";
		char[] valueChars = valueText.toCharArray();
		int len = valueText.length();
		// The text is copied to the end of the buffer, so the buffer must be at least as long as
		// the text. For example, 12.5元 is 5 characters and fills the last 5 slots. The returned
		// count tells the chart how many trailing characters to draw.
		System.arraycopy(valueChars, 0, text, text.length-len, len);
		return len;
	}

}
