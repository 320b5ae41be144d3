/* Stand-in for MPAndroidChart's highlight, for this project: a type only, named by the value-selected listener. */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
